/*
 * Checks TextUtil's span helpers and its removal of a reply prefix, plus ResultUtil's mapping of
 * codes to messages. A helper lists every CharacterStyle span on a TextView's text as class name,
 * start and end, adding the ARGB color for foreground spans. One string comparison therefore
 * checks both which spans were set and where they lie.
 */
package com.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TextAndResultUtilTest {

	/** 文字上每个span的 "类名 起-止[颜色]"，按设置顺序 */
	private static String spans(TextView tv) {
		Spanned text = (Spanned) tv.getText();
		StringBuilder sb = new StringBuilder();
		for (Object span : text.getSpans(0, text.length(), CharacterStyle.class)) {
			sb.append(span.getClass().getSimpleName()).append(' ').append(text.getSpanStart(span)).append('-')
					.append(text.getSpanEnd(span));
			if (span instanceof ForegroundColorSpan)
				sb.append(String.format("#%08X", ((ForegroundColorSpan) span).getForegroundColor()));
			sb.append(';');
		}
		return sb.toString();
	}

	@Test
	public void spansStyleTheGivenRanges() {
		TextView tv = new TextView(RuntimeEnvironment.getApplication());
		final View[] clicked = { null };
		// addHyperlinks trims the leading and trailing spaces, so the 0-4 range covers the first
		// four characters of the trimmed text.
		tv.setText("  用户协议和说明 ");
		TextUtil.addHyperlinks(tv, 0, 4, new View.OnClickListener() {
			public void onClick(View v) {
				clicked[0] = v;
			}
		});
		assertEquals("用户协议和说明", tv.getText().toString());
		assertEquals("IntentSpan 0-4;ForegroundColorSpan 0-4#FF3D8FE0;", spans(tv));
		assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
		((Spanned) tv.getText()).getSpans(0, 4, IntentSpan.class)[0].onClick(tv);
		assertEquals(tv, clicked[0]);

		// 名字 + 楼主图标占位 + 内容里@的人
		tv.setText("小明# 回复 @小红:好的");
		BitmapDrawable lz = new BitmapDrawable(tv.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// The expected spans put the name at 0-2 and the @ name at 7-10 in the first color, and
		// 2-6 and the text after the colon, 11-13, in the second. The # at 2 is covered by the
		// image span.
		TextUtil.addHyperlinksForReply(tv, 2, 7, 10, 0xFF0000FF, 0xFF333333, lz, true, true);
		assertEquals("ForegroundColorSpan 2-6#FF333333;ForegroundColorSpan 7-10#FF0000FF;"
				+ "ForegroundColorSpan 11-13#FF333333;ForegroundColorSpan 0-2#FF0000FF;VerticalImageSpan 2-3;", spans(tv));
		// The drawable's bounds are set to its intrinsic size before it is placed in the text.
		assertEquals(lz.getIntrinsicWidth(), lz.getBounds().width());

		tv.setText("标题 正文");
		// Both bolds and resizes the range, adding the StyleSpan before the AbsoluteSizeSpan.
		TextUtil.setTextSize(tv, 0, 2, 18);
		assertEquals("StyleSpan 0-2;AbsoluteSizeSpan 0-2;", spans(tv));
		assertEquals(18, ((Spanned) tv.getText()).getSpans(0, 2, AbsoluteSizeSpan.class)[0].getSize());
		assertEquals(android.graphics.Typeface.BOLD, ((Spanned) tv.getText()).getSpans(0, 2, StyleSpan.class)[0].getStyle());
		// 越界的位置不改文字
		TextUtil.setTextColour(tv, 0, 20, 0xFFFF0000);
		assertEquals("StyleSpan 0-2;AbsoluteSizeSpan 0-2;", spans(tv));
		// A valid range replaces the text, so the earlier bold and size spans are gone and only
		// the new color span remains.
		TextUtil.setTextColour(tv, 3, 5, 0xFFFF0000);
		assertEquals("ForegroundColorSpan 3-5#FFFF0000;", spans(tv));
	}

	@Test
	public void replyPrefixAndResultCodes() {
		// Only a reply prefix at the very start, up to its colon, is removed. A prefix in the
		// middle, or no prefix at all, leaves the text unchanged.
		assertEquals("你好", TextUtil.replaceReplyText("回复 tom :你好"));
		assertEquals("好的 回复 tom :哈", TextUtil.replaceReplyText("好的 回复 tom :哈"));
		assertEquals("没有前缀", TextUtil.replaceReplyText("没有前缀"));

		// A known code maps to its message, and unknown codes and non-numeric text come back
		// unchanged. Only the empty string gets the undefined-error message.
		assertEquals("验证码错误", ResultUtil.convertCode2Message("1015"));
		assertEquals("1016", ResultUtil.convertCode2Message("1016"));
		assertEquals("abc", ResultUtil.convertCode2Message("abc"));
		assertEquals("未定义异常", ResultUtil.convertCode2Message(""));
	}
}
