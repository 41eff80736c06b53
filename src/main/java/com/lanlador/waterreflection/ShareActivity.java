/*
 * Shows a saved or incoming image and lets the user share or delete it. onCreate asks for
 * permission, and ShareReadyCallback then drives setup through the static helpers: initContent
 * asks the media scanner to index the file, wires the buttons and posts the preview load. The
 * image source comes from loadShareData in this order: the intent's data URI, then its first clip
 * item, then a File in the "argimg" extra. queryMediaUri turns a file into a MediaStore content
 * URI, adding a row when none exists.
 */
package com.lanlador.waterreflection;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AlertController;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DeleteCancelListener;
import unnamed.DeleteClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteDialogShowListener;
import unnamed.HomeClickListener;
import unnamed.ImageLibrary;
import unnamed.ImageRequest;
import unnamed.PreviewLoadTask;
import unnamed.PreviewRequestListener;
import unnamed.ShareClickListener;
import unnamed.ShareFadeListener;
import unnamed.ShareReadyCallback;

/**
 * The static helpers give callback classes access to fields and private steps of a given instance.
 */
public class ShareActivity extends BaseActivity {

    public ImageView previewView;
    public ScrollView scrollView;

    /**
     * A ShareData holding only a URI leaves file null, so Uri.fromFile throws and the scan
     * broadcast is skipped without stopping setup.
     */
    public static void initContent(ShareActivity activity) {
        File file = activity.loadShareData().file;
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {}
        activity.setTitleText("Photo View");

        activity.previewView = (ImageView) activity.findView(R.id.preview_view);
        activity.scrollView = (ScrollView) activity.findView(R.id.scrollable);
        // Posting the load delays it until the preview view has been attached and laid out.
        activity.previewView.post(new PreviewLoadTask(activity));

        activity.findViewById(R.id.clk_share).setOnClickListener(new ShareClickListener(activity));
        activity.findViewById(R.id.clk_delete).setOnClickListener(new DeleteClickListener(activity));
    }

    /**
     * Screen setup continues only through the permission callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setupToolbar();

        View homeBtn = findView(R.id.bottom_right);
        homeBtn.setVisibility(View.VISIBLE);
        ((TextView) homeBtn.findViewById(R.id.bottom_txt)).setText("Home");
        homeBtn.setOnClickListener(new HomeClickListener(this));

        permissionHelper.request(new ShareReadyCallback(this));
    }

    /**
     * Builds one targeted ACTION_SEND per app that accepts images, each carrying the stream, a
     * subject and share_text formatted with a store link built from this package name. This app's
     * own package is skipped, compared trimmed and case-insensitively. The first target becomes
     * the chooser's main intent and the rest go in as initial intents. If no target remains,
     * remove(0) throws and the catch ends the call with no chooser shown.
     */
    public void shareImage(Uri imageUri) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
            List<Intent> targetedShare = new ArrayList<Intent>();

            for (ResolveInfo resolveInfo : resolveInfos) {
                String packageName = resolveInfo.activityInfo.packageName;

                Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
                targetShareIntent.setType("image/*");
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                targetShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Water Reflection App");

                String webLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_text), webLink));

                targetShareIntent.setPackage(packageName);

                if (!packageName.trim().equalsIgnoreCase(getPackageName().trim())) {
                    targetedShare.add(targetShareIntent);
                }
            }
            Intent chooserIntent = Intent.createChooser(targetedShare.remove(0), "Select any app");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShare.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);

        } catch (Exception ignore) {
        }
    }

    /**
     * Same fade setup as the editor: register a pre-draw listener, then make the view INVISIBLE so
     * the pass runs while the view stays in layout.
     */
    public void animateView(final View view, final float fromalpha, final float toalpha) {
        view.getViewTreeObserver().addOnPreDrawListener(new ShareFadeListener(this, view, fromalpha, toalpha));
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a new holder on each call with at most one field set. A data URI wins over clip data,
     * which wins over the File extra. Only the first clip item is read.
     */
    public final ShareData loadShareData() {
        ShareData shareData = new ShareData();
        if (getIntent().getData() != null) {
            shareData.uri = getIntent().getData();
            return shareData;
        }
        if (getIntent().getClipData() != null) {
            shareData.uri = getIntent().getClipData().getItemAt(0).getUri();
            return shareData;
        }
        shareData.file = (File) getIntent().getSerializableExtra("argimg");
        return shareData;
    }

    /**
     * A file path is preferred over a URI as the preview source. Setting listeners to null before
     * addListener leaves PreviewRequestListener as the only listener on the request.
     */
    public static void loadPreview(ShareActivity activity) {
        File file = activity.loadShareData().file;
        Object data = file != null ? file : activity.loadShareData().uri;

        if (TextUtils.isEmpty(activity.loadShareData().toString())) {
            data = activity.getIntent().getData();
        }

        ImageRequest request = ImageLibrary.from(activity).requestsFor(activity).newRequest();
        request.load(data);
        request.listeners = null;
        request.addListener(new PreviewRequestListener(activity));
        request.into(activity.previewView);
    }

    /**
     * Scrolls to the bottom first so the button container fades in where it can be seen.
     */
    public static void scrollToButtons(ShareActivity activity) {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        activity.animateView(activity.findViewById(R.id.parent_button), 0.0f, 1.0f);
    }

    public static Uri getMediaUri(ShareActivity shareActivity, Context context, File file) {
        return shareActivity.queryMediaUri(context, file);
    }

    public static void confirmDeleteFor(ShareActivity shareActivity, final Runnable runnable) {
        shareActivity.showDeleteConfirm(runnable);
    }

    /**
     * Fills the dialog params directly. "Delete" passes the runnable to DeleteConfirmListener,
     * "No" uses DeleteCancelListener, and a tap outside also cancels.
     */
    public final void showDeleteConfirm(final Runnable runnable) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivityContext());
        AlertController.AlertParams params = builder.params;
        params.mTitle = "Please Confirm";
        params.mMessage = "Are you sure you want delete?";
        params.mCancelable = true;
        builder.setPositiveButton("Delete", new DeleteConfirmListener(this, runnable));
        params.mNegativeButtonText = "No";
        params.mNegativeButtonListener = new DeleteCancelListener(this);
        ConfirmDialog dialog = builder.create();
        dialog.setOnShowListener(new DeleteDialogShowListener(this, dialog));
        dialog.show();
    }

    public static ShareData getShareData(ShareActivity shareActivity) {
        return shareActivity.loadShareData();
    }

    /**
     * Same reflective static-int read as in the editor, returning -1 on any failure.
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
     * Looks up the MediaStore row whose DATA column equals the absolute path and appends its _ID
     * to the external images URI. With no row, an existing file is inserted with its path, and the
     * new row's URI is returned. A missing file with no row gives null. The cursor is closed on
     * every path.
     */
    public final Uri queryMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) cursor.close();
        return uri;
    }

    /**
     * Inner holder for the image source; an instance needs an enclosing ShareActivity.
     */
    public class ShareData {
        public Uri uri;
        public File file;
    }

    /**
     * File implements Serializable, so it travels as a serializable extra under "argimg", the key
     * loadShareData reads.
     */
    public static void launch(Activity activity, File arg) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("argimg", arg);
        activity.startActivity(intent);
    }

}
