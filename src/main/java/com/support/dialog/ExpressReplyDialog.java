/*
 * Lets the user reply to one ExpressItem: init binds the item and shows its sender name. The
 * positive button posts the trimmed reply text, with the item's id, to the express service as a
 * signed form. On success the reply is written into the item itself, and the activity's adapter is
 * notified so the list shows it; the negative button only closes the dialog. init must run before
 * the positive button is pressed, since the request reads replyItem.
 */
package com.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.MyExpressActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListener;
import com.support.entity.ExpressItem;
import com.support.result.ResultCommon;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ExpressReplyDialog extends Dialog implements View.OnClickListener{

	private MyExpressActivity mactivity; 
	private EditText tv_content;
	private TextView tv_name;
	private Button positive,negative;
	private View request;
	public ExpressReplyDialog(MyExpressActivity context) {
		super(context, R.style.FullScreenDialog2);
		mactivity = context;
		setContentView(R.layout.dialog_express_reply);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initViews();
		initEvents();
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Moves focus to the request view so the reply field does not keep focus after
				// closing.
				request.requestFocus();				
			}
		});
	}
	
	private void initViews() {
		request = findViewById(R.id.request);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (EditText) findViewById(R.id.tv_content);
		positive = (Button) findViewById(R.id.positive);
		negative =(Button) findViewById(R.id.negative);
		
	}
	private void initEvents() {
		positive.setOnClickListener(this);
		negative.setOnClickListener(this);
	}

	private ExpressItem replyItem;
	public void init(ExpressItem item) {
		replyItem = item;
		tv_name.setText(item.getSendname());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive:
			// Input that is only whitespace counts as empty and stops here with a toast, without
			// sending a request.
			if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
				mactivity.showShortToast("请输入回复内容");
				break;
			}
			long time = System.currentTimeMillis();

			// Signed the same way as the other express requests: FATENUM, the timestamp and
			// SECRET_KEY are concatenated and passed to UpYunUtils.signature, here with type
			// addreplyExpress.
			String currentUrl = "http://api.relay.example:9998/messageshop/express/expressservice?" + "secret="
					+ UpYunUtils.signature(Const.FATENUM + "" + time + Const.SECRET_KEY)
					+ "&time=" + time + "&type=addreplyExpress&ufatenum=" + Const.FATENUM;
			HttpPost post = new HttpPost(currentUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("expressid",replyItem.getId()+""));
			params.add(new BasicNameValuePair("content", tv_content.getText().toString().trim()));
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			AsyncHttpClient.sendRequest(mactivity, post, new JSONHttpListener<ResultCommon>(ResultCommon.class) {
		
				@Override
				protected void onSuccess(ResultCommon response) {
					mactivity.showShortToast("评论成功");
					// The text is read here, before the field is cleared two lines below; swapping
					// the order would store an empty reply.
					replyItem.setAcceptreply(tv_content.getText().toString().trim());
					dismiss();
					tv_content.setText("");
					mactivity.getmAdapter().notifyDataSetChanged();
				}
				@Override
				protected void onFailure(String result, String code) {
					// Code 0 shows nothing. Any other code shows the server message, or errorCode:
					// plus the code when the message is empty.
					if(!"0".equals(code)){
						String s = !TextUtils.isEmpty(result)?result:"errorCode:"+ code;
						mactivity.showToast(s);
					}
				}
				@Override
				protected void onFailure(Throwable e) {
					super.onFailure(e);
					mactivity.showToast("网络不给力！");
				}
			});
			break;
		case R.id.negative:
			dismiss();
			break;
	}
	}
	
	
}
