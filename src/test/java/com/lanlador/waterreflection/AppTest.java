package com.lanlador.waterreflection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AdsManager;
import unnamed.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static final int W = 20, H = 10;

    static int color(int x, int y) {
        return Color.rgb(200, x * 10, y * 20);
    }

    static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < W; x++) for (int y = 0; y < H; y++) bitmap.setPixel(x, y, color(x, y));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ActivityController<ReflectionActivity> start(String arg) {
        grant();
        Intent intent = new Intent(app(), ReflectionActivity.class).putExtra("argimg", arg);
        ActivityController<ReflectionActivity> controller = Robolectric.buildActivity(ReflectionActivity.class, intent).setup();
        idle(600);
        return controller;
    }

    static ReflectionActivity editor() throws Exception {
        return start(photo().getPath()).get();
    }

    /** A still, full-light reflection: the photo's own pixels. */
    static ReflectionActivity still() throws Exception {
        ReflectionActivity editor = editor();
        seek(editor, R.id.seek_wave, 0);
        seek(editor, R.id.seek_light, 100);
        return editor;
    }

    static void seek(Activity activity, int id, int value) {
        ((SeekBar) activity.findViewById(id)).setProgress(value);
    }

    static int reflected(ReflectionActivity editor) {
        return editor.reflectionView.getReflectedBitmap().getPixel(7, 3);
    }

    /** Nothing is drawn here, so hiding a view asks for no frame: ask for one. */
    static void frame(Activity activity) {
        activity.getWindow().getDecorView().requestLayout();
        idle(500);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static File save(ReflectionActivity editor, int button) throws Exception {
        if (button != 0) editor.findViewById(button).performClick();
        while (editor.saveTask.isAlive()) {
            idle(50);
            Thread.sleep(20);
        }
        idle(500);
        Intent share = shadowOf(editor).getNextStartedActivity();
        return share == null ? null : (File) share.getSerializableExtra("argimg");
    }

    @Test
    public void opensPathFileAndContentUriAndAnimates() throws Exception {
        File photo = photo();
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(content, new FileInputStream(photo));
        for (String arg : new String[]{photo.getPath(), Uri.fromFile(photo).toString(), content.toString()}) {
            ReflectionActivity editor = start(arg).get();
            assertEquals(color(3, 4), editor.reflectionView.getOriginalBitmap().getPixel(3, 4));
            int before = reflected(editor);
            Thread.sleep(250);
            assertNotEquals(before, reflected(editor));
        }
        File text = File.createTempFile("note", ".txt");
        assertTrue(start(text.getPath()).get().isFinishing());
        assertTrue(start("/nowhere.png").get().isFinishing());
    }

    @Test
    public void slidersShowValueAndReRender() throws Exception {
        ReflectionActivity editor = still();
        assertEquals(color(7, 3), reflected(editor));
        seek(editor, R.id.seek_light, 50);
        assertEquals("50", text(editor, R.id.txt_light_number));
        assertEquals(Color.rgb(100, 35, 30), reflected(editor));
        seek(editor, R.id.seek_wave, 100);
        assertEquals("100", text(editor, R.id.txt_wave_number));
        assertNotEquals(Color.rgb(100, 35, 30), reflected(editor));
    }

    @Test
    public void effectPanelListsAndRecolours() throws Exception {
        ReflectionActivity editor = still();
        editor.findViewById(R.id.clk_effect).performClick();
        idle(500);
        RecyclerView list = editor.findViewById(R.id.list_effect);
        assertEquals("Ocean", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Color.rgb(120, 60, 72), reflected(editor));
    }

    @Test
    public void panelsOpenAndCloseByDoneOverlapAndBack() throws Exception {
        ReflectionActivity editor = editor();
        int[][] panels = {{R.id.clk_setting, R.id.ic_setting_parent, R.id.clk_setting_done},
                {R.id.clk_effect, R.id.ic_effect_parent, R.id.back_overlap_view}, {R.id.clk_save, R.id.ic_save_parent, 0}};
        for (int[] panel : panels) {
            editor.findViewById(panel[0]).performClick();
            idle(500);
            assertEquals(View.VISIBLE, editor.findViewById(panel[1]).getVisibility());
            assertEquals(View.VISIBLE, editor.backOverlapView.getVisibility());
            if (panel[2] == 0) editor.onBackPressed(); else editor.findViewById(panel[2]).performClick();
            frame(editor);
            assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
            assertEquals(View.GONE, editor.backOverlapView.getVisibility());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksBeforeStopping() throws Exception {
        ReflectionActivity editor = editor();
        editor.onBackPressed();
        assertEquals("Do you want to stop editing?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryRestartsEditorOnPickedImage() throws Exception {
        ReflectionActivity editor = editor();
        editor.findViewById(R.id.clk_gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent());
        idle(10);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please, Try"));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        assertEquals("content://media/9", shadowOf(editor).getNextStartedActivity().getStringExtra("argimg"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void intFieldProgressAndLifecycle() throws Exception {
        ActivityController<ReflectionActivity> controller = start(photo().getPath());
        ReflectionActivity editor = controller.get();
        assertEquals(R.layout.activity_reflection, editor.getIntFieldValue("activity_reflection", R.layout.class));
        assertEquals(-1, new ShareActivity().getIntFieldValue("missing", R.id.class));
        Thread thread = new Thread(() -> editor.updateProgress(40));
        thread.start();
        thread.join();
        idle(10);
        assertEquals(40, editor.progressBar.getProgress());
        editor.resetProgress();
        idle(10);
        assertEquals(0, editor.progressBar.getProgress());
        controller.pause();
        assertTrue(editor.imageWorker.paused);
        controller.resume();
        assertFalse(editor.imageWorker.paused);
        controller.pause().stop();
        editor.imageWorker.join(1000);
        assertFalse(editor.imageWorker.isAlive());
        controller.restart().resume();
        idle(600);
        assertTrue(editor.imageWorker.isAlive());
    }

    @Test
    public void gifOfSevenFramesOpensShareScreen() throws Exception {
        ReflectionActivity editor = still();
        File gif = save(editor, R.id.clk_save_gif);
        assertEquals("Loading... 100%", editor.progressText.getText().toString());
        String bytes = new String(Files.readAllBytes(gif.toPath()), "ISO-8859-1");
        assertEquals(7, bytes.split("\u0021\u00f9\u0004", -1).length - 1);
        assertEquals(W, bytes.charAt(6));
        assertEquals(2 * H, bytes.charAt(8));
        assertEquals(View.GONE, editor.loaderParentBackView.getVisibility());
    }

    @Test
    public void directionPutsReflectionBesideInPng() throws Exception {
        ReflectionActivity editor = still();
        editor.directionButton.performClick();
        assertEquals(2500, editor.directionButton.getCompoundDrawables()[1].getLevel());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(save(editor, R.id.clk_save_img)));
        assertEquals(2 * W, png.getWidth());
        assertEquals(color(0, 3), png.getPixel(2 * W - 1, 3));
    }

    @Test
    public void pausingDuringSaveFailsIt() throws Exception {
        ReflectionActivity editor = still();
        editor.findViewById(R.id.clk_save_gif).performClick();
        editor.onPause();
        assertNull(save(editor, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saving Failed"));
        assertEquals(View.GONE, editor.loaderParentBackView.getVisibility());
    }

    @Test
    public void loadedAdShowsFirstThenReloads() throws Exception {
        ReflectionActivity editor = still();
        AdsManager ads = editor.getAdsManager();
        ads.admobInterstitial.ad.loaded = true;
        assertNotNull(save(editor, R.id.clk_save_img));
        assertFalse(ads.admobInterstitial.ad.loaded);
        ads.facebookInterstitial.loaded = true;
        ads.facebookInterstitial.invalidated = true;
        assertNotNull(save(editor, R.id.clk_save_img));
        assertFalse(ads.facebookInterstitial.invalidated);
    }

    static ShareActivity share(Intent intent) {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent.setClass(app(), ShareActivity.class)).setup().get();
        frame(activity);
        return activity;
    }

    static void assertPreviewShown(ShareActivity activity) {
        assertEquals("Photo View", activity.getTitle().toString());
        assertNotNull(activity.previewView.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent_button).getVisibility());
    }

    @Test
    public void homeScreenPicksPhotoAfterPermission() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Water Reflection", home.getTitle().toString());
        home.findViewById(R.id.clk_gallery).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        grant();
        home.onRequestPermissionsResult(PermissionHelper.REQUEST_STORAGE, new String[0], new int[0]);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/3")));
        assertEquals("content://media/3", shadowOf(home).getNextStartedActivity().getStringExtra("argimg"));
    }

    @Test
    public void savedFileIsScannedAndPreviewed() throws Exception {
        File photo = photo();
        ShareActivity activity = share(new Intent().putExtra("argimg", photo));
        assertNull(activity.previewView);
        grant();
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_STORAGE, new String[0], new int[0]);
        frame(activity);
        assertEquals(Uri.fromFile(photo), shadowOf(app()).getBroadcastIntents().get(0).getData());
        assertPreviewShown(activity);
    }

    @Test
    public void uriAsDataOrClipIsPreviewed() throws Exception {
        grant();
        Uri uri = Uri.parse("content://media/external/images/media/5");
        byte[] png = Files.readAllBytes(photo().toPath());
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        assertPreviewShown(share(new Intent().setData(uri)));
        Intent clip = new Intent();
        clip.setClipData(ClipData.newRawUri("photo", uri));
        assertPreviewShown(share(clip));
    }

    @Test
    public void shareOffersOtherAppsTheMediaUri() throws Exception {
        grant();
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.chat";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), other);
        // The media scanner's part: a MediaStore row for the saved file.
        ContentResolver resolver = app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "saved.png");
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = resolver.query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File saved = new File(cursor.getString(0));
        saved.getParentFile().mkdirs();
        Files.copy(photo().toPath(), saved.toPath());
        ShareActivity activity = share(new Intent().putExtra("argimg", saved));
        activity.findViewById(R.id.clk_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.chat", send.getPackage());
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanlador.waterreflection"));
    }

    @Test
    public void deleteAsksThenRemovesAndHomeClearsAbove() throws Exception {
        grant();
        File photo = photo();
        ShareActivity activity = share(new Intent().putExtra("argimg", photo));
        activity.findViewById(R.id.clk_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(photo.exists());
        activity.findViewById(R.id.clk_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
        assertEquals("Home", text(activity, R.id.bottom_txt));
        activity.findViewById(R.id.bottom_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
