/*
 * Registered as a pre-draw listener and runs once. It shows the view at the start alpha, animates
 * to the target alpha over 300 ms, then sets the final visibility.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlador.waterreflection.ReflectionActivity;

/** Fades the view before its next draw, leaving it VISIBLE or GONE; a panel (hide) also the overlap view. */
public class FadeAnimationListener implements ViewTreeObserver.OnPreDrawListener {

    private final Activity activity;
    private final View view;
    private final float from;
    private final boolean hide;
    private final float to;

    public FadeAnimationListener(Activity activity, View view, float from, boolean hide, float to) {
        this.activity = activity;
        this.view = view;
        this.from = from;
        this.hide = hide;
        this.to = to;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes it one-shot; otherwise every later draw would restart the
        // fade.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Any positive target ends VISIBLE and 0 ends GONE, so fading 1 to 0 hides the view when
        // done.
        int visibility = to > 0 ? View.VISIBLE : View.GONE;
        // With hide set, the activity must be a ReflectionActivity, because of this cast.
        if (hide) ReflectionActivity.getBackOverlapView((ReflectionActivity) activity).setVisibility(visibility);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(300).withEndAction(() -> view.setVisibility(visibility));
        // Returning true lets the current draw go ahead.
        return true;
    }
}
