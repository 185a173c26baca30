/*
 * First registration step: phone number and SMS code. getAuthCode asks the server to text a code
 * and blocks repeats with the application-wide canGetAuthCode flag. After a send succeeds, a
 * 60-second countdown on the button releases the flag; every failure callback releases it at once.
 * passNext verifies the code and stores the returned number and secret on RegisterActivity. A user
 * who already has a name goes to main with Const filled, and a new user advances with doNext. Both
 * requests are signed as the guest number with Const.SECRET_KEY.
 */
package com.support.business;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbenia.chuanhuapuzi.R;
import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.fenbenia.chuanhuapuzi.WebViewActivity;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.result.BaseResultForElements;
import com.support.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 第一步：手机号和短信验证码
 *
 */
public class StepVerify extends BaseLoginStep implements View.OnClickListener {
	/** 未登录时的临时编号 **/
	private static final String GUEST = "chp0000";
	private EditText et_phone_number;
	private EditText et_verify_code;
	private Button btn_getcode;

	public StepVerify(RegisterActivity activity, View contentRootView) {
		super(activity, contentRootView);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_verify_code = (EditText) findViewById(R.id.et_verify_code);
		btn_getcode = (Button) findViewById(R.id.btn_send);
		btn_getcode.setOnClickListener(this);
		findViewById(R.id.tv_register_agree).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			getAuthCode();
			break;
		case R.id.tv_register_agree:
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("urlType", 1);
			mActivity.startActivity(intent);
			break;
		}
	}

	/**
	 * 获取验证码，60秒内不能重复获取
	 */
	private void getAuthCode() {
		// The flag lives on the application object, so a running countdown still blocks requests
		// after this screen is left and reopened.
		if (!mApplication.canGetAuthCode) {
			return;
		}
		String phone = et_phone_number.getText().toString().trim();
		if (!mActivity.checkPhone(phone)) {
			mActivity.showShortToast("手机号码格式不正确");
			return;
		}
		// Cleared before sending, so a second tap while the request is in flight does nothing.
		mApplication.canGetAuthCode = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("umobile", phone));
		AsyncHttpClient.sendRequest(mActivity, signedPost("getAuthCode", GUEST, Const.SECRET_KEY, params),
				new StepListener() {

					@Override
					protected void onSuccess(BaseResultForElements response) {
						mActivity.showShortToast("验证码已发送");
						// Counts down from 60 s in 1 s ticks; the label is the remaining seconds
						// rounded down, e.g. 59 400 ms left shows 59.
						new CountDownTimer(60000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								btn_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
							}

							@Override
							public void onFinish() {
								btn_getcode.setText("获取验证码");
								mApplication.canGetAuthCode = true;
							}
						}.start();
					}

					@Override
					protected void onFailure(String msg, String code) {
						// Each failure path re-enables sending immediately, with no countdown;
						// this one still calls super for the toast.
						mApplication.canGetAuthCode = true;
						super.onFailure(msg, code);
					}

					@Override
					protected void onFailure(Throwable e) {
						// No toast here; only the flag is reset.
						mApplication.canGetAuthCode = true;
					}

					@Override
					public void onResponseReceived(Throwable error) {
						// super keeps the shared network toast.
						mApplication.canGetAuthCode = true;
						super.onResponseReceived(error);
					}
				});
	}

	@Override
	public void passNext() {
		String phone = et_phone_number.getText().toString().trim();
		String code = et_verify_code.getText().toString().trim();
		// Nothing is sent unless the phone passes the same check as getAuthCode and the code is
		// non-empty.
		if (!mActivity.checkPhone(phone)) {
			mActivity.showShortToast("手机号码格式不正确");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			mActivity.showShortToast("请输入验证码");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("umobile", phone));
		params.add(new BasicNameValuePair("code", code));
		AsyncHttpClient.sendRequest(mActivity, signedPost("checkAuthCode", GUEST, Const.SECRET_KEY, params),
				new StepListener() {

					@Override
					protected void onSuccess(BaseResultForElements response) {
						// elements holds the raw user JSON; fastjson's getString returns null for
						// a missing key, so an absent or empty name marks a new user.
						JSONObject user = JSON.parseObject(response.getElements());
						// Stored before branching, because StepRegist signs its request with this
						// number and secret.
						mActivity.setFatenum(user.getString("fatenum"));
						mActivity.setSecret(user.getString("secret"));
						if (!TextUtils.isEmpty(user.getString("name"))) {
							// 老用户直接登录
							Const.NAME = user.getString("name");
							Const.SEX = user.getString("sex");
							mActivity.goToMain();
						} else {
							// 新用户完善资料
							mActivity.doNext();
						}
					}
				});
	}
}
