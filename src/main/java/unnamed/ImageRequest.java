/*
 * Builder used once per image. load sets the source, addListener queues callbacks, and into
 * decodes the image synchronously, shows it in the view, then notifies each listener in the order
 * added. Decode failures are only logged, so neither the view nor the listeners are touched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageRequest {

    public List<ImageLoadCallback> listeners = new ArrayList<>();
    private final Context context;
    private Object source;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(Object source) {
        this.source = source;
        return this;
    }

    public ImageRequest addListener(ImageLoadCallback listener) {
        // Recreates the list if a caller has set the public field to null.
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
        return this;
    }

    public void into(ImageView view) {
        // The source must be a File, which becomes a file: URI, or a Uri.
        Uri uri = source instanceof File ? Uri.fromFile((File) source) : (Uri) source;
        try {
            new ImageLoader(context).load(String.valueOf(uri), bitmap -> {
                view.setImageBitmap(bitmap);
                if (listeners != null) {
                    for (ImageLoadCallback listener : listeners) listener.onLoaded(bitmap);
                }
            });
        } catch (Exception e) {
            BaseActivity.log("Preview failed: " + e);
        }
    }
}
