/*
 * ListView that registers itself as its own scroll listener. It calls a ScrollBottom callback
 * whenever scrolling comes to rest with the last item on screen, and headers and footers count as
 * items.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动停在底部时通知 ScrollBottom
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener {
	private ScrollBottom sb;

	public BaseListView(Context context) {
		super(context);
		// A later setOnScrollListener call replaces this registration, and the bottom callbacks
		// then stop.
		setOnScrollListener(this);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public interface ScrollBottom {
		public void scrollBottom();
	}

	/**
	 * 设置滚到最下面的通知
	 */
	public void setSb(ScrollBottom sb) {
		this.sb = sb;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 只在用户滑动停下时判断，数据刷新引起的重新布局不会触发
		if (scrollState == SCROLL_STATE_IDLE && sb != null
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// This fires again every time the list settles at the bottom, so the receiver must
			// ignore repeats while a load is running.
			sb.scrollBottom();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
