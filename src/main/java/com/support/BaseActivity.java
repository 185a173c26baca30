/*
 * Base class for the app's screens. It adds each instance to MyActivityManager's stack in onCreate
 * and removes it in onDestroy, which lets other code such as the push receiver find a live screen.
 * HTTP requests tied to this activity are cancelled when the loading dialog is dismissed and again
 * on destroy. Every activity start and finish goes through overrides that play slide animations.
 * The rest are toast, loading-dialog, keyboard, unit-conversion and input helpers.
 */
package com.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenbenia.chuanhuapuzi.R;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.dialog.FlippingLoadingDialog;
import com.support.util.MyActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Acts as the loading dialog's dismiss listener, which links dialog dismissal to request
 * cancellation.
 */
public abstract class BaseActivity extends FragmentActivity implements DialogInterface.OnDismissListener {
	protected BaseApplication mApplication;
	protected FlippingLoadingDialog mLoadingDialog;
	private boolean isLoadingSuccess=false;
	private Toast mToast;

    protected int kyeboardHeight;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		MyActivityManager.getInstance().pushOneActivity(this);
		// requestWindowFeature must run before content is set, which subclasses do after calling
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mApplication = (BaseApplication) getApplication();
	}
	

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Fires whenever mLoadingDialog closes, including a user cancel of a cancelable dialog, so
		// pending requests for this activity are dropped.
		AsyncHttpClient.cancelRequest(this);
	}
	
	protected void onResume() {
		// Analytics session tracking; the onPause call closes what this call opens.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	/**
	 * Toast短时间显示
	 * 
	 * @param text
	 *            显示的内容
	 */
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	public void showShortToast(int text) {
		// The int is shown as its decimal text, not looked up as a string resource:
		// showShortToast(5) displays "5".
		Toast.makeText(this,text+"", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Toast长时间显示
	 * 
	 * @param text
	 *            显示的内容
	 */
	public void showLongToast(String text) {
		Toast.makeText(this,text, Toast.LENGTH_LONG).show();
	}
	/**
	 * Toast短时间显示,适合用于重复连续弹的提示
	 * 
	 * @param text
	 *            显示的内容
	 */
	public void showToast(String text) {
		// A single Toast is reused, so rapid calls replace the visible text instead of queuing one
		// toast after another.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void showLogDebug(Object msg) {
	}

	public void showLogUrl(String url,Map<String, String> params) {
	}


	  @Override
	  public void startActivity(Intent intent) {
	    super.startActivity(intent);
	    // All other start overloads end here, so each of them gets the left-slide animation.
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	  }

	  public void startActivity(Class<?> cls) {
	    startActivity(cls, null);
	  }

	  public void startActivity(Class<?> cls, Bundle bundle) {
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    // With a null bundle, as passed by startActivity(Class), the intent carries no extras.
	    if (bundle != null) {
	      intent.putExtras(bundle);
	    }
	    startActivity(intent);
	  }
	  
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	 super.startActivityForResult(intent, requestCode);
	 overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	  @Override
	  public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	  }

	  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    AsyncHttpClient.cancelRequest(this);
	    // Removing the activity from the stack keeps isActivityInStack from returning a destroyed
	    // screen.
	    MyActivityManager.getInstance().popOneActivity(this);
	  }
	
	  public BaseApplication getmApplication() {
		  return mApplication;
	  }

	  @SuppressWarnings("unchecked")
	  protected <T extends View> T findView(int id) {
	    // The cast is unchecked here; a wrong T only fails with ClassCastException where the
	    // caller assigns the result.
	    return (T) findViewById(id);
	  }

	  
	 /**
	  * 设置屏幕变灰方法
	  * 
	  */
	 public void setScreenGray(float values) {
	   WindowManager.LayoutParams lp = getWindow().getAttributes();
	   // Window alpha in the 0 to 1 range: 0.5 makes the window half transparent, and 1 restores
	   // it.
	   lp.alpha = values;
	   getWindow().setAttributes(lp);
	 }
	 
		/**
		 * 验证手机号码
		 */
	public boolean checkPhone(String phone) {
		// Accepts exactly eleven digits starting with 1. "12345678901" matches; a leading plus
		// sign, spaces or ten digits do not.
		String telRegex = "^1\\d{10}$";
		if (TextUtils.isEmpty(phone))
			return false;
		else
			return phone.matches(telRegex);
	}

	public void showLoadingDialog(String text) {
		showLoadingDialog(text, true);
	}
	
	public void showLoadingDialog(String text, boolean cancelable) {
		// The dialog is created once, so the cancelable argument only takes effect on the first
		// call. Its initial text is replaced whenever a non-null text is passed.
		if (mLoadingDialog == null) {
			mLoadingDialog = new FlippingLoadingDialog(this, "请求提交中");
			mLoadingDialog.setOnDismissListener(this);
			mLoadingDialog.setCancelable(cancelable);
		}

		// Skips showing when the activity is finishing, since its window is going away.
		if (!isFinishing()) {
			if (text != null) {
				mLoadingDialog.setText(text);
			}

			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		}
	}
	 /**
	  * 隐藏软键盘 
	  */
	 public void hideKeyBoard()
	 {  
	     InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     if (im != null) {  
	         View v = this.getWindow().getCurrentFocus();  
	         if (v != null) {  
	             im.hideSoftInputFromWindow(v.getWindowToken(),0);  
	         }  
	     }     
	 }
	 
	 
	 /**
	  * 隐藏软键盘 
	  */
	 public void hideKeyBoardForDialog(Dialog item)
	 {  
	     InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     if (im != null) {  
	         View v = item.getWindow().getCurrentFocus();  
	         if (v != null) {  
	             // Unlike hideKeyBoard, which passes 0, HIDE_NOT_ALWAYS leaves a keyboard that was
	             // explicitly forced open still showing.
	             im.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	         }  
	     }     
	 }
	 
	 /**
	  * 打开软键盘
	  */
	 protected void openKeyBoard(){
		 InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 View v = getWindow().getCurrentFocus();  
		 if (v != null) {
			 // Does nothing unless some view in the window currently has focus.
			 imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		 }
	 }
/**
 * dp转化px
 * @param dp
 * @return
 */
	public int dp2px(int dp)
	{
		// The result is truncated toward zero: 3dp at density 1.5 gives 4.5 and returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	/**
	 * sp转化px
	 * 
	 * @param sp
	 * @return
	 */
	public float sp2px(float sp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Returns the file path of the most recently modified image in external media storage. The
	 * loop reads only the first row, and "" is returned when there are no rows.
	 */
	protected String getRealFilePath() {
		String filePath = "";
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		while (cursor.moveToNext()) {
			filePath = cursor.getString(cursor.getColumnIndex("_data"));
			break;
		}
		cursor.close();
		return filePath;
	}
}
