/*
 * Same save flow as SaveGifClickListener, with animated set to false.
 */
package unnamed;

import com.lanlador.waterreflection.ReflectionActivity;

public class SaveImageClickListener extends SaveGifClickListener {

    public SaveImageClickListener(ReflectionActivity activity) {
        super(activity, false);
    }
}
