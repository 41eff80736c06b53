package unnamed;

import android.graphics.Bitmap;

import com.lanlador.waterreflection.ShareActivity;

/** Once the preview shows, scrolls to the buttons and fades them in. */
public class PreviewRequestListener implements ImageLoadCallback {

    private final ShareActivity activity;

    public PreviewRequestListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        ShareActivity.scrollToButtons(activity);
    }
}
