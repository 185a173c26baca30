/*
 * Shows an image overlaid with a translucent rounded rectangle while it is being touched.
 * onTouchEvent sets state to 1 on press and to 2 on release or cancel, then asks for a redraw;
 * onDraw paints the overlay only in state 1, so the initial state 0 also shows the plain image.
 * The corner radius starts from BaseApplication.cornerPixels.
 */
package com.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.support.BaseApplication;

public class CornerMaskImageView extends ImageView {
	private int LAYER_FLAGS = Canvas.ALL_SAVE_FLAG;
	private Paint mPaint;
	private int state = 0;
	private float cornerRadius=BaseApplication.cornerPixels;

	public CornerMaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CornerMaskImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CornerMaskImageView(Context context) {
		this(context, null);
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xffcccccc);
		// Alpha 210 of 255 replaces the color's opaque alpha, so the image stays partly visible
		// under the overlay.
		mPaint.setAlpha(210);
	}
	
	/****
	 * 定义圆角大小
	 * @param radius 半径
	 */
	public void  setCustomCornerRadius(int radius){
		// No redraw is requested here, so a new radius shows on the next draw.
		this.cornerRadius=radius;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = 1;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Redraws on release only when the state actually changes.
			if (state != 2) {
				state = 2;
				invalidate();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (state) {
		case 1:	
			// Draws a rounded gray mask over the image while pressed, in a layer that the same
			// draw restores; state 2 draws the image alone.
			RectF rectF = new RectF(canvas.getClipBounds());
			canvas.drawRoundRect(rectF, cornerRadius,cornerRadius, mPaint);
			canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), mPaint,
					LAYER_FLAGS);
			canvas.restore();
			break;
		case 2:
			break;
		}
	}
}
