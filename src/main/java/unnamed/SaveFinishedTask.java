/*
 * Finishes a save by asking the task for its output file and passing that file to the task's own
 * writeTo.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class SaveFinishedTask implements Runnable {

    private final ReflectionActivity.SaveTask task;

    public SaveFinishedTask(ReflectionActivity.SaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.writeTo(task.getOutputFile(task));
    }
}
