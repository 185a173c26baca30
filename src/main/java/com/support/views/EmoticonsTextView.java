/*
 * TextView whose setText converts emoticon markers in non-empty text through EmojiParser, keeping
 * or dropping the incoming spans depending on a flag.
 */
package com.support.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.support.util.EmojiParser;

/**
 * 把文字中的 [表情名] 显示成表情图片的 TextView
 */
public class EmoticonsTextView extends TextView {
	/** true 时保留传入文字的样式（如 TextUtil 设置的颜色） **/
	private boolean isColorChange;

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			// With the flag off, toString strips spans so only plain characters reach the parser.
			text = EmojiParser.getInstance(getContext()).replace(
					isColorChange ? text : text.toString());
		}
		super.setText(text, type);
	}

	/**
	 * Affects only later setText calls, so text already on screen is not reprocessed. Set the flag
	 * before setting text.
	 */
	public void setColorChange(boolean isColorChange) {
		this.isColorChange = isColorChange;
	}
}
