package com.support.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.view.MotionEvent;
import android.view.View;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.fenbenia.chuanhuapuzi.NearbyExpressActivity;
import com.fenbenia.chuanhuapuzi.R;

@RunWith(AppTestRunner.class)
public class SildingFinishTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	/** 广场（common_listview_slidfinish）：在列表上右滑不到一半或竖着拖不关闭，右滑过半关闭 */
	@Test
	public void rightSwipeOverHalfFinishesPlaza() {
		NearbyExpressActivity a = Robolectric.buildActivity(NearbyExpressActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		View layout = a.findViewById(R.id.sildingFinishLayout);
		int[] at = new int[2];
		a.findViewById(R.id.lvNearby).getLocationOnScreen(at);
		int y = at[1] + 100;
		int half = layout.getWidth() / 2;

		swipe(root, 10, y, half - 20, y);
		assertFalse(a.isFinishing());
		assertEquals(0, layout.getScrollX());
		swipe(root, 10, y, 10, y + 200);
		assertFalse(a.isFinishing());
		swipe(root, 10, y, half + 40, y);
		assertTrue(a.isFinishing());
	}

	private static void swipe(View v, int x0, int y0, int x1, int y1) {
		long t = 0;
		v.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, t += 50, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, t += 50, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
