/*
 * Reshapes a photo in a GPU-rendered view with a bulge distortion whose centre comes from the
 * right one of two draggable slider images. onCreate binds the views, sets the seek bar ranges and
 * starting points, gives each listener object this activity, attaches a SliderTouchListener to
 * each slider and posts a load step 500 ms later. initLayout sizes the buttons and sliders from
 * the screen size and turns the right slider around. HipFilterTask captures the rendered result
 * into filteredBitmap and rebuilds the filter just below the right slider's top-left corner.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.girlbodyshape.views.SliderTouchListener;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

public class Edit_Hip extends Activity {


    RelativeLayout topPanel, seekBarPanel, actionPanel;

    GPUImageView gpuImageView;
    public static Bitmap sourceBitmap, filteredBitmap;
    GPUImageBulgeDistortionFilter shapeFilter;

    SeekBar widthSeekBar, heightSeekBar;
    ImageView doneButton, backButton, touchHandle, loadingIndicator;
    ImageView leftSlider,rightSlider;
    float centerX,centerY;
    int maxWidth, maxHeight;
    ProgressDialog loadingDialog;


    /**
     * First argument of the bulge filter, its radius as a fraction of the image; effectOffset is
     * its strength, and at 0 the image is left unchanged.
     */
    float effectScale = 0.1f;
    float effectOffset = 0f;

    TextView titleText;
    String resourceText;
    Typeface typeface;
    Handler handler = new Handler();

    // Start Init
    void initLayout() {

        titleText = findViewById(R.id.text_title);

        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleText.setTypeface(typeface);


        if (Build.VERSION.SDK_INT >= 21) {
            titleText.setLetterSpacing(0.1f);
        }


        // Reference size is 1080x1920: a 720x1280 screen gets 40x40 buttons and a 50x50 touch
        // handle, and multiplying first stops integer division from truncating to 0.
        int desiredWidth = getResources().getDisplayMetrics().widthPixels * 60 / 1080;
        int desiredHeight = getResources().getDisplayMetrics().heightPixels * 60 / 1920;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        backButton.setLayoutParams(layoutParams);
        doneButton.setLayoutParams(layoutParams);

        desiredWidth = getResources().getDisplayMetrics().widthPixels * 75 / 1080;
        desiredHeight = getResources().getDisplayMetrics().heightPixels * 75 / 1920;

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        touchHandle.setLayoutParams(layoutParams2);

        // set options sliders

        desiredWidth = getResources().getDisplayMetrics().widthPixels * 79 / 1080;
        // Sliders use a 79x285 reference, so on a 720x1280 screen they are 52x190 after truncation
        // (79*720/1080 is 52.67).
        desiredHeight = getResources().getDisplayMetrics().heightPixels * 285 / 1920;

        RelativeLayout.LayoutParams slider = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);

        // These shared params carry no placement rules and replace those from the layout file.
        leftSlider.setLayoutParams(slider);
        rightSlider.setLayoutParams(slider);
        // Rotating by 180 degrees makes the right slider face the opposite way from the left one.
        rightSlider.setRotation(180);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hip);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resourceText = getResources().getString(R.string.str_empty);

        gpuImageView = findViewById(R.id.gpuimageview);
        heightSeekBar = findViewById(R.id.heightSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        topPanel = findViewById(R.id.top_panel);
        seekBarPanel = findViewById(R.id.seekbar_panel);
        actionPanel = findViewById(R.id.action_panel);

        doneButton = findViewById(R.id.img_undo);
        backButton = findViewById(R.id.btn_back);
        loadingIndicator = findViewById(R.id.img_loading);
        touchHandle = findViewById(R.id.img_rotate);
        leftSlider =   findViewById(R.id.left_slider) ;
        rightSlider =   findViewById(R.id.right_slider) ;

        // The width bar runs 0..30 from 10 and the height bar 0..60 from 30, so they start a third
        // and halfway along.
        widthSeekBar.setMax(30);
        widthSeekBar.setProgress(10);
        heightSeekBar.setMax(60);
        heightSeekBar.setProgress(30);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading");

        doneButton.setOnClickListener(new HipEditDoneListener(this));

        touchHandle.setOnTouchListener(new HipTouchShowHideListener(this));

        actionPanel.setOnClickListener(new HipAdjustClickListener(this));

        gpuImageView.setOnClickListener(new HipShowOverlayClickListener(this));

        widthSeekBar.setOnSeekBarChangeListener(new HipWidthSeekListener(this));

        heightSeekBar.setOnSeekBarChangeListener(new HipHeightSeekListener(this));

        backButton.setOnClickListener(new HipBackClickListener(this));

        // The load step runs on the UI thread at least 500 ms after onCreate returns.
        handler.postDelayed(new HipInitRunnable(this), 500);

        // Each SliderTouchListener gets the slider it is attached to, so each slider handles its
        // own touches.
        leftSlider .setOnTouchListener(new SliderTouchListener(leftSlider));
        rightSlider.setOnTouchListener(new SliderTouchListener(rightSlider));



        // Must stay after the findViewById calls, because it sets params on the buttons, the
        // handle and both sliders.
        initLayout();
    }

    /**
     * Fits original into maxWidth x maxHeight and keeps its aspect ratio; both bounds must be
     * non-zero first. A 3000x4000 photo in a 1080x1600 box takes the portrait branch: width
     * 3000*1600/4000 = 1200 is too wide, so the height becomes 1600*1080/1200 = 1440 and the
     * result is 1080x1440.
     */
    public Bitmap scaleBitmap(Bitmap original)
    {
        int dstWidth = maxWidth;
        int dstHeight = maxHeight;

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
    final void applyFilter(float  x, float y)
    {
        // The view-pixel point is divided by the view size into the filter's 0..1 centre, so (270,
        // 480) in a 1080x1920 view gives (0.25, 0.25); the aspect ratio comes from sourceBitmap,
        // which must already be set.
        PointF location = new PointF(x/gpuImageView.getWidth(), y/gpuImageView.getHeight());
        shapeFilter = new GPUImageBulgeDistortionFilter(effectScale,effectOffset, location );
        shapeFilter.setAspectRatio((float)sourceBitmap.getWidth()/sourceBitmap.getHeight());
        gpuImageView.setFilter( shapeFilter );
        gpuImageView.requestRender();
    }

    /**
     * Runs one filter pass off the UI thread. onPreExecute shows the dialog, resets the view to
     * sourceBitmap and hides it behind the loading indicator. doInBackground captures the filtered
     * render into filteredBitmap, makes it the new image and rebuilds the filter on top of it.
     * onPostExecute restores the view and toasts any error, and because the catch is inside
     * doInBackground, the dialog is dismissed after a failure too.
     */
    class HipFilterTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            loadingDialog.show();

            gpuImageView.setImage(sourceBitmap);
            loadingIndicator.setVisibility(View.VISIBLE);
            gpuImageView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        protected String doInBackground(String...args) {
            try {

                filteredBitmap = gpuImageView.capture();
                gpuImageView.setImage( filteredBitmap);
                // getX and getY give the slider's top-left in its parent in pixels, including any
                // translation; the fixed 100 px added to y ignores screen density.
                applyFilter( rightSlider.getX() ,rightSlider.getY() + 100);

            }
            catch (Exception ex){
                // A non-null result is the error text; null means success.
                return ex.toString();
            }


            return null;

        }

        @Override
        protected void onPostExecute(String error) {

            loadingDialog.dismiss();
            loadingIndicator.setVisibility(View.GONE);
            gpuImageView.setVisibility(View.VISIBLE);
            if (error != null) {
                Toast.makeText(Edit_Hip.this, error, Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(error);
        }
    }

}
