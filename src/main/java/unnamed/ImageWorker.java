/*
 * A daemon thread that redraws the animated reflection about every 100 ms, cycling through FRAMES
 * phases. Each frame reads the view's original bitmap, shifts pixels by a sine ripple, scales
 * colours by light and tint, and writes the result into the view's reflected bitmap. renderFrame
 * is synchronized, so the loop, refresh and renderStill never write the target at the same time.
 * Clearing running stops the thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanlador.waterreflection.ReflectionActivity;

/** Animates the reflection; renders nothing while paused or while a save (which renders itself) runs. */
public class ImageWorker extends Thread {

    /**
     * Animation phases per wave cycle; the frame index wraps from 6 back to 0.
     */
    static final int FRAMES = 7;
    /**
     * Rows or columns per full sine period.
     */
    static final int WAVELENGTH = 12;
    /** Red, green and blue factors of EffectAdapter's effects. */
    static final float[][] TINTS = {{1f, 1f, 1f}, {0.6f, 0.85f, 1.2f}, {0.75f, 1.1f, 0.8f}, {1.2f, 0.95f, 0.7f}};

    public volatile boolean running = true;
    public volatile boolean paused;

    private final ReflectionActivity activity;
    private int frame;

    public ImageWorker(ReflectionActivity activity) {
        this.activity = activity;
        // As a daemon, the thread does not keep the process alive on its own.
        setDaemon(true);
    }

    public synchronized void renderFrame(int i) {
        ReflectionView view = ReflectionActivity.getReflectionView(activity);
        Bitmap source = view.getOriginalBitmap();
        Bitmap target = view.getReflectedBitmap();
        if (source == null || target == null) return;
        // Stored so refresh can redraw the same phase after a setting changes.
        frame = i;
        boolean below = view.getOrientation();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[in.length];
        source.getPixels(in, 0, width, 0, 0, width, height);
        // wave 20 gives an amplitude of 4 pixels; light 80 gives a factor of 0.8.
        float amplitude = view.wave / 5f;
        float light = view.light / 100f;
        float[] tint = TINTS[view.effect];
        // One ripple offset per row (below) or column.
        int[] shifts = new int[below ? height : width];
        for (int k = 0; k < shifts.length; k++) {
            // With amplitude 4 at frame 0, k = 3 is a quarter period, so sin = 1 and the shift is
            // 4; at k = 6 the shift is 0. Each frame moves the phase on by 1/7 of a cycle.
            shifts[k] = Math.round(amplitude * (float) Math.sin(2 * Math.PI * (k / (double) WAVELENGTH + i / (double) FRAMES)));
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int shift = shifts[below ? y : x];
                // When the reflection is below, pixels shift along the row, otherwise along the
                // column; either way they are clamped to the image edge.
                int sx = below ? Math.max(0, Math.min(width - 1, x + shift)) : x;
                int sy = below ? y : Math.max(0, Math.min(height - 1, y + shift));
                int p = in[sy * width + sx];
                // Alpha is kept as is, and each colour channel is scaled separately.
                out[y * width + x] = (p & 0xff000000) | channel(p >> 16, light * tint[0]) << 16
                        | channel(p >> 8, light * tint[1]) << 8 | channel(p, light * tint[2]);
            }
        }
        target.setPixels(out, 0, width, 0, 0, width, height);
    }

    private static int channel(int value, float factor) {
        // The & 0xff isolates the channel after the arithmetic shift. Value 200 with factor 0.8 ×
        // 1.2 = 0.96 gives 192, while a product of 1.5 would give 300, capped to 255.
        return Math.min(255, Math.round((value & 0xff) * factor));
    }

    public void renderStill(int n) {
        renderFrame(n);
    }

    public static void refresh(ReflectionActivity activity) {
        ImageWorker worker = ReflectionActivity.getImageWorker(activity);
        if (worker == null) return;
        // Re-renders the last phase instead of advancing, so a slider or effect change shows at
        // once even while paused.
        worker.renderFrame(worker.frame);
        ReflectionActivity.getReflectionView(activity).invalidate();
    }

    @Override
    public void run() {
        while (running) {
            // Skips rendering while paused or saving but keeps looping, so rendering resumes
            // without a new thread.
            if (!paused && !activity.saving) {
                renderFrame((frame + 1) % FRAMES);
                // postInvalidate, because this runs off the UI thread; refresh, called from UI
                // listeners, uses invalidate.
                ReflectionActivity.getReflectionView(activity).postInvalidate();
            }
            try {
                // Interrupts are swallowed; the loop only ends once running is false.
                sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
