/*
 * ListView with a pull-to-refresh header driven by four states: DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING. onTouchEvent records a start point when a drag begins at the
 * top and turns the drag distance into header padding and state. On release it either starts a
 * refresh through OnRefreshListener or collapses the header. setState owns the header's visuals,
 * and callers end a refresh with onRefreshComplete.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.R;

/**
 * 下拉刷新的 ListView，刷新中可点击头部的取消按钮
 */
public class TsRefreshListView extends BaseListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部露出距离的比例 **/
	private static final int RATIO = 3;

	private View mHeader;
	private TextView mHtvTitle;
	private ImageView mIvArrow;
	private ImageView mIvCancel;
	private ProgressBar mPbLoading;
	private int mHeaderHeight;
	private int mState = DONE;
	/** 是否记录了下拉起点 **/
	private boolean mIsRecorded;
	private int mStartY;

	private OnRefreshListener mOnRefreshListener;
	private OnCancelListener mOnCancelListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnCancelListener {
		public void onCancel();
	}

	public TsRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public TsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TsRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeader = LayoutInflater.from(context).inflate(
				R.layout.include_pull_to_refreshing_header, null);
		mHtvTitle = (TextView) mHeader.findViewById(R.id.refreshing_header_htv_title);
		mIvArrow = (ImageView) mHeader.findViewById(R.id.refreshing_header_iv_arrow);
		mIvCancel = (ImageView) mHeader.findViewById(R.id.refreshing_header_iv_cancel);
		mPbLoading = (ProgressBar) mHeader.findViewById(R.id.progress_bar);
		mIvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click only notifies, so the header stays in REFRESHING until
				// onRefreshComplete is called.
				if (mOnCancelListener != null) {
					mOnCancelListener.onCancel();
				}
			}
		});
		// Measured with unspecified specs before it is attached so its natural height is known.
		// setState(DONE) then hides it with a negative top padding of that height.
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeader.getMeasuredHeight();
		addHeaderView(mHeader, null, false);
		setState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Recording starts on the first down or move seen while the first row is at the top,
			// so a drag that scrolls up to the top starts pulling from that point.
			if (!mIsRecorded && getFirstVisiblePosition() == 0 && mState != REFRESHING) {
				mIsRecorded = true;
				mStartY = y;
			}
			if (mIsRecorded && mState != REFRESHING) {
				// Example with a 150-pixel header: a 300-pixel drag gives offset 100,
				// PULL_TO_REFRESH and top padding -50. A 450-pixel drag gives offset 150,
				// RELEASE_TO_REFRESH and padding 0.
				int offset = (y - mStartY) / RATIO;
				if (offset > 0) {
					setState(offset >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					// setState leaves padding alone for these two states, so the padding set here
					// is what shows.
					mHeader.setPadding(0, offset - mHeaderHeight, 0, 0);
				} else if (mState != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh starts only if the header was fully out at release, and a partial pull
			// collapses.
			if (mState == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			} else if (mState == PULL_TO_REFRESH) {
				setState(DONE);
			}
			// Cleared on every release so the next gesture records a fresh start point.
			mIsRecorded = false;
			break;
		}
		// The event is always passed on, so normal list scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	private void setState(int state) {
		mState = state;
		switch (state) {
		case DONE:
			mHeader.setPadding(0, -mHeaderHeight, 0, 0);
			mIvArrow.setVisibility(View.VISIBLE);
			mIvArrow.setRotation(0);
			mPbLoading.setVisibility(View.GONE);
			mIvCancel.setVisibility(View.GONE);
			mHtvTitle.setText("下拉刷新");
			break;
		case PULL_TO_REFRESH:
			mIvArrow.setRotation(0);
			mHtvTitle.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mIvArrow.setRotation(180);
			mHtvTitle.setText("松开刷新");
			break;
		case REFRESHING:
			mHeader.setPadding(0, 0, 0, 0);
			mIvArrow.setVisibility(View.GONE);
			mPbLoading.setVisibility(View.VISIBLE);
			mIvCancel.setVisibility(View.VISIBLE);
			mHtvTitle.setText("正在刷新...");
			break;
		}
	}

	protected boolean isRefreshing() {
		return mState == REFRESHING;
	}

	/**
	 * 显示刷新头部并开始刷新
	 */
	public void onManualRefresh() {
		setState(REFRESHING);
		// Jumps to the top so the opened header is on screen.
		setSelection(0);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setOnCancelListener(OnCancelListener listener) {
		mOnCancelListener = listener;
	}
}
