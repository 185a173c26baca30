/*
 * Second registration step. It reads a nickname and a sex choice and sends completeInfo, signed
 * with the user number and secret that StepVerify stored on RegisterActivity. On success the
 * values are copied into Const and goToMain runs; on failure StepListener shows a toast and the
 * user stays on this page.
 */
package com.support.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenbenia.chuanhuapuzi.R;
import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.result.BaseResultForElements;
import com.support.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 第二步：完善资料（昵称、性别）
 *
 */
public class StepRegist extends BaseLoginStep {
	private EditText et_nickname;
	private RadioButton rb_girl;

	public StepRegist(RegisterActivity activity, View contentRootView) {
		super(activity, contentRootView);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		rb_girl = (RadioButton) findViewById(R.id.rb_girl);
	}

	@Override
	public void passNext() {
		// Trimmed, so a name of only spaces counts as empty and nothing is sent.
		final String name = et_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			mActivity.showShortToast("请输入昵称");
			return;
		}
		// 1 男，2 女
		final String sex = rb_girl.isChecked() ? "2" : "1";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sex", sex));
		// 用验证后得到的新用户编号和secret签名
		AsyncHttpClient.sendRequest(mActivity,
				signedPost("completeInfo", mActivity.getFatenum(), mActivity.getSecret(), params), new StepListener() {

			@Override
			protected void onSuccess(BaseResultForElements response) {
				// Const changes only after the server accepts, so a failed request leaves the
				// earlier values in place.
				Const.NAME = name;
				Const.SEX = sex;
				mActivity.goToMain();
			}
		});
	}
}
