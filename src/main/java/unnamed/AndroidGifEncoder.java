/*
 * start binds an output stream, each addFrame copies a frame's ARGB pixels into the encoder with
 * its own delay, and finish completes the GIF and closes the stream. All three are synchronized,
 * so frames from different threads never interleave. Calls made before start, or after finish, do
 * nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/** A looping GIF of Bitmap frames, sized by the first one. */
public class AndroidGifEncoder {

    private OutputStream out;
    private GifEncoder encoder;

    public synchronized void start(OutputStream out) {
        this.out = out;
        encoder = null;
    }

    public synchronized void addFrame(Bitmap frame, int delay) throws IOException {
        if (out == null) return;
        int width = frame.getWidth();
        int[] pixels = new int[width * frame.getHeight()];
        frame.getPixels(pixels, 0, width, 0, 0, width, frame.getHeight());
        // The encoder is created on the first frame after each start, so a new GIF begins with
        // every start call.
        if (encoder == null) encoder = new GifEncoder(out, width, frame.getHeight(), 0);
        encoder.addImage(pixels, width, new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS));
    }

    public synchronized void finish() {
        if (out == null) return;
        try {
            if (encoder != null) encoder.finishEncoding();
            out.close();
        } catch (IOException e) {
            BaseActivity.log(e.getMessage());
        }
        // Both fields are cleared even if closing failed, so later addFrame and finish calls stay
        // no-ops until the next start.
        out = null;
        encoder = null;
    }
}
