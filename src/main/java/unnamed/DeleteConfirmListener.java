/*
 * Confirm button listener for the delete dialog; it runs the given action just as
 * ConfirmClickListener does.
 */
package unnamed;

import com.lanlador.waterreflection.ShareActivity;

public class DeleteConfirmListener extends ConfirmClickListener {

    public DeleteConfirmListener(ShareActivity activity, Runnable action) {
        super(action);
    }
}
