/*
 * Opens the system picker for any image type. The result returns to the activity's
 * onActivityResult under request code 301, the code MainActivity checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class GalleryPickAction implements Runnable {

    private final Activity activity;

    public GalleryPickAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 301);
    }
}
