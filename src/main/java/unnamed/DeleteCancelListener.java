/*
 * Cancel button listener for the delete confirmation, behaving exactly like CancelClickListener.
 */
package unnamed;

import com.lanlador.waterreflection.ShareActivity;

public class DeleteCancelListener extends CancelClickListener {

    public DeleteCancelListener(ShareActivity activity) {
    }
}
