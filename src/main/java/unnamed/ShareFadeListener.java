/*
 * A fade with hide off, so the activity is never cast to ReflectionActivity and the overlap view
 * is left alone.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ShareFadeListener extends FadeAnimationListener {

    public ShareFadeListener(Activity activity, View view, float from, float to) {
        super(activity, view, from, false, to);
    }
}
