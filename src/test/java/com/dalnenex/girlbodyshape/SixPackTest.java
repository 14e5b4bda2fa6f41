/*
 * Robolectric tests of the six-pack sticker screen over a 400x300 blue photo. Tapping img_logo
 * opens the list of packs, and tapping a pack adds its sticker at the centre of the fitted photo.
 * The sticker canvas gets hand-built touches that move, select, fade, resize and delete stickers.
 * Clicking img_undo finishes the screen with RESULT_OK and leaves the flattened picture, at the
 * fitted 320x240 size, in SharedImageHolder.bitmap, and the tests read its pixels.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// Photo 400x300 fits the 320x350 panel as 320x240; a 96x96 sticker starts centred at (160,120).
@RunWith(RobolectricTestRunner.class)
public class SixPackTest {
    /**
     * ORANGE is the colour expected at pack 0's sticker wherever it covers the photo.
     */
    static final int ORANGE = 0xFFE65100, GREEN = 0xFF2E7D32;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Edit_SixPack open() {
        SharedImageHolder.bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        SharedImageHolder.bitmap.eraseColor(Color.BLUE);
        // The 600 ms idle lets the photo be fitted and the pack list laid out before the first
        // tap.
        Edit_SixPack a = Robolectric.buildActivity(Edit_SixPack.class).setup().get();
        idle(600);
        return a;
    }

    static void addPack(Edit_SixPack a, int i) {
        // The short idles let the list show and, after the tap on item i, hide again once the
        // sticker is added.
        a.findViewById(R.id.img_logo).performClick();
        idle(50);
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        a.listView.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(50);
        assertEquals(View.GONE, a.listView.getVisibility());
    }

    static void touch(Edit_SixPack a, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Coordinates are canvas pixels, which match the saved picture's since the photo fills
        // 320x240 of the panel.
        a.stickerCanvas.dispatchTouchEvent(e);
        e.recycle();
    }

    static void drag(Edit_SixPack a, float x0, float y0, float x1, float y1) {
        touch(a, MotionEvent.ACTION_DOWN, x0, y0);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a, MotionEvent.ACTION_UP, x1, y1);
        idle(50);
    }

    /**
     * The id is img_undo, yet clicking it must set RESULT_OK, finish, and leave the flattened
     * result in SharedImageHolder.bitmap.
     */
    static Bitmap done(Edit_SixPack a) {
        a.findViewById(R.id.img_undo).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return SharedImageHolder.bitmap;
    }

    @Test
    public void packTapAddsStickerAndDoneSavesPhotoWithMovedSticker() {
        Edit_SixPack a = open();
        assertEquals(3, a.listView.getAdapter().getItemCount());
        addPack(a, 0);
        // A sticker is tracked both in mStickerViews and as a child of the canvas container.
        assertEquals(1, a.mStickerViews.size());
        assertEquals(1, a.canvasContainer.getChildCount());
        // Dragging from its centre moves the 96 px sticker 60 px right, so it now spans x
        // 172..268.
        drag(a, 160, 120, 220, 120);

        Bitmap out = done(a);
        assertEquals(320, out.getWidth());
        assertEquals(240, out.getHeight());
        assertEquals(ORANGE, out.getPixel(220, 120));
        // x 130 lay inside the sticker before the move and is now outside it.
        assertEquals(Color.BLUE, out.getPixel(130, 120));
        // Done deselects first: no frame or delete corner in the saved picture.
        assertEquals(Color.BLUE, out.getPixel(172, 72));
    }

    @Test
    public void barFadesSelectedStickerAndCanvasTapDeselects() {
        Edit_SixPack a = open();
        addPack(a, 0);
        addPack(a, 1);
        // Tapping percentText shows the bar for the selected sticker, which is pack 1's, added
        // last; its opacity starts at 100.
        a.percentText.performClick();
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());
        assertEquals(100, a.opacitySeekBar.getProgress());
        a.opacitySeekBar.setProgress(0);
        a.percentText.performClick();
        assertEquals(View.GONE, a.toolbar.getVisibility());

        // A tap off the stickers deselects, so a touch on the top sticker selects it again and
        // shows the bar.
        drag(a, 10, 10, 10, 10);
        drag(a, 160, 120, 160, 120);
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());

        Bitmap out = done(a);
        // With pack 1's sticker faded to 0, pack 0's orange shows through beneath it.
        assertEquals(ORANGE, out.getPixel(160, 120));
    }

    @Test
    public void resizeCornerScalesDeleteCornerRemovesBackClosesListThenLeaves() {
        Edit_SixPack a = open();
        addPack(a, 0);
        // Doubles the sticker: 64..256 x 24..216, so the delete corner moves to (64,24).
        drag(a, 208, 168, 256, 216);
        // A tap on the delete corner removes the sticker from both the list and the container.
        drag(a, 64, 24, 64, 24);
        assertEquals(0, a.mStickerViews.size());
        assertEquals(0, a.canvasContainer.getChildCount());

        a.findViewById(R.id.img_logo).performClick();
        // Back with the list open only closes the list, and the screen stays; btn_back then
        // finishes it.
        a.onBackPressed();
        assertEquals(View.GONE, a.listView.getVisibility());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
