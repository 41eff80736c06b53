/*
 * Makes ImageRequest objects bound to a context. requestsFor returns a new library bound to the
 * given activity, and newRequest uses whichever context the library holds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ImageLibrary {

    private final Context context;

    private ImageLibrary(Context context) {
        this.context = context;
    }

    public static ImageLibrary from(Context context) {
        return new ImageLibrary(context);
    }

    public ImageLibrary requestsFor(Activity activity) {
        return new ImageLibrary(activity);
    }

    public ImageRequest newRequest() {
        return new ImageRequest(context);
    }
}
