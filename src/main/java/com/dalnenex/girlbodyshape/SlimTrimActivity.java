/*
 * Runs a two-stage slimming edit on SharedImageHolder.bitmap. initViews fits the image to the
 * screen and reads the marker and handle positions into the static bounds. The continue button
 * snapshots the preview, splits it into left, middle and right strips at leftMin and rightMax, and
 * lays an oval-masked copy of the marker rectangle over them. The seek bar then redraws the middle
 * strip narrower, and confirm captures the assembled layout, fits it again and returns RESULT_OK.
 * SharedImageHolder.busy stays true from initViews until confirm, or until the screen is left by
 * back.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.girlbodyshape.views.SingleFingerView;

/**
 * Lets the user pick a vertical band of the photo and squeeze it narrower with a seek bar. The
 * crop overlay shows an oval-softened piece of the image on top. The static bounds are shared with
 * the touch listeners; initViews and the first layout pass set them anew on each visit of this
 * screen.
 */
@SuppressLint("ClickableViewAccessibility")
public class SlimTrimActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * leftMin and rightMax bound the marker drag in SliceTouchListener and become the split
     * columns at continue. cropLeft, cropTop, cropWidth and cropHeight are the marker rectangle as
     * parent margins, and cropRight is kept equal to cropLeft + cropWidth. Being static, they
     * carry over between instances until reassigned.
     */
    public static int leftMin = 150, cropLeft = 50, cropTop=0, cropWidth,cropHeight,cropRight = 250, rightMax = 180,leftStart;
 
    DisplayMetrics displayMetrics;
    RelativeLayout.LayoutParams overlayParams;
    ImageView closeButton;
    ImageView toggleButton;
    ImageView sliderThumb;
    /**
     * Gap between the raw touch point and the marker's margins, recorded on ACTION_DOWN.
     */
    int touchOffsetX,touchOffsetY;

    /**
     * Pixels the seek bar takes off the middle strip; confirm drops half of this from the left of
     * the capture.
     */
    int progressOffset;
  
    RelativeLayout containerLayout;
    RelativeLayout toolbarLayout;
    
    RelativeLayout canvasLayout;
    
    /**
     * True while the slicing stage is shown; onBackPressed uses it to return to the first stage
     * instead of leaving.
     */
    boolean inSliceMode;
   
    FrameLayout rootLayout;
    LinearLayout bottomBar;
   
    ImageView cropOverlay;
    int rightMargin;
    int screenHeight, screenWidth;
    ImageView backButton;
    ImageView confirmButton;
    ImageView cancelButton;
    ImageView startButton;
   
    ImageView previewImage;
    /**
     * Marker rectangle cut from the snapshot at continue, which is the source of the masked
     * overlay.
     */
    Bitmap croppedBitmap;
    
    RelativeLayout sliderPanel;
    TextView label;
    ImageView leftHandleImage;
    ImageView rightHandleImage;
    int previewOffset;
    ImageView sliceImage;
    /**
     * Unscaled middle strip. Each progress change redraws from it, so repeated changes never
     * compound.
     */
    Bitmap sliceBitmap;
    SeekBar seekBar;
    /**
     * Full bounds of sliceBitmap, used as the source rectangle on every redraw.
     */
    Rect sourceRect;
    /**
     * Image to split: the incoming bitmap in initViews, replaced by the preview snapshot at
     * continue.
     */
    Bitmap sourceBitmap;
    int centerX;
    
    SingleFingerView fingerView;

    RelativeLayout leftHandle,rightHandle;

    /**
     * -1 until the first progress change.
     */
    int lastProgress = -1;

    /**
     * Each listener is created once per activity and attached to the marker or a handle in
     * initViews.
     */
    View.OnTouchListener barTouchListener = new SliceTouchListener(this);

	View.OnTouchListener leftTouchListener = new SlimTrimLeftDragListener(this);

    View.OnTouchListener rightTouchListener = new SlimTrimRightDragListener(this);

	/**
     * Create a new bitmap masked to an oval with blurred margins
     */
    private Bitmap circularMask(Bitmap bm) {
        Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = Color.RED;
     
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        RectF rectf = new RectF(rect);
     
        paint.setAntiAlias(true);
        // The output starts fully transparent, so only the oval area will hold pixels.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
         
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL)); 
		// The red colour itself doesn't matter, since SRC_IN below keeps only the oval's alpha.
		// The 5 px blur turns the oval's edge into a soft falloff.
		canvas.drawOval(rectf, paint);
		
		paint.setMaskFilter(null);
		
		// SRC_IN draws the image only where the oval has alpha, weighted by that alpha. Because
		// the same rect is used on both sides, the image keeps its size and place.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		canvas.drawBitmap(bm, rect, rect, paint); 
        return output;
    }

	/**
	 * Scales the bitmap to fit, keeping its aspect ratio. initViews stores the screen size in
	 * SharedImageHolder. Example: 2160x3840 on a 1080x1920 screen with a 120 px toolbar gives a
	 * 1080x1800 target and scale 0.46875, so the result is 1012x1800.
	 */
	Bitmap fitBitmap(Bitmap bitmap)
	{
		Matrix mat;

		RectF dest;

		RectF src;

		// A bitmap that fits the screen below the toolbar gets an identity matrix and keeps its size.
		if (bitmap.getHeight()<=SharedImageHolder.screenHeight - getResources().getDimension(R.dimen.toolbar_height) && bitmap.getWidth()<=SharedImageHolder.screenWidth)
		{
			src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			dest = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
		}
		else
		{
			src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			dest = new RectF(0, 0, SharedImageHolder.screenWidth, SharedImageHolder.screenHeight - getResources().getDimension(R.dimen.toolbar_height)); 
		}

		mat = new Matrix();
		// CENTER scales both axes by the smaller ratio, so neither side exceeds the target.
		// createBitmap with this matrix and filtering then produces the resampled copy.
		mat.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
	};
 
    /**
     * Must run after setContentView because it fills the view fields. layoutControls also relies
     * on the buttons found here.
     */
    void initViews() {
       
		displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenHeight = displayMetrics.heightPixels;

		screenWidth = displayMetrics.widthPixels;

		// Stored before fitBitmap runs further down, because fitBitmap reads these shared sizes.
		SharedImageHolder.screenWidth = screenWidth;
		SharedImageHolder.screenHeight = screenHeight;
        // Cleared again only by the confirm button or by leaving through onBackPressed.
        SharedImageHolder.busy = true;
        sourceBitmap = SharedImageHolder.bitmap;
        
        canvasLayout = findViewById(R.id.image_layout);
        
        sliderPanel = findViewById(R.id.panel_slider);
        // Left offset that would center the unfitted source: an 800 px wide image on a 1080 px
        // screen gives 540 - 400 = 140.
        centerX=SharedImageHolder.screenWidth/2-sourceBitmap.getWidth()/2; 

        label = findViewById(R.id.text_progress);
        
        closeButton = findViewById(R.id.close);
        
        startButton=findViewById(R.id.continue_btn);
		cancelButton=findViewById(R.id.cancel_btn);
		backButton = findViewById(R.id.back_btn);
		confirmButton=findViewById(R.id.confirm);

		cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
	 	backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;        

		previewOffset = sourceBitmap.getWidth()-options.outWidth/2;
		
        leftHandle=findViewById(R.id.left_slider);
        rightHandle=findViewById(R.id.right_slider);

        leftHandleImage=findViewById(R.id.left1);
        rightHandleImage=findViewById(R.id.right1);

		fingerView=findViewById(R.id.marker);

		fingerView.setOnTouchListener(barTouchListener);

        leftHandle.setOnTouchListener(leftTouchListener);
        
        rightHandle.setOnTouchListener(rightTouchListener);

        // The left handle's layout margin becomes the starting lower drag bound.
        leftStart = ((FrameLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin;

        leftMin = leftStart;
         
        rootLayout = findViewById(R.id.container);
        
        FrameLayout.LayoutParams markerParams = (FrameLayout.LayoutParams) fingerView.getLayoutParams();
        
        cropLeft = markerParams.leftMargin;
        cropTop = markerParams.topMargin;
        
        // The size is read from the layout params, so cropRight matches the marker as laid out.
        cropWidth = fingerView.getLayoutParams().width;
        cropHeight = fingerView.getLayoutParams().height;

        cropRight = cropLeft+cropWidth;
        
        sliderThumb=findViewById(R.id.slider_thumb);

        //setup image and input views
        previewImage = findViewById(R.id.preview);
        
        cropOverlay = findViewById(R.id.crop_overlay);

        // From here on the shared bitmap is the fitted one, while sourceBitmap still refers to the
        // image as received.
        SharedImageHolder.bitmap = fitBitmap(SharedImageHolder.bitmap);
        
        containerLayout=findViewById(R.id.preview_container); 
        
        // ww and wh are the pixels the fitted image leaves free, and perw and perh give them as
        // whole percentages of the screen. Example: a 1012x1800 image on a 1080x1920 screen gives
        // ww 68, perw 6, wh 120 and perh 6.
        int ww=screenWidth-SharedImageHolder.bitmap.getWidth();
        
        int perw=ww*100/screenWidth;

        int wh=screenHeight-SharedImageHolder.bitmap.getHeight();

        int perh=wh*100/screenHeight;
        
        Log.e("width",""+SharedImageHolder.bitmap.getWidth());
        Log.e("width",""+SharedImageHolder.bitmap.getHeight());

		// For a portrait image the container grows by perh in width and by the whole of wh in
		// height, and the slider thumb sits at that height. So 1012x1800 gives a 1018x1920
		// container and a thumb top margin of 1920. Landscape swaps which spare value is added
		// whole.
		if (SharedImageHolder.bitmap.getHeight()>SharedImageHolder.bitmap.getWidth())
		{
			overlayParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();

			overlayParams.width = SharedImageHolder.bitmap.getWidth() + perh;
			overlayParams.height = SharedImageHolder.bitmap.getHeight() + wh;

			FrameLayout.LayoutParams slparams = (FrameLayout.LayoutParams) sliderThumb.getLayoutParams();
			slparams.setMargins(0, SharedImageHolder.bitmap.getHeight() + wh, 0, 0);
			sliderThumb.setLayoutParams(slparams);

			overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			containerLayout.setLayoutParams(overlayParams);

			previewImage.setImageBitmap(SharedImageHolder.bitmap);

			// Only the portrait branch posts this runnable, half a second later on the main
			// thread.
			new Handler().postDelayed(new CenterImageLayoutRunnable(this), 500); 
		}else
		{
			overlayParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();

			overlayParams.width = SharedImageHolder.bitmap.getWidth() + ww;
			overlayParams.height = SharedImageHolder.bitmap.getHeight() + perw;

			FrameLayout.LayoutParams slparams = (FrameLayout.LayoutParams) sliderThumb.getLayoutParams();
			slparams.setMargins(0, SharedImageHolder.bitmap.getHeight() + perw, 0, 0);
			sliderThumb.setLayoutParams(slparams);

			overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			containerLayout.setLayoutParams(overlayParams);

			previewImage.setImageBitmap(SharedImageHolder.bitmap); 

		}
		toolbarLayout=findViewById(R.id.toolbar); 
		 
		bottomBar=findViewById(R.id.meter_panel);
		 
		seekBar = findViewById(R.id.seekbar);
	         
	    seekBar.setOnSeekBarChangeListener(this); 
        
        // Registered on the preview so it runs before that view's next draw.
        previewImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawMarginsListener(this));
        
        toggleButton = findViewById(R.id.toggle);
        
        toggleButton.setVisibility(View.VISIBLE);
        
        toggleButton.setOnClickListener(new HidePanelClickListener(this));
 
        closeButton.setOnClickListener(new CaptureAndExitListener(this));

    }
 
    /**
     * Sizes the toolbar buttons from the current display: on 1080x1920 they are 60x60 with a 40 px
     * margin, and on 720x1280 they are 40x40 with 26. Cancel and back share one params object and
     * so sit in the same spot, with only one of them visible at a time.
     */
    void layoutControls() {

		int buttonHeight, buttonWidth;
		int margin;
		DisplayMetrics displayMetrics;

		RelativeLayout.LayoutParams params;

		displayMetrics = getResources()
		.getDisplayMetrics();

		// button sizes are scaled from a 1080x1920 reference screen
		buttonHeight = displayMetrics.heightPixels * 60 / 1920;
		buttonWidth = displayMetrics.widthPixels * 60 / 1080;

		params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		margin = displayMetrics.widthPixels * 40 / 1080;

		params.setMargins(margin, 0, 0, 0);

		cancelButton.setLayoutParams(params); 
		backButton.setLayoutParams(params); 

		params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, margin, 0);

		confirmButton.setLayoutParams(params);

	}

	/**
	 * In the slicing stage this undoes what continue showed and stays on the screen; otherwise it
	 * leaves and clears the busy flag.
	 */
	@Override
	public void onBackPressed() {
  	  
  		if (inSliceMode)
  		{
  			seekBar.setProgress(0);
  			
  			confirmButton.setVisibility(View.GONE);
  			confirmButton.setAlpha(0.5f);
  			
  			label.setText("Spring");
			
  			inSliceMode=false;
  			
  			toolbarLayout.setVisibility(View.VISIBLE);
  			
  			cancelButton.setVisibility(View.VISIBLE);
	  		backButton.setVisibility(View.GONE);
	  		
	  		containerLayout.setVisibility(View.VISIBLE);
	  		
	  		rootLayout.setVisibility(View.VISIBLE);
	  		
	  		previewImage.setVisibility(View.VISIBLE);
	  		
	  		sliderPanel.setVisibility(View.GONE);
	  		
	  		bottomBar.setVisibility(View.GONE);
	  		
  			cropOverlay.setVisibility(View.GONE);
  			
  		}else{
 		
  		super.onBackPressed();

        SharedImageHolder.busy = false;
  		
  		}

	}
	@Override
	public void onClick(View view) {

		switch(view.getId()){ 

		case R.id.continue_btn:

			// Snapshot of the preview view as drawn; the drawing cache has to be enabled while it
			// is read.
			previewImage.setDrawingCacheEnabled(true);
			
			Bitmap preClone = Bitmap.createBitmap(previewImage.getDrawingCache());

			previewImage.setDrawingCacheEnabled(false);

			SharedImageHolder.bitmap = preClone;
			
			// The shared bitmap and sourceBitmap both point at the snapshot now, so the splits and
			// crop below use view pixels.
			sourceBitmap = SharedImageHolder.bitmap;
			 
			try
			{
		  		confirmButton.setVisibility(View.VISIBLE);
		  		confirmButton.setAlpha(1.0f);
		  		
		  		toolbarLayout.setVisibility(View.GONE);
		  		
		  		rootLayout.setVisibility(View.GONE);
		  		
		  		cancelButton.setVisibility(View.GONE);
		  		backButton.setVisibility(View.VISIBLE);
		  		containerLayout.setVisibility(View.GONE);
		  		
		  		bottomBar.setVisibility(View.VISIBLE);
		  		
		  		// Set before any bitmap is built, so the catch below returns to the first stage
		  		// through onBackPressed rather than leaving.
		  		inSliceMode=true;
		  		
		  		sliderPanel.setVisibility(View.VISIBLE);

				// Both columns are raised to at least 1 so that no strip starts at zero width.
				// Example: leftMin 300 and rightMax 700 on a 1012 px snapshot give strips 300, 400
				// and 312 px wide. If rightMax is at or below leftMin, or past the edge,
				// createBitmap throws and the catch handles it.
				int left=leftMin;
				int right=rightMax; 
			 
				//--- build the left side---
			 
				if (left<1)
				{
					left=1;
				}
				if (right<1)
				{
					right=1;
				}
			 
				Bitmap leftB=Bitmap.createBitmap(sourceBitmap,0,0,left,sourceBitmap.getHeight()); 
				  
				//--- build the middle slice---

				sliceBitmap = Bitmap.createBitmap(sourceBitmap,left ,0 ,right-left ,sourceBitmap.getHeight());
				  
				sourceRect=new Rect(0,0,sliceBitmap.getWidth(),sliceBitmap.getHeight() );
				  
				//--- build the right slice---
				  
				Bitmap rightB=Bitmap.createBitmap(sourceBitmap, right ,0 ,sourceBitmap.getWidth()-right ,sourceBitmap.getHeight());
				  
				ImageView leftImage=findViewById(R.id.build_left);
				  
				sliceImage=findViewById(R.id.slice_image);
				  
				ImageView rightImage=findViewById(R.id.build_right);
				  
				leftImage.setImageBitmap(leftB);
				  
				sliceImage.setImageBitmap(sliceBitmap);
				  
				rightImage.setImageBitmap(rightB);
				  
				//--- set up the crop region----
				  
				if (cropLeft<1)
				{
					cropLeft=1;
				}
				  
				if (cropRight<1)
				{
					cropRight=1;
				}
				  
				if (cropTop<1)
				{
					cropTop=1;
				}
				  
				if (cropWidth<1)
				{
					cropWidth=1;
				}
				  
				if (cropHeight<1)
				{
					cropHeight=1;
				}
				  
				// Each value was raised to at least 1 to avoid zero sizes. A rectangle that
				// reaches past the snapshot still throws and is handled by the catch.
				croppedBitmap = Bitmap.createBitmap(SharedImageHolder.bitmap, cropLeft,cropTop,cropWidth,cropHeight);
				  
				// The overlay takes the marker's own margins and size, so it covers the region it
				// was cut from.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cropWidth,cropHeight);
				  
				lp.topMargin=cropTop;
				  
				lp.leftMargin=cropLeft; 
				  
				cropOverlay.setVisibility(View.VISIBLE);
				  
				cropOverlay.setLayoutParams(lp); 
				  
				//--- soften the edges with an oval mask----
				  
				cropOverlay.setImageBitmap(circularMask(croppedBitmap));

			}catch(Exception ex)
			{
				// Because inSliceMode is already true here, onBackPressed resets to the first
				// stage.
				Toast.makeText(this, "error. Please Correct the bounds and try again",Toast.LENGTH_LONG).show();
				    
				onBackPressed();
			}
			 
			break;
			 
			case R.id.cancel_btn:

				onBackPressed();

				break;
				
			case R.id.back_btn:

				onBackPressed();

				break;

			case R.id.confirm:
 
				// Captures the assembled strips as laid out, then trims half of progressOffset
				// from the left: at progress 60 the offset is 15, so 7 px go. Refitting keeps the
				// result within the screen below the toolbar.
				Bitmap layoutCap;
				
				canvasLayout.setDrawingCacheEnabled(true);

				layoutCap = canvasLayout.getDrawingCache();
				
				layoutCap = Bitmap.createBitmap(layoutCap, progressOffset/2,0,layoutCap.getWidth()-progressOffset/2, layoutCap.getHeight());
				
				canvasLayout.setDrawingCacheEnabled(false); 
				
				SharedImageHolder.bitmap = layoutCap;
				
				SharedImageHolder.bitmap = fitBitmap(SharedImageHolder.bitmap);
				
				SharedImageHolder.busy = false;
  
				setResult(RESULT_OK);
				finish();
 
				break;
		}
	}

	/**
	 * setContentView must come before initViews, which finds the views, and initViews before
	 * layoutControls, which sizes the buttons it found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_slimtrim);

		initViews();
		
		layoutControls();

	}
 
	/**
	 * Relies on sliceBitmap and sourceRect from the continue button. Drawing the whole strip into
	 * a narrower rectangle squeezes it horizontally instead of cutting a side off.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

		FrameLayout.LayoutParams lpParams;
		
		label.setText(progress+"%");

		// The middle strip narrows by progress/4 px, leaving it at least 1 px wide. Example: 60%
		// makes it 15 px narrower.
		progressOffset= Math.min(progress/4, sliceBitmap.getWidth()-1);

		RectF desRectF = new RectF(0, 0,sliceBitmap.getWidth()-progressOffset,sliceBitmap.getHeight());
		
		Bitmap adjusted = Bitmap.createBitmap((int)desRectF.right, (int)desRectF.bottom, Bitmap.Config.ARGB_8888);  

		Canvas canvas = new Canvas(adjusted);

		canvas.drawBitmap(sliceBitmap, sourceRect, desRectF, null);

		sliceImage.setImageBitmap(adjusted);
		    
		//---- re-center the crop overlay on the narrowed slice------

		int difference = sliceBitmap.getWidth() - adjusted.getWidth();
			 
		// difference equals progressOffset, and the overlay shifts left by half of it with integer
		// division, so an offset of 15 moves it 7 px.
		int adjustedLeft=cropLeft-difference/2;
			 
		lpParams = new FrameLayout.LayoutParams( cropWidth,  cropHeight);
				  
		lpParams.topMargin=cropTop;
				  
		lpParams.leftMargin=adjustedLeft; 
				  
		cropOverlay.setLayoutParams(lpParams); 
				  
		lpParams.leftMargin=adjustedLeft;
				  
		lpParams.rightMargin=rightMargin;
		   
		lastProgress=progress;

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * When the drag ends, the percentage gives way to the same label text that onBackPressed sets.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		label.setText("Spring");

	}
}
