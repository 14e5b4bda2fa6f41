/*
 * Lets the user stretch a photo's height with a seek bar. onCreate finds the views, takes the
 * starting bitmap from SharedImageHolder, sets up the seek bar and hands each button to its own
 * listener class. Layout callbacks from the two tall views then push the current bitmap into both
 * views. Each seek bar change turns into a stretch factor on the first view only, and the second
 * view stays out of editing mode. Back first leaves the edit controls and only then leaves the
 * screen.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnenex.girlbodyshape.views.CustomSeekBar;
import com.dalnenex.girlbodyshape.views.CustomTallView;

public class Edit_Tall extends Activity implements ViewTreeObserver.OnGlobalLayoutListener,SeekBar.OnSeekBarChangeListener{
	
    
    /**
     * Source image for both views, from SharedImageHolder at first and later from the cache entry
     * "original"; onBackPressed restores it to the first view and onDestroy recycles it.
     */
    private Bitmap bitmap;
    
    ImageView resetButton;
    
    ImageView buttonLeft,buttonCenter,buttonRight;
    CustomTallView tallView;
    CustomTallView secondTallView;
    
    CustomSeekBar stretchSeekBar;
    LinearLayout editControls;
    
    LinearLayout mainControls;
    
    ImageView banner;
    TextView label;
    Typeface typeface;
    
    
	public static boolean active = false;
	public static boolean resultSaved = false;

	
	/**
	 * Lets the first layout pass keep the bitmap taken in onCreate; every later pass reloads it
	 * from the cache.
	 */
	private boolean firstLayout = true;
	
	private void readDisplayMetrics(Resources res) {
		DisplayMetrics display = res.getDisplayMetrics();
	}
	/**
	 * Resets a seek bar without running onProgressChanged. For slideStretch, progress 25 becomes
	 * 25 + 75 = 100, a factor of 1.0, so the photo is unstretched.
	 */
	void initSeekBar(SeekBar seek) {
				
		//detach the listener while resetting the progress
		seek.setOnSeekBarChangeListener(null);
		if ( seek.getId() == R.id.slideStretch )
		{
			stretchSeekBar.setMax(50);
			seek.setProgress(75-50);
		}
			
				
		// Reattached only after the reset, so later user drags reach onProgressChanged again.
		seek.setOnSeekBarChangeListener(this);
		
	}
	
	@SuppressWarnings("deprecation")
	void setupViews()
	{
		label = findViewById(R.id.label);
		typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
		label.setTypeface(typeface);
		
		if (Build.VERSION.SDK_INT >= 21) label.setLetterSpacing(0.1f);
		// Sizes are given for a 1080x1920 screen and scaled to the real one, multiplying before
		// the integer division to keep precision; on 720x1280, 60 * 720 / 1080 gives 40 px wide
		// and 60 * 1280 / 1920 gives 40 px high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080,60 * getResources().getDisplayMetrics().heightPixels / 1920);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonLeft.setLayoutParams(params);
		buttonRight.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams( 75 * getResources().getDisplayMetrics().widthPixels / 1080,75 * getResources().getDisplayMetrics().heightPixels / 1920);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonCenter.setLayoutParams(params);
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams( 530 * getResources().getDisplayMetrics().widthPixels / 1080,130 * getResources().getDisplayMetrics().heightPixels / 1920);
		banner.setLayoutParams(lparams);
		
	}
	
	
    @SuppressLint("WrongConstant")
	@Override
    public void onBackPressed() {
    	
    	// A visible save button means the user is still in edit mode, so the first back press
    	// leaves edit mode and only a later one closes the activity.
    	if ( buttonRight.getVisibility() == View.VISIBLE )
    	{
    		tallView.setEditing(false);
    		// Showing the stored bitmap again puts the unedited image back in the view.
    		tallView.setBitmap(bitmap);
    		editControls.setVisibility(View.GONE);
    		mainControls.setVisibility(View.VISIBLE);
    		resetButton.setVisibility(View.GONE);
    		
    		buttonCenter.setVisibility(View.GONE);
    		buttonRight.setVisibility(View.GONE);
    	}
    	else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.dalnenex.girlbodyshape.R.layout.activity_edit__tall);

        resetButton = findViewById(R.id.resetStretch); 
        editControls = findViewById(R.id.edit_controls);
        stretchSeekBar = findViewById(R.id.slideStretch);
        
        mainControls = findViewById(R.id.main_controls);
        tallView = findViewById(R.id.tallView);
        secondTallView = findViewById(R.id.tallView2);

        
        buttonRight = findViewById(R.id.buttonRight);
        buttonLeft = findViewById(R.id.buttonLeft);
        buttonCenter = findViewById(R.id.buttonCenter);
        
        banner = findViewById(R.id.banner);
        
        // Both views report layout passes here, and onGlobalLayout then gives them their bitmap
        // once their size is known.
        tallView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        secondTallView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        readDisplayMetrics(getResources());
        
        bitmap = SharedImageHolder.bitmap;
        
        // The progress is set before the listener is attached, so no stretch is applied during
        // setup.
        stretchSeekBar.setMax(50);
		stretchSeekBar.setProgress(75-50);
 
	
		stretchSeekBar.setOnSeekBarChangeListener(this);
            
        
        secondTallView.setEditing(false);
        
        banner.setOnClickListener(new StretchToggleListener(this));
        resetButton.setOnClickListener(new ResetStretchListener(this));
        
        buttonRight.setOnClickListener(new SaveResultListener(this));
        buttonCenter.setOnTouchListener(new PreviewTouchListener(this));
        
        buttonLeft.setOnClickListener(new BackPressListener(this));
        
        // Runs last because it resizes buttons and the banner, which must already be found above.
        setupViews();
        
    }

    @Override
    protected void onDestroy() {
		// Empties the shared bitmap cache, which also holds the "original" entry read in
		// onGlobalLayout.
		cache.BitmapCache.getInstance().clear();

        if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap=null;
            System.gc();
		}
        super.onDestroy();
    }

    
	@Override
	public void onGlobalLayout() {
		
		// Fires on every layout pass, not once, so both views get their bitmap set again after
		// each relayout.
		if ( firstLayout )
		{
			firstLayout = false;
		}
		else
		{	
			bitmap = cache.BitmapCache.getInstance().getBitmap("original");
		}

		tallView.setBitmap(bitmap);
		secondTallView.setBitmap(bitmap);
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// progress 0..50 maps to a stretch factor of 0.75..1.25
		progress = progress + 75;
		int id = seekBar.getId();
		
		if ( id == R.id.slideStretch )					
		{
			float value = progress / 100f;
			// For progress 0..50 the value is always 0.75..1.25, inside this range, and it is
			// applied to the first view only.
			if(value > 0 && value < 2){
				tallView.setStretchFactor(value);
			}
			
			Log.e("P", String.valueOf(value) );
		}

	}

	/**
	 * Required by the listener interface; onProgressChanged already handles each value, so nothing
	 * happens when a drag starts or stops.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
