/*
 * A progress update that sets the activity's progress bar back to 0.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class ProgressResetTask extends ProgressUpdateTask {

    public ProgressResetTask(ReflectionActivity activity) {
        super(activity, 0);
    }
}
