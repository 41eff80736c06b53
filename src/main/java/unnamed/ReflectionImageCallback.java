/*
 * Hands a decoded bitmap to ReflectionActivity.applyBitmap, on the thread the loader calls back
 * on.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanlador.waterreflection.ReflectionActivity;

public class ReflectionImageCallback implements ImageLoadCallback {

    private final ReflectionActivity activity;

    public ReflectionImageCallback(ReflectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        ReflectionActivity.applyBitmap(activity, bitmap);
    }
}
