/*
 * Colours the delete dialog's buttons when it shows, exactly as DialogShowListener does for the
 * given dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.lanlador.waterreflection.ShareActivity;

public class DeleteDialogShowListener extends DialogShowListener {

    public DeleteDialogShowListener(ShareActivity activity, AlertDialog dialog) {
        super(dialog);
    }
}
