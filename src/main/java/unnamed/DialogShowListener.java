/*
 * Recolours an AlertDialog's positive and negative buttons once the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class DialogShowListener implements DialogInterface.OnShowListener {

    private final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface ignored) {
        // This runs in onShow because the buttons exist only after the dialog is shown. Both
        // buttons must have been set, since getButton returns null for a missing one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(0, 121, 107));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
    }
}
