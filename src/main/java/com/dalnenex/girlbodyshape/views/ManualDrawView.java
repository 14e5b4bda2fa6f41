package com.dalnenex.girlbodyshape.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenex.girlbodyshape.Edit_Manual;

/**
 * Draws the picture through a mesh of MESH_WIDTH x MESH_HEIGHT cells. A finger drag pushes the
 * mesh points near the finger along the drag, so the picture warps there.
 */
public class ManualDrawView extends View {

    static final int MESH_WIDTH = 40;
    static final int MESH_HEIGHT = 40;

    Bitmap bitmap;
    float[] verts = new float[(MESH_WIDTH + 1) * (MESH_HEIGHT + 1) * 2];
    float radius;
    float lastX, lastY;

    public ManualDrawView(Edit_Manual manual, Bitmap bitmap) {
        super(manual);
        this.bitmap = bitmap;

        int index = 0;
        for (int y = 0; y <= MESH_HEIGHT; y++) {
            float fy = bitmap.getHeight() * y / (float) MESH_HEIGHT;
            for (int x = 0; x <= MESH_WIDTH; x++) {
                verts[index++] = bitmap.getWidth() * x / (float) MESH_WIDTH;
                verts[index++] = fy;
            }
        }
        // The brush reaches a fifth of the picture's shorter side.
        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmapMesh(bitmap, MESH_WIDTH, MESH_HEIGHT, verts, 0, null, 0, null);
    }

    /**
     * Each move pushes the points within radius of the last finger position by the finger's step,
     * fully at the centre and fading to nothing at the edge.
     */
    void warp(float x, float y) {
        float dx = x - lastX;
        float dy = y - lastY;
        for (int i = 0; i < verts.length; i += 2) {
            float distance = (float) Math.hypot(verts[i] - lastX, verts[i + 1] - lastY);
            if (distance < radius) {
                float weight = 1 - distance / radius;
                verts[i] += dx * weight * weight;
                verts[i + 1] += dy * weight * weight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                warp(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
        }
        return true;
    }
}
