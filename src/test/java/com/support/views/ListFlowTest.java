package com.support.views;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.fenbenia.chuanhuapuzi.NearbyExpressActivity;
import com.fenbenia.chuanhuapuzi.R;

import relay.backend.RelayBackend;

@RunWith(AppTestRunner.class)
public class ListFlowTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	/** 广场：进入即刷新出第一页，滑到底停下加载第二页（最后一页），下拉再刷新回到第一页 */
	@Test
	public void plazaRefreshesLoadsMoreAtBottomAndRefreshesOnPull() throws Exception {
		for (int i = 0; i < 11; i++)
			EmoticonsTest.addOrder(RelayBackend.createUser("1380000000" + i / 3, "u" + i / 3, "1"), "单子" + i);
		NearbyExpressActivity a = Robolectric.buildActivity(NearbyExpressActivity.class).setup().get();
		final NearbyListView lv = (NearbyListView) a.findViewById(R.id.lvNearby);
		TextView title = (TextView) a.findViewById(R.id.refreshing_header_htv_title);
		TextView footer = (TextView) a.findViewById(R.id.tv_footer);
		AppTestRunner.waitUntil(() -> lv.getCount() == 12);
		assertEquals("下拉刷新", title.getText().toString());
		assertEquals("加载更多", footer.getText().toString());

		// 往上拖，直到底部露出；没到底时停下不加载
		for (int i = 0; i < 20 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			assertEquals("加载更多", footer.getText().toString());
			drag(lv, 300, 100);
		}
		AppTestRunner.waitUntil(() -> lv.getCount() == 13);
		assertEquals("没有更多数据了...", footer.getText().toString());

		// 往下拖回顶部并继续下拉，松手刷新
		for (int i = 0; i < 20 && !"正在刷新...".equals(title.getText().toString()); i++)
			drag(lv, 100, 400);
		AppTestRunner.waitUntil(() -> lv.getCount() == 12);
		assertEquals("下拉刷新", title.getText().toString());
		assertEquals("加载更多", footer.getText().toString());
	}

	/** 慢慢拖动（不甩出去），松手时列表停下 */
	private static void drag(View v, int fromY, int toY) {
		long t = 0;
		v.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, t += 500, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, t += 500, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
