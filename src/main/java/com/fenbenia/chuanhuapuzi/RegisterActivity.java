/*
 * Runs a two-step sign-up on a ViewFlipper: a verification page at child 0 and a profile page at
 * child 1. currentStepIntdex tracks the step; initStep builds the step object for it on first use
 * and updates the header, and the header's right button calls that step's passNext. doNext and
 * doPrevious move between the pages with slide animations, and goToMain copies secret and fatenum
 * into Const and saves them with the other profile values before finishing.
 */
package com.fenbenia.chuanhuapuzi;

import android.os.Bundle;
import android.widget.ViewFlipper;

import com.support.BaseActivity;
import com.support.business.BaseLoginStep;
import com.support.business.StepRegist;
import com.support.business.StepVerify;
import com.support.util.Const;
import com.support.util.SavePreference;
import com.support.views.CommonHeader;

/**
 * 注册流程Activity
 *
 */
public class RegisterActivity extends BaseActivity implements
		CommonHeader.onRightTextViewClickListener {
	private CommonHeader header;
	/** 步骤    **/
	private ViewFlipper mFlipper;
	/** 目前处于步骤中第几步    **/
	private int currentStepIntdex = 1;
	/** 验证界面    **/
	private StepVerify mStepLogin;
	/** 完善资料界面    **/
	private StepRegist mStepRegist;
	
	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getFatenum() {
		return fatenum;
	}

	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}

	/**
	 * Set through the public setters and read by goToMain.
	 */
	private String secret;
	private String fatenum;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initView must run before initStep, since initStep uses header and mFlipper; initStep
		// then replaces the title set in initView.
		initView();
		initStep();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 初始化头部标题栏
		header = (CommonHeader) findView(R.id.include_longin_header);
		header.initDefaultStyle("用户注册", false, "进入");
		header.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {
			
			@Override
			public void leftClick() {
				RegisterActivity.this.onBackPressed();
			}
		});
		header.setOnRightTextViewClickListener(this);
		mFlipper = (ViewFlipper) findViewById(R.id.login_viewflipper);
	}

	/**
	 * 初始化步骤
	 */
	private BaseLoginStep initStep() {
		// Returns null for any index other than 1 or 2; each step object is created once and
		// reused when the user comes back to it.
		BaseLoginStep mStep = null;
		switch (currentStepIntdex) {
		case 1:
			// 第一步，验证界面
			if (mStepLogin == null) {
				mStepLogin = new StepVerify(this, mFlipper.getChildAt(0));
			}
			// 标题以及标题栏的按钮显示
			header.setMiddleTitle("注册及登录");
			header.setRightShow("下一步");
			mStep = mStepLogin;
			break;
		case 2:
			// 补充资料
			if (mStepRegist == null) {
				mStepRegist = new StepRegist(this, mFlipper.getChildAt(1));
			}
			header.setMiddleTitle("完善资料");
			header.setRightShow("完成");
			mStep = mStepRegist;
			break;
		default:
			break;
		}
		return mStep;
	}

	public void doNext() {
		// Advances only when the flipper is not already on its last child, so a call while on the
		// profile page changes nothing.
		if (mFlipper.getDisplayedChild() != mFlipper.getChildCount() - 1) {
			currentStepIntdex++;
			initStep();
			mFlipper.setInAnimation(this, R.anim.push_left_in);
			mFlipper.setOutAnimation(this, R.anim.push_left_out);
			hideKeyBoard();
			mFlipper.showNext();
		}
	}

	public void doPrevious() {
		// No lower bound is checked here; onBackPressed only calls this when the index is above 1.
		currentStepIntdex--;
		initStep();
		mFlipper.setInAnimation(this, R.anim.push_right_in);
		mFlipper.setOutAnimation(this, R.anim.push_right_out);
		hideKeyBoard();
		mFlipper.showPrevious();
	}

	@Override
	public void onBackPressed() {
		if (currentStepIntdex <= 1) {
			finish();
		} else {
			doPrevious();
		}
	}

	@Override
	public void tvRightClick() {
		if (currentStepIntdex == 1) {
			mStepLogin.passNext();
		} else if(currentStepIntdex == 2){
			mStepRegist.passNext();
		}
	}
	
	public void goToMain(){
		// Const is updated first so the saved preferences receive the new number and key; NAME and
		// SEX are saved as Const already holds them.
		Const.FATENUM = fatenum;
		Const.SECRET_KEY = secret;
		SavePreference.save(mApplication, "fatenum", Const.FATENUM);
		SavePreference.save(mApplication, "name", Const.NAME);
		SavePreference.save(mApplication, "sex", Const.SEX);
		SavePreference.save(mApplication, "secret", Const.SECRET_KEY);
		showShortToast("登录成功！");
		finish();
	}
}
