/*
 * A seek-bar listener that reuses LightSeekBarListener and overrides only apply, which writes the
 * slider value into the view's wave field.
 */
package unnamed;

import android.widget.TextView;

import com.lanlador.waterreflection.ReflectionActivity;

public class WaveSeekBarListener extends LightSeekBarListener {

    public WaveSeekBarListener(ReflectionActivity activity, TextView valueText) {
        super(activity, valueText);
    }

    @Override
    protected void apply(ReflectionView view, int value) {
        view.wave = value;
    }
}
