/*
 * Position is kept as a centre and a scale in view pixels. place sets them once a bitmap is
 * present and the view has a width, whichever of setStickerBitmap or onSizeChanged comes last.
 * ACTION_DOWN hit-tests the current rectangle to choose between delete, resize and move, and later
 * events change the centre or the scale. The listener is told about removal, and about the
 * selection of a sticker that is not in edit state. What follows those calls belongs to the
 * listener.
 */
package com.dalnenex.girlbodyshape.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenex.girlbodyshape.R;

/**
 * A sticker drawn on a view that fills its container. In edit state it has a frame with a delete
 * corner (top left) and a resize corner (bottom right). Touches off the sticker are not consumed,
 * so stickers below and the canvas get them.
 */
public class EditableSticker extends View {

    /**
     * onRemove carries no sticker, so each listener has to know which sticker it was set on.
     */
    public interface StickerListener {
        void onRemove();

        void onSelect(EditableSticker sticker);
    }

    /**
     * The gesture kind, chosen on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private Bitmap stickerBitmap;
    /**
     * The two corner icons, decoded from resources once per sticker.
     */
    private final Bitmap deleteBitmap, resizeBitmap;
    private StickerListener listener;
    private boolean inEdit;
    // Drawn as the sticker's alpha: 1 is opaque.
    private float trans = 1.0f;

    /**
     * centerX and centerY are view pixels; scale is view pixels per bitmap pixel.
     */
    private float centerX, centerY, scale;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous event's point, for move deltas. startDistance and
     * startScale hold a snapshot taken at the start of a resize.
     */
    private float lastX, lastY, startDistance, startScale;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditableSticker(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sixpack_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sixpack_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        stickerBitmap = bitmap;
        // Setting a bitmap resets its position and scale as well.
        place();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Edit state draws the frame and makes the two corner icons respond to touch.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public float getTrans() {
        return trans;
    }

    public void setTrans(float trans) {
        this.trans = trans;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change re-centres the sticker and resets its scale, dropping any earlier moves or
        // resizes.
        place();
    }

    /**
     * Centres the sticker in the view, its longer side at most half the view's shorter side.
     */
    private void place() {
        // Before layout the width is 0; onSizeChanged calls place again once there is a size.
        if (stickerBitmap == null || getWidth() == 0) return;
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Example: a 1080x1920 view and an 800x400 bitmap give min(1, 540 / 800) = 0.675. A small
        // bitmap is never enlarged past 1.
        scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                / Math.max(stickerBitmap.getWidth(), stickerBitmap.getHeight()));
        invalidate();
    }

    private RectF stickerRect() {
        float halfW = stickerBitmap.getWidth() * scale / 2, halfH = stickerBitmap.getHeight() * scale / 2;
        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    /**
     * The icon is centred on the corner point, so half of it lies outside the sticker.
     */
    private static RectF cornerRect(Bitmap icon, float x, float y) {
        return new RectF(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f,
                x + icon.getWidth() / 2f, y + icon.getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickerBitmap == null) return;
        RectF rect = stickerRect();
        // Alpha from trans; for example, 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (trans * 255));
        canvas.drawBitmap(stickerBitmap, null, rect, paint);
        if (inEdit) {
            canvas.drawRect(rect, framePaint);
            canvas.drawBitmap(deleteBitmap, null, cornerRect(deleteBitmap, rect.left, rect.top), null);
            canvas.drawBitmap(resizeBitmap, null, cornerRect(resizeBitmap, rect.right, rect.bottom), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF rect = stickerRect();
                // Delete is checked before resize and before the body, so a touch where they
                // overlap deletes.
                if (inEdit && cornerRect(deleteBitmap, rect.left, rect.top).contains(x, y)) {
                    if (listener != null) listener.onRemove();
                    return true;
                }
                if (inEdit && cornerRect(resizeBitmap, rect.right, rect.bottom).contains(x, y)) {
                    mode = RESIZE;
                    // Resizing scales by how far the finger is from the centre compared with where
                    // it started.
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startScale = scale;
                } else if (rect.contains(x, y)) {
                    mode = MOVE;
                    // A tap on a sticker that is not in edit state reports a selection, and a move
                    // still starts.
                    if (!inEdit && listener != null) listener.onSelect(this);
                } else {
                    // Returning false hands the rest of the gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the delta since the previous event, which is why lastX and lastY
                    // are updated on every handled event.
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == RESIZE && startDistance > 0) {
                    // Never smaller than the corner icon, so it stays where a finger can reach it.
                    float minScale = (float) resizeBitmap.getWidth()
                            / Math.max(stickerBitmap.getWidth(), stickerBitmap.getHeight());
                    // Example: startScale 0.5 with the distance going from 100 to 150 gives 0.75.
                    // A 48-pixel icon on a bitmap whose longer side is 400 gives a floor of 0.12.
                    scale = Math.max(minScale,
                            startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Also set on ACTION_DOWN, so the first move is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
