/*
 * Wraps a ReflectionActivity in a Runnable whose run hands it to the static
 * ReflectionActivity.finishEditing.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class StopEditingAction implements Runnable {

    private final ReflectionActivity activity;

    public StopEditingAction(ReflectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReflectionActivity.finishEditing(activity);
    }
}
