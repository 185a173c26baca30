/*
 * RelativeLayout that watches touches in onInterceptTouchEvent and, once a rightward drag starts
 * inside the configured touch view, takes over the gesture in onTouchEvent. While dragging it
 * scrolls its content right with the finger. On release it either scrolls fully off to the right
 * and calls the listener, or snaps back. The two methods share the down point, the slop and the
 * sliding flag. Nothing happens until setOnSildingFinishListener supplies a touch view.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 在 touchView 上向右滑动超过一半宽度时通知关闭界面，不到一半则复位
 */
public class SildingFinishLayout extends RelativeLayout {
	private OnSildingFinishListener mListener;
	private View mTouchView;
	private int mTouchSlop;
	private int mDownX;
	private int mDownY;
	/** 是否正在横向滑动 **/
	private boolean mIsSilding;

	public interface OnSildingFinishListener {
		public void onSildingFinish();
	}

	public SildingFinishLayout(Context context) {
		super(context);
		// Slop is the platform distance a finger must travel before a move counts as a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * @param touchView 从这个控件上开始的右滑才会关闭界面（如列表）
	 */
	public void setOnSildingFinishListener(OnSildingFinishListener listener, View touchView) {
		mListener = listener;
		mTouchView = touchView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 用屏幕坐标，布局滚动后手指位置不受影响
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 拦截后子控件收到 ACTION_CANCEL，不会当作点击
			if (mTouchView != null && isInTouchView(mDownX, mDownY)
					&& x - mDownX > mTouchSlop && Math.abs(y - mDownY) < mTouchSlop) {
				// Example with slop 16: a down at (100, 500) and a move to (130, 505) give dx 30 >
				// 16 and dy 5 < 16, so the gesture is taken and the rest of it goes to
				// onTouchEvent.
				mIsSilding = true;
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsSilding) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A negative scroll x shifts the content right, and leftward movement past the start
			// point is clamped to 0.
			scrollTo(-Math.max(x - mDownX, 0), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsSilding = false;
			// Needs more than half the width, so on a layout 1080 wide dx must exceed 540.
			// Anything less snaps back.
			if (x - mDownX > getWidth() / 2) {
				scrollTo(-getWidth(), 0);
				if (mListener != null) {
					mListener.onSildingFinish();
				}
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}

	private boolean isInTouchView(int x, int y) {
		int[] location = new int[2];
		mTouchView.getLocationOnScreen(location);
		// Right and bottom edges are exclusive, and screen coordinates are used to match getRawX
		// and getRawY.
		return x >= location[0] && x < location[0] + mTouchView.getWidth()
				&& y >= location[1] && y < location[1] + mTouchView.getHeight();
	}
}
