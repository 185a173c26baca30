/*
 * Loading dialog that shows a tip text, which setText can change later; touching outside does not
 * close it.
 */
package com.support.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenbenia.chuanhuapuzi.R;
import com.support.views.TsTextView;

public class FlippingLoadingDialog extends Dialog {

	private TsTextView mHtvText;

	public FlippingLoadingDialog(Context context, String tip) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		setContentView(R.layout.dialog_flipping);
		setCanceledOnTouchOutside(false);
		mHtvText = (TsTextView) findViewById(R.id.loadingdialog_htv_text);
		mHtvText.setText(tip);
	}

	public void setText(String text) {
		mHtvText.setText(text);
	}
	
	@Override
	public void dismiss() {
		if(isShowing()){
			super.dismiss();
		}
	}

}
