/*
 * Start screen that sets up the toolbar and title. Its gallery button goes through
 * BaseActivity.pickImage, so storage permission is granted before the picker opens. The picked
 * image's URI string is then passed to ReflectionActivity.
 */
package com.lanlador.waterreflection;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.GalleryPickAction;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        setTitleText("Water Reflection");
        findViewById(R.id.clk_gallery).setOnClickListener(view -> pickImage(new GalleryPickAction(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 301 is the request code GalleryPickAction gives startActivityForResult; a cancelled
        // pick, or one without a data URI, is ignored.
        if (requestCode == 301 && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            ReflectionActivity.launch(this, intent.getData().toString());
        }
    }
}
