package com.support.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.fenbenia.chuanhuapuzi.AppTestRunner;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerMaskImageViewTest {

	/** Pressed, the image is drawn under a grey mask; released, it is drawn again as it is. */
	@Test
	public void tapShowsTheMaskAndReleaseDrawsThePlainImage() {
		CornerMaskImageView v = new CornerMaskImageView(RuntimeEnvironment.getApplication());
		v.layout(0, 0, 20, 20);
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.draw(new Canvas(b));
		assertEquals(210, b.getPixel(10, 10) >>> 24);
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		b.eraseColor(0);
		Canvas canvas = new Canvas(b);
		v.draw(canvas);
		v.draw(canvas);
		assertEquals(1, canvas.getSaveCount());
		assertEquals(0, b.getPixel(10, 10));
	}
}
