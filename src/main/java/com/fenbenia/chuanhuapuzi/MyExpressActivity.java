/*
 * Shows the signed-in user's own express list with pull-to-refresh, paged load-more and a
 * remaining-count figure returned by the server. initEvents registers this activity as the list's
 * refresh, load-more and cancel listener and then starts a refresh. onRefresh and loading set
 * mPage and call getData, whose async listener appends parsed items to elements, updates islast
 * and the count, and in onPost settles mPage and notifies mAdapter. mPage, tempPage, islast and
 * elements are shared by these callbacks, so a page number is changed before a request and is
 * rolled back or restored afterwards.
 */
package com.fenbenia.chuanhuapuzi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.BaseActivity;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListenerOptimize;
import com.support.adapter.MyExpressAdapter;
import com.support.dialog.ExpressReplyDialog;
import com.support.entity.ExpressItem;
import com.support.result.BaseResultForElements;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.FastJSONParser;
import com.support.util.InjectView;
import com.support.util.Injector;
import com.support.views.BaseListView;
import com.support.views.CommonHeader;
import com.support.views.NearbyListView;
import com.support.views.SildingFinishLayout;
import com.support.views.TsRefreshListView;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

/**
 * 我的单子Activity
 * 
 */
public class MyExpressActivity extends BaseActivity implements
		NearbyListView.OnLoadingListener, TsRefreshListView.OnRefreshListener,
		TsRefreshListView.OnCancelListener {
	@InjectView(R.id.ll_express_residue)
	private LinearLayout ll_express_residue; // 剩余额度
	@InjectView(R.id.tv_residue_num)
	private TextView tv_residue_num; // 剩余额度显示
	/**
	 * 1-based page number sent as the page parameter; raised before a load-more request and
	 * lowered again if that request fails.
	 */
	private int mPage = 1;
	/** 列表控件 **/
	@InjectView(R.id.lvNearby)
	private NearbyListView lv;
	/** Item集合 **/
	private ArrayList<ExpressItem> elements = new ArrayList<ExpressItem>();
	/** adapter **/
	private MyExpressAdapter mAdapter;
	/** 是否加载完毕 **/
	private boolean islast = false;
	/**
	 * Page to restore after a refresh: onRefresh saves the old mPage here, a successful or empty
	 * refresh sets it to 1, and onPost copies it back into mPage.
	 */
	private int tempPage;
	/**
	 * One reply dialog handed to the adapter, so every row works with the same instance.
	 */
	private ExpressReplyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		// The dialog has to exist before initViews, because the adapter is constructed with it
		// there.
		dialog = new ExpressReplyDialog(this);
		dialog.getWindow().setWindowAnimations(R.style.Popup_Animation_Alpha);
		initViews();
		initEvents();
	}

	/**
	 * Injection must run first, since lv, ll_express_residue and tv_residue_num are only assigned
	 * by it and are used right after.
	 */
	protected void initViews() {
		// 初始化注入
		Injector.get(this).inject();
		/************************* top bar ***************************/
		CommonHeader mHeader = (CommonHeader) findViewById(R.id.include_nearby_header);
		mHeader.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {

			@Override
			public void leftClick() {
				MyExpressActivity.this.onBackPressed();
			}
		});
		mHeader.getMiddleTitle().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv.setSelection(0);
			}
		});
		mHeader.setMiddleTitle("我的单子");
		mHeader.setClickable(true);
		/************************* listview ***************************/
		lv.setBackgroundResource(R.color.line_thin);
		lv.setFooterNoPadding();
		// 初始化适配器
		mAdapter = new MyExpressAdapter(this, elements, dialog);
		lv.setAdapter(mAdapter);
		/********************** 整体布局 **************************************/
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						MyExpressActivity.this.onBackPressed();
					}
				}, lv);
	}

	protected void initEvents() {

		// listView 初始化
		lv.setOnLoadingListener(this);
		lv.setOnRefreshListener(this);
		lv.setOnCancelListener(this);
		// Reaching the bottom asks for more only while islast is false, so after a short or empty
		// page scrolling sends no further requests.
		lv.setSb(new BaseListView.ScrollBottom() {

			@Override
			public void scrollBottom() {
				if (!islast) {
					lv.manualLoadingMore();
				}
			}
		});
		// 自动刷新
		lv.onManualRefresh();
	}

	/**
	 * 从网络获取数据
	 */
	private void getData(final boolean isLoadingMore) {
		// 专用URL
		long time = System.currentTimeMillis();
		// The secret is a signature over the user number, the same timestamp sent as time, and the
		// secret key, so time and secret must both come from the single value read above.
		String currentUrl = "http://server.example:9998/messageshop/express/expressservice"
				+ "?secret="
				+ UpYunUtils.signature(Const.FATENUM
						+ String.valueOf(time) + Const.SECRET_KEY) + "&time="
				+ time + "&type=myExpress&ufatenum=" + Const.FATENUM
				+ "&page=" + mPage;
		// 新建HttpGet对象
		HttpGet mGet = new HttpGet(currentUrl);
		// 网络请求
		AsyncHttpClient.sendRequest(MyExpressActivity.this, mGet,
				new JSONHttpListenerOptimize() {

					@Override
					protected void onSuccess(BaseResultForElements response) {
						// 刷新的时候清空集合
						if (!isLoadingMore) {
							// A refresh replaces the whole list and marks page 1 as the page
							// onPost should keep.
							elements.clear();
							tempPage = 1;
						}

						// 显示剩余条数
						ll_express_residue.setVisibility(View.VISIBLE);
						tv_residue_num.setText(response.getSynum() + "");
						// The list may have been hidden by an earlier empty result, so it is shown
						// again once items arrive.
						if (lv.getVisibility() != View.VISIBLE) {
							lv.setVisibility(View.VISIBLE);
						}
						ArrayList<ExpressItem> data = (ArrayList<ExpressItem>) FastJSONParser.getBeanList(
								response.getElements(), ExpressItem.class);
						// 将请求回来的数据存储到elements集合中，准备传递给adapter
						elements.addAll(data);
						// 如果取回来的数据量小于10，就认为是最后一页了，
						// 这里的10是每页现实的消息条数
						if (data.size() < 10) {
							lv.setFooterIsShow(View.VISIBLE);
							islast = true;
						} else {
							lv.setFooterIsShow(View.VISIBLE);
							islast = false;
						}
					}

					// On a transport error only a load-more request (mPage above 1) is rolled
					// back; a refresh leaves tempPage untouched, so when onPost follows it puts
					// back the page held before the refresh, e.g. a failed refresh from page 3
					// returns mPage to 3.
					@Override
					public void onResponseReceived(Throwable error) {
						showShortToast("网络不给力！");
						if (mPage > 1) {
							mPage--;
						}
					}

					@Override
					protected void onFailure(String msg, String code) {
					}

					@Override
					protected void onFailure(BaseResultForElements response) {
						// Result "0" means no items: the end is marked, and for a refresh the list
						// is hidden and emptied while the remaining count is still shown; any
						// other result only shows the server's message.
						if ("0".equals(response.getResult())) {
							showShortToast("没有更多数据了~");
							lv.setFooterIsShow(View.VISIBLE);
							islast = true;
							if (!isLoadingMore) {
								lv.setVisibility(View.GONE);
								ll_express_residue.setVisibility(View.VISIBLE);
								tv_residue_num
										.setText(response.getSynum() + "");
								elements.clear();
								tempPage = 1;
							}
						} else {
							showShortToast(response.getMsg());
						}
						// Same rollback as for a transport error: a failed load-more for page 4
						// returns mPage to 3.
						if (mPage > 1) {
							mPage--;
						}
					}

					@Override
					public void onPost() {
						// Load-more only hides its progress bar; a refresh closes the
						// pull-to-refresh header and takes mPage from tempPage.
						if (isLoadingMore) {
							lv.setProgressBarVisibility(View.INVISIBLE);
						} else {
							mPage = tempPage;
							lv.onRefreshComplete();
						}
						if (islast) {
							lv.setFootText("没有更多数据了...");
						}
						// 通知界面，改变内容
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Keeps the current page so a failed refresh can restore it; e.g. mPage 3 becomes tempPage
		// 3 and the request asks for page 1.
		tempPage = mPage;
		mPage = 1;
		getData(false);
	}

	@Override
	public void onCancel() {
		// Drops the requests tied to this activity and closes the refresh header; mPage keeps
		// whatever value it had when cancelled.
		AsyncHttpClient.cancelRequest(MyExpressActivity.this);
		lv.onRefreshComplete();
	}

	@Override
	public void loading() {
		// The page advances before the request so getData sends the next page number.
		mPage++;
		getData(true);
	}

	/**
	 * Returns the adapter that backs the list and reads from elements.
	 */
	public MyExpressAdapter getmAdapter() {
		return mAdapter;
	}
}
