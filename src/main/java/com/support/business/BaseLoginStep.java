/*
 * Base for one page of the registration flow. It holds RegisterActivity, its application and the
 * page's root view, and scopes view lookups to that page. signedPost builds the signed POST to the
 * basic-user service that each step sends through AsyncHttpClient. StepListener gives steps shared
 * toasts for rejected or failed requests, and subclasses implement passNext to validate and
 * advance.
 */
package com.support.business;

import android.view.View;

import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.support.BaseApplication;
import com.support.HttpConnect.JSONHttpListenerOptimize;
import com.support.upyun.UpYunUtils;
import com.support.util.ResultUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

/**
 * 注册流程中的一步，内容是ViewFlipper的一个子View
 *
 */
public abstract class BaseLoginStep {
	protected RegisterActivity mActivity;
	protected BaseApplication mApplication;
	protected View mContentRootView;

	public BaseLoginStep(RegisterActivity activity, View contentRootView) {
		mActivity = activity;
		mApplication = activity.getmApplication();
		mContentRootView = contentRootView;
	}

	public View findViewById(int id) {
		// Searches only this step's subtree, so ids repeated in other pages do not collide.
		return mContentRootView.findViewById(id);
	}

	/**
	 * basicuserservice的请求，以fatenum和key签名
	 */
	protected HttpPost signedPost(String type, String fatenum, String key, List<NameValuePair> params) {
		long time = System.currentTimeMillis();
		// secret is the MD5 of fatenum, time and key concatenated; only signing fields go in the
		// URL, and the form params go in the body.
		String currentUrl = "http://server.example:9998/messageshop/basicuser/basicuserservice"
				+ "?secret=" + UpYunUtils.signature(fatenum + time + key)
				+ "&time=" + time + "&type=" + type + "&ufatenum=" + fatenum;
		HttpPost post = new HttpPost(currentUrl);
		try {
			// UTF-8 is a required charset on every JVM, so the catch below is not expected to run;
			// if it did, the post would go out with no body.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	/**
	 * 请求被拒或网络不通时提示
	 */
	protected abstract class StepListener extends JSONHttpListenerOptimize {

		@Override
		protected void onFailure(String msg, String code) {
			mActivity.showShortToast(ResultUtil.convertCode2Message(code));
		}

		@Override
		public void onResponseReceived(Throwable error) {
			// Receives a transport error; overrides that still want the toast must call super, as
			// StepVerify does.
			mActivity.showShortToast("网络不给力！");
		}
	}

	/**
	 * 检查输入并进入下一步
	 */
	public abstract void passNext();
}
