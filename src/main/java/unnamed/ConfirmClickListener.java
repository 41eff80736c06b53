/*
 * Dialog button listener that runs the given action on any click, whichever button fired. It does
 * not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final Runnable action;

    public ConfirmClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
