/*
 * Runnable that calls ShareActivity.loadPreview for its activity, so the preview load can be
 * posted to run later.
 */
package unnamed;

import com.lanlador.waterreflection.ShareActivity;

public class PreviewLoadTask implements Runnable {

    private final ShareActivity activity;

    public PreviewLoadTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareActivity.loadPreview(activity);
    }
}
