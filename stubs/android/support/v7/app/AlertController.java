// Stand-in for appcompat's AlertController (package-private there): its parameter holder only.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {

    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable;
    }
}
