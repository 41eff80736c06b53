/*
 * Runnable that calls ShareActivity.initContent for its activity, so content setup can be posted
 * to run later.
 */
package unnamed;

import com.lanlador.waterreflection.ShareActivity;

public class ShareReadyCallback implements Runnable {

    private final ShareActivity activity;

    public ShareReadyCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareActivity.initContent(activity);
    }
}
