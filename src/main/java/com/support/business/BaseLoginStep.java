package com.support.business;

import android.view.View;

import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.support.BaseApplication;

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
		return mContentRootView.findViewById(id);
	}

	/**
	 * 检查输入并进入下一步
	 */
	public abstract void passNext();
}
