/*
 * Tests how the app reacts to push broadcasts for a signed-in user. push sends the SDK's message
 * broadcast with the JSON as payload bytes, then idles the main looper so the receiver and any UI
 * updates finish before the asserts. content_type 80 sets the red dot count, 81 posts a
 * notification of its own, and 9 or type 10 open the forced-logout alert. Most cases are checked
 * both with a main screen running and with none, where the state is saved and the next main screen
 * picks it up. Action 10002 stores the client id.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.support.util.Const;
import com.support.util.MyActivityManager;
import com.support.util.SavePreference;

@RunWith(AppTestRunner.class)
public class PushTest {
	/** The push SDK's message broadcast, as the manifest registers PushDemoReceiver for it. */
	private static final String ACTION = "com.igexin.sdk.action.YOUR_GETUI_APPID";
	private Application app;

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
		// screens of earlier tests in this process are no longer running
		MyActivityManager.getInstance().finishAllActivity();
		app = RuntimeEnvironment.getApplication();
		AppTestRunner.signIn("13700000000", "Me");
	}

	private void push(String json) {
		// Action 10001 carries a message as payload bytes; the first test sends 10002 with a
		// clientid instead.
		app.sendBroadcast(new Intent(ACTION).putExtra("action", 10001).putExtra("payload", json.getBytes()));
		ShadowLooper.idleMainLooper();
	}

	private Notification note(int id) {
		// Reads the notification posted with this id, or null when none is shown.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * Asserts that the next started activity is of the expected class and returns its intent, so
	 * the test can build that screen.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void redDotNotificationsAndClientId() {
		// no main screen running: the dot is kept for the next one
		push("{\"content_type\":\"80\",\"affix_obj\":{\"rednum\":5}}");
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		TextView dot = main.findViewById(R.id.tv_count);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("5", dot.getText().toString());

		// running: shown at once, with a notification
		push("{\"content_type\":\"80\",\"affix_obj\":{\"rednum\":6},\"content\":\"new\"}");
		assertEquals("6", dot.getText().toString());
		// Notification 111 carries the message's content as its text.
		assertEquals("new", note(111).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// 81 replaces it with a notification of its own
		push("{\"content_type\":\"81\"}");
		// The 81 message cancels 111 and posts 123 with a fixed text.
		assertNull(note(111));
		Notification n = note(123);
		assertEquals("传话铺子通知", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// its tap leads through the start screen to my orders, which clears the dot
		Activity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		Activity main2 = Robolectric.buildActivity(ExpressActivity.class, next(guide, ExpressActivity.class)).setup().get();
		next(main2, MyExpressActivity.class);
		assertFalse(SavePreference.getBoolean(app, "isRed"));
		assertEquals(View.GONE, main2.findViewById(R.id.tv_count).getVisibility());

		// the push client's id is kept
		app.sendBroadcast(new Intent(ACTION).putExtra("action", 10002).putExtra("clientid", "cid1"));
		ShadowLooper.idleMainLooper();
		assertEquals("cid1", SavePreference.getStr(app, "clientid"));
	}

	@Test
	public void forcedLogoutOpensAlertThatClearsTheLogin() {
		// Saving a number to the pref lets the test see the logout clear it.
		SavePreference.save(app, "fatenum", Const.FATENUM);
		ActivityController<ExpressActivity> c = Robolectric.buildActivity(ExpressActivity.class).setup();
		push("{\"content_type\":\"9\"}");
		// content_type 9 opens the alert with dialog_type 2, and a type 10 message with
		// dialog_type 1.
		assertEquals(2, next(c.get(), AlertDialogActivity.class).getIntExtra("dialog_type", 0));
		push("{\"type\":10}");
		assertEquals(1, next(c.get(), AlertDialogActivity.class).getIntExtra("dialog_type", 0));

		// no main screen running: kept until the next one opens
		c.pause().stop().destroy();
		push("{\"type\":10}");
		// With no main screen, the type 10 message only sets isyidi; the next main screen opens
		// the alert and clears the flag.
		assertTrue(SavePreference.getBoolean(app, "isyidi"));
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		Intent alert = next(main, AlertDialogActivity.class);
		assertEquals(1, alert.getIntExtra("dialog_type", 0));
		assertFalse(SavePreference.getBoolean(app, "isyidi"));

		AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class, alert).setup().get();
		assertEquals("你的账号在其他设备上登陆，请重新登陆",
				((TextView) dialog.findViewById(R.id.dialog_generic_htv_message)).getText().toString());
		// By now the login is cleared: the number is blank in Const and in the prefs, and
		// SECRET_KEY is back to the value that RegisterTest checks a login replaces.
		assertEquals("", Const.FATENUM);
		assertEquals("YOUR_SECRET_KEY", Const.SECRET_KEY);
		assertEquals("", SavePreference.getStr(app, "fatenum"));
		// The button finishes the main screen and starts a new one.
		dialog.findViewById(R.id.dialog_generic_btn_button1).performClick();
		assertTrue(main.isFinishing());
		next(dialog, ExpressActivity.class);
	}
}
