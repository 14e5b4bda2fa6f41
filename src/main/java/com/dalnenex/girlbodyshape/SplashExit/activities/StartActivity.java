/*
 * Opens the system content picker for any image type. A returned Uri is stored in
 * SharedImageHolder.imageUri before Image_Crop starts, so Image_Crop has to read it from there.
 */
package com.dalnenex.girlbodyshape.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnenex.girlbodyshape.Image_Crop;
import com.dalnenex.girlbodyshape.R;
import com.dalnenex.girlbodyshape.SharedImageHolder;

/**
 * The launcher: picks a photo and hands its Uri to Image_Crop through SharedImageHolder.
 */
public class StartActivity extends Activity {

    /**
     * Passed to startActivityForResult and checked again in onActivityResult.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_pick).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a missing Uri all leave this screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SharedImageHolder.imageUri = data.getData();
            startActivity(new Intent(this, Image_Crop.class));
        }
    }
}
