/*
 * Extends the pull-to-refresh list with a footer row that shows a load-more state.
 * manualLoadingMore sets a loading flag, shows the progress and fires OnLoadingListener. Calling
 * setProgressBarVisibility with a non-VISIBLE value ends the load, clears the flag and restores
 * the load-more text. While a refresh or a load is running, further load requests are ignored.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.R;

/**
 * 下拉刷新并带“加载更多”底部的 ListView
 */
public class NearbyListView extends TsRefreshListView {
	private View mFooter;
	private View mFooterContent;
	private ProgressBar mPbFooter;
	private TextView mTvFooter;
	/** 正在加载更多 **/
	private boolean mIsLoading;
	private OnLoadingListener mOnLoadingListener;

	public interface OnLoadingListener {
		public void loading();
	}

	public NearbyListView(Context context) {
		super(context);
		init(context);
	}

	public NearbyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NearbyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflated with no parent, so the layout root's own layout parameters are not applied.
		mFooter = LayoutInflater.from(context).inflate(
				R.layout.listview_pull_to_refreshing_footer, null);
		mFooterContent = mFooter.findViewById(R.id.rl_footer_visible);
		mPbFooter = (ProgressBar) mFooter.findViewById(R.id.pb_footer);
		mTvFooter = (TextView) mFooter.findViewById(R.id.tv_footer);
		// Added as not selectable and with no data. It still counts in getCount, so BaseListView's
		// bottom check treats the footer as the last item.
		addFooterView(mFooter, null, false);
	}

	/**
	 * 显示底部的加载中并通知加载下一页；刷新或加载中时不做处理
	 */
	public void manualLoadingMore() {
		if (mIsLoading || isRefreshing()) {
			return;
		}
		mIsLoading = true;
		mFooterContent.setVisibility(View.VISIBLE);
		mPbFooter.setVisibility(View.VISIBLE);
		mTvFooter.setText(R.string.loading);
		if (mOnLoadingListener != null) {
			mOnLoadingListener.loading();
		}
	}

	/**
	 * 加载更多结束时以 INVISIBLE/GONE 调用
	 */
	public void setProgressBarVisibility(int visibility) {
		mPbFooter.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			mIsLoading = false;
			mTvFooter.setText(R.string.load_more);
		}
	}

	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		// Only the text is reset. A load still flagged as running keeps blocking manualLoadingMore
		// until setProgressBarVisibility clears it.
		mTvFooter.setText(R.string.load_more);
	}

	public void setFooterIsShow(int visibility) {
		// Hides only the inner content. The footer row itself stays in the list with its padding.
		mFooterContent.setVisibility(visibility);
	}

	public void setFooterNoPadding() {
		mFooter.setPadding(0, 0, 0, 0);
	}

	public void setFootText(String text) {
		mTvFooter.setText(text);
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		mOnLoadingListener = listener;
	}
}
