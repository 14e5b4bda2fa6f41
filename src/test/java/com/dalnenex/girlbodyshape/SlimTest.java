package com.dalnenex.girlbodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlimTest {

    Edit edit;
    Intent opened;
    SlimTrimActivity a;

    @Before
    public void open() {
        // 320x200 (the screen's width): red 0-19, yellow 20-39, green 40-239 (the band), blue.
        Bitmap p = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(p);
        int[] edges = {0, 20, 40, 240, 320}, colours = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 4; i++) {
            Paint paint = new Paint();
            paint.setColor(colours[i]);
            c.drawRect(edges[i], 0, edges[i + 1], 200, paint);
        }
        edit = AppTest.startEdit(p);
        visit();
    }

    /** Opens Slim from Edit's button. */
    void visit() {
        edit.findViewById(R.id.btn_slim).performClick();
        opened = shadowOf(edit).getNextStartedActivityForResult().intent;
        a = Robolectric.buildActivity(SlimTrimActivity.class, opened).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(View v, int fromX, int fromY, int toX, int toY) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    static FrameLayout.LayoutParams params(View v) {
        return (FrameLayout.LayoutParams) v.getLayoutParams();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Handles to 40 and 240, the marker to (110, 60), then Continue. */
    void placeAndContinue() {
        assertEquals(106, params(a.leftHandle).leftMargin); // a third and half of the preview
        assertEquals(160, params(a.rightHandle).leftMargin);
        drag(a.leftHandle, 106, 0, 40, 0);
        drag(a.rightHandle, 160, 0, 240, 0);
        drag(a.fingerView, 100, 0, 110, 60);
        click(R.id.continue_btn);
        assertTrue(a.inSliceMode);
    }

    void assertOverlayAt(int left, int top) {
        assertTrue(a.inSliceMode);
        assertEquals(left, params(a.cropOverlay).leftMargin);
        assertEquals(top, params(a.cropOverlay).topMargin);
    }

    static int width(int id, Activity in) {
        return ((ImageView) in.findViewById(id)).getDrawable().getIntrinsicWidth();
    }

    static void assertColumns(Bitmap b, int y, int... xAndColour) {
        for (int i = 0; i < xAndColour.length; i += 2)
            assertEquals("x " + xAndColour[i], xAndColour[i + 1], b.getPixel(xAndColour[i], y));
    }

    @Test
    public void squeezedBandIsReturned() {
        placeAndContinue();
        assertEquals(200, width(R.id.slice_image, a));
        assertOverlayAt(110, 60);
        assertEquals(View.VISIBLE, a.cropOverlay.getVisibility());
        assertEquals(80, params(a.cropOverlay).width); // the marker's size
        assertEquals(80, params(a.cropOverlay).height);

        a.seekBar.setProgress(100); // 25 px narrower
        idle();
        assertEquals(110 - 12, params(a.cropOverlay).leftMargin);
        click(R.id.confirm);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Below the overlay: the left columns as they were, the band ends 25 px earlier.
        assertColumns(SharedImageHolder.bitmap, 180, 19, Color.RED, 20, Color.YELLOW,
                39, Color.YELLOW, 40, Color.GREEN, 214, Color.GREEN, 215, Color.BLUE);
    }

    @Test
    public void narrowBandSqueezesToOnePixel() {
        SharedImageHolder.bitmap = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
        visit(); // the lines at 50 and 75
        drag(a.fingerView, 100, 0, 60, 0);
        click(R.id.continue_btn);
        assertEquals(25, width(R.id.slice_image, a));
        a.seekBar.setProgress(100);
        idle();
        assertEquals(1, width(R.id.slice_image, a));
        click(R.id.confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void untouchedLinesBoundTheBandAndDragsPastBoundsAreDropped() {
        drag(a.leftHandle, 106, 0, 75, 0); // must stay left of cropLeft - 30 = 70
        drag(a.rightHandle, 160, 0, 150, 0); // must stay right of cropRight - 20 = 160
        drag(a.fingerView, 100, 0, 165, 30); // must stay left of rightMax, the right line
        assertEquals(106, params(a.leftHandle).leftMargin);
        assertEquals(160, params(a.rightHandle).leftMargin);
        assertEquals(100, params(a.fingerView).leftMargin);
        assertEquals(0, params(a.fingerView).topMargin);
        assertEquals(0, a.leftHandleImage.getLeft()); // each line is drawn at its handle's margin

        click(R.id.continue_btn); // the band is cut at the lines
        assertEquals(106, width(R.id.build_left, a));
        assertEquals(160 - 106, width(R.id.slice_image, a));
        assertOverlayAt(100, 1); // Continue keeps the crop at least 1 px in
    }

    @Test
    public void backCloseAndCancelStepOut() {
        click(R.id.toggle);
        assertEquals(View.GONE, a.toggleButton.getVisibility());
        placeAndContinue();
        click(R.id.back_btn);
        assertFalse(a.inSliceMode);
        assertEquals(View.VISIBLE, a.containerLayout.getVisibility());
        assertEquals(View.GONE, a.sliderPanel.getVisibility());

        click(R.id.continue_btn);
        a.seekBar.setProgress(100);
        idle();
        click(R.id.close);
        // The squeezed canvas is the new picture, shown in the preview again.
        assertFalse(a.inSliceMode);
        assertFalse(a.isFinishing());
        assertEquals(308, SharedImageHolder.bitmap.getWidth());
        assertColumns(SharedImageHolder.bitmap, 180, 20, Color.YELLOW, 214, Color.GREEN, 215, Color.BLUE);
        assertEquals(View.VISIBLE, a.containerLayout.getVisibility());
        click(R.id.continue_btn); // the oval is still cut under the marker
        assertOverlayAt(110, 60);
        click(R.id.back_btn);

        click(R.id.cancel_btn);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(SharedImageHolder.busy);
        // Edit shows the picture that Save writes.
        shadowOf(edit).receiveResult(opened, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(SharedImageHolder.bitmap, AppTest.preview(edit));
        assertEquals(320, SharedImageHolder.bitmap.getWidth()); // 308 fitted to Edit's width

        visit(); // the marker untouched: the oval is cut where it starts
        click(R.id.continue_btn);
        assertOverlayAt(100, 1); // Continue keeps the crop at least 1 px in
    }
}
