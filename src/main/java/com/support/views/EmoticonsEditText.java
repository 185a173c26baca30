/*
 * EditText that passes any non-empty text given to setText through EmojiParser.replace before
 * display.
 */
package com.support.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.support.util.EmojiParser;

/**
 * 输入框，[表情名] 显示成表情图片
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			// Only programmatic setText calls pass here. Characters the user types go straight
			// into the Editable and are not converted.
			text = EmojiParser.getInstance(getContext()).replace(text);
		}
		super.setText(text, type);
	}
}
