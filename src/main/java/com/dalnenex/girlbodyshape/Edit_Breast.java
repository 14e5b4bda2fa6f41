/*
 * Reshapes a photo in a GPU-rendered view with a bulge distortion centred where the user places
 * markers. onCreate binds the views, sets the seek bar ranges, gives each listener object this
 * activity and posts a load step 500 ms later. initLayout then sizes the buttons from the screen
 * size. applyFilter turns a view-pixel point into the 0..1 centre the filter takes and re-renders
 * with the current effectScale and effectOffset. BreastFilterTask captures the rendered result
 * into filteredBitmap and then rebuilds the filter at the right marker's position, hiding the view
 * while it works.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.girlbodyshape.sticker.StickerView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

public class Edit_Breast extends Activity {
    StickerView leftSticker,rightSticker;
    RelativeLayout topPanel, seekBarPanel, actionPanel;
    FrameLayout canvasContainer;

    GPUImageView gpuImageView;
    /**
     * Static, so both bitmaps are shared by every instance of this activity and reachable from
     * other classes; applyFilter reads sourceBitmap for the aspect ratio, so it must be set before
     * the first filter call.
     */
    public static Bitmap sourceBitmap, filteredBitmap;
    /**
     * Replaced by a new filter object on each applyFilter call rather than updated in place.
     */
    GPUImageBulgeDistortionFilter shapeFilter;

    SeekBar widthSeekBar, heightSeekBar;
    ImageView doneButton,backButton, touchHandle,   loadingIndicator;
    float centerX, centerY;
    /**
     * Bounding box that scaleBitmap fits the image into; as int fields they start at 0, which
     * would give Bitmap.createScaledBitmap a 0 size that it rejects, so they must be assigned
     * first.
     */
    int maxWidth, maxHeight;
    ProgressDialog loadingDialog;


    /**
     * First argument of the bulge filter, its radius as a fraction of the image; effectOffset is
     * the second, its strength, and at 0 the image is left undistorted.
     */
    float effectScale = 0.15f;
    float effectOffset = 0f;

    TextView titleText;
    String resourceText;
    Typeface typeface;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and posted
     * runnables run on the UI thread.
     */
    Handler handler = new Handler();

    // Adds the two position markers over the canvas, spaced according to the screen width
    void initStickers() {
        // Both stickers share one MATCH_PARENT params object, so each covers the whole container.
        leftSticker = new StickerView(this);
        leftSticker.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape_marker));
        RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        canvasContainer.addView(leftSticker, stickerParams);

        rightSticker = new StickerView(this);
        rightSticker.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape_marker));
        canvasContainer.addView(rightSticker, stickerParams);

        // Screens at least 1080 px wide get coordinates 1.5 times the smaller set (135, 375 and
        // 195 against 90, 250 and 130), and both markers keep scale 0.4; the right marker's
        // position later feeds applyFilter in BreastFilterTask.
        if (getResources().getDisplayMetrics().widthPixels >= 1080) {
            leftSticker.setScaleAndPosition(0.4f, 135f, 195f);
            rightSticker.setScaleAndPosition(0.4f, 375f, 195f);
        } else {
            leftSticker.setScaleAndPosition(0.4f, 90f, 130f);
            rightSticker.setScaleAndPosition(0.4f, 250f, 130f);
        }
    }

    // Start Init
    void initLayout() {

        titleText = findViewById(R.id.text_title);

        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleText.setTypeface(typeface);


        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            titleText.setLetterSpacing(0.1f);
        }


        // Sizes scale from a 1080x1920 reference, multiplying before dividing so integer division
        // keeps precision: a 720x1280 screen gives 60*720/1080 = 40 by 60*1280/1920 = 40, where
        // 720/1080*60 would truncate to 0.
        int desiredWidth = getResources().getDisplayMetrics().widthPixels * 60 / 1080;
        int desiredHeight = getResources().getDisplayMetrics().heightPixels * 60 / 1920;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // One params object is shared, so the back and done buttons always get the same size and
        // centring, and a later change to it affects both.
        backButton.setLayoutParams(layoutParams);
        doneButton.setLayoutParams(layoutParams);

        // The touch handle uses a 75 px reference, so it is 50x50 on a 720x1280 screen.
        desiredWidth = getResources().getDisplayMetrics().widthPixels * 75 / 1080;
        desiredHeight = getResources().getDisplayMetrics().heightPixels * 75 / 1920;

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        touchHandle.setLayoutParams(layoutParams2);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_breast);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resourceText = getResources().getString(R.string.str_empty);

        gpuImageView = findViewById(R.id.gpuimageview);
        canvasContainer = findViewById(R.id.canvasContainer);
        heightSeekBar = findViewById(R.id.heightSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        topPanel = findViewById(R.id.top_panel);
        seekBarPanel = findViewById(R.id.seekbar_panel);
        actionPanel = findViewById(R.id.action_panel);

        doneButton = findViewById(R.id.img_undo);
        loadingIndicator = findViewById(R.id.img_loading);
        touchHandle = findViewById(R.id.img_rotate);
        backButton = findViewById(R.id.btn_back);

        // The width bar runs 0..150 and the height bar 0..30, both starting at 0.
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress(0);
        heightSeekBar.setMax(30);
        heightSeekBar.setProgress(0);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading");

        // Each listener gets this activity, so it can reach the fields above, such as effectScale,
        // effectOffset and the views.
        doneButton.setOnClickListener(new EditBreastDoneListener(this));

        touchHandle.setOnTouchListener(new BreastTouchShowHideListener(this));

        actionPanel.setOnClickListener(new BreastAdjustClickListener(this));

        gpuImageView.setOnClickListener(new BreastShowOverlayClickListener(this));

        widthSeekBar.setOnSeekBarChangeListener(new BreastScaleSeekListener(this));

        heightSeekBar.setOnSeekBarChangeListener(new BreastOffsetSeekListener(this));

        backButton.setOnClickListener(new BreastBackPressClickListener(this));

        // The load step runs on the UI thread at least 500 ms later, after onCreate and initLayout
        // have finished.
        handler.postDelayed(new BreastImageLoadRunnable(this), 500);





        // Must stay after the findViewById calls, because it sets layout params on backButton,
        // doneButton and touchHandle.
        initLayout();
    }

    /**
     * Fits original inside maxWidth x maxHeight and keeps its aspect ratio, with truncating
     * integer arithmetic. A 2000x1000 image in a 1080x1500 box gives height 1000*1080/2000 = 540,
     * which fits, so the result is 1080x540. A 1200x1000 image in a 1080x800 box gives 900, too
     * tall, so the width becomes 1080*800/900 = 960 and the result is 960x800.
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
            // Portrait images are fitted to the height first: 1000x3000 in 1080x1500 gives width
            // 1000*1500/3000 = 500, so the result is 500x1500.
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

        // The final true asks for bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(original, dstWidth, dstHeight, true);
    }
    final void applyFilter(float  x, float y)
    {
        // Dividing by the view size gives the 0..1 centre the filter takes, so (540, 960) in a
        // 1080x1920 view becomes (0.5, 0.5); the aspect ratio comes from sourceBitmap, not from
        // the view.
        PointF location = new PointF(x/gpuImageView.getWidth(), y/gpuImageView.getHeight());
        shapeFilter = new GPUImageBulgeDistortionFilter(effectScale,effectOffset, location );
        shapeFilter.setAspectRatio((float)sourceBitmap.getWidth()/sourceBitmap.getHeight());
        gpuImageView.setFilter( shapeFilter );
        gpuImageView.requestRender();
    }

    /**
     * Hides the image and shows the dialog before the work, then restores both afterwards.
     * Exceptions are caught inside doInBackground, so onPostExecute still runs, the dialog is
     * always dismissed and the error is shown.
     */
    class BreastFilterTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            loadingDialog.show();

            // The view is reset to the unfiltered sourceBitmap while the current filter stays
            // attached, then swapped for the loading indicator.
            gpuImageView.setImage(sourceBitmap);
            loadingIndicator.setVisibility(View.VISIBLE);
            gpuImageView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        protected String doInBackground(String...args) {


            try {

                // capture returns what the view renders, so filteredBitmap is sourceBitmap with
                // the current filter applied; it then becomes the view's image and the filter is
                // rebuilt on top of that already distorted picture.
                filteredBitmap = gpuImageView.capture();
                gpuImageView.setImage( filteredBitmap);

                // Only the right marker's position is used; the left marker plays no part in this
                // task.
                applyFilter( rightSticker.getposx() ,rightSticker.getposy());
            }
            catch (Exception ex){
                // The exception's toString, its class name plus message, is the text that
                // onPostExecute shows.
                return ex.toString();
            }


            // null is the success signal that onPostExecute checks.
            return null;

        }

        @Override
        protected void onPostExecute(String error) {

            loadingDialog.dismiss();
            loadingIndicator.setVisibility(View.GONE);
            gpuImageView.setVisibility(View.VISIBLE);
            if (error != null) {
                Toast.makeText(Edit_Breast.this, error, Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(error);
        }
    }

}
