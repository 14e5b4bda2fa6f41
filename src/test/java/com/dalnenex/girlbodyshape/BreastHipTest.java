/*
 * Robolectric tests of the breast and hip screens on a picture whose red channel grows with x, so
 * after an edit a pixel's red tells from which column it came. Markers and sliders are dragged
 * with hand-built touch events. Each seek bar is released by a tap, and the AsyncTasks it starts
 * go to a paused executor that the test drains. Done leaves the result in
 * SharedImageHolder.bitmap, and the result is compared with the screen's sourceBitmap. The red
 * shift just right of each centre shows the direction of the warp, and every pixel beyond the
 * radius must match the source exactly.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The mdpi qualifier fixes density at 1, so dp and px agree, and the fixed 360x640 screen keeps
 * the marker and slider positions the tests rely on the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BreastHipTest {
    /**
     * AsyncTasks are routed here, so background work only runs when release calls runAll.
     */
    final PausedExecutorService executor = new PausedExecutorService();

    @After
    public void tearDown() {
        // Puts the default AsyncTask executor back, so the override does not leak into other
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    // red grows with x, so a pixel's red tells from which column it came
    <T extends Activity> T open(Class<T> screen) {
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // Red is x * 255 / 299, so column 0 is 0, column 299 is 255 and column 150 is 127; green
        // encodes y the same way over 399.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 400; y++) b.setPixel(x, y, Color.rgb(x * 255 / 299, y * 255 / 399, 0));
        SharedImageHolder.bitmap = b;
        // The override must come before the activity is built, so tasks started during setup also
        // wait in the executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    static void touch(View v, int action, float x, float y) {
        // Down and event times of 0 are enough here; the views under test only read the action and
        // the position.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * One move only: a single step from (x, y) to (x + dx, y + dy), then the finger lifts where it
     * stopped.
     */
    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    // a tap on the bar at a fraction of its width
    void release(Activity activity, int bar, float fraction) {
        SeekBar seekBar = activity.findViewById(bar);
        // A drag of zero length at the given fraction of the bar's width puts the bar there, and
        // its up ends the bar's touch.
        drag(seekBar, seekBar.getWidth() * fraction, seekBar.getHeight() / 2f, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first idle lets the touch's posted work start the task; runAll then runs the queued
        // background work, and the last idle delivers its results on the main thread.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // red of Done minus red of the source, k px right of a centre
    static int shift(Bitmap done, Bitmap source, float cx, float cy, int k) {
        // Red rises about 0.85 per column, so -3 means the pixel now shows content from roughly 3
        // to 4 columns to its left, that is, the content was pushed outward to the right.
        return Color.red(done.getPixel((int) cx + k, (int) cy)) - Color.red(source.getPixel((int) cx + k, (int) cy));
    }

    /**
     * Centres come as flat x, y pairs. A pixel counts as far only if it lies more than r + 1 from
     * every centre, the extra pixel giving slack at the circle's edge, and every far pixel must
     * equal the source exactly.
     */
    static void assertUnchangedOutside(Bitmap done, Bitmap source, float r, float... centres) {
        for (int x = 0; x < source.getWidth(); x++)
            for (int y = 0; y < source.getHeight(); y++) {
                boolean far = true;
                for (int i = 0; i < centres.length; i += 2) far &= Math.hypot(x - centres[i], y - centres[i + 1]) > r + 1;
                if (far) assertEquals(source.getPixel(x, y), done.getPixel(x, y));
            }
    }

    @Test
    public void breastSwellsAtBothMarkersAndDoneReturnsIt() {
        Edit_Breast breast = open(Edit_Breast.class);
        // The image shown while the handle is held is the very source bitmap, not a copy.
        assertSame(Edit_Breast.sourceBitmap, ((BitmapDrawable) breast.loadingIndicator.getDrawable()).getBitmap());
        assertEquals(Edit_Breast.sourceBitmap.getWidth(), breast.gpuImageView.getWidth());
        // the left marker is dragged from (90, 130); a touch off both markers moves neither
        drag(breast.canvasContainer, 90, 130, 20, 90);
        drag(breast.canvasContainer, 10, 10, 50, 50);
        assertEquals(110f, breast.leftSticker.getposx(), 0.01f);
        assertEquals(220f, breast.leftSticker.getposy(), 0.01f);
        assertEquals(250f, breast.rightSticker.getposx(), 0.01f);

        // Both bars at full strength; once their tasks finish, the loading dialog must be closed.
        release(breast, R.id.widthSeekBar, 1f);
        release(breast, R.id.heightSeekBar, 1f);
        assertFalse(breast.loadingDialog.isShowing());

        // Holding the touch handle shows the original picture, and lifting the finger hides it
        // again.
        touch(breast.touchHandle, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, breast.loadingIndicator.getVisibility());
        touch(breast.touchHandle, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, breast.loadingIndicator.getVisibility());

        breast.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(breast).getResultCode());
        assertTrue(breast.isFinishing());
        Bitmap done = SharedImageHolder.bitmap, source = Edit_Breast.sourceBitmap;
        // For the 300 px wide source, r is 45 and the probe sits (int) 45 / 2 = 22 px right of
        // each marker centre.
        float r = 0.15f * source.getWidth();
        // The red drops by more than 2, so content right of each marker was pushed outward: a
        // swell.
        assertTrue(shift(done, source, 110, 220, (int) r / 2) < -2);
        assertTrue(shift(done, source, 250, 130, (int) r / 2) < -2);
        assertUnchangedOutside(done, source, r, 110, 220, 250, 130);
    }

    @Test
    public void hipPinchesBelowTheMiddleAtTheSliders() {
        Edit_Hip hip = open(Edit_Hip.class);
        // A drag from inside the slider by (30, 40) must move it by exactly that, since the
        // listener keeps the touched point under the finger.
        float x = hip.leftSlider.getX(), y = hip.leftSlider.getY();
        drag(hip.leftSlider, 5, 5, 30, 40);
        assertEquals(x + 30, hip.leftSlider.getX(), 0.01f);
        assertEquals(y + 40, hip.leftSlider.getY(), 0.01f);
        // The test expects the pinch centres at these offsets from the sliders' top-left corners:
        // 60 right and 100 down for the left one, 100 down for the right one.
        float lx = hip.leftSlider.getX() + 60, ly = hip.leftSlider.getY() + 100;
        float rx = hip.rightSlider.getX(), ry = hip.rightSlider.getY() + 100;

        release(hip, R.id.heightSeekBar, 0f);
        hip.doneButton.performClick();
        Bitmap done = SharedImageHolder.bitmap, source = Edit_Hip.sourceBitmap;
        // For the 300 px source, r is 30 and the probe sits 15 px right of each centre.
        float r = 0.1f * source.getWidth();
        // A positive shift is the opposite of the breast case: the pixel shows a column from
        // further right, so content was pulled in toward the centre.
        assertTrue(shift(done, source, lx, ly, (int) r / 2) > 2);
        assertTrue(shift(done, source, rx, ry, (int) r / 2) > 2);
        assertUnchangedOutside(done, source, r, lx, ly, rx, ry);
    }

    @Test
    public void hipBackLeavesWithoutAResult() {
        // Back finishes the screen with RESULT_CANCELED, so the hub keeps its old picture.
        Edit_Hip hip = open(Edit_Hip.class);
        hip.backButton.performClick();
        assertTrue(hip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hip).getResultCode());
    }
}
