/*
 * Generic message dialog on a fixed layout, closed by tapping outside. getCommonDialog fills the
 * message and wires the first button as BUTTON_POSITIVE; a second button is wired as
 * BUTTON_NEGATIVE only when its text is non-null. Every button dismisses before notifying, and
 * passes this dialog and its which code to the listener.
 */
package com.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.R;

/**
 * 通用提示框（common_dialog_generic）
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.FullScreenDialog2);
		// Content is set here, so findViewById works right after construction.
		setContentView(R.layout.common_dialog_generic);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 一条消息，一到两个按钮；按钮文字为 null 时不显示该按钮，点击按钮先关闭对话框再回调
	 */
	public static BaseDialog getCommonDialog(Context context, String message,
			String button1Text, DialogInterface.OnClickListener button1Listener,
			String button2Text, DialogInterface.OnClickListener button2Listener) {
		BaseDialog dialog = new BaseDialog(context);
		((TextView) dialog.findViewById(R.id.dialog_generic_htv_message)).setText(message);
		// setButton always makes this button visible, so it shows even when button1Text is null.
		dialog.setButton(R.id.dialog_generic_btn_button1, button1Text,
				button1Listener, DialogInterface.BUTTON_POSITIVE);
		if (button2Text != null) {
			// view_dialog_one is made visible only together with the second button.
			dialog.findViewById(R.id.view_dialog_one).setVisibility(View.VISIBLE);
			dialog.setButton(R.id.dialog_generic_btn_button2, button2Text,
					button2Listener, DialogInterface.BUTTON_NEGATIVE);
		}
		return dialog;
	}

	private void setButton(int id, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		Button button = (Button) findViewById(id);
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the listener runs with the dialog already closed and can
				// open another.
				dismiss();
				if (listener != null) {
					listener.onClick(BaseDialog.this, which);
				}
			}
		});
	}
}
