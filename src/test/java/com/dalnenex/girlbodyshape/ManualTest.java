/*
 * Robolectric tests of the manual warp screen: its tutorial video per mode, the hold-to-compare
 * button, a warp drag, Done and close. Edit.editMode is static and is read when the screen is
 * created, so open sets it before building each instance; 0 and 1 each have their own tutorial
 * flag, and the drag and close tests use 2. A flag set by one instance is still set when the next
 * one opens, so the second open of a mode shows no tutorial until next is pressed. Done puts the
 * warped picture in SharedImageHolder.bitmap.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    /**
     * Kept so the drag test can drive the finished screen through pause, stop and destroy.
     */
    private ActivityController<Edit_Manual> controller;

    private Edit_Manual open(int mode) {
        Edit.editMode = mode;
        controller = Robolectric.buildActivity(Edit_Manual.class).setup();
        // The 600 ms idle lets delayed posts from setup, such as starting the tutorial, run before
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller.get();
    }

    private static String video(Edit_Manual manual) {
        // Null when the screen set no video.
        return shadowOf(manual.tutorialVideo).getVideoURIString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the warp only reads the action and the
        // position.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void eachModePlaysItsTutorialOnceAndNextReplaysOne() {
        SharedImageHolder.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The prefix of an Android raw resource Uri, to which each clip's resource id is appended.
        String raw = "android.resource://com.dalnenex.girlbodyshape/";

        // The first open of mode 0 shows the overlay and plays its tutorial; completing the clip
        // hides the overlay.
        Edit_Manual first = open(0);
        assertEquals(View.VISIBLE, first.overlayPanel.getVisibility());
        assertEquals(raw + R.raw.boobs, video(first));
        shadowOf(first.tutorialVideo).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, first.overlayPanel.getVisibility());

        // The mode 0 flag is now set, so no overlay and no video; next replays a clip, hip1, that
        // differs from the first.
        Edit_Manual later = open(0);
        assertEquals(View.GONE, later.overlayPanel.getVisibility());
        assertNull(video(later));
        later.nextButton.performClick();
        assertEquals(View.VISIBLE, later.overlayPanel.getVisibility());
        assertEquals(raw + R.raw.hip1, video(later));
        shadowOf(later.tutorialVideo).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, later.overlayPanel.getVisibility());

        // The legs flag is its own: the manual tutorial seen leaves it unseen.
        Edit_Manual legs = open(1);
        assertEquals(raw + R.raw.legs, video(legs));
        shadowOf(legs.tutorialVideo).getOnCompletionListener().onCompletion(null);
        Edit_Manual legsLater = open(1);
        assertNull(video(legsLater));
        legsLater.nextButton.performClick();
        assertEquals(raw + R.raw.leg1, video(legsLater));
    }

    @Test
    public void dragWarpsNearItAndDoneReturnsThePicture() {
        // Left half red, right half blue: a drag right from the seam pushes red into the blue.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The seam between red and blue lies at x = 100 of the source.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 100; x++) picture.setPixel(x, y, Color.RED);
        SharedImageHolder.bitmap = picture;
        Edit_Manual manual = open(2);
        // Sizes are taken from the shown bitmap, which may differ from the 200x200 source.
        Bitmap shown = manual.cachedBitmap;
        int w = shown.getWidth(), h = shown.getHeight();
        // The warp view is the root layout's first child and sizes itself to the bitmap it draws,
        // so the widths match.
        View draw = manual.rootLayout.getChildAt(0);
        assertEquals(w, draw.getWidth());

        // Holding the touch button shows the original picture, and releasing it hides it.
        touch(manual.touchButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, manual.originalImage.getVisibility());
        touch(manual.touchButton, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, manual.originalImage.getVisibility());

        // Three moves of w / 30 each to the right from the centre, which sits on the seam. For w =
        // 200 each step is about 6.7 px, and mesh points near the centre move almost the full step
        // each time, so red ends up at cx + step, which was blue before.
        float cx = w / 2f, cy = h / 2f, step = w / 30f;
        touch(draw, MotionEvent.ACTION_DOWN, cx, cy);
        for (int i = 1; i <= 3; i++) touch(draw, MotionEvent.ACTION_MOVE, cx + i * step, cy);
        touch(draw, MotionEvent.ACTION_UP, cx + 3 * step, cy);

        manual.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        assertTrue(manual.isFinishing());
        // Tearing the screen down after Done shows that the returned picture outlives its views
        // and is not recycled.
        controller.pause().stop().destroy(); // the finished screen's views detach
        Bitmap result = SharedImageHolder.bitmap;
        assertFalse(result.isRecycled());
        assertEquals(w, result.getWidth());
        int nearX = (int) (cx + step), nearY = (int) cy;
        assertEquals(Color.BLUE, shown.getPixel(nearX, nearY));
        assertEquals(Color.RED, result.getPixel(nearX, nearY));
        // Points a tenth in from two corners lie far outside the brush, so they must be unchanged.
        assertEquals(shown.getPixel(w / 10, h / 10), result.getPixel(w / 10, h / 10));
        assertEquals(shown.getPixel(w - w / 10, h - h / 10), result.getPixel(w - w / 10, h - h / 10));
    }

    @Test
    public void backLeaves() {
        SharedImageHolder.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Edit_Manual manual = open(2);
        // The close button finishes the screen.
        manual.closeButton.performClick();
        assertTrue(manual.isFinishing());
    }
}
