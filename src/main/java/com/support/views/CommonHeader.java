/*
 * Builds a title bar: each constructor inflates the header layout into this LinearLayout, looks up
 * its back button, right image button, title and right text, and wires each one's click to a
 * matching listener interface. Setters then change texts, visibility, colors and the back button's
 * look. Each click handler reads its listener when clicked, so listeners may be set before or
 * after construction and a null one makes the click do nothing. All setters use the views found in
 * init, so the layout must contain those ids.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.R;

public class CommonHeader extends LinearLayout {
	private onLeftButtonClickListener mLeftButtonClickListener;
	private onRightButtonClickListener mRightButtonClickListener;
	private onRightTextViewClickListener mRightTextViewClickListener;
	private onMiddleTextViewClickListener mMiddleTextViewClickListener;
	private TsTextView title;
	private TsTextView tv_header_right;
	private Button btnBack;
	private ImageButton btnOk;
	private View mHeader;
	private LinearLayout ll_header_left_container;

	public CommonHeader(Context context) {
		super(context);
		init(context);
	}

	public CommonHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CommonHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With a null parent the inflated root's layout_* attributes are not applied; addView
		// gives it this layout's default parameters instead.
		mHeader = LayoutInflater.from(context).inflate(
				R.layout.common_header_bar, null);
		addView(mHeader);

		btnBack = (Button) findViewByHeaderId(R.id.btn_header_back);
		btnOk = (ImageButton) findViewByHeaderId(R.id.btn_header_ok);
		title = (TsTextView) findViewByHeaderId(R.id.tv_header_title);
		tv_header_right = (TsTextView) findViewByHeaderId(R.id.tv_header_right);
		ll_header_left_container = (LinearLayout) findViewByHeaderId(R.id.ll_header_left_container);
		initEvents();
	}

	private void initEvents() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLeftButtonClickListener != null) {
					mLeftButtonClickListener.leftClick();
				}
			}
		});
		tv_header_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mRightTextViewClickListener != null) {
					mRightTextViewClickListener.tvRightClick();
				}
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mRightButtonClickListener != null) {
					mRightButtonClickListener.rightBtnClick();
				}
			}
		});

		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMiddleTextViewClickListener != null) {
					mMiddleTextViewClickListener.tvMiddleClick();
				}
			}
		});

	}

	/**
	 * Converts using the display's font scaling, e.g. 14 sp becomes 28 px when the scaled density
	 * is 2.
	 */
	public float sp2px(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}

	/**
	 * A null argument leaves that text unchanged; a non-null right text also makes the right text
	 * view visible.
	 */
	public void initTexts(CharSequence leftStr, CharSequence rightStr) {
		if (leftStr != null) {
			btnBack.setText(leftStr);
		}
		if (rightStr != null) {
			tv_header_right.setVisibility(View.VISIBLE);
			tv_header_right.setText(rightStr);
		}
	}
	public void setLeftBtnText(String leftStr){
		btnBack.setText(leftStr);
	}

	public void setRightShow(String str) {
		tv_header_right.setText(str);
		tv_header_right.setVisibility(View.VISIBLE);
	}

	public void setMiddleTitle(CharSequence titlestr) {
		if (title != null) {
			title.setText(titlestr);
		}
	}

	public TextView getMiddleTitle() {
		return title;
	}

	/**
	 * Making the back button non-clickable stops it from consuming taps so they can reach the
	 * container's listener; calling setOnClickListener on the button again would make it clickable
	 * again.
	 */
	public void setleftcontainer(OnClickListener onclick) {
		btnBack.setClickable(false);
		ll_header_left_container.setOnClickListener(onclick);
	}

	/**
	 * isShow either shows the right image button or removes it from layout; the right text is only
	 * touched when rightStr is non-null.
	 */
	public void initDefaultStyle(CharSequence titlestr, boolean isShow,CharSequence rightStr) {
		title.setText(titlestr);
		btnOk.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (rightStr != null) {
			tv_header_right.setVisibility(View.VISIBLE);
			tv_header_right.setText(rightStr);
		}
	}

	/****
	 * 
	 * 设置头部背景色，并把左边按钮换成 20dp 的图片按钮
	 * @param backGroundId
	 * @param backbgRes
	 */
	public void initPhotoDTHeader(int backGroundId, int backbgRes) {
		// backGroundId is read as a color resource. The back button becomes a 20 dp square with a
		// 5 dp left margin, e.g. 60 by 60 px and a 15 px margin at density 3, and its compound
		// drawables are cleared so only the background image shows.
		mHeader.setBackgroundColor(getResources().getColor(backGroundId));
		btnBack.setText("");
		clearLeftbtnBack();
		btnBack.setBackgroundResource(backbgRes);
		int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		LayoutParams params = new LayoutParams(width, width);
		params.setMargins((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0,
				0, 0);
		btnBack.setLayoutParams(params);
	}
	
	public void initPhotoDTHeaderSecond() {
		title.setTextColor(getResources().getColor(R.color.black));
		// Searched from this view rather than through findViewByHeaderId, which still finds the
		// divider inside the inflated header.
		View divide = findViewById(R.id.header_divider);
		divide.setVisibility(View.VISIBLE);
		divide.setBackgroundResource(R.color.line_top);
	}
	
	/****
	 * 左边按钮不可见
	 */
	public void setLeftBtnGone() {
		btnBack.setVisibility(View.GONE);
	}

	/***
	 * 清除左边按钮底
	 */
	public void clearLeftbtnBack() {
		btnBack.setCompoundDrawables(null, null, null, null);
	}

	/****
	 * 右边按钮不可见
	 */
	public void setRightGone() {
		if (tv_header_right != null) {
			tv_header_right.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks only inside the inflated header and returns null for an id that is not in it.
	 */
	public View findViewByHeaderId(int id) {
		return mHeader.findViewById(id);
	}

	/**
	 * Shows the image button with the given drawable and hides the right text, so this call never
	 * leaves both right-side controls visible.
	 */
	public void setRightbtnBack(int id) {
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setImageResource(id);
		tv_header_right.setVisibility(View.GONE);
	}

	public void setRightTextColor(int color) {
		tv_header_right.setTextColor(color);
	}

	public TsTextView getTv_header_right() {
		return tv_header_right;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setRightBtnIsShow(int visibility) {
		btnOk.setVisibility(visibility);

	}

	// 点击事件的接口实现部分
	public interface onLeftButtonClickListener {
		void leftClick();
	}

	public interface onRightButtonClickListener {
		void rightBtnClick();
	}

	public interface onRightTextViewClickListener {
		void tvRightClick();
	}

	public interface onMiddleTextViewClickListener {
		void tvMiddleClick();
	}

	public void setOnLeftButtonClickListener(
			onLeftButtonClickListener listener) {
		this.mLeftButtonClickListener = listener;
	}

	public void setOnRightButtonClickListener(
			onRightButtonClickListener listener) {
		this.mRightButtonClickListener = listener;
	}

	public void setOnRightTextViewClickListener(
			onRightTextViewClickListener listener) {
		this.mRightTextViewClickListener = listener;
	}

	public void setOnMiddleTextViewClickListener(
			onMiddleTextViewClickListener listener) {
		this.mMiddleTextViewClickListener = listener;
	}
}
