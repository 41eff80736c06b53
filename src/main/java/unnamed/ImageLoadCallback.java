/*
 * Receives a decoded Bitmap; ImageLoader.load calls it synchronously on the loading thread.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onLoaded(Bitmap bitmap);
}
