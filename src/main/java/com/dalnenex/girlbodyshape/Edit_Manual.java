/*
 * Shows a photo editing screen that plays a tutorial video over an overlay while the matching
 * preference flag is still true. onCreate sizes the video view and reads the first_manual and
 * first_leg flags from the BS_CHANGE preferences. It then uses Edit.editMode to pick which
 * tutorial, if either, to start. The image load runs in a runnable posted 500 ms later, and the
 * other buttons get listener objects holding this activity. scaleBitmap is a static helper that
 * fits a bitmap into a view's current size.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class Edit_Manual extends Activity {


    VideoView tutorialVideo;
    RelativeLayout rootLayout, overlayPanel;
    ImageView originalImage, touchButton,nextButton, doneButton, closeButton;
    Bitmap cachedBitmap;
    TextView titleText;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Read once in onCreate; true, the default when a key is absent, lets the matching tutorial
     * play.
     */
    boolean firstManual,firstLeg;

    Typeface typeface;
    Handler handler = new Handler();
    String videoUri;
    // Start Init
    void initLayout() {

        titleText = findViewById(R.id.text_title);

        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleText.setTypeface(typeface);


        if (Build.VERSION.SDK_INT >= 21) {
            titleText.setLetterSpacing(0.1f);
        }


        // Sizes scale from a 1080x1920 reference, multiplying first so the integer division keeps
        // precision; the close and done buttons are 40x40 on a 720x1280 screen.
        int desiredWidth = getResources().getDisplayMetrics().widthPixels * 60 / 1080;
        int desiredHeight = getResources().getDisplayMetrics().heightPixels * 60 / 1920;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        closeButton.setLayoutParams(layoutParams);
        doneButton.setLayoutParams(layoutParams);

        desiredWidth = getResources().getDisplayMetrics().widthPixels * 75 / 1080;
        desiredHeight = getResources().getDisplayMetrics().heightPixels * 75 / 1920;

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The touch and next buttons share one params object with a 75 px reference, which is
        // 50x50 on a 720x1280 screen.
        touchButton.setLayoutParams(layoutParams2);
        nextButton.setLayoutParams(layoutParams2);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_manual);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = findViewById(R.id.root_layout);
        overlayPanel = findViewById(R.id.overlay_panel);
        originalImage = findViewById(R.id.img_skip);
        touchButton = findViewById(R.id.img_rotate);
        nextButton  = findViewById(R.id.img_next);
        doneButton  = findViewById(R.id.img_undo);
        closeButton = findViewById(R.id.btn_back);
        tutorialVideo = findViewById(R.id.vid_tutorial);

        // The video box uses a 720x1280 reference: it is 500x668 there and 750x1002 on a 1080x1920
        // screen.
        int desiredWidth = getResources().getDisplayMetrics().widthPixels * 500 / 720;
        int desiredHeight = getResources().getDisplayMetrics().heightPixels * 668 / 1280;

        RelativeLayout.LayoutParams desiredParams = new RelativeLayout.LayoutParams(
                desiredWidth, desiredHeight
        );
        desiredParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tutorialVideo.setLayoutParams(desiredParams);

        // Because getBoolean defaults to true, a device with no stored keys plays the tutorial.
        prefs = getSharedPreferences("BS_CHANGE", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        firstManual = prefs.getBoolean("first_manual",true);
        firstLeg  = prefs.getBoolean("first_leg",true);

        // Must run before the branches below, because it assigns titleText, which they set.
        initLayout();


        // editMode 0 selects the manual tutorial and 1 the legs one, so at most one branch
        // matches; any other value, or a false flag, leaves the overlay as the layout defines it.
        if ( Edit.editMode==0 && firstManual){
            titleText.setText( "Edit Manual");
            overlayPanel.setVisibility(View.VISIBLE);
            // The android.resource scheme with the package name and resource id is the platform
            // form for a raw resource, so the video plays from the app's own package.
            tutorialVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.boobs));
            tutorialVideo.start();

            tutorialVideo.setOnCompletionListener(new ManualVideoCompletionListener(this));
        }

        if ( Edit.editMode==1 && firstLeg){
            titleText.setText( "Edit Legs");
            overlayPanel.setVisibility(View.VISIBLE);
            tutorialVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.legs));
            tutorialVideo.start();

            tutorialVideo.setOnCompletionListener(new FirstLegVideoListener(this));
        }
        // The next button is wired in every mode, even when no tutorial was started.
        nextButton.setOnClickListener(new VideoPlayClickListener(this));

        // Loading runs on the UI thread at least 500 ms after onCreate returns.
        handler.postDelayed(new ImageLoadRunnable(this),500);

        touchButton.setOnTouchListener(new TouchHintListener(this));

        doneButton.setOnClickListener(new SaveResultClickListener(this));

        closeButton.setOnClickListener(new BackClickListener(this));

    }
    /**
     * Fits original inside the container's current size and keeps its aspect ratio, so 1600x1200
     * into 1000x1000 gives height 1200*1000/1600 = 750 and a 1000x750 result. The container must
     * already be laid out: before that its size is 0x0, which gives a 0 size that
     * Bitmap.createScaledBitmap rejects.
     */
    public static Bitmap scaleBitmap(Bitmap original, View container) {
        int dstWidth = container.getWidth();
        int dstHeight = container.getHeight();

        int bitmap_w = original.getWidth();
        int bitmap_h = original.getHeight();

        if ( bitmap_w >= bitmap_h )
        {
            int max_height = bitmap_h*dstWidth/bitmap_w;
            if ( max_height <= dstHeight )
            {
                dstHeight = max_height;
            }
            else
            {
                dstWidth = dstWidth*dstHeight/max_height;
            }
        }
        else
        {
            int max_width = bitmap_w*dstHeight/bitmap_h;
            if ( max_width <= dstWidth )
            {
                dstWidth = max_width;
            }
            else
            {
                dstHeight = dstHeight*dstWidth/max_width;
            }
        }

        return Bitmap.createScaledBitmap(original, dstWidth, dstHeight, true);
    }


}
