/*
 * Tests the public-orders plaza that the main screen's second button opens. The list has a header
 * row and a footer label, so the helpers convert positions: firstRow skips the header among
 * on-screen children, content reads orders from the adapter wrapped by the header adapter, and
 * drag moves a finger slowly enough to scroll without a fling. The first test creates eleven
 * public orders and one private one, then checks paging by ten, refresh, praise, opening a detail
 * and loading the last page. The second checks that a guest can see orders but is sent to
 * registration by praise and reply.
 */
package com.fenbenia.chuanhuapuzi;

import static com.fenbenia.chuanhuapuzi.AppTestRunner.call;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.items;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.support.entity.ExpressItem;
import com.support.views.NearbyListView;

import relay.backend.RelayBackend;

@RunWith(AppTestRunner.class)
public class PlazaTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	private static NearbyExpressActivity openPlaza() {
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.express2).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(NearbyExpressActivity.class, next).setup().get();
	}

	/** The row of the first order, the list being at its top. */
	private static View firstRow(NearbyListView lv) {
		// getChildAt counts only views on screen, so at the top of the list the header count minus
		// the first visible position is the first order's child index; with one header and
		// position 0 that is child 1.
		return lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	/** A finger moved from y0 to y1 in steps, held still before it lifts (no fling). */
	private static void drag(View v, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
		for (int k = 1; k <= 5; k++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * k / 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 10, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, 10, y1, 0));
	}

	private static String content(NearbyListView lv, int i) {
		// Index i counts only orders, because the header adapter wraps the list's own adapter.
		return ((ExpressItem) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(i)).getContent();
	}

	private static String footer(NearbyListView lv) {
		return ((TextView) lv.findViewById(R.id.tv_footer)).getText().toString();
	}

	@Test
	public void pagesRefreshPraiseOpenAndLoadMore() throws Exception {
		// 11 public orders and a private one, 3 a day per sender
		for (int i = 0; i < 4; i++) {
			String[] u = RelayBackend.createUser("1380000000" + i, "u" + i, "1");
			for (int j = 0; j < 3; j++)
				call(u, "type=addExpress&ispublic=" + (i + j == 0 ? "0" : "1") + "&acceptname=a&acceptmobile=13900000000&content=c" + i + j);
		}
		String[] me = AppTestRunner.signIn("13700000000", "me");
		NearbyExpressActivity plaza = openPlaza();
		final NearbyListView lv = plaza.findViewById(R.id.lvNearby);
		// The first page shows ten of the eleven, and the footer offers more.
		waitUntil(() -> items(lv) == 10);
		assertEquals("加载更多", footer(lv));

		// pulled down: page one again, with the newest order on top
		String[] other = RelayBackend.createUser("13800000009", "u9", "1");
		String id = JSON.parseObject(call(other,
				"type=addExpress&ispublic=1&acceptname=a&acceptmobile=13900000000&content=newest")).getString("expressid");
		drag(lv, 10, 900);
		waitUntil(() -> "newest".equals(content(lv, 0)));
		// A refresh fetches page one again rather than adding to the list, so the count stays at
		// ten.
		assertEquals(10, items(lv));
		final View row = firstRow(lv);
		assertEquals("newest", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

		// praise toggles the count and the backend's flag
		row.findViewById(R.id.ll_forum_favour).performClick();
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_forum_favour)).getText().toString());
		waitUntil(() -> call(me, "type=getExpressInfo&expressid=" + id).contains("\"praisenum\":1,\"praise\":\"1\""));
		// A second click undoes the praise, back to 0 on screen and in the backend.
		row.findViewById(R.id.ll_forum_favour).performClick();
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_forum_favour)).getText().toString());
		waitUntil(() -> call(me, "type=getExpressInfo&expressid=" + id).contains("\"praisenum\":0,\"praise\":\"0\""));

		// a tap opens the detail
		drag(row.findViewById(R.id.rl_item_click), 5, 5);
		Intent detail = shadowOf(plaza).getNextStartedActivity();
		assertEquals(ExpressDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("expressID"));

		// dragged up to the bottom: nothing loads on the way, then the next page and the end
		for (int i = 0; i < 10 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			assertEquals("加载更多", footer(lv));
			drag(lv, 400, 0);
		}
		// Idling the main looper for a second lets the pending load of the next page run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitUntil(() -> items(lv) == 12);
		// Index 11, the last of twelve, is c01, the oldest public order, and the footer now says
		// there is no more.
		assertEquals("c01", content(lv, 11));
		assertEquals("没有更多数据了...", footer(lv));

		// pulled down from the end: page one again, with more to load
		TextView title = plaza.findViewById(R.id.refreshing_header_htv_title);
		// Up to twenty downward drags scroll back to the top until the header reads 正在刷新...; the
		// refresh then reloads page one, resets the title and offers more again.
		for (int i = 0; i < 20 && !"正在刷新...".equals(title.getText().toString()); i++)
			drag(lv, 0, 400);
		waitUntil(() -> items(lv) == 10);
		assertEquals("下拉刷新", title.getText().toString());
		assertEquals("加载更多", footer(lv));
	}

	@Test
	public void guestSeesOrdersButIsSentToRegister() throws Exception {
		// No one signs in here, so the plaza runs as a guest; one order fits on a page, so the
		// footer says there is no more data.
		String[] u = RelayBackend.createUser("13800000000", "u0", "1");
		call(u, "type=addExpress&ispublic=1&acceptname=a&acceptmobile=13900000000&content=hi");
		NearbyExpressActivity plaza = openPlaza();
		final NearbyListView lv = plaza.findViewById(R.id.lvNearby);
		waitUntil(() -> items(lv) == 1);
		assertEquals("没有更多数据了...", footer(lv));
		View row = firstRow(lv);
		row.findViewById(R.id.ll_forum_favour).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(plaza).getNextStartedActivity().getComponent().getClassName());
		// The guest's praise starts registration without changing the count.
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_forum_favour)).getText().toString());
		row.findViewById(R.id.ll_reply).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(plaza).getNextStartedActivity().getComponent().getClassName());
	}
}
