/*
 * Tests the order dialog that the main screen's first button opens for a signed-in user on a reset
 * backend. setUp opens the dialog and keeps it in order; each test fills its fields through fill,
 * presses send and reads the latest toast or dialog. A sent order is checked by asking the backend
 * directly for the first page of the user's orders with a signed request. The contact test
 * registers Contacts under the contacts authority, so the friend picker lists one fixed row whose
 * choice is handed back to the main screen as an activity result.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.support.dialog.ExpressDialog;
import com.support.dialog.PostSuccessDialog;
import com.support.dialog.SelectTimeDialog;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;

@RunWith(AppTestRunner.class)
public class OrderTest {
	private ExpressActivity main;
	private Dialog order;

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
		AppTestRunner.signIn("13800000001", "小明");
		main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.express1).performClick();
		order = ShadowDialog.getLatestDialog();
		assertTrue(order instanceof ExpressDialog && order.isShowing());
	}

	/**
	 * Sets all four fields on every call, so an empty string clears whatever an earlier call left
	 * in that field.
	 */
	private void fill(String phone, String name, String content, String sign) {
		((TextView) order.findViewById(R.id.tv_phone)).setText(phone);
		((TextView) order.findViewById(R.id.tv_name)).setText(name);
		((TextView) order.findViewById(R.id.tv_content)).setText(content);
		((TextView) order.findViewById(R.id.et_signname)).setText(sign);
	}

	/**
	 * When a press shows no toast, this returns whichever toast was shown last before it.
	 */
	private String sendToast() {
		order.findViewById(R.id.btn_send).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** 签名调用后台 myExpress，返回第一页的单子 */
	private static JSONObject firstOfMyExpress() throws Exception {
		long time = System.currentTimeMillis();
		// The secret parameter is UpYunUtils.signature over the user number, this same time value
		// and the secret key joined in that order, so the time in the query must be the one that
		// was signed.
		URL url = new URL("http://api.example:9998/messageshop/express/expressservice?type=myExpress&page=1&time="
				+ time + "&ufatenum=" + Const.FATENUM + "&secret="
				+ UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY));
		InputStream in = url.openStream();
		// \A matches only at the start of input, so the scanner's single token is the whole
		// response body.
		JSONObject answer = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		return answer.getJSONArray("elements").getJSONObject(0);
	}

	@Test
	public void checksRefuseBadInputInOrder() {
		// Each following step fixes the field that the previous toast named, so the toasts come in
		// the order of the checks: phone, name, content, phone format, name length, signature
		// length.
		assertEquals("请输入Ta的号码", sendToast());
		fill("13800000002", "", "", "");
		assertEquals("请输入对方称呼", sendToast());
		fill("13800000002", "小红", "", "");
		assertEquals("请输入传话内容", sendToast());
		// Ten digits, one short of a full number, fail the format check.
		fill("1380000000", "小红", "你好", "");
		assertEquals("手机号码格式不正确.", sendToast());
		// Seven characters are one over the six-character limit that the message states.
		fill("13800000002", "一二三四五六七", "你好", "");
		assertEquals("称呼不能大于六个字", sendToast());
		fill("13800000002", "小红", "你好", "一二三四五六七");
		assertEquals("署名不能大于六个字", sendToast());
		// Every refused send leaves the dialog open.
		assertTrue(order.isShowing());
	}

	@Test
	public void goodOrderWithChosenTimeReachesBackend() throws Exception {
		// The send time opens a date and time picker; confirming the current minute is refused as
		// already past, and the picker stays open so the time can be changed.
		order.findViewById(R.id.tv_sendtime).performClick();
		Dialog select = ShadowDialog.getLatestDialog();
		assertTrue(select instanceof SelectTimeDialog);
		DatePicker date = select.findViewById(R.id.datepciker);
		TimePicker clock = select.findViewById(R.id.timepicker);
		// 现在这一分钟已过期
		Calendar cal = Calendar.getInstance();
		date.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		clock.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		clock.setCurrentMinute(cal.get(Calendar.MINUTE));
		select.findViewById(R.id.positive).performClick();
		assertEquals("选择时间已过期！", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isShowing());
		// 十分钟后
		cal.add(Calendar.MINUTE, 10);
		date.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		clock.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		clock.setCurrentMinute(cal.get(Calendar.MINUTE));
		select.findViewById(R.id.positive).performClick();
		assertFalse(select.isShowing());
		final TextView sendtime = order.findViewById(R.id.tv_sendtime);
		assertFalse("现在".equals(sendtime.getText().toString()));

		fill("13800000002", "小红", "明天见", "阿明");
		order.findViewById(R.id.btn_send).performClick();
		// A good send shows the success dialog, closes the order dialog and resets it, with the
		// content emptied and the time back to 现在.
		AppTestRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PostSuccessDialog);
		assertFalse(order.isShowing());
		assertEquals("", ((TextView) order.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("现在", sendtime.getText().toString());
		JSONObject sent = firstOfMyExpress();
		assertEquals("明天见", sent.getString("content"));
		assertEquals("13800000002", sent.getString("acceptmobile"));
		assertEquals("阿明", sent.getString("sendname"));
		// The backend copy holds the typed content, the receiver's number and the signature as
		// sendname, with sendstate 0.
		assertEquals("0", sent.getString("sendstate"));
	}

	/** 通讯录的替身 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * The uri, selection and sort are ignored and one fixed row is returned; MatrixCursor
		 * needs the projection to have exactly two columns, read as name then number, and the
		 * number carries spaces.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "小红", "138 0000 0002" });
			return c;
		}

		/**
		 * Type lookup and writes are not supported here and return null or 0.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedContactLandsInTheDialog() {
		// Registering under ContactsContract.AUTHORITY makes the friend screen's contact queries
		// reach Contacts.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		order.findViewById(R.id.tv_attention).performClick();
		// The picker is started for a result; the test builds that activity from the same intent
		// and later passes its result back to the main screen itself.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		ExpressFriendActivity friends = Robolectric.buildActivity(ExpressFriendActivity.class, pick).setup().get();
		ListView list = friends.findViewById(R.id.country_lvcountry);
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
		assertEquals("小红", row.getText().toString());
		// Choosing the row sets RESULT_OK and finishes the picker.
		list.performItemClick(row, 0, 0);
		assertTrue(friends.isFinishing());
		// The result is delivered to the main screen by hand, after which the dialog holds the
		// name and the number with its spaces removed.
		shadowOf(main).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
		assertEquals("小红", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("13800000002", ((TextView) order.findViewById(R.id.tv_phone)).getText().toString());
	}
}
