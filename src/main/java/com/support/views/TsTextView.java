/*
 * TextView subclass that adds nothing beyond the three standard constructors, so it behaves
 * exactly like TextView.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目通用的 TextView
 */
public class TsTextView extends TextView {

	public TsTextView(Context context) {
		super(context);
	}

	public TsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
