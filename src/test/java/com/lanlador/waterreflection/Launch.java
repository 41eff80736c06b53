/*
 * Walks the launch path under Robolectric. It taps Gallery on the home screen, grants storage
 * permissions and replays their result. When the image system property names a file, that file is
 * returned as the pick, and the editor is built from the intent the home screen started. Whichever
 * screen is reached has its decor view drawn into a bitmap of the view's size and written as a
 * PNG.
 */
package com.lanlador.waterreflection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PermissionHelper;

/** The start (see README): home screen, Gallery, the picked -Dimage; the screen reached goes to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        screen.findViewById(R.id.clk_gallery).performClick();
        AppTest.grant();
        // The permissions are granted first, so the replayed result finds them in place.
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_STORAGE, new String[0], new int[0]);
        String image = System.getProperty("image");
        if (image != null) {
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image))));
            screen = Robolectric.buildActivity(ReflectionActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            // Lets the main looper run for a second so the editor can load and draw the picture
            // before the capture.
            AppTest.idle(1000);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " written to target/screen.png");
    }
}
