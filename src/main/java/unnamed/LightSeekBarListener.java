/*
 * Shows the seek bar's value, stores it on the ReflectionView through apply, then re-renders the
 * current frame. Subclasses override apply to drive another setting with the same flow.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlador.waterreflection.ReflectionActivity;

public class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    protected final ReflectionActivity activity;
    private final TextView valueText;

    public LightSeekBarListener(ReflectionActivity activity, TextView valueText) {
        this.activity = activity;
        this.valueText = valueText;
    }

    protected void apply(ReflectionView view, int value) {
        view.light = value;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Also runs for programmatic changes, since fromUser is not checked.
        valueText.setText(String.valueOf(value));
        apply(ReflectionActivity.getReflectionView(activity), value);
        ImageWorker.refresh(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
