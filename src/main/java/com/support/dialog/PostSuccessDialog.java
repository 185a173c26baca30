/*
 * One-button confirmation that ExpressDialog shows after an order succeeds; its positive button or
 * a touch outside closes it.
 */
package com.support.dialog;

import android.app.Dialog;
import android.view.View;

import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseActivity;

public class PostSuccessDialog extends Dialog{

	public PostSuccessDialog(BaseActivity context) {
		super(context, R.style.FullScreenDialog2);
		setContentView(R.layout.dialog_expressr_post_suc);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}
