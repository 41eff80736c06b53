/*
 * On click, starts a save task, which is animated unless this listener was built through the
 * protected constructor. When the task delivers its file, the listener hides the loader. If the
 * activity is still marked as saving, it clears that flag and saves behind an ad.
 */
package unnamed;

import android.view.View;

import com.lanlador.waterreflection.ReflectionActivity;

import java.io.File;

public class SaveGifClickListener implements View.OnClickListener {

    private final ReflectionActivity activity;
    private final boolean animated;

    public SaveGifClickListener(ReflectionActivity activity) {
        this(activity, true);
    }

    protected SaveGifClickListener(ReflectionActivity activity, boolean animated) {
        this.activity = activity;
        this.animated = animated;
    }

    @Override
    public void onClick(View view) {
        ReflectionActivity.setSaveTask(activity, activity.new SaveTask(animated) {
            @Override
            public void writeTo(File outputFile) {
                ReflectionActivity.hideLoader(activity);
                // The first delivery clears the flag, so a second delivery for the same save does
                // nothing.
                if (activity.saving) {
                    activity.saving = false;
                    ReflectionActivity.saveWithAd(activity, outputFile);
                }
            }
        }).start();
    }
}
