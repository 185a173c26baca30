/*
 * One page of an emoticon picker: init inflates a grid and fills it with this page's emoticon
 * codes, and a tap inserts the chosen code at the cursor of the linked EmoticonsEditText. Before
 * insertion the code becomes an image span, looked up through the application's code-to-resource
 * map and a shared bitmap cache, with each bitmap scaled to 40% of its resource size. setDatas has
 * to come before init, because init hands the list to the adapter and taps read it by position;
 * the type and the edit text are read at tap time.
 */
package com.support.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseApplication;
import com.support.adapter.EmoteAdapter;
import com.support.util.EmotionLruCache;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoteInputItemView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	private GridView gv;

	
	
	private boolean mIsSelectedDefault;
	private EmoteAdapter mDefaultAdapter;
	
	private EmotionLruCache emotionCache;

	private BaseApplication mApplication;
	private EmoticonsEditText mEEtView;
	private List<String> datas;

	public EmoteInputItemView(Context context) {
		super(context);
	}

	public EmoteInputItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmoteInputItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(BaseApplication application) {
		mApplication = application;
		inflate(getContext(), R.layout.common_emotionbar_tem, this);
		gv = (GridView) findViewById(R.id.emotionbar_gv_display);
		mDefaultAdapter = new EmoteAdapter(getContext(), datas);
		gv.setAdapter(mDefaultAdapter);
		gv.setOnItemClickListener(this);
		mIsSelectedDefault = true;
		emotionCache=EmotionLruCache.getInstance();
		matrix = new Matrix();
		// Scales both axes by 0.4, so a 100 by 100 px resource becomes a 40 by 40 px bitmap.
		matrix.postScale(0.4f, 0.4f);
	}

	private Matrix matrix;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String emoticon = null;
		if (mIsSelectedDefault) {
			emoticon = datas.get(position);
		}
		// Nothing is inserted without a linked edit text or for an empty code.
		if (mEEtView != null && !TextUtils.isEmpty(emoticon)) {
			int selectionStart = mEEtView.getSelectionStart();
			// type 为 1 时插入后长度不能超过200
			if(type!=1|| emoticon.length()+mEEtView.length()<=200){
			// Example: with 197 characters already typed, a 4-character code would make 201, so
			// type 1 skips the insert; the count uses the code's characters, not the images.
			mEEtView.getText().insert(selectionStart, replace(emoticon));
			}
		}
	}

	/***
	 * @param emoticon
	 *            插入 表情
	 * @return 表情文字替换成图片后的内容
	 */
	private CharSequence replace(CharSequence emoticon) {
		CharSequence spannableString=emoticon;
		try{
		// Each match found in the application's map gets an image span over exactly its
		// characters; unknown codes stay as text, and any exception returns the original text with
		// no spans.
		SpannableStringBuilder ssb = new SpannableStringBuilder(emoticon);
		spannableString=ssb;
		Pattern sinaPatten = Pattern.compile(EmoteInputItemView.REGEX_STR);
		Matcher matcher = sinaPatten.matcher(emoticon);
		while (matcher.find()) {
			if (mApplication.getmEmoticonsId().containsKey(matcher.group())) {
				int id = mApplication.getmEmoticonsId().get(
                        matcher.group());
				// Bitmaps are cached by code text, so a repeated code decodes and scales its
				// resource only once; the unscaled decode is recycled after the scaled copy is
				// made.
				Bitmap bitmap = emotionCache.getEmoteFromCache(matcher.group());
				if (null == bitmap) {
					Bitmap bit = BitmapFactory.decodeResource(
							getResources(), id);
					bitmap=Bitmap.createBitmap(bit,0,0,bit.getWidth(), bit.getHeight(), matrix, true);
					emotionCache.putEmoteToCache(matcher.group(), bitmap);
					bit.recycle();
				}
				ImageSpan span = new ImageSpan(getContext(), bitmap);
				ssb.setSpan(span, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		}catch (Exception e) {
			spannableString=emoticon;
		}
		return spannableString;
	}

	/**
	 * Matches one or more CJK ideographs between square brackets.
	 */
	private final static String REGEX_STR = "\\[[\u4e00-\u9fff]+\\]";
	private int type;
	
	/***
	 * 1 时限制插入后长度不超过200，其他为默认
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setEditText(EmoticonsEditText eEtView) {
		this.mEEtView = eEtView;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}
}
