/*
 * Collects an order (recipient name, phone, message, optional signature, public flag and optional
 * send time), checks it, and posts it as a signed form to the express service. SelectTimeDialog
 * writes the chosen send time back through setTime. The value stays in timing until a successful
 * post resets it to zero. The server result picks what follows: PostSuccessDialog on success,
 * ExpressShareDialog or a toast on code 10008, and otherwise the server message. The send button
 * stays disabled from the start of send until the listener's onPost restores it.
 */
package com.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenbenia.chuanhuapuzi.ExpressFriendActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.fenbenia.chuanhuapuzi.WebViewActivity;
import com.support.BaseActivity;
import com.support.BaseApplication;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.BaseHttpListener;
import com.support.result.ResultCommon;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.DateFormatUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ExpressDialog extends Dialog implements View.OnClickListener {

	private BaseActivity mactivity;
	private EditText tv_content, tv_name, tv_phone,et_signname;
	private CheckBox cb_isPublic;
	private TextView tv_sendtime;
	private Button btn_send;
	public static final int WORD_LIMIT = 70;
	private ScrollView scl;
	private View request;
	private SelectTimeDialog dialogSelect;
	private ExpressShareDialog dialogShare;

	public ExpressDialog(BaseActivity context) {
		super(context, R.style.FullScreenDialog2);
		mactivity = context;
		setContentView(R.layout.dialog_express);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initViews();
		initEvents();
		// The time picker keeps a reference to this dialog and reports its choice through setTime.
		// The share dialog is built once here and reused for every 10008 result.
		dialogSelect = new SelectTimeDialog(mactivity,this);
		dialogShare = new ExpressShareDialog(mactivity);
		dialogShare.getWindow().setWindowAnimations(R.style.Popup_Animation_Alpha);
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Moves focus to the request view so that none of the input fields keeps focus
				// after the dialog closes.
				request.requestFocus();
			}
		});
	}

	private void initViews() {
		request = findViewById(R.id.request);
		scl = (ScrollView) findViewById(R.id.sl_express);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_sendtime = (TextView) findViewById(R.id.tv_sendtime);
		tv_content = (EditText) findViewById(R.id.tv_content);
		et_signname = (EditText) findViewById(R.id.et_signname);
		btn_send = (Button) findViewById(R.id.btn_send);
		cb_isPublic = (CheckBox) findViewById(R.id.cb_isPublic);
	}

	private void initEvents() {
		findViewById(R.id.tv_attention).setOnClickListener(this);
		findViewById(R.id.tv_rule).setOnClickListener(this);
		tv_content.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		tv_sendtime.setOnClickListener(this);
		et_signname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Logs the current scroll offset next to the maximum one. The maximum is the last
				// child's bottom plus the bottom padding minus the view height; for example 1200 +
				// 0 − 800 gives 400.
				mactivity.showLogDebug( scl.getScrollY()+":"+(scl.getChildAt(scl.getChildCount() - 1).getBottom() + scl.getPaddingBottom() - scl.getHeight()));
			   // scroll to the bottom so the signature field stays visible above the keyboard
			   if(hasFocus&&(scl.getScrollY()==0||scl.getScrollY()!=scl.getChildAt(scl.getChildCount() - 1).getBottom() + scl.getPaddingBottom() - scl.getHeight())){
				   // Posting with a 250 ms delay runs the scroll after this focus change has been
				   // handled, not inside it.
				   et_signname.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						scl.fullScroll(View.FOCUS_DOWN);
						// fullScroll can move focus to another view, so focus is put back on the
						// signature field afterwards.
						et_signname.requestFocus();
					}
				}, 250);
			   }
			}
		});

	}

	/**
	 * The send branch checks the fields in a fixed order and shows only the first failing rule's
	 * toast: empty phone, empty name, empty content, phone format via checkPhone, trimmed name
	 * over 6 characters, then trimmed signature over 6 characters. send is called only when every
	 * check passes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_attention:
			Intent i = new Intent();
			i.setClass(mactivity, ExpressFriendActivity.class);
			// The host activity receives the result under request code 1.
			mactivity.startActivityForResult(i, 1);
			break;
		case R.id.tv_sendtime:
			dialogSelect.show();
			break;
		case R.id.btn_send:
			if(TextUtils.isEmpty(tv_phone.getText())){
				mactivity.showShortToast("请输入Ta的号码");
			}else if(TextUtils.isEmpty(tv_name.getText())){
				mactivity.showShortToast("请输入对方称呼");
			}
			else if(TextUtils.isEmpty(tv_content.getText())){
				mactivity.showShortToast("请输入传话内容");
			}else if( !mactivity.checkPhone(tv_phone.getText().toString().trim())){
				mactivity.showShortToast("手机号码格式不正确.");
			}else if(tv_name.getText().toString().trim().length()>6){
				mactivity.showShortToast("称呼不能大于六个字");
			}
			else if(et_signname.getText().toString().trim().length()>6){
				mactivity.showShortToast("署名不能大于六个字");
			}
			else{
				send();
			}
			break;
		case R.id.tv_rule:
			// Opens the rules page in WebViewActivity, passing a title, the url and urlType 6 as
			// extras.
			Intent intent = new Intent(mactivity,WebViewActivity.class);
			intent.putExtra("title", "下单规则");
			intent.putExtra("urlType", 6);
			intent.putExtra("url", "http://www.relay.example/help/?s=android");
			mactivity.startActivity(intent);
			break;

		}

	}

	/**
	 * Builds a POST in two parts. The query string carries the signature, timestamp, request type,
	 * account number and public flag. The UTF-8 form body carries the recipient, content,
	 * location, send time and optional signature.
	 */
	public void send() {
		// Disabling and restyling the button first blocks a second submission while this request
		// is in flight.
		btn_send.setBackgroundResource(R.drawable.shape_rectangle_black);
		btn_send.setText("下单中...");
		btn_send.setClickable(false);
		long time = System.currentTimeMillis();
		int isPublic = 0;
		if(cb_isPublic.isChecked()){
			isPublic =1;
		}
		// The same time value goes into both the signed string and the time parameter. The
		// signature input is FATENUM, time and SECRET_KEY concatenated in that order.
		String currentUrl = "http://api.relay.example:9998/messageshop/express/expressservice?" + "secret="
				+ UpYunUtils.signature(Const.FATENUM + "" + time + Const.SECRET_KEY)
				+ "&time=" + time + "&type=addExpress&ufatenum=" + Const.FATENUM+"&ispublic="+isPublic;
		HttpPost post = new HttpPost(currentUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("acceptname", tv_name.getText().toString().trim()));
		params.add(new BasicNameValuePair("acceptmobile", tv_phone.getText().toString().trim()));
		params.add(new BasicNameValuePair("content", tv_content.getText().toString().trim()));
		// The location comes from the static coordinates on BaseApplication, sent as their string
		// form.
		params.add(new BasicNameValuePair("lng", BaseApplication.mLongitude + ""));
		params.add(new BasicNameValuePair("lat", BaseApplication.mLatitude + ""));
		// A timing of 0 means send now, so the current time is sent in place of a scheduled one.
		if(timing!=0){
			params.add(new BasicNameValuePair("sendtime",timing+""));	
		}
		else{
			params.add(new BasicNameValuePair("sendtime",System.currentTimeMillis()+""));	
		}
		// The signature is optional, and its parameter is left out when the field is empty.
		if(!TextUtils.isEmpty(et_signname.getText().toString())){
			params.add(new BasicNameValuePair("sendname", et_signname.getText().toString().trim()));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		AsyncHttpClient.sendRequest(mactivity, post, new BaseHttpListener() {

		
			@Override
			protected void onSuccess(String response) {
				// A null parse result only logs the raw response and leaves the form as it is.
				ResultCommon bean = JSONObject.parseObject(response, ResultCommon.class);
				if( bean==null){
					mactivity.showLogDebug("result"+response);
					return;
				}
					// Result 1 resets the form and the send time so the next opening starts empty.
					// The success dialog then replaces this one.
					if ("1".equals(bean.getResult())) {
						tv_content.setText("");
						tv_name.setText("");
						tv_phone.setText("");
						et_signname.setText("");
						timing = 0;
						tv_sendtime.setText("现在");
						dismiss();
						new PostSuccessDialog(mactivity).show();
					}else if("10008".equals(bean.getResult())){
						if(!"1".equals(bean.getForward())){
							dismiss();
							dialogShare.show();
						}
						else{
							mactivity.showLongToast("今天的单子已用完，请明天再来！");
						}
					}
					else {
						// Falls back to the result code when the message is empty; for example,
						// result 5 with no message shows errorCode:5.
						String s = !TextUtils.isEmpty(bean.getMsg())?bean.getMsg():"errorCode:"+ bean.getResult();
						mactivity.showToast(s);
					}
			}
			@Override
			protected void onFailure(Throwable e) {
				super.onFailure(e);
				mactivity.showToast("网络不给力！");
			}
			@Override
			public void onPost() {
				btn_send.setClickable(true);
				btn_send.setText("确定下单");
				btn_send.setBackgroundResource(R.drawable.btn_select_post);
			}
		});

	}
	/**
	 * Fills in the recipient's name and number. Spaces are removed from the number, so 12 34 56
	 * becomes 123456.
	 */
	public void setPhone_Number(String name,String number) {
		tv_name.setText(name);
		tv_phone.setText(number.replace(" ", ""));
	}
	/**
	 * Chosen send time in epoch milliseconds, or 0 for immediate sending; send reads it.
	 */
	private long timing ;
	/**
	 * SelectTimeDialog calls this with 0 from its cancel button or with a future time from its
	 * confirm button. The label is updated to match, showing the time as year-month-day
	 * hour:minute.
	 */
	public void setTime(long sendTime) {
		this.timing = sendTime;
		if(timing ==0 ){
			tv_sendtime.setText("现在");
		}
		else{
			tv_sendtime.setText(DateFormatUtils.ConvertDateToCustomType(timing,"yyyy-MM-dd  HH:mm"));
		}
	}

}
