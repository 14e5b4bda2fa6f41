/*
 * Robolectric tests of the crop screen on a 200x100 picture whose pixel (x, y) is rgb(x, y, 0), so
 * the corner pixels of any crop reveal its exact bounds. The picture is served as PNG through a
 * registered content Uri, and its decoding waits on a paused executor until setup drains it. Drags
 * are given in picture pixels and converted to view coordinates, assuming the picture is fitted
 * and centred in the crop view. The tests check a corner drag and Done, the minimum window size,
 * clamping at the picture's edges and a fixed aspect ratio.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    Image_Crop activity;

    @Before
    public void pickAndOpen() {
        // A 200x100 picture whose pixel (x, y) is rgb(x, y, 0), picked as a content Uri.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Both coordinates stay below 256, so each fits in its colour channel with no wrap.
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.rgb(x, y, 0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so every pixel's encoded coordinates survive decoding exactly.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        // The supplier builds a fresh stream on each open, so the picture can be read more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        SharedImageHolder.imageUri = uri;

        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(Image_Crop.class).setup().get();
        // Before runAll the decode has not run, so no crop is available yet.
        assertEquals(null, activity.cropView.getCroppedImage()); // still decoding
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    /** Drags on the crop view between two points given in picture pixels. */
    void drag(float fromX, float fromY, float toX, float toY) {
        // The scale fits the picture inside the view, and ox, oy centre it. For a 400x300 view the
        // scale is min(2, 3) = 2, the picture takes 400x200, ox is 0 and oy is 50.
        float s = scale(), ox = (activity.cropView.getWidth() - 200 * s) / 2;
        float oy = (activity.cropView.getHeight() - 100 * s) / 2;
        // All three events share one down time, and each event time is 1 ms later than the last.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            float x = i == 0 ? fromX : toX, y = i == 0 ? fromY : toY;
            MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], ox + x * s, oy + y * s, 0);
            activity.cropView.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    float scale() {
        return Math.min(activity.cropView.getWidth() / 200f, activity.cropView.getHeight() / 100f);
    }

    void assertCrop(int left, int top, int width, int height, Bitmap crop) {
        assertEquals(width, crop.getWidth());
        assertEquals(height, crop.getHeight());
        // Because each pixel encodes its own place, the top-left pixel must be rgb(left, top) and
        // the bottom-right one rgb(left + width - 1, top + height - 1).
        assertEquals(Color.rgb(left, top, 0), crop.getPixel(0, 0));
        assertEquals(Color.rgb(left + width - 1, top + height - 1, 0), crop.getPixel(width - 1, height - 1));
    }

    @Test
    public void cornerDragThenDoneOpensEditWithThatPartAndBackLeaves() {
        // The window starts over the whole picture; moving its top-left corner to (30, 20) leaves
        // 170x80, which Done hands to Edit through SharedImageHolder.bitmap.
        drag(0, 0, 30, 20);
        activity.doneButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit.class.getName(), next.getComponent().getClassName());
        assertCrop(30, 20, 170, 80, SharedImageHolder.bitmap);

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void windowKeepsMinimumStaysInsideAndKeepsFixedRatio() {
        // The bottom-right corner dragged past the top-left stops at the minimum size.
        drag(200, 100, 0, 0);
        // The 30 dp minimum in picture pixels: at density 1 with a view scale of 2 it is 15 px.
        float min = 30 * activity.getResources().getDisplayMetrics().density / scale();
        int side = Math.round(min);
        assertCrop(0, 0, side, side, activity.cropView.getCroppedImage());

        // Dragged from its middle far past the bottom-right, the window stops at the picture's edge.
        drag(min / 2, min / 2, 199, 99);
        int left = Math.round(200 - min), top = Math.round(100 - min);
        assertCrop(left, top, 200 - left, 100 - top, activity.cropView.getCroppedImage());

        // With a fixed ratio the square grows about its bottom-right corner until the top is hit.
        activity.cropView.setFixedAspectRatio(true);
        // From its top-left corner dragged toward (0, 0), the square keeps its bottom-right at
        // (200, 100) and stops when its top reaches 0, giving a 100x100 crop from (100, 0).
        drag(200 - min, 100 - min, 0, 0);
        assertCrop(100, 0, 100, 100, activity.cropView.getCroppedImage());
    }
}
