/*
 * Shows one of two panels at a time: positive hides root_share1 and shows root_share2, and the
 * dismiss listener switches them back, so each showing starts on the first panel. The ll_share1
 * and ll_share2 targets each build a ShareUtil with a link and a title, send it, and close the
 * dialog. Negative and cancel only close it.
 */
package com.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qzone.QZone;

import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseActivity;
import com.support.util.ShareUtil;

public class ExpressShareDialog extends Dialog implements View.OnClickListener{

	private BaseActivity mactivity; 
	private LinearLayout root_share1,root_share2;
	public ExpressShareDialog(BaseActivity context) {
		super(context, R.style.FullScreenDialog2);
		mactivity = context;
		setContentView(R.layout.dialog_express_share);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initViews();
		initEvents();
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				root_share2.setVisibility(View.GONE);
				root_share1.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void initViews() {
		root_share1 = (LinearLayout) findViewById(R.id.root_share1);
		root_share2 = (LinearLayout) findViewById(R.id.root_share2);
	}
	private void initEvents() {
		findViewById(R.id.positive).setOnClickListener(this);
		findViewById(R.id.negative).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.ll_share1).setOnClickListener(this);
		findViewById(R.id.ll_share2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive:
			root_share1.setVisibility(View.GONE);
			root_share2.setVisibility(View.VISIBLE);
			break;
		case R.id.negative:
			dismiss();
			break;
		case R.id.ll_share1:
			ShareUtil share2 = new ShareUtil(mactivity);
			share2.init();
			share2.setUrl("http://www.relay.example/share/");
			share2.setTitle("发现一个好玩的APP推荐给你们！");
			// Sends through sendToWx with argument 2, after init has been called.
			share2.sendToWx(2);
			dismiss();
			break;
		case R.id.ll_share2:
			ShareUtil share = new ShareUtil(mactivity);
			share.setPicUrl(null);
			share.setUrl("http://www.relay.example/share/");
			share.setTitle("发现一个好玩的APP推荐给你们！");
			// Shares to the platform named by QZone.NAME through showShare, with no picture set.
			share.showShare(QZone.NAME);
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}

  public void send(){
	  
  }

}
