/*
 * Exercises the my-orders screen against a backend reset before each test. setUp has Sam send a
 * private order to the signed-in user before that user signs in, and then has the user send a
 * public order of their own, so the list loads two rows with the user's own order at index 0. open
 * reaches the screen the way a user does: it clicks the main screen's button and builds the next
 * activity from the intent that click started. The tests then click views inside rows and dialogs
 * and check both the screen and what the backend returns for the same orders.
 */
package com.fenbenia.chuanhuapuzi;

import static com.fenbenia.chuanhuapuzi.AppTestRunner.call;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.items;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.row;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.text;
import static com.fenbenia.chuanhuapuzi.AppTestRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.support.BaseDialog;
import com.support.dialog.ExpressReplyDialog;
import com.support.views.NearbyListView;

import relay.backend.RelayBackend;

@RunWith(AppTestRunner.class)
public class MyExpressTest {
	/**
	 * Request prefix for creating an order; callers append the receiver's number right after it
	 * and then the remaining fields.
	 */
	private static final String SEND = "type=addExpress&acceptmobile=";

	/**
	 * Credentials as returned by the backend and passed to call so that requests run as that user;
	 * RegisterTest shows element 0 is the user number and element 1 the secret.
	 */
	private String[] me, sam;
	private NearbyListView lv;

	@Before
	public void setUp() throws Exception {
		AppTestRunner.freshBackend();
		sam = RelayBackend.createUser("13800000001", "Sam", "1");
		// ispublic=0 makes this the private order that later only shows a toast when tapped.
		call(sam, SEND + "13700000000&ispublic=0&acceptname=Me&sendname=Sam&content=hello");
		me = AppTestRunner.signIn("13700000000", "Me");
		// The second order created on the fresh backend, which the tests address as expressid=2.
		call(me, SEND + "13900000000&ispublic=1&acceptname=Ann&sendname=Me&content=mine");
	}

	/** Opens my orders from the main screen and waits for the given number of orders. */
	private MyExpressActivity open(final int n) throws Exception {
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.express3).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		MyExpressActivity my = Robolectric.buildActivity(MyExpressActivity.class, next).setup().get();
		lv = my.findViewById(R.id.lvNearby);
		// The list fills asynchronously, so every row lookup in the tests has to come after this
		// wait; n must match what the backend returns.
		waitUntil(() -> items(lv) == n);
		return my;
	}

	@Test
	public void quotaReplyPraiseAndOpen() throws Exception {
		MyExpressActivity my = open(2);
		// A new account has 3 here, as RegisterTest reads from synum, so the one order sent in
		// setUp leaves 2.
		assertEquals("2", text(my.findViewById(R.id.ll_express_residue), R.id.tv_residue_num));
		assertEquals("Ann", text(row(lv, 0), R.id.tv_name));
		assertEquals("回执：发送成功", text(row(lv, 0), R.id.tv_sendstate));
		// An order the user sent shows no reply section.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.ll_huifu).getVisibility());

		// the order Sam sent me is answered through the reply dialog
		assertEquals("Sam", text(row(lv, 1), R.id.tv_name));
		row(lv, 1).findViewById(R.id.tv_tohuifu).performClick();
		// The dialog is taken as the latest one, so nothing else may open a dialog between the
		// click and this lookup.
		Dialog reply = ShadowDialog.getLatestDialog();
		assertTrue(reply instanceof ExpressReplyDialog && reply.isShowing());
		((TextView) reply.findViewById(R.id.tv_content)).setText("thanks");
		reply.findViewById(R.id.positive).performClick();
		// The toast marks the backend's acceptance; after it the dialog is closed, the row shows
		// the reply line and Sam's own list carries it as acceptreply.
		waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!reply.isShowing());
		assertEquals("你 回复了 Sam： thanks", text(row(lv, 1), R.id.tv_huifu));
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.ll_huifu).getVisibility());
		assertTrue(call(sam, "type=myExpress&page=1").contains("\"acceptreply\":\"thanks\""));

		// praise on my order toggles the count and the backend's flag
		row(lv, 0).findViewById(R.id.ll_forum_favour).performClick();
		// The on-screen count changes at once on click, which is why only the backend check below
		// has to wait.
		assertEquals("1", text(row(lv, 0), R.id.tv_forum_favour));
		waitUntil(() -> call(me, "type=getExpressInfo&expressid=2").contains("\"praisenum\":1,\"praise\":\"1\""));

		// a public order opens its detail, a private one only says so
		row(lv, 1).findViewById(R.id.rl_item_click).performClick();
		assertEquals("未公开表白", ShadowToast.getTextOfLatestToast());
		row(lv, 0).findViewById(R.id.rl_item_click).performClick();
		Intent detail = shadowOf(my).getNextStartedActivity();
		assertEquals(ExpressDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("expressID"));
	}

	@Test
	public void deleteAsksThenRemovesOnTheBackend() throws Exception {
		MyExpressActivity my = open(2);
		row(lv, 0).findViewById(R.id.tv_del).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof BaseDialog);
		assertEquals("确定删除?", text(ask.getWindow().getDecorView(), R.id.dialog_generic_htv_message));
		ask.findViewById(R.id.dialog_generic_btn_button1).performClick();
		// The row leaves the list before the request finishes; the backend removal is checked
		// after the toast, when fetching order 2 answers result 1003.
		assertEquals(1, items(lv));
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call(me, "type=getExpressInfo&expressid=2").contains("\"result\":\"1003\""));

		// the order Sam sent me leaves my list only: Sam still has it
		ShadowToast.reset();
		row(lv, 0).findViewById(R.id.tv_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		assertEquals(0, items(lv));
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Deleting a received order removes it from the receiver's list only.
		assertTrue(call(sam, "type=myExpress&page=1").contains("\"content\":\"hello\""));

		// pulled down, the empty answer hides the list and still shows the quota
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 6; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, 10 + i * 150, 0));
		waitUntil(() -> lv.getVisibility() == View.GONE);
		assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());
		// The quota still reads 2 after both deletes, so deleting an order does not give it back.
		assertEquals("2", text(my.findViewById(R.id.ll_express_residue), R.id.tv_residue_num));
	}
}
