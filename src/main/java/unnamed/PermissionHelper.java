/*
 * Runs an action once both storage permissions are granted, requesting them first if needed. Only
 * one action is held, so a second request before the result replaces the first. The activity must
 * forward its permission result to onResult, as BaseActivity does.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {

    public static final int REQUEST_STORAGE = 401;
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private Runnable pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean granted() {
        for (String permission : PERMISSIONS) {
            // Every permission must be granted; a single denial returns false.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void request(Runnable action) {
        if (granted()) {
            action.run();
        } else {
            pending = action;
            activity.requestPermissions(PERMISSIONS, REQUEST_STORAGE);
        }
    }

    public void onResult(int requestCode) {
        // granted() is rechecked instead of reading the result arrays, so after a denial the
        // action stays held and a later granted result can still run it.
        if (requestCode == REQUEST_STORAGE && pending != null && granted()) {
            Runnable action = pending;
            // Cleared before running, so the action runs only once even if it starts another
            // request.
            pending = null;
            action.run();
        }
    }
}
