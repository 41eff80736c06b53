/*
 * Holds the source bitmap and a mutable copy that ImageWorker rewrites each frame, and draws both
 * scaled to fit and centred. light, wave and effect are volatile because UI listeners write them
 * while the worker thread reads them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** The photo and its reflection below it (orientation true) or beside it, as SaveTask.renderReflection composes them. */
public class ReflectionView extends View {

    public volatile int light = 80;
    public volatile int wave = 20;
    public volatile int effect;

    private Bitmap original;
    private Bitmap reflected;
    private boolean orientation = true;

    public ReflectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        original = bitmap;
        // The reflection needs its own mutable ARGB_8888 copy because the worker calls setPixels
        // on it; the original stays unchanged as the read source.
        reflected = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public Bitmap getOriginalBitmap() {
        return original;
    }

    public Bitmap getReflectedBitmap() {
        return reflected;
    }

    public boolean getOrientation() {
        return orientation;
    }

    public void setOrientation(boolean below) {
        orientation = below;
        invalidate();
    }

    public void release() {
        original = null;
        reflected = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each field is read once, so the null check and the draws use the same bitmaps.
        Bitmap photo = original;
        Bitmap mirror = reflected;
        if (photo == null || mirror == null) return;
        int width = photo.getWidth();
        int height = photo.getHeight();
        int fullWidth = orientation ? width : width * 2;
        int fullHeight = orientation ? height * 2 : height;
        // A 600x400 photo shown below needs 600x800. In a 1080x1200 view the scale is min(1.8,
        // 1.5) = 1.5, and the 900x1200 result is centred with 90 px on each side.
        float scale = Math.min((float) getWidth() / fullWidth, (float) getHeight() / fullHeight);
        canvas.save();
        canvas.translate((getWidth() - fullWidth * scale) / 2, (getHeight() - fullHeight * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(photo, 0, 0, null);
        if (orientation) {
            // Mirrors about y = height so the reflection fills the lower half; the beside case
            // mirrors about x = width into the right half.
            canvas.scale(1, -1, 0, height);
        } else {
            canvas.scale(-1, 1, width, 0);
        }
        canvas.drawBitmap(mirror, 0, 0, null);
        canvas.restore();
    }
}
