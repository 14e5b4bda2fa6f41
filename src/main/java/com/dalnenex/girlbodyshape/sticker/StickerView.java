package com.dalnenex.girlbodyshape.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A marker drawn over the whole container, its centre at posX/posY in view pixels. A drag that
 * starts on the marker moves it; a touch elsewhere is not consumed, so the views below get it.
 */
public class StickerView extends View {
    Bitmap bitmap;
    float scale = 1f, posX, posY, lastX, lastY;
    final RectF bounds = new RectF();

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setScaleAndPosition(float scale, float x, float y) {
        this.scale = scale;
        posX = x;
        posY = y;
        invalidate();
    }

    public float getposx() {
        return posX;
    }

    public float getposy() {
        return posY;
    }

    RectF getBounds() {
        float halfW = bitmap.getWidth() * scale / 2, halfH = bitmap.getHeight() * scale / 2;
        bounds.set(posX - halfW, posY - halfH, posX + halfW, posY + halfH);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, null, getBounds(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (bitmap == null || !getBounds().contains(event.getX(), event.getY())) return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setScaleAndPosition(scale, posX + event.getX() - lastX, posY + event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
