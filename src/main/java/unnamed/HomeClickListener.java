/*
 * Returns to the start screen. CLEAR_TOP removes the activities above an existing MainActivity and
 * SINGLE_TOP reuses that instance instead of creating a new one, then the current activity
 * finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlador.waterreflection.MainActivity;

public class HomeClickListener implements View.OnClickListener {

    private final Activity activity;

    public HomeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
