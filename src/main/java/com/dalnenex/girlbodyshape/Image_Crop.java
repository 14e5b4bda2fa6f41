/*
 * Shows the image at SharedImageHolder.imageUri in a crop view that loads it asynchronously and
 * lets the user crop at any aspect ratio. The back and done buttons each get their own listener
 * class. After the views are found, the buttons are sized for the real screen: sizes are given for
 * a 1080x1920 screen and scaled. The title uses the segoeui font from the app's assets.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenex.girlbodyshape.cropper.CropImageView;

public class Image_Crop extends Activity {

    Typeface typeface;
    TextView titleText;

    CropImageView cropView;
    ImageView backButton,doneButton;

    @SuppressWarnings("deprecation")
	void setupButtons()
    {
        //ui control
        int lwidth = 60 * getResources().getDisplayMetrics().widthPixels / 1080;
        // On a 720x1280 screen, lwidth = 60 * 720 / 1080 = 40 and lheight = 60 * 1280 / 1920 = 40.
        int lheight = 60 * getResources().getDisplayMetrics().heightPixels / 1920;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lwidth,lheight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The same margin sits left of the back button and right of the done button, so the two
        // are mirrored; on 720 px width it is 40 * 720 / 1080 = 26, as integer division drops the
        // fraction.
        int marginLeft = 40* getResources().getDisplayMetrics().widthPixels / 1080;
        params.setMargins(marginLeft, 0, 0, 0);
        backButton.setLayoutParams(params);
        
        params = new RelativeLayout.LayoutParams(lwidth,lheight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, marginLeft, 0);
        doneButton.setLayoutParams(params);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image__crop);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		cropView = findViewById(R.id.ImageView_image);
		backButton = findViewById(R.id.backButton);
		doneButton = findViewById(R.id.cropDone);

        titleText = findViewById(R.id.textView);
        titleText.setTextSize(18);
        typeface = Typeface.createFromAsset(getAssets(),
                "segoeui.ttf");
        titleText.setTypeface(typeface);

        cropView.setImageUriAsync(SharedImageHolder.imageUri);
        cropView.setFixedAspectRatio(false);
        
        
        doneButton.setOnClickListener(new CropDoneListener(this));

        backButton.setOnClickListener(new CropBackListener(this));
        
        
		// Called after findViewById above, because it sets layout params on both buttons.
		setupButtons();

	}
}
