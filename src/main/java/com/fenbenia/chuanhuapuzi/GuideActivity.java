/*
 * Launch screen with no interaction: it copies a saved login into Const when a user number was
 * stored, forwards to ExpressActivity with any "fromnote" extra, and finishes so Back does not
 * return here.
 */
package com.fenbenia.chuanhuapuzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.support.BaseActivity;
import com.support.util.Const;
import com.support.util.SavePreference;

/**
 * 启动页：恢复已保存的登录信息，进入主界面
 *
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// RegisterActivity.goToMain 保存的登录信息
		String fatenum = SavePreference.getStr(mApplication, "fatenum");
		// With no saved number, Const keeps its empty defaults, so the app starts logged out.
		if (!TextUtils.isEmpty(fatenum)) {
			Const.FATENUM = fatenum;
			Const.NAME = SavePreference.getStr(mApplication, "name");
			Const.SEX = SavePreference.getStr(mApplication, "sex");
			Const.SECRET_KEY = SavePreference.getStr(mApplication, "secret");
		}
		Intent intent = new Intent(this, ExpressActivity.class);
		// 从通知栏进入，交给主界面打开我的单子
		if (getIntent().getStringExtra("fromnote") != null) {
			intent.putExtra("fromnote", getIntent().getStringExtra("fromnote"));
		}
		startActivity(intent);
		finish();
	}
}
