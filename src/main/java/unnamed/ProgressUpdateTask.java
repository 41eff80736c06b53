/*
 * Sets the activity's progress bar to the value when run. The float is truncated, so 42.9 shows as
 * 42. Run it on the UI thread, since it touches a view.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class ProgressUpdateTask implements Runnable {

    private final ReflectionActivity activity;
    private final float value;

    public ProgressUpdateTask(ReflectionActivity activity, float value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        ReflectionActivity.getProgressBar(activity).setProgress((int) value);
    }
}
