/*
 * Shares the current image. A file-backed item is first turned into a media URI through
 * ShareActivity.getMediaUri; otherwise its stored URI is shared as is.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.lanlador.waterreflection.ShareActivity;

public class ShareClickListener implements View.OnClickListener {

    private final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareActivity.ShareData data = ShareActivity.getShareData(activity);
        Uri uri = data.file != null ? ShareActivity.getMediaUri(activity, activity, data.file) : data.uri;
        activity.shareImage(uri);
    }
}
