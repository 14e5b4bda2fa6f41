/*
 * Robolectric tests of the start screen, the Edit hub and the save-and-share path. Pictures pass
 * between screens through the static SharedImageHolder fields, so each test sets
 * SharedImageHolder.bitmap before building a screen or before handing it a result. The main looper
 * is idled after setup and after each result, so work posted on the main thread has run before
 * anything is checked. Tool screens are never run: the test plays their answer with receiveResult
 * and then checks the pixel the hub shows.
 */
package com.dalnenex.girlbodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.dalnenex.girlbodyshape.SplashExit.activities.ShareActivity;
import com.dalnenex.girlbodyshape.SplashExit.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/** The start, the hub and save-and-share. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * One colour over the whole bitmap lets a single pixel read back show which picture is on
     * screen.
     */
    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Edit takes its picture from SharedImageHolder.bitmap, so the field must be set before the
     * activity is built, and the idle runs anything posted during setup.
     */
    static Edit startEdit(Bitmap picture) {
        SharedImageHolder.bitmap = picture;
        Edit edit = Robolectric.buildActivity(Edit.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /**
     * Expects the preview to hold a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap preview(Edit edit) {
        return ((BitmapDrawable) edit.previewView.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoOpensCropAndCancelOpensNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick has null data and must start no activity at all.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/1");
        // An OK result carrying a Uri opens Image_Crop and leaves the Uri in
        // SharedImageHolder.imageUri, where the crop screen reads it.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Image_Crop.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(picked, SharedImageHolder.imageUri);
    }

    @Test
    public void hubOpensEachToolAndShowsItsResult() {
        // A 200x300 red picture; the ad dialog must not be showing right after setup.
        Edit edit = startEdit(solid(Color.RED, 200, 300));
        assertFalse(edit.adDialog.isShowing());
        assertEquals(Color.RED, preview(edit).getPixel(10, 10));
        // The preview is fitted inside the area between the bars.
        assertEquals(edit.cropSize.getHeight(), preview(edit).getHeight());

        // The two arrays pair up by index. btn_manual and btn_legs both open Edit_Manual and
        // differ only in Edit.editMode, 0 for manual and 1 for legs.
        int[] buttons = {R.id.btn_breast, R.id.btn_hip, R.id.btn_slim, R.id.btn_tall, R.id.btn_manual, R.id.btn_legs, R.id.btn_sixpack};
        Class<?>[] screens = {Edit_Breast.class, Edit_Hip.class, SlimTrimActivity.class, Edit_Tall.class, Edit_Manual.class, Edit_Manual.class, Edit_SixPack.class};
        for (int i = 0; i < buttons.length; i++) {
            edit.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (buttons[i] == R.id.btn_manual || buttons[i] == R.id.btn_legs) {
                assertEquals(buttons[i] == R.id.btn_legs ? 1 : 0, Edit.editMode);
            }
            // Each round hands back a different blue, 40 * i, so a preview that failed to refresh
            // keeps the last round's colour and fails the check; for i = 6 the blue is 240, still
            // inside 0..255.
            SharedImageHolder.bitmap = solid(Color.rgb(0, 0, 40 * i), 100, 100);
            shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Color.rgb(0, 0, 40 * i), preview(edit).getPixel(50, 50));
        }
    }

    @Test
    public void saveWritesTheFileThatShareShowsAndSends() {
        // Saving is expected to write the preview, not the 120x80 source, so sizes below are
        // compared with the shown bitmap.
        Edit edit = startEdit(solid(Color.GREEN, 120, 80));
        Bitmap shown = preview(edit);
        edit.findViewById(R.id.btn_share).performClick();
        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        // The share button saves first and passes the written file in the "path" extra; the file's
        // parent folder must carry the folder_name string.
        File saved = new File(opened.getStringExtra("path"));
        assertEquals(edit.getString(R.string.folder_name), saved.getParentFile().getName());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(shown.getWidth(), written.getWidth());

        // ShareActivity is built from the very intent Edit started, so it reads the same path
        // extra.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        assertEquals(shown.getHeight(), ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_saved)).getDrawable()).getBitmap().getHeight());
        share.findViewById(R.id.btn_share).performClick();
        // Sharing first hands the file to the media scanner. The send intent is only built once
        // onScanCompleted brings back a content Uri, which the test calls by hand.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        // The system's media scanner answers with the file's content Uri.
        share.onScanCompleted(saved.getPath(), Uri.parse("content://media/external/images/media/7"));
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser carries the real ACTION_SEND intent inside EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void failedSaveOpensNothing() {
        Edit edit = startEdit(solid(Color.GREEN, 120, 80));
        // Clearing the shared bitmap after setup makes the save fail: nothing may start and
        // savedImagePath stays null.
        SharedImageHolder.bitmap = null;
        edit.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(edit.savedImagePath == null);
    }
}
