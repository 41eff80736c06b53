// Stand-in for appcompat's AlertController: its parameter holder "a", with title f, message h,
// negative button text l and listener n, cancelable r.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {

    public static class a {
        public CharSequence f;
        public CharSequence h;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public boolean r;
    }
}
