/*
 * Replaces bracketed emoticon names in text with scaled image spans. getInstance keeps one parser
 * per application object. replace finds runs of CJK characters in square brackets and looks each
 * one up in the application's name-to-resource map. It then takes the bitmap from EmotionLruCache,
 * and on a miss decodes it, scales it to 40% and caches it under the bracketed name.
 */
package com.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.support.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的 [表情名] 换成 BaseApplication 表情表中的图片
 */
public class EmojiParser {
	private static EmojiParser mInstance;
	private BaseApplication mApplication;
	/**
	 * Only CJK ideographs between brackets match, so "[abc]" or "[]" stays plain text.
	 */
	private Pattern mPattern = Pattern.compile("\\[[\u4e00-\u9fff]+\\]");
	private Matrix mMatrix = new Matrix();

	private EmojiParser(BaseApplication application) {
		mApplication = application;
		// 与 EmoteInputItemView 相同，缩放到 40%，两处共用缓存
		mMatrix.postScale(0.4f, 0.4f);
	}

	public static EmojiParser getInstance(Context context) {
		BaseApplication application = (BaseApplication) context.getApplicationContext();
		// Rebuilt when a different application object is passed, so the held reference always
		// matches the caller's.
		if (mInstance == null || mInstance.mApplication != application) {
			mInstance = new EmojiParser(application);
		}
		return mInstance;
	}

	/**
	 * @return 表情名替换成图片后的内容，表情表中没有的名称保留为文字
	 */
	public CharSequence replace(CharSequence text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		Matcher matcher = mPattern.matcher(text);
		while (matcher.find()) {
			Integer id = mApplication.getmEmoticonsId().get(matcher.group());
			// A resource id of 0 is handled like a missing name.
			if (id == null || id == 0) {
				continue;
			}
			EmotionLruCache cache = EmotionLruCache.getInstance();
			Bitmap bitmap = cache.getEmoteFromCache(matcher.group());
			if (bitmap == null) {
				Bitmap bit = BitmapFactory.decodeResource(mApplication.getResources(), id);
				// Only the scaled copy goes into the cache; the full-size decode is not kept.
				bitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), mMatrix, true);
				cache.putEmoteToCache(matcher.group(), bitmap);
			}
			// The span covers the whole bracketed name, so the name displays as a single image.
			ssb.setSpan(new ImageSpan(mApplication, bitmap), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}
}
