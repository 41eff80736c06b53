/*
 * Base for the app's activities. onCreate builds a PermissionHelper and an AdsManager bound to
 * this activity, so subclasses must call super.onCreate before using them. Image picks go through
 * the permission helper, and the permission result is forwarded to it so a held action can run
 * once storage access is granted. Static helpers log under one tag and show toasts from any
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanlador.waterreflection.R;

public class BaseActivity extends Activity {

    public PermissionHelper permissionHelper;
    private AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        adsManager = new AdsManager(this);
    }

    public void setupToolbar() {
        // Call after setContentView, since the toolbar is looked up in the current layout.
        setActionBar(findViewById(R.id.toolbar));
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void loadBanner() {
        adsManager.banner.loadAd();
    }

    public void loadInterstitial() {
        adsManager.admobInterstitial.ad.loadAd();
        adsManager.reloadFacebookInterstitial();
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public ImageLoader getImageLoader() {
        // Each call returns a new loader; none is cached.
        return new ImageLoader(this);
    }

    public Context getActivityContext() {
        return this;
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log.d always gets a string.
        Log.d("WaterReflection", String.valueOf(message));
    }

    public static void showToast(final Context context, final String message) {
        // Posting to a main-looper Handler lets code on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public void pickImage(Runnable pickAction) {
        permissionHelper.request(pickAction);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is passed on; the helper rechecks the permissions itself instead
        // of reading grantResults.
        permissionHelper.onResult(requestCode);
    }
}
