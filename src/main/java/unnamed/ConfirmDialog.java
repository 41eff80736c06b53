/*
 * An AlertDialog and a builder that collects title, message, cancel flag and buttons, then copies
 * them into a new dialog in create. Only the positive button and the cancel flag have setters.
 * Title, message and the negative button are read from the public params object, which callers
 * fill in directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertController;

public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Public so callers can set mTitle, mMessage and the negative button fields; create reads
         * them from here.
         */
        public AlertController.AlertParams params = new AlertController.AlertParams();
        private final Context context;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values; fields that were never set are
         * passed on as null.
         */
        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            dialog.setCancelable(params.mCancelable);
            return dialog;
        }
    }
}
