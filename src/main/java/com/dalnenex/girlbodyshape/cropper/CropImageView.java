/*
 * Loading runs on an AsyncTask; when it finishes, the decoded bitmap is installed and the window
 * is reset to cover all of it. Before each draw and each touch, fit recomputes the bitmap-to-view
 * mapping from the current view size, so a resize of the view never leaves the mapping stale. A
 * touch is converted into bitmap pixels. ACTION_DOWN picks a handle and saves a snapshot of the
 * window. Each later move rebuilds the window from that snapshot plus the total finger travel, so
 * clamping never piles up. getCroppedImage cuts the rounded window out of the loaded bitmap.
 */
package com.dalnenex.girlbodyshape.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted in the view with a crop window over it. A drag inside the window moves
 * it, a drag on a corner or an edge resizes it; the window stays inside the picture and never gets
 * smaller than MIN_SIZE_DP on screen.
 */
public class CropImageView extends View {

    /**
     * Both sizes are in dp and get converted to bitmap pixels by dividing by the current scale.
     */
    static final int MIN_SIZE_DP = 30;
    static final int TOUCH_RADIUS_DP = 24;
    /**
     * Edge flags are bits, so they combine at a corner: LEFT|TOP is 3. MOVE is a value apart that
     * never combines with them.
     */
    static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    Bitmap bitmap;
    // The crop window, in pixels of the loaded bitmap.
    final RectF window = new RectF();
    /**
     * The window as it was at ACTION_DOWN; every move and resize starts again from it.
     */
    final RectF startWindow = new RectF();
    boolean fixedAspectRatio;
    /**
     * Set on ACTION_DOWN; 0 means the touch missed, and the gesture is then ignored.
     */
    int handle;
    /**
     * The down point, in bitmap pixels.
     */
    float downX, downY;
    // Bitmap to view: viewX = offsetX + bitmapX * scale.
    float scale = 1, offsetX, offsetY;

    final Paint dimPaint = new Paint();
    final Paint linePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Semi-transparent black, drawn over the parts of the picture outside the window.
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Decodes the picture off the main thread, then shows it with the window on all of it. */
    public void setImageUriAsync(Uri uri) {
        // Each call starts a new task, and whichever task finishes last sets the bitmap.
        new LoadTask().execute(uri);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    /** The window's pixels of the loaded bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Rounding each edge on its own keeps the cut inside the bitmap; for example, left 10.4
        // and right 100.6 give x 10 and width 101 - 10 = 91.
        int x = Math.round(window.left), y = Math.round(window.top);
        return Bitmap.createBitmap(bitmap, x, y, Math.round(window.right) - x,
                Math.round(window.bottom) - y);
    }

    class LoadTask extends AsyncTask<Uri, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Uri... uris) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                InputStream in = getContext().getContentResolver().openInputStream(uris[0]);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                // Halve until neither side is more than twice the screen's longer side.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Example: a 1080x1920 screen gives max 3840. A 8000x6000 photo then needs sample
                // 4, because 8000/2 = 4000 is still over 3840 and 8000/4 = 2000 is not.
                int max = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
                int sample = 1;
                while (options.outWidth / sample > max || options.outHeight / sample > max) {
                    sample *= 2;
                }
                // A fresh Options object, so inJustDecodeBounds is back to false for the real
                // decode.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                in = getContext().getContentResolver().openInputStream(uris[0]);
                Bitmap result = BitmapFactory.decodeStream(in, null, options);
                in.close();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                bitmap = result;
                window.set(0, 0, result.getWidth(), result.getHeight());
                invalidate();
            }
        }
    }

    void fit() {
        // Fits the whole bitmap and centres it. Example: a 1000x800 view and a 2000x1000 bitmap
        // give scale min(0.5, 0.8) = 0.5, a 1000x500 image and offsetY (800 - 500) / 2 = 150.
        scale = Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        fit();
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale,
                offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        float l = offsetX + window.left * scale, t = offsetY + window.top * scale;
        float r = offsetX + window.right * scale, b = offsetY + window.bottom * scale;
        // Four dim bands: above and below the window across the full width, then left and right of
        // it between t and b.
        canvas.drawRect(image.left, image.top, image.right, t, dimPaint);
        canvas.drawRect(image.left, b, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, image.right, b, dimPaint);
        canvas.drawRect(l, t, r, b, linePaint);
    }

    /** Which edges (or MOVE) a touch at bitmap point x, y takes; 0 when it misses the window. */
    int handleAt(float x, float y) {
        // A radius of 24 dp in bitmap pixels; with density 2 and scale 0.5, that is 96.
        float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density / scale;
        if (x < window.left - radius || x > window.right + radius
                || y < window.top - radius || y > window.bottom + radius) {
            return 0;
        }
        // Inside a small window the edge bands shrink so that its middle still moves it.
        float rx = Math.min(radius, window.width() / 3), ry = Math.min(radius, window.height() / 3);
        int h = 0;
        // Left is tested before right, and top before bottom. Since each band is at most a third
        // of the window, the bands never overlap.
        if (x < window.left + rx) h |= LEFT; else if (x > window.right - rx) h |= RIGHT;
        if (y < window.top + ry) h |= TOP; else if (y > window.bottom - ry) h |= BOTTOM;
        return h == 0 ? MOVE : h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        // The inverse of the mapping in fit, taking view coordinates into bitmap pixels.
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handle = handleAt(x, y);
                downX = x;
                downY = y;
                startWindow.set(window);
                // Returning false on a miss means this view gets no more events from that gesture.
                return handle != 0;
            case MotionEvent.ACTION_MOVE:
            // ACTION_UP applies the final finger position in the same way as a move.
            case MotionEvent.ACTION_UP:
                if (handle == MOVE) {
                    // The travel is clamped so the whole window stays inside the bitmap. Example:
                    // with a start left of 50, a drag of -80 gives dx = -50.
                    float dx = Math.max(-startWindow.left,
                            Math.min(x - downX, bitmap.getWidth() - startWindow.right));
                    float dy = Math.max(-startWindow.top,
                            Math.min(y - downY, bitmap.getHeight() - startWindow.bottom));
                    window.set(startWindow);
                    window.offset(dx, dy);
                } else if (handle != 0) {
                    resize(x - downX, y - downY);
                }
                invalidate();
                return true;
        }
        // ACTION_CANCEL and other actions are not consumed, and the window keeps its last
        // position.
        return false;
    }

    void resize(float dx, float dy) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The minimum size in bitmap pixels, never below 1. It is then capped by the bitmap's
        // size, so a tiny bitmap can still hold the window.
        float min = Math.max(1, MIN_SIZE_DP * getResources().getDisplayMetrics().density / scale);
        float minW = Math.min(min, w), minH = Math.min(min, h);
        RectF s = startWindow;
        if (!fixedAspectRatio) {
            window.set(s);
            // Each moved edge stays inside the bitmap and at least minW or minH from the opposite
            // edge of the snapshot.
            if ((handle & LEFT) != 0) window.left = Math.max(0, Math.min(s.left + dx, s.right - minW));
            if ((handle & RIGHT) != 0) window.right = Math.min(w, Math.max(s.right + dx, s.left + minW));
            if ((handle & TOP) != 0) window.top = Math.max(0, Math.min(s.top + dy, s.bottom - minH));
            if ((handle & BOTTOM) != 0) window.bottom = Math.min(h, Math.max(s.bottom + dy, s.top + minH));
            return;
        }
        // Fixed ratio: scale the window about the opposite corner or edge centre.
        float ax = (handle & LEFT) != 0 ? s.right : (handle & RIGHT) != 0 ? s.left : s.centerX();
        // The vertical anchor: a top handle scales from the bottom, a bottom handle from the top,
        // and a left or right edge alone from the vertical centre.
        float ay = (handle & TOP) != 0 ? s.bottom : (handle & BOTTOM) != 0 ? s.top : s.centerY();
        float f;
        // At a corner, the horizontal travel alone sets the factor. Example: dragging the right
        // edge by +50 on a width of 200 gives f = 250 / 200 = 1.25.
        if ((handle & (LEFT | RIGHT)) != 0) {
            f = (s.width() + ((handle & LEFT) != 0 ? -dx : dx)) / s.width();
        } else {
            f = (s.height() + ((handle & TOP) != 0 ? -dy : dy)) / s.height();
        }
        // The largest factor that keeps each side inside the bitmap; for example, with ax 300 and
        // s.left 100, the left edge reaches 0 at 300 / 200 = 1.5.
        float most = Float.MAX_VALUE;
        if (ax > s.left) most = Math.min(most, ax / (ax - s.left));
        if (s.right > ax) most = Math.min(most, (w - ax) / (s.right - ax));
        if (ay > s.top) most = Math.min(most, ay / (ay - s.top));
        if (s.bottom > ay) most = Math.min(most, (h - ay) / (s.bottom - ay));
        // The lower bound keeps both sides at the minimum size. most is applied last, so it wins
        // when the two bounds conflict.
        f = Math.min(Math.max(f, Math.max(minW / s.width(), minH / s.height())), most);
        // The anchor point stays put, and every side scales away from it by f.
        window.set(ax - (ax - s.left) * f, ay - (ay - s.top) * f,
                ax + (s.right - ax) * f, ay + (s.bottom - ay) * f);
    }
}
