/*
 * Clickable text span that forwards a tap to the supplied OnClickListener and passes it the widget
 * holding the text.
 */
package com.support.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 点击时交给OnClickListener的文字链接
 */
public class IntentSpan extends ClickableSpan {
	private View.OnClickListener mOnClickListener;

	public IntentSpan(View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	@Override
	public void onClick(View widget) {
		mOnClickListener.onClick(widget);
	}
}
