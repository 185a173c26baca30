/*
 * Tests the two-step registration screen against a reset backend. getCode asks the backend to send
 * a code for a number and reads it back from RelayBackend. The header's right button advances the
 * ViewFlipper, and step reads which child is shown. A new number goes on to child 1 for nickname
 * and sex, while a known number signs in from child 0; either way the credentials end up in Const
 * and in the saved preferences.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.SavePreference;

import relay.backend.RelayBackend;

@RunWith(AppTestRunner.class)
public class RegisterTest {
	private RegisterActivity reg;

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
		reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((TextView) reg.findViewById(id)).setText(text);
	}

	private void next() {
		reg.findViewById(R.id.tv_header_right).performClick();
	}

	/** 输入号码，取验证码，等后台打印出来 */
	private String getCode(final String phone) throws Exception {
		type(R.id.et_phone_number, phone);
		reg.findViewById(R.id.btn_send).performClick();
		// The code is read only after the sent toast, when the backend has produced it.
		AppTestRunner.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return RelayBackend.lastAuthCode(phone);
	}

	private int step() {
		return ((ViewFlipper) reg.findViewById(R.id.login_viewflipper)).getDisplayedChild();
	}

	@Test
	public void newUserRegistersEndToEnd() throws Exception {
		type(R.id.et_verify_code, getCode("13900000001"));
		next();
		AppTestRunner.waitUntil(() -> step() == 1);
		// On child 1, pressing next with an empty nickname only toasts.
		next();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(R.id.et_nickname, "小红");
		((RadioButton) reg.findViewById(R.id.rb_girl)).setChecked(true);
		next();
		AppTestRunner.waitUntil(() -> reg.isFinishing());
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("小红", Const.NAME);
		// Checking rb_girl stores sex as 2.
		assertEquals("2", Const.SEX);
		assertFalse(Const.SECRET_KEY.equals("YOUR_SECRET_KEY"));
		assertEquals(Const.FATENUM, SavePreference.getStr(reg, "fatenum"));
		assertEquals(Const.SECRET_KEY, SavePreference.getStr(reg, "secret"));
		assertEquals("小红", SavePreference.getStr(reg, "name"));
		assertEquals("2", SavePreference.getStr(reg, "sex"));
		// 之后用新 secret 签名的请求被接受
		long time = System.currentTimeMillis();
		InputStream in = new URL("http://api.example:9998/messageshop/express/expressservice?type=myExpress&time="
				+ time + "&ufatenum=" + Const.FATENUM + "&secret="
				+ UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY)).openStream();
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// A new account answers synum 3.
		assertEquals("3", JSON.parseObject(answer).getString("synum"));
	}

	@Test
	public void knownUserSkipsSecondStep() throws Exception {
		String[] user = RelayBackend.createUser("13900000002", "老王", "1");
		type(R.id.et_verify_code, getCode("13900000002"));
		next();
		AppTestRunner.waitUntil(() -> reg.isFinishing());
		// The flipper never left child 0, and the number and secret are the ones createUser
		// returned.
		assertEquals(0, step());
		assertEquals(user[0], Const.FATENUM);
		assertEquals(user[1], Const.SECRET_KEY);
		assertEquals("老王", Const.NAME);
	}

	@Test
	public void invalidPhoneAndWrongCodeAreRefused() throws Exception {
		// 号码不对：请求前就拒绝（后台会答 1005 手机号码非法）
		type(R.id.et_phone_number, "23900000004");
		reg.findViewById(R.id.btn_send).performClick();
		next();
		// The sleep and idle give any request time to answer; two toasts mean both presses were
		// refused on the device, and canGetAuthCode stays true.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.getmApplication().canGetAuthCode);

		getCode("13900000003");
		type(R.id.et_verify_code, "000000");
		next();
		AppTestRunner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code keeps the screen open on child 0.
		assertFalse(reg.isFinishing());
		assertEquals(0, step());
	}
}
