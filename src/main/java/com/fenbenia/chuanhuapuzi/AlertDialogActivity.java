/*
 * Shows a one-button notice after the account's session ends and wipes the stored login identity.
 * onCreate loads the generic dialog layout, binds its views, sets the message from the
 * "dialog_type" extra, then clears both the in-memory Const fields and the saved preferences. The
 * single button and the back key take the same path, which finishes all tracked activities and
 * then opens ExpressActivity.
 */
package com.fenbenia.chuanhuapuzi;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.support.BaseActivity;
import com.support.util.Const;
import com.support.util.MyActivityManager;
import com.support.util.SavePreference;
import com.support.views.TsTextView;

public class AlertDialogActivity extends BaseActivity {

	public static final int QUIT = 9;
	private LinearLayout mLayoutRoot;
	private TsTextView mHtvTitle;
	private TsTextView mHtvMessage;
	private Button mBtnButton1;
	private Button mBtnButton2;
	private Button mBtnButton3;
	private View line1;
	private View line2;
	
	private int type ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_generic);
		initViews();
		initType();
		
		// Both the static Const fields and the persisted preference entries are reset, and isBind
		// is set to false, so neither current memory nor a later launch keeps the previous
		// binding.
		Const.FATENUM="";
		Const.NAME="";
		Const.SEX="";
		Const.SECRET_KEY="YOUR_SECRET_KEY";
		SavePreference.save(mApplication, "isBind", false);
		SavePreference.save(mApplication, "fatenum", "");
		SavePreference.save(mApplication, "name", "");
		SavePreference.save(mApplication, "sex", "");
		SavePreference.save(mApplication, "secret", "");
	}

	private void initType() {
		// 1: logged in on another device; otherwise: account handled by the system
		type = getIntent().getIntExtra("dialog_type", 1);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		mBtnButton1.setText("确定");
		 mBtnButton2.setVisibility(View.GONE);
		 mBtnButton3.setVisibility(View.GONE);
		  // The button's listener calls onBackPressed, so tapping it and pressing back end the
		  // same way.
		  initContentAndListener("提示", type==1?"你的账号在其他设备上登陆，请重新登陆":
		  "你的账号被处理！", new OnClickListener() {
		  
		  @Override public void onClick(View v) { onBackPressed(); } }, null, null);
		 
	}

	/**
	 * A null listener leaves that button unchanged. The title is always hidden, whatever text is
	 * passed.
	 */
	public void initContentAndListener(String title, String message,
			OnClickListener mBtnButton1ClickListener,
			OnClickListener mBtnButton2ClickListener,
			OnClickListener mBtnButton3ClickListener) {
		mHtvTitle.setText(title);
		mHtvTitle.setVisibility(View.GONE);
		mHtvMessage.setText(message);
		if (mBtnButton1ClickListener != null) {
			mBtnButton1.setOnClickListener(mBtnButton1ClickListener);
		}
		if (mBtnButton2ClickListener != null) {
			mBtnButton2.setOnClickListener(mBtnButton2ClickListener);
		}
		if (mBtnButton3ClickListener != null) {
			mBtnButton3.setOnClickListener(mBtnButton3ClickListener);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never just closes this dialog; tracked activities are
		// finished before ExpressActivity starts.
		MyActivityManager.getInstance().finishAllActivity();
		startActivity(ExpressActivity.class);
		
	}

	private void initViews() {
		line1 = findViewById(R.id.view_dialog_one);
		line2 = findViewById(R.id.view_dialog_two);
		mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_generic_layout_root);
		mHtvTitle = (TsTextView) findViewById(R.id.dialog_generic_htv_title);
		mHtvMessage = (TsTextView) findViewById(R.id.dialog_generic_htv_message);
		mBtnButton1 = (Button) findViewById(R.id.dialog_generic_btn_button1);
		mBtnButton2 = (Button) findViewById(R.id.dialog_generic_btn_button2);
		mBtnButton3 = (Button) findViewById(R.id.dialog_generic_btn_button3);
		mLayoutRoot.setVisibility(View.VISIBLE);
	}
	
}
