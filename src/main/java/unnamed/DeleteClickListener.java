/*
 * Has two roles. As a click listener it asks ShareActivity to confirm the delete, passing itself
 * as the action; as a Runnable it deletes the shared image and closes the screen.
 */
package unnamed;

import android.view.View;

import com.lanlador.waterreflection.ShareActivity;

public class DeleteClickListener implements View.OnClickListener, Runnable {

    private final ShareActivity activity;

    public DeleteClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareActivity.confirmDeleteFor(activity, this);
    }

    @Override
    public void run() {
        ShareActivity.ShareData data = ShareActivity.getShareData(activity);
        // A file-backed share is deleted on disk; otherwise its content URI is removed through the
        // ContentResolver.
        if (data.file != null) {
            data.file.delete();
        } else {
            activity.getContentResolver().delete(data.uri, null, null);
        }
        activity.finish();
    }
}
