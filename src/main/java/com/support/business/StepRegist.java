package com.support.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenbenia.chuanhuapuzi.R;
import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListenerOptimize;
import com.support.result.BaseResultForElements;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.ResultUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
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
		final String name = et_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			mActivity.showShortToast("请输入昵称");
			return;
		}
		// 1 男，2 女
		final String sex = rb_girl.isChecked() ? "2" : "1";
		long time = System.currentTimeMillis();
		// 用验证后得到的新用户编号和secret签名
		String currentUrl = "http://server.example:9998/messageshop/basicuser/basicuserservice"
				+ "?secret="
				+ UpYunUtils.signature(mActivity.getFatenum() + time + mActivity.getSecret())
				+ "&time=" + time + "&type=completeInfo&ufatenum=" + mActivity.getFatenum();
		HttpPost post = new HttpPost(currentUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sex", sex));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AsyncHttpClient.sendRequest(mActivity, post, new JSONHttpListenerOptimize() {

			@Override
			protected void onSuccess(BaseResultForElements response) {
				Const.NAME = name;
				Const.SEX = sex;
				mActivity.goToMain();
			}

			@Override
			protected void onFailure(String msg, String code) {
				mActivity.showShortToast(ResultUtil.convertCode2Message(code));
			}

			@Override
			public void onResponseReceived(Throwable error) {
				mActivity.showShortToast("网络不给力！");
			}
		});
	}
}
