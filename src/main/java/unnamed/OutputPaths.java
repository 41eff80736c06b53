package unnamed;

import android.os.Environment;

import java.io.File;

public class OutputPaths {

    public static File directory(boolean animated) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), animated ? "WaterReflection GIF" : "WaterReflection");
        dir.mkdirs();
        return dir;
    }

    public static String fileName(boolean animated) {
        // Saves are more than a millisecond apart, so the time makes the name unique.
        return "reflection_" + System.currentTimeMillis() + (animated ? ".gif" : ".png");
    }
}
