/*
 * Tests the Edit_Tall screen under Robolectric on a 100x200 gradient picture handed over through
 * SharedImageHolder. One test moves the two band lines, stretches the band, holds the centre
 * button to compare, then saves and checks the rows outside the band. The other resets, backs out
 * and leaves, and checks that the source bitmap survives unchanged. Both tests start from open(),
 * which refills the shared src field.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TallTest {

    private Bitmap src;

    private ActivityController<Edit_Tall> open() {
        // 100x200, each row its own colour, no green (the band lines are cyan)
        src = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // The red and blue channels encode the row, so a row can be identified from any pixel: row
        // 7 gives rgb(7, 0, 248), which the second test reads back.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 100; x++) src.setPixel(x, y, Color.rgb(y, 0, 255 - y));
        SharedImageHolder.bitmap = src;
        ActivityController<Edit_Tall> c = Robolectric.buildActivity(Edit_Tall.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Draws the view into a bitmap and scans its centre column for any pixel with green above 200.
     * The picture's green is always 0, so such a pixel comes only from the drawn lines.
     */
    private static boolean linesShown(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        for (int y = 0; y < b.getHeight(); y++)
            if (Color.green(b.getPixel(b.getWidth() / 2, y)) > 200) return true;
        return false;
    }

    // Drags the line nearest to picture row `from` to picture row `to`.
    private static void drag(View v, float from, float to) {
        // s is the scale that fits the picture inside the view, and top is the letterbox offset.
        // For example, a 200x600 view gives s = min(2, 3) = 2 and top = (600 - 400) / 2 = 100, so
        // row 40 maps to y = 180.
        float s = Math.min(v.getWidth() / 100f, v.getHeight() / 200f), top = (v.getHeight() - 200 * s) / 2;
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        float[] rows = { from, to, to };
        for (int i = 0; i < 3; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, top + rows[i] * s, 0));
    }

    @Test
    public void stretchesTheBandBetweenTheLinesAndReturnsIt() {
        Edit_Tall a = open().get();
        a.banner.performClick();
        assertEquals(View.VISIBLE, a.editControls.getVisibility());
        assertTrue(linesShown(a.tallView));
        // These two drags move the lines from rows 10 and 190 to 40 and 160, so the band covers
        // rows 40 to 159.
        drag(a.tallView, 10, 40);
        drag(a.tallView, 190, 160);
        a.stretchSeekBar.setProgress(50);

        // While the centre button is pressed, the view without lines replaces the edit view, and
        // releasing it brings the edit view back.
        a.buttonCenter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, a.secondTallView.getVisibility());
        assertEquals(View.INVISIBLE, a.tallView.getVisibility());
        assertFalse(linesShown(a.secondTallView));
        a.buttonCenter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, a.tallView.getVisibility());

        a.buttonRight.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap out = SharedImageHolder.bitmap;
        // band rows 40..159: 120 rows become 150
        assertEquals(100, out.getWidth());
        assertEquals(230, out.getHeight());
        // The output is 30 rows taller than the source, so source row 199 - y lands on output row
        // 229 - y. For example, y = 0 maps 199 to 229.
        for (int y = 0; y < 40; y++) {
            assertEquals(src.getPixel(50, y), out.getPixel(50, y));
            assertEquals(src.getPixel(50, 199 - y), out.getPixel(50, 229 - y));
        }
    }

    @Test
    public void resetAndBackStepOutThenLeaveWithoutHarmingThePicture() {
        // The controller is kept so that the test can destroy the activity later.
        ActivityController<Edit_Tall> c = open();
        Edit_Tall a = c.get();
        a.banner.performClick();
        a.stretchSeekBar.setProgress(50);
        assertEquals(View.VISIBLE, a.resetButton.getVisibility());
        a.resetButton.performClick();
        assertFalse(linesShown(a.tallView));
        assertEquals(View.GONE, a.resetButton.getVisibility());

        a.banner.performClick();
        // The first Left press only leaves editing, and the picture keeps its height of 200. The
        // second press finishes the activity.
        a.buttonLeft.performClick();
        assertEquals(View.VISIBLE, a.mainControls.getVisibility());
        assertEquals(View.GONE, a.editControls.getVisibility());
        assertFalse(linesShown(a.tallView));
        assertEquals(200, a.tallView.getFinalBit().getHeight());
        assertFalse(a.isFinishing());

        a.buttonLeft.performClick();
        assertTrue(a.isFinishing());
        // After destruction, the source must still be unrecycled and keep its pixels.
        c.destroy();
        assertFalse(src.isRecycled());
        assertEquals(Color.rgb(7, 0, 248), src.getPixel(3, 7));
    }
}
