/*
 * Creates a new ImageWorker for the activity, registers it through
 * ReflectionActivity.setImageWorker and starts what that call returns.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class BitmapReadyTask implements Runnable {

    private final ReflectionActivity activity;

    public BitmapReadyTask(ReflectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReflectionActivity.setImageWorker(activity, new ImageWorker(activity)).start();
    }
}
