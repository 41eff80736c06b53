/*
 * Handler on the given looper that sets the progress text from the "progressmsg" string in the
 * message bundle; senders must put the text under that key.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlador.waterreflection.ReflectionActivity;

public class ProgressHandler extends Handler {

    private final ReflectionActivity activity;

    public ProgressHandler(ReflectionActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ReflectionActivity.getProgressText(activity).setText(msg.getData().getString("progressmsg"));
    }
}
