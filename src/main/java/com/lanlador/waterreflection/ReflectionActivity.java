/*
 * Hosts the water-reflection editor: onStart binds the controls, loads the image named by the
 * "argimg" extra and hands it to ReflectionView, and the sliders, effect list and direction button
 * adjust that view. Saving runs on a SaveTask thread, which renders either seven GIF frames or one
 * PNG of the original joined with its mirrored reflection. The shared saving flag links the save
 * thread to the lifecycle: onPause clears it, which makes a running save stop or throw. Progress
 * text reaches the UI as messages sent to progressHandler on the main looper, so the worker thread
 * never touches views directly.
 */
package com.lanlador.waterreflection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertController;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlador.waterreflection.views.ButtonMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import unnamed.AdmobDismissListener;
import unnamed.AdsManager;
import unnamed.AndroidGifEncoder;
import unnamed.BaseActivity;
import unnamed.BitmapReadyTask;
import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;
import unnamed.ConfirmDialog;
import unnamed.DialogShowListener;
import unnamed.EffectAdapter;
import unnamed.FacebookAdDismissListener;
import unnamed.FadeAnimationListener;
import unnamed.GalleryPickAction;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.ImageWorker;
import unnamed.LightSeekBarListener;
import unnamed.OutputPaths;
import unnamed.PendingSave;
import unnamed.ProgressHandler;
import unnamed.ProgressResetTask;
import unnamed.ProgressUpdateTask;
import unnamed.ReflectionImageCallback;
import unnamed.ReflectionView;
import unnamed.SaveFinishedTask;
import unnamed.SaveGifClickListener;
import unnamed.SaveImageClickListener;
import unnamed.StopEditingAction;
import unnamed.WaveSeekBarListener;

/**
 * Editor screen; its static helpers give listener and task classes access to fields and steps of a
 * given instance.
 */
public class ReflectionActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Both native libraries load once, when the class is first initialised, before any
        // instance exists.
        System.loadLibrary("jnibitmap");
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * True from SaveTask construction until the save ends or onPause cancels it; the save thread
     * checks it between steps.
     */
    public boolean saving = false;
    /**
     * Receives the result of the image load started in onStart.
     */
    public ImageLoadCallback pickerCallback = new ReflectionImageCallback(this);
    /**
     * Background worker that renders reflection frames; onStop, onPause and onPostResume stop,
     * pause or wake it through its flags.
     */
    public ImageWorker imageWorker;

    public ReflectionView reflectionView;
    public TextView progressText;
    public View settingParentView;
    public View saveParentView;
    public View effectParentView;

    /**
     * Latest save thread, interrupted in onStop.
     */
    public SaveTask saveTask;

    public ProgressBar progressBar;
    public View loaderParentView;
    public View loaderParentBackView;

    public ButtonMain directionButton;
    public View backOverlapView;

    /**
     * Lets callback classes close the editor.
     */
    public static void finishEditing(ReflectionActivity activity) {
        activity.finish();
    }

    /**
     * Hides the blocking back layer at once and fades the loader panel from opaque to transparent.
     */
    public static void hideLoader(ReflectionActivity activity) {
        activity.loaderParentBackView.setVisibility(View.GONE);
        activity.animateView(activity.loaderParentView, false, 1.0f, 0.0f);
    }

    /**
     * Resets the progress text to "0%" before the loader fades in, so an earlier save's figure
     * does not show.
     */
    public static void showLoader(ReflectionActivity activity) {
        activity.sendProgressMessage("0%");
        activity.loaderParentBackView.setVisibility(View.VISIBLE);
        activity.animateView(activity.loaderParentView, false, 0.0f, 1.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflection);
        setupToolbar();
        loadBanner();
        loadInterstitial();
        setTitleText("Photo Reflection");

    }

    /**
     * Views and listeners are looked up again on every start, and the source image is reloaded
     * each time.
     */
    @Override
    public void onStart() {
        super.onStart();

        reflectionView = findViewById(R.id.b_view);

        progressBar = findViewById(R.id.progress_bar);

        backOverlapView = findViewById(R.id.back_overlap_view);
        backOverlapView.setOnClickListener(this);

        View menuParentView = findViewById(R.id.menu_parent);
        settingParentView = findViewById(R.id.ic_setting_parent);
        effectParentView = findViewById(R.id.ic_effect_parent);
        saveParentView = findViewById(R.id.ic_save_parent);

        loaderParentView = findViewById(R.id.ic_loader_parent);
        loaderParentBackView = findViewById(R.id.ic_loader_parent_back);

        directionButton = findViewById(R.id.clk_direction);
        directionButton.setOnClickListener(this);

        findViewById(R.id.clk_gallery).setOnClickListener(this);

        findViewById(R.id.clk_save).setOnClickListener(this);
        findViewById(R.id.clk_setting).setOnClickListener(this);
        findViewById(R.id.clk_effect).setOnClickListener(this);

        findViewById(R.id.clk_save_done).setOnClickListener(this);
        findViewById(R.id.clk_effect_done).setOnClickListener(this);
        findViewById(R.id.clk_setting_done).setOnClickListener(this);

        // Each seek bar listener gets the text view that shows its current number.
        final TextView lightText = findViewById(R.id.txt_light_number);
        ((SeekBar) findViewById(R.id.seek_light)).setOnSeekBarChangeListener(new LightSeekBarListener(this, lightText));

        final TextView waveText = findViewById(R.id.txt_wave_number);
        ((SeekBar) findViewById(R.id.seek_wave)).setOnSeekBarChangeListener(new WaveSeekBarListener(this, waveText));

        RecyclerView recyclerView = findViewById(R.id.list_effect);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(new EffectAdapter(this, this));

        progressText = findViewById(R.id.txt_progress);
        findViewById(R.id.clk_save_gif).setOnClickListener(new SaveGifClickListener(this));
        findViewById(R.id.clk_save_img).setOnClickListener(new SaveImageClickListener(this));
        try {
            ImageLoader imageLoader = getImageLoader();
            String argImage = getIntent().getStringExtra("argimg");
            imageLoader.load(Uri.decode(new File(argImage).isFile() ? "file://" + argImage : argImage), pickerCallback);
        } catch (Exception e) {
            closeOnError();
            log("" + e);
        }
    }

    /**
     * Ends the activity when the source image cannot be loaded.
     */
    public final void closeOnError() {
        finish();
    }

    /**
     * Runs the save only after an interstitial ad has closed when one is ready, and at once
     * otherwise. A loaded ad from the first ad field wins. Otherwise a loaded ad from the second
     * field is shown unless it has been invalidated; in that case the ad is reloaded and the save
     * does not wait. The dismiss listeners receive pendingSave so they can start it.
     */
    public static void saveWithAd(ReflectionActivity activity, final File file) {
        AdsManager ads = activity.getAdsManager();
        PendingSave pendingSave = new PendingSave(activity, file);
        if (ads.admobInterstitial != null && ads.admobInterstitial.ad.isLoaded()) {
            log("failed");
            ads.admobInterstitial.setListener(new AdmobDismissListener(ads, pendingSave));
            ads.admobInterstitial.ad.show();
        } else if (ads.facebookInterstitial != null && ads.facebookInterstitial.isAdLoaded()) {
            log("failed");
            ads.facebookInterstitial.setAdListener(new FacebookAdDismissListener(ads, pendingSave));
            if (!ads.facebookInterstitial.isAdInvalidated()) {
                ads.facebookInterstitial.show();
            } else {
                ads.reloadFacebookInterstitial();
                pendingSave.execute();
            }
        } else {
            pendingSave.execute();
        }
    }

    /**
     * Stores the task and returns it, so a caller can assign and start it in one expression.
     */
    public static SaveTask setSaveTask(ReflectionActivity activity, SaveTask task) {
        activity.saveTask = task;
        return task;
    }

    public static ImageWorker setImageWorker(ReflectionActivity activity, ImageWorker worker) {
        activity.imageWorker = worker;
        return worker;
    }

    public static void applyBitmap(ReflectionActivity activity, Bitmap bitmap) {
        activity.setReflectionBitmap(bitmap);
    }

    public static void showProgress(ReflectionActivity activity, String message) {
        activity.sendProgressMessage(message);
    }

    public static TextView getProgressText(ReflectionActivity activity) {
        return activity.progressText;
    }

    public static ProgressBar getProgressBar(ReflectionActivity activity) {
        return activity.progressBar;
    }

    public static ReflectionView getReflectionView(ReflectionActivity activity) {
        return activity.reflectionView;
    }

    public static ImageWorker getImageWorker(ReflectionActivity activity) {
        return activity.imageWorker;
    }

    public static SaveTask getSaveTask(ReflectionActivity activity) {
        return activity.saveTask;
    }

    public static View getBackOverlapView(ReflectionActivity activity) {
        return activity.backOverlapView;
    }

    /**
     * Marking the worker as not running and paused, then interrupting it, wakes any sleep or wait
     * so it sees the new flags. The view's bitmaps are released, and a save in progress is
     * interrupted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (imageWorker != null) {
            imageWorker.running = false;
            imageWorker.paused = true;
            imageWorker.interrupt();
        }
        if (reflectionView != null) {
            reflectionView.release();
        }

        if (saveTask != null) {
            saveTask.interrupt();
        }
    }

    /**
     * Pausing while saving counts as a failed save: clearing saving makes the save thread break
     * out or throw, and the loader is hidden here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageWorker != null) {
            imageWorker.paused = true;
            imageWorker.interrupt();
        }
        if (saving) {
            saving = false;
            showToast(getActivityContext(), "Saving Failed.\nDon't pause screen during saving...");
            loaderParentBackView.setVisibility(View.GONE);
            animateView(loaderParentView, false, 1.0f, 0.0f);
        }
    }

    /**
     * Clears the pause flag and interrupts the worker so it wakes and carries on rendering.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (imageWorker != null) {
            imageWorker.paused = false;
            imageWorker.interrupt();
        }
    }

    /**
     * Reads a static int field by name through reflection; getInt ignores its object argument for
     * static fields. Any failure, such as a missing or non-static field, leaves the result at -1.
     */
    public int getIntFieldValue(String fieldName, Class<?> myClass) {
        int i = -1;
        try {
            Field field = myClass.getDeclaredField(fieldName);
            i = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Hands the view a mutable ARGB_8888 copy, so the caller's bitmap is never changed.
     * BitmapReadyTask runs 500 ms later.
     */
    public final void setReflectionBitmap(Bitmap bitmap) {
        reflectionView.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        reflectionView.postDelayed(new BitmapReadyTask(this), 500);
    }

    /**
     * Back press closes the first visible panel in this order: settings, effect, save. It does
     * nothing while the loader's back layer is shown. When no panel is open, it asks whether to
     * stop editing.
     */
    @Override
    public void onBackPressed() {
        if (loaderParentBackView.getVisibility() == View.VISIBLE) return;
        if (settingParentView.getVisibility() == View.VISIBLE) {
            animateView(settingParentView, true, 1.0f, 0.0f);
        } else if (effectParentView.getVisibility() == View.VISIBLE) {
            animateView(effectParentView, true, 1.0f, 0.0f);
        } else if (saveParentView.getVisibility() == View.VISIBLE) {
            animateView(saveParentView, true, 1.0f, 0.0f);
        } else if (loaderParentView.getVisibility() == View.VISIBLE) {
            // loader is showing, nothing to close
        } else {
            Context context = getActivityContext();
            StopEditingAction stopEditing = new StopEditingAction(this);
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
            AlertController.AlertParams params = builder.params;
            params.mTitle = "Please Confirm";
            params.mMessage = "Do you want to stop editing?";
            builder.setCancelable(true);
            builder.setPositiveButton("Back", new ConfirmClickListener(stopEditing));
            params.mNegativeButtonText = "Cancel";
            params.mNegativeButtonListener = new CancelClickListener();
            ConfirmDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(dialog));
            dialog.show();

        }
    }

    /**
     * The overlay and each panel's done button behave like back, closing whichever panel is open.
     * The direction button toggles the view's orientation and turns the button to 0 when
     * getOrientation is true and to 90 when it is false.
     */
    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId == R.id.back_overlap_view || itemId == R.id.clk_save_done || itemId == R.id.clk_effect_done || itemId == R.id.clk_setting_done) {
            onBackPressed();
        } else if (itemId == R.id.clk_save) {
            animateView(saveParentView, true, 0.0f, 1.0f);
        } else if (itemId == R.id.clk_setting) {
            animateView(settingParentView, true, 0.0f, 1.0f);
        } else if (itemId == R.id.clk_effect) {
            animateView(effectParentView, true, 0.0f, 1.0f);
        } else if (itemId == R.id.clk_gallery) {
            pickImage(new GalleryPickAction(this));
        } else if (itemId == R.id.clk_direction) {
            reflectionView.setOrientation(!reflectionView.getOrientation());
            directionButton.setOrientation(reflectionView.getOrientation() ? 0 : 90);
        }
    }

    /**
     * The listener is registered before the view becomes INVISIBLE. INVISIBLE keeps the view in
     * layout, so a pre-draw pass follows in which the fade from fromalpha to toalpha can run.
     */
    public void animateView(final View view, final boolean hide, final float fromalpha, final float toalpha) {
        view.getViewTreeObserver().addOnPreDrawListener(new FadeAnimationListener(this, view, fromalpha, hide, toalpha));
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Wraps the text under the key "progressmsg" and posts it to the main-looper handler, so the
     * save thread can call this safely.
     */
    public final void sendProgressMessage(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("progressmsg", str);
        Message msg = new Message();
        msg.setData(bundle);
        progressHandler.sendMessage(msg);
    }

    /**
     * Instance initialisers run before any constructor body, so the handler exists before any
     * method can send to it.
     */
    public Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());


    /**
     * An OK result for request 301 that carries a URI reopens the editor on that image and closes
     * this instance. A result without data only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 301 && resultCode == RESULT_OK) {
            if (intent.getData() != null) {
                launch(this, intent.getData().toString());
                finish();
            } else {
                showToast(getActivityContext(), "Please, Try Againe to select another image");
            }
        }
    }

    /**
     * Posted to the progress bar so the update runs on the UI thread.
     */
    public void updateProgress(final float v) {
        progressBar.post(new ProgressUpdateTask(this, v));
    }

    /**
     * Save thread shared by the GIF and PNG paths. The constructor shows the loader, sets saving
     * and picks the output file, so a task is built on the main thread and then started. run()
     * always posts SaveFinishedTask to the main looper at the end.
     */
    public abstract class SaveTask extends Thread {

        public File outputFile;
        public boolean animated = true;

        public SaveTask(boolean animated_) {
            showLoader(ReflectionActivity.this);
            animated = animated_;
            saving = true;
            outputFile = new File(OutputPaths.directory(animated_), OutputPaths.fileName(animated_));
        }

        /**
         * Returns the file of the task that is passed in, not of this one.
         */
        public File getOutputFile(SaveTask task) {
            return task.outputFile;
        }

        /**
         * After a cancelled animated save, finishing the encoder closes the GIF output.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            if (!saving && animated) {
                enc.finish();
            }
        }

        /**
         * A loop that stops early through the cleared flag returns normally, and the partial file
         * is then deleted. A cancel detected after rendering throws instead, and the catch shows a
         * failure toast.
         */
        @Override
        public void run() {
            super.run();
            try {
                if (animated) {
                    saveFrames();
                } else {
                    saveStill();
                }
                showProgress(ReflectionActivity.this, String.format("Loading... %d%%", 100));
                if (!saving && outputFile.exists()) outputFile.delete();
            } catch (Exception e) {
                log(e.getMessage());
                showToast(getActivityContext(), "Saving Failed.. Please, Try Againe");
            } finally {
                new Handler(Looper.getMainLooper()).post(new SaveFinishedTask(this));
            }
        }

        /**
         * Writes frames 0 to 6, seven in total, with progress shown as i*16: 0, 16 and so on up to
         * 96. The 100% message comes from run(). Each frame is rendered by the worker, composed,
         * added with delay 0 and recycled. The 100 ms sleep spaces out frame rendering.
         */
        public final void saveFrames() throws IOException {
            FileOutputStream out = new FileOutputStream(outputFile.getAbsolutePath());
            enc.start(out);

            for (int i = 0; i <= 6; i++) {
                if (!saving) break;

                showProgress(ReflectionActivity.this, String.format("Loading... %2d%%", i * 16));

                getImageWorker(ReflectionActivity.this).renderFrame(i);

                // repaint reflection view
                reflectionView.postInvalidate();

                // compose original and reflection
                Bitmap fullImage = renderReflection();

                if (!saving) throw new RuntimeException("Don't Interrupt during Save.\nPlease,try again");

                enc.addFrame(fullImage, 0);
                fullImage.recycle();

                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
            enc.finish();
        }

        /**
         * Created with each task; interrupt() and saveFrames share it.
         */
        public AndroidGifEncoder enc = new AndroidGifEncoder();

        /**
         * Renders one still frame with argument 5, composes it and writes it as PNG at quality
         * 100. The stream is closed in finally even when a cancel throws.
         */
        public final void saveStill() throws IOException {
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                getImageWorker(ReflectionActivity.this).renderStill(5);

                reflectionView.postInvalidate();

                Bitmap fullImage = renderReflection();

                if (!saving) throw new RuntimeException("Don't Interrupt during Save.\nPlease,try again");

                fullImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                fullImage.recycle();
            } finally {
                out.close();
            }
        }

        // draws the original image and its mirrored reflection side by side or stacked
        public final Bitmap renderReflection() {
            // Rotating 180° and then scaling by -1 along one axis, both about the centre, add up
            // to a single flip along the other axis. When orientation is true, the result is a
            // vertical flip: for an image of height h on a 2h canvas, row y maps to 2h−y, so the
            // reflection drawn at (0,0) fills the bottom half upside down. Otherwise the flip is
            // horizontal, and x maps to 2w−x, placing a mirrored copy in the right half. save and
            // restore limit the flip to that one draw.
            Bitmap fullImage;
            Canvas canvas;
            if (reflectionView.getOrientation()) {
                fullImage = Bitmap.createBitmap(reflectionView.getOriginalBitmap().getWidth(), reflectionView.getOriginalBitmap().getHeight() * 2, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(fullImage);
                canvas.drawBitmap(reflectionView.getOriginalBitmap(), 0, 0, null);
                canvas.save();
                canvas.rotate(180, fullImage.getWidth() / 2.0f, fullImage.getHeight() / 2.0f);
                canvas.scale(-1f, 1f, fullImage.getWidth() / 2.0f, fullImage.getHeight() / 2.0f);
            } else {
                fullImage = Bitmap.createBitmap(reflectionView.getOriginalBitmap().getWidth() * 2, reflectionView.getOriginalBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(fullImage);
                canvas.drawBitmap(reflectionView.getOriginalBitmap(), 0, 0, null);
                canvas.save();
                canvas.rotate(180, fullImage.getWidth() / 2.0f, fullImage.getHeight() / 2.0f);
                canvas.scale(1f, -1f, fullImage.getWidth() / 2.0f, fullImage.getHeight() / 2.0f);
            }
            canvas.drawBitmap(reflectionView.getReflectedBitmap(), 0, 0, null);
            canvas.restore();
            return fullImage;
        }

        /**
         * Subclasses must supply this; nothing in this class calls it.
         */
        public abstract void writeTo(File outputFile);
    }

    /**
     * Reset runs on the UI thread through a post to the progress bar.
     */
    public void resetProgress() {
        progressBar.post(new ProgressResetTask(this));
    }

    /**
     * Opens the editor with the image path or URI string as the "argimg" extra, which onStart
     * reads.
     */
    public static void launch(Activity activity, String arg) {
        Intent intent = new Intent(activity, ReflectionActivity.class);
        intent.putExtra("argimg", arg);
        activity.startActivity(intent);
    }

}
