/*
 * Holds a saved file and the activity until execute, called from an ad dismiss listener, opens
 * ShareActivity for that file.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;
import com.lanlador.waterreflection.ShareActivity;

import java.io.File;

public class PendingSave {

    private final ReflectionActivity activity;
    private final File file;

    public PendingSave(ReflectionActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void execute() {
        ShareActivity.launch(activity, file);
    }
}
