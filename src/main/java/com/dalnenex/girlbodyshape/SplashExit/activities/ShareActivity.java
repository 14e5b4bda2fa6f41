package com.dalnenex.girlbodyshape.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalnenex.girlbodyshape.R;

/**
 * Shows the saved picture at the "path" extra and shares it through the system share sheet.
 */
public class ShareActivity extends Activity implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.img_saved)).setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Other apps can't open a file:// Uri: the media scanner gives the file a content:// one.
        findViewById(R.id.btn_share).setOnClickListener(v -> MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"image/jpeg"}, this));
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        runOnUiThread(() -> startActivity(Intent.createChooser(send, "Share")));
    }
}
