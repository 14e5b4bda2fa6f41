/*
 * Lets the user place and edit overlay stickers on a photo. onCreate lists the entries of the
 * packs asset folder in a horizontal RecyclerView. It wires the save, back, toggle and opacity
 * controls with listener objects holding this activity, shows the loading dialog and posts the
 * load step 500 ms later. addSticker puts each new EditableSticker over the canvas, records it in
 * mStickerViews and selects it. selectSticker turns edit mode off on the previous selection before
 * turning it on for the new one. Back first closes the pack list if it is open.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.girlbodyshape.sticker.EditableSticker;

import java.util.ArrayList;

import adapters.PackListAdapter;

public class Edit_SixPack extends Activity {
    FrameLayout canvasContainer;
    public RelativeLayout headerPanel;
    public RelativeLayout stickerCanvas;

    /**
     * The sticker last passed to selectSticker; null before any selection.
     */
    EditableSticker selectedSticker;
    ImageView photoImage,backButton, logoButton,doneButton;
    TextView percentText;
    LinearLayout toolbar;
    SeekBar opacitySeekBar;
    Handler handler = new Handler();
    ProgressDialog loadingDialog;
    Bitmap bitmap;

    /**
     * Every sticker added through addSticker, in the order added.
     */
    ArrayList<View> mStickerViews = new ArrayList<>( );
    /**
     * Entry names from the packs asset folder, handed to the list adapter.
     */
    String[] names;
    PackListAdapter listAdapter;
    RecyclerView listView;
    RecyclerView.LayoutManager mManager;


    /**
     * Clears edit mode on the previous selection first, so only the new sticker shows as being
     * edited. Passing the sticker already selected turns it off and back on, so it ends in edit
     * mode. sticker must not be null, since setInEdit is called on it.
     */
    private void selectSticker(EditableSticker sticker){
        if (selectedSticker != null)
        {
            selectedSticker.setInEdit(false);
        }

        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Fits original inside the container's current size and keeps its aspect ratio, so 800x1200
     * into 1080x1080 gives width 800*1080/1200 = 720, which fits, and a 720x1080 result. The
     * container needs a non-zero laid-out size, or createScaledBitmap gets 0 and rejects it.
     */
    public Bitmap scaleBitmap(Bitmap original, View container) {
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


    // Start Init
    void initLayout() {


        // The back and done buttons share a size from a 1080x1920 reference, multiplied before
        // dividing so integer division keeps precision.
        int desiredWidth = getResources().getDisplayMetrics().widthPixels * 60 / 1080;
        int desiredHeight = getResources().getDisplayMetrics().heightPixels * 60 / 1920;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        backButton.setLayoutParams(layoutParams);
        doneButton.setLayoutParams(layoutParams);

        // The logo button uses a 150 px reference, so it is 100x100 on a 720x1280 screen.
        desiredWidth = getResources().getDisplayMetrics().widthPixels * 150 / 1080;
        desiredHeight = getResources().getDisplayMetrics().heightPixels * 150 / 1920;

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        logoButton.setLayoutParams(layoutParams2);

    }

    public void addSticker(Bitmap stickerBitmap) {
        // The listener gets both this activity and the new sticker, so its callbacks know which
        // sticker raised them.
        EditableSticker sticker = new EditableSticker(this);
        sticker.setStickerBitmap(stickerBitmap);
        sticker.setOperationListener(new StickerCallbackListener(this, sticker));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Each sticker fills the whole container through MATCH_PARENT params; selecting it right
        // away means a new sticker starts in edit mode.
        canvasContainer.addView(sticker, layoutParams );
        mStickerViews.add( sticker);
        selectSticker(sticker);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // While the pack list is visible, back only hides it, and the next back press leaves the
        // activity.
        if (listView.getVisibility() == View.VISIBLE)
            listView.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sixpack);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        canvasContainer = findViewById(R.id.canvasContainer);
        headerPanel = findViewById(R.id.top_panel);
        stickerCanvas = findViewById(R.id.sticker_canvas);
        doneButton = findViewById(R.id.img_undo);
        photoImage = findViewById(R.id.img_loading);

        backButton = findViewById(R.id.btn_back);
        percentText = findViewById(R.id.text_percent);
        logoButton = findViewById(R.id.img_logo);
        toolbar = findViewById(R.id.toolbar);
        opacitySeekBar = findViewById(R.id.opacitySeekBar);
        listView     = findViewById(R.id.recyc_packs);

        // The opacity bar runs 0..100.
        opacitySeekBar.setMax(100);

        try {
            // AssetManager.list returns the names directly under packs. If that or the adapter
            // setup throws, the trace is printed, the list is left without an adapter or layout
            // manager, and setup continues.
            names = this.getAssets().list("packs");
            listAdapter = new PackListAdapter(this,names);
            listView.setAdapter(listAdapter);
            mManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
            listView.setLayoutManager(mManager  );
        } catch (Exception ex){
            ex.printStackTrace();
        }

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        doneButton.setOnClickListener(new SixPackSaveClickListener(this));

        backButton.setOnClickListener(new SixPackBackClickListener(this));

        // The dialog is shown before the delayed load is posted, so it covers the 500 ms wait.
        loadingDialog.show();
        handler.postDelayed(new SixPackLoadRunnable(this),500);
        percentText.setOnClickListener(new StickerToggleClickListener(this));

        logoButton.setOnClickListener(new ToggleVisibilityClickListener(this));


        opacitySeekBar.setOnSeekBarChangeListener(new StickerTransSeekListener(this));
        stickerCanvas.setOnClickListener(new DeselectStickerListener(this));


        // Must stay after the findViewById calls, because it sizes backButton, doneButton and
        // logoButton.
        initLayout();
    }


}
