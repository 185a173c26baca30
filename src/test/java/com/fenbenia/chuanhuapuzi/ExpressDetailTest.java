/*
 * Robolectric tests of the order detail screen against a freshly reset test backend. Each test has
 * user sam post order 1, signs the app in as me, opens the detail activity by id and waits for the
 * comment list's footer to settle. The tests then check comment paging, replies, praise toggling
 * and a missing order. Requests made directly through call double as checks of what the backend
 * stored.
 */
package com.fenbenia.chuanhuapuzi;

import static com.fenbenia.chuanhuapuzi.AppTestRunner.call;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.items;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.row;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.text;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import in.srain.cube.views.ptr.PtrFrameLayout;

import relay.backend.RelayBackend;

@RunWith(AppTestRunner.class)
public class ExpressDetailTest {

	private String[] sam, me;
	private ExpressDetailActivity detail;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		AppTestRunner.freshBackend();
		// Created directly on the backend, so Const stays untouched. Signing in me last makes the
		// app act as me.
		sam = RelayBackend.createUser("13800000001", "Sam", "1");
		call(sam, "type=addExpress&ispublic=1&acceptname=Ann&acceptmobile=13900000000&content=hello");
		me = AppTestRunner.signIn("13700000000", "Me");
	}

	/** Opens the order as the plaza's row does, and waits for its footer text. */
	private void open(String id, final String footer) throws Exception {
		Intent i = new Intent().putExtra("expressID", id);
		ActivityController<ExpressDetailActivity> c = Robolectric.buildActivity(ExpressDetailActivity.class, i)
				.create().start().postCreate(null).resume();
		detail = c.get();
		// Robolectric's clock stands still while it idles, so the pull header's timed scrolls would never end
		PtrFrameLayout root = detail.findViewById(R.id.ptr_refresh_layout);
		root.setDurationToCloseHeader(0);
		root.setDurationToClose(0);
		// visible attaches the window, which lays the list out so its rows can be read.
		c.visible();
		lv = detail.findViewById(R.id.lv_comment);
		// The footer text shows that the first load has finished; it reads load-more, sofa or
		// still loading, depending on the test.
		waitUntil(() -> footer.equals(text(lv, R.id.tv_footer)));
	}

	private void send(String s) {
		((TextView) detail.findViewById(R.id.et_subject_reply)).setText(s);
		detail.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void commentPagesPostAndReplyToAnAuthor() throws Exception {
		// Eleven comments against a first page of 10 leave exactly one for the next page.
		for (int i = 0; i < 11; i++)
			call(sam, "type=addExpressComments&expressid=1&content=k" + i);
		open("1", "加载更多");
		assertEquals("hello", text(lv, R.id.tv_content));
		assertEquals(10, items(lv));

		// dragged up to the bottom: the 11th comment, then the end
		for (int k = 0; k < 10 && lv.getLastVisiblePosition() < lv.getCount() - 1; k++) {
			long t = SystemClock.uptimeMillis();
			// Each swipe runs from near the bottom to near the top. The last two events hold still
			// and come 500 milliseconds later, so the lift carries no fling speed and the list
			// comes to rest.
			float[] ys = { lv.getHeight() - 5, lv.getHeight() / 2, 5, 5, 5 };
			for (int i = 0; i < 5; i++)
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + (i > 2 ? 500 : 0), i == 0 ? MotionEvent.ACTION_DOWN
						: i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
		}
		// Advances the looper clock so pending scroll work and the idle-state bottom check run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitUntil(() -> items(lv) == 11 && "没有更多数据了...".equals(text(lv, R.id.tv_footer)));

		// a tap on a comment replies to its author
		View row = row(lv, lv.getLastVisiblePosition() - lv.getHeaderViewsCount() - 1);
		// At the bottom the last visible item is the footer, so one position above it is the
		// eleventh comment, written by sam.
		assertEquals("Sam", text(row, R.id.tv_item_dynamicreply_name));
		row.findViewById(R.id.ll_item_content).performClick();
		assertEquals("回复: Sam", text(detail.findViewById(R.id.ll_at_name), R.id.tv_at_name));
		send("hi");
		waitUntil(() -> items(lv) == 12);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// A successful send hides the reply-target bar and empties the input.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_at_name).getVisibility());
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.et_subject_reply));
		// With 10 comments per page, page 2 holds comments 11 and 12. The stored reply carries
		// sam's id and name as its target.
		assertTrue(call(me, "type=getExpressInfo&expressid=1&page=2").contains("\"content\":\"hi\",\"atfatenum\":\"" + sam[0] + "\",\"atname\":\"Sam\""));
		// Built straight from the adapter because the new row may be off screen. Position 11 after
		// the headers is the twelfth comment.
		View mine = lv.getAdapter().getView(lv.getHeaderViewsCount() + 11, null, lv);
		assertEquals("Me", text(mine, R.id.tv_item_dynamicreply_name));
		assertEquals("回复 Sam :hi", text(mine, R.id.tv_item_dynamicreply_comment));

		// over 200 characters is refused before it is sent
		send(new String(new char[201]).replace('\0', 'a'));
		assertEquals("回复不能超过200字", ShadowToast.getTextOfLatestToast());
		// Gives any request time to arrive before checking that the count is still 12, both on
		// screen and on the backend.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(12, items(lv));
		assertTrue(call(me, "type=getExpressInfo&expressid=1").contains("\"commentsnum\":12"));
	}

	@Test
	public void noCommentsShowsSofaAndPraiseToggles() throws Exception {
		open("1", "沙发");
		assertEquals(0, items(lv));
		View praise = detail.findViewById(R.id.ll_forum_favour);
		praise.performClick();
		// The count changes on the click itself, before any backend answer, so the stored praise
		// is awaited separately.
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_forum_favour));
		waitUntil(() -> call(me, "type=getExpressInfo&expressid=1").contains("\"praisenum\":1,\"praise\":\"1\""));
		praise.performClick();
		assertEquals("0", text(detail.getWindow().getDecorView(), R.id.tv_forum_favour));
		waitUntil(() -> call(me, "type=getExpressInfo&expressid=1").contains("\"praisenum\":0,\"praise\":\"0\""));
	}

	@Test
	public void praiseOfAnOrderThatDidNotLoadIsIgnored() throws Exception {
		// No order 99 exists, so the footer keeps its loading text and the screen reports the
		// missing order.
		open("99", "加载中...");
		waitUntil(() -> "单子不存在".equals(ShadowToast.getTextOfLatestToast()));
		String shown = text(detail.getWindow().getDecorView(), R.id.tv_forum_favour);
		// With no order loaded, a praise click leaves the shown count as it was.
		detail.findViewById(R.id.ll_forum_favour).performClick();
		assertEquals(shown, text(detail.getWindow().getDecorView(), R.id.tv_forum_favour));
	}
}
