/*
 * Wires each button to a listener object that holds this activity. ApplyCropRunnable is posted to
 * cropSize once at start, after layout, and again whenever a tool result with the matching request
 * code arrives. While that happens, a progress dialog stays up during the interstitial load, and a
 * runnable posted for 5000 ms later runs against it. saveImage reads SharedImageHolder.bitmap and
 * records the written file's path for later use.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The hub: shows SharedImageHolder.bitmap, opens each tool for a result under requestCode and
 * shows SharedImageHolder.bitmap whenever a tool returns, whatever the result code.
 */
public class Edit extends Activity {

    // Read by Edit_Manual: 0 edits by hand, 1 edits the legs.
    public static int editMode = 0;

    /**
     * onActivityResult refreshes the preview only for results that carry this value.
     */
    int requestCode = 1;
    View cropSize;
    ImageView previewView;
    ProgressDialog adDialog;
    InterstitialAd interstitialAd;
    /**
     * Assigned only by a saveImage call that succeeds; until then it stays null.
     */
    String savedImagePath;
    /**
     * Created along with the activity on the main thread, so its posts run on the main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cropSize = findViewById(R.id.crop_size);
        previewView = findViewById(R.id.img_preview);

        findViewById(R.id.btn_breast).setOnClickListener(new EditBreastOpenListener(this));
        findViewById(R.id.btn_hip).setOnClickListener(new OpenHipEditListener(this));
        findViewById(R.id.btn_slim).setOnClickListener(new SlimTrimOpenListener(this));
        findViewById(R.id.btn_tall).setOnClickListener(new EditTallOpenListener(this));
        findViewById(R.id.btn_manual).setOnClickListener(new EditManualZeroOpenListener(this));
        findViewById(R.id.btn_legs).setOnClickListener(new EditManualOneOpenListener(this));
        findViewById(R.id.btn_sixpack).setOnClickListener(new EditSixPackOpenListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareSavedImageListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new EditBackListener(this));

        // The preview is sized from cropSize, so it is set once the layout has run.
        cropSize.post(new ApplyCropRunnable(this));

        adDialog = new ProgressDialog(this);
        adDialog.setMessage("Loading Ad");
        adDialog.show();
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id));
        interstitialAd.setAdListener(new InterstitialAdHandler(this));
        interstitialAd.loadAd();
        // Posted without any condition, so it runs after 5 seconds whether or not the ad has
        // loaded by then.
        handler.postDelayed(new DismissAdRunnable(this), 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code go only to super.
        if (requestCode == this.requestCode) {
            cropSize.post(new ApplyCropRunnable(this));
        }
    }

    /**
     * Writes SharedImageHolder.bitmap as a JPEG under Pictures/folder_name and keeps its path in
     * savedImagePath. Any failure returns false.
     */
    boolean saveImage() {
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.folder_name));
            // The return value of mkdirs is ignored; if the folder can't be made, the
            // FileOutputStream constructor throws and the catch returns false.
            folder.mkdirs();
            // The name depends only on the current millisecond, so two saves in the same
            // millisecond get the same file and the second overwrites the first.
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality. If compress returns false, this exits
                // early, and the try-with-resources still closes the stream.
                if (!SharedImageHolder.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            }
            // Set only after the stream has closed without error, so a partly written file is
            // never recorded.
            savedImagePath = file.getAbsolutePath();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public Bitmap scaleBitmap(Bitmap original, View container) {
        // Delegates to the static helper in Edit_Manual, so this screen and that one scale the
        // same way.
        return Edit_Manual.scaleBitmap(original, container);
    }
}
