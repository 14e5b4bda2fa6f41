package com.dalnenex.girlbodyshape.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cache.BitmapCache;

/**
 * Shows the picture fitted to the view. In stretch mode two horizontal lines bound a band of the
 * picture; they can be dragged, and the band is drawn with its height times the stretch factor
 * while the parts above and below stay as they are.
 */
public class CustomTallView extends View {

	// the vertical band stretch, the one type Edit_Tall uses
	private static final int STRETCH_VERTICAL = 301;

	private Bitmap bitmap;

	private boolean stretchMode = false;
	private boolean editing = false;
	private int stretchType;
	private float stretchFactor = 1f;

	// band bounds as fractions of the picture height
	private float bandTop = 1 / 3f, bandBottom = 2 / 3f;
	// 0 none, 1 the top line, 2 the bottom line
	private int dragLine = 0;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint linePaint = new Paint();

	public CustomTallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.rgb(0, 229, 255));
		linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Swaps the picture only. The first picture is kept, as a copy, in BitmapCache under "original".
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null && BitmapCache.getInstance().getBitmap("original") == null) {
			BitmapCache.getInstance().putBitmap("original", bitmap.copy(bitmap.getConfig(), false));
		}
		this.bitmap = bitmap;
		invalidate();
	}

	public void setStretchMode(boolean stretchMode) {
		this.stretchMode = stretchMode;
		if (stretchMode) editing = true;
		invalidate();
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		if (!editing) {
			stretchMode = false;
			stretchFactor = 1f;
		}
		invalidate();
	}

	public void setStretchType(int stretchType) {
		this.stretchType = stretchType;
	}

	public void setStretchFactor(float stretchFactor) {
		this.stretchFactor = stretchFactor;
		invalidate();
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * The full-size result: the rows above the band, the band times the factor, the rows below.
	 */
	public Bitmap getFinalBit() {
		int top = topRow(), bottom = bottomRow();
		int band = Math.round((bottom - top) * factor());
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(width, top + band + height - bottom, Bitmap.Config.ARGB_8888);
		drawStretched(new Canvas(result), top, bottom, top + band);
		return result;
	}

	private float factor() {
		return editing && stretchType == STRETCH_VERTICAL ? stretchFactor : 1f;
	}

	private int topRow() {
		return Math.round(bandTop * bitmap.getHeight());
	}

	private int bottomRow() {
		return Math.round(bandBottom * bitmap.getHeight());
	}

	// Draws the picture in its own pixels with the band [top, bottom) ending at bandEnd.
	private void drawStretched(Canvas canvas, int top, int bottom, float bandEnd) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		canvas.drawBitmap(bitmap, new Rect(0, 0, width, top), new RectF(0, 0, width, top), paint);
		canvas.drawBitmap(bitmap, new Rect(0, top, width, bottom), new RectF(0, top, width, bandEnd), paint);
		canvas.drawBitmap(bitmap, new Rect(0, bottom, width, height),
				new RectF(0, bandEnd, width, bandEnd + height - bottom), paint);
	}

	// scale, left and top of the fitted picture in the view
	private float[] fit() {
		int top = topRow(), bottom = bottomRow();
		float height = bitmap.getHeight() + (bottom - top) * (factor() - 1);
		float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / height);
		return new float[] { scale, (getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - height * scale) / 2 };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) return;
		float[] fit = fit();
		int top = topRow(), bottom = bottomRow();
		float bandEnd = top + (bottom - top) * factor();

		canvas.save();
		canvas.translate(fit[1], fit[2]);
		canvas.scale(fit[0], fit[0]);
		drawStretched(canvas, top, bottom, bandEnd);
		canvas.restore();

		if (stretchMode) {
			float right = fit[1] + bitmap.getWidth() * fit[0];
			canvas.drawLine(fit[1], fit[2] + top * fit[0], right, fit[2] + top * fit[0], linePaint);
			canvas.drawLine(fit[1], fit[2] + bandEnd * fit[0], right, fit[2] + bandEnd * fit[0], linePaint);
		}
	}

	/**
	 * In stretch mode a touch takes the nearer line and moves it with the finger.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!stretchMode || bitmap == null) return false;
		float[] fit = fit();
		float height = bitmap.getHeight();
		float top = topRow(), bottom = bottomRow();
		// the picture row under the finger, as drawn above the band
		float row = (event.getY() - fit[2]) / fit[0];
		float minGap = 0.05f;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float bandEnd = top + (bottom - top) * factor();
			dragLine = Math.abs(row - top) <= Math.abs(row - bandEnd) ? 1 : 2;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragLine == 1) {
				bandTop = Math.max(0f, Math.min(row / height, bandBottom - minGap));
			} else if (dragLine == 2) {
				float end = top + (row - top) / factor();
				bandBottom = Math.min(1f, Math.max(end / height, bandTop + minGap));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragLine = 0;
			break;
		}
		return true;
	}
}
