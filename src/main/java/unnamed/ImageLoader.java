/*
 * Decodes an image from a file or content URI string, downscales it if needed, and passes it to
 * the callback on the calling thread. Unreadable or non-image input throws IOException, and the
 * callback is not called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    static final int MAX_SIZE = 600;

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(String uriString, ImageLoadCallback callback) throws IOException {
        Uri uri = Uri.parse(uriString);
        Bitmap bitmap;
        // file: URIs are opened directly by path and every other scheme goes through the
        // ContentResolver. The stream is closed before scaling.
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Not an image: " + uriString);
        // Caps the longer side at MAX_SIZE and never enlarges. A 1200x800 image gets scale 0.5 and
        // becomes 600x400, while a 400x300 image keeps scale 1.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        callback.onLoaded(bitmap);
    }
}
