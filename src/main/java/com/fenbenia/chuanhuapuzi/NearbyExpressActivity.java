/*
 * Shows a paged public list of express items near the user's position, with pull-to-refresh and
 * load-more. initEvents registers this activity as the list's refresh, load-more and cancel
 * listener and starts a refresh. Each request is a POST carrying longitude and latitude, signed
 * with the user number or, when nobody is signed in, a number built from the device ID. The async
 * listener appends parsed items to elements, maintains islast, and in onPost takes mPage from
 * tempPage after a refresh before notifying mAdapter; mPage, tempPage, islast and elements are
 * shared by these callbacks.
 */
package com.fenbenia.chuanhuapuzi;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.support.BaseActivity;
import com.support.BaseApplication;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListenerOptimize;
import com.support.adapter.NearbyExpressAdapter;
import com.support.entity.ExpressItem;
import com.support.result.BaseResultForElements;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.FastJSONParser;
import com.support.views.BaseListView;
import com.support.views.CommonHeader;
import com.support.views.NearbyListView;
import com.support.views.SildingFinishLayout;
import com.support.views.TsRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 广场
 * 
 */
public class NearbyExpressActivity extends BaseActivity implements
		NearbyListView.OnLoadingListener, TsRefreshListView.OnRefreshListener,
		TsRefreshListView.OnCancelListener {
	/** 页面控件 **/
	private NearbyListView lv;
	/**
	 * Holds the pre-refresh mPage until a successful or empty refresh sets it to 1; onPost copies
	 * it back into mPage.
	 */
	private int tempPage;
	/**
	 * 1-based page number in the URL; raised before load-more and lowered again when that request
	 * fails.
	 */
	private int mPage = 1;
	/** Item集合 **/
	private ArrayList<ExpressItem> elements = new ArrayList<ExpressItem>();
	/** adapter **/
	private NearbyExpressAdapter mAdapter;
	/** 是否加载完毕 **/
	private boolean islast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_slidfinish);
		// 初始化界面
		initViews();
		// 初始化事件
		initEvents();
	}

	/**
	 * lv is looked up here, so initViews must run before initEvents, which registers listeners on
	 * it.
	 */
	protected void initViews() {
		/************************* top bar ***************************/
		CommonHeader mHeader = (CommonHeader) findViewById(R.id.include_nearby_header);
		mHeader.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {

			@Override
			public void leftClick() {
				// The left button and the slide gesture both close the activity directly with
				// finish.
				NearbyExpressActivity.this.finish();
			}
		});
		mHeader.getMiddleTitle().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv.setSelection(0);
			}
		});
		mHeader.setMiddleTitle("广场");
		mHeader.setClickable(true);

		/************************* listview ***************************/
		lv = (NearbyListView) findViewById(R.id.lvNearby);
		lv.setBackgroundResource(R.color.line_thin);
		lv.setFooterNoPadding();

		// 初始化适配器
		mAdapter = new NearbyExpressAdapter(this, elements);
		lv.setAdapter(mAdapter);
		/********************** 整体布局 **************************************/
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						NearbyExpressActivity.this.finish();
					}
				}, lv);
	}

	protected void initEvents() {

		// listView 初始化
		lv.setOnLoadingListener(this);
		lv.setOnRefreshListener(this);
		lv.setOnCancelListener(this);
		// Bottom scrolling requests more only while islast is false.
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
		String mfatenum;
		// With no signed-in user number the request uses "chp" plus the last four characters of
		// the device ID; e.g. an ID ending in 1234 gives chp1234.
		if (TextUtils.isEmpty(Const.FATENUM)) {
			// 未登录时用设备号后四位生成临时编号
			mfatenum = "chp0000";
			// Any exception here, such as no device ID returned, one shorter than four characters,
			// or a missing phone-state permission, is swallowed and leaves the fixed fallback
			// number.
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId().substring(
						tm.getDeviceId().length() - 4,
						tm.getDeviceId().length());
				mfatenum = "chp" + imei;
			} catch (Exception e) {
			}
		} else {
			mfatenum = Const.FATENUM;
		}
		// The signature covers mfatenum, time and the secret key, and the same mfatenum and time
		// are sent in the query, so all of them must come from the values computed above.
		String currentUrl = "http://server.example:9998/messageshop/express/expressservice"
				+ "?secret="
				+ UpYunUtils.signature(mfatenum
						+ String.valueOf(time) + Const.SECRET_KEY) + "&time="
				+ time + "&type=nearExpress&ufatenum=" + mfatenum + "&page="
				+ mPage;
		// 新建HttpPost对象
		HttpPost mPost = new HttpPost(currentUrl);
		// 当前经纬度作为请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Coordinates are read from BaseApplication at request time and sent as decimal strings in
		// the form body.
		params.add(new BasicNameValuePair("lng", BaseApplication.mLongitude +""));
		params.add(new BasicNameValuePair("lat", BaseApplication.mLatitude + ""));

		try {
			// UTF-8 is always supported, so the catch exists only because the constructor declares
			// the checked exception.
			mPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 网络请求
		AsyncHttpClient.sendRequest(NearbyExpressActivity.this, mPost,
				new JSONHttpListenerOptimize() {

					@Override
					protected void onSuccess(BaseResultForElements response) {
						// 刷新的时候清空集合
						if (!isLoadingMore) {
							// A refresh replaces the list and marks page 1 as the page onPost
							// should keep.
							elements.clear();
							tempPage = 1;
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

					// On a network error only load-more is rolled back; a refresh leaves tempPage
					// as saved, so when onPost follows it returns mPage to the page held before.
					@Override
					public void onResponseReceived(Throwable error) {

						showShortToast("网络不给力！");
						if (mPage > 1) {
							mPage--;
						}
					}

					@Override
					public boolean isLog() {
						return false;
					}

					@Override
					protected void onFailure(String msg, String code) {
						// Code "0" is treated as no data: the end is marked, and a refresh also
						// empties the list and keeps page 1; other codes only show the server's
						// message.
						if ("0".equals(code)) {
							showShortToast("没有更多数据了~");
							lv.setFooterIsShow(View.VISIBLE);
							islast = true;
							if (!isLoadingMore) {
								elements.clear();
								tempPage = 1;
							}
						} else {
							showShortToast(msg);
						}
						// A failed load-more for page 5 returns mPage to 4; a refresh is not
						// touched here because mPage is already 1.
						if (mPage > 1) {
							mPage--;
						}
					}

					@Override
					public void onPost() {
						// 处理上滑上拉是刷新不同的逻辑以及刷新完成的操作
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
		// E.g. a refresh from page 3 stores 3 here and asks for page 1; success resets tempPage to
		// 1, failure leaves 3 for onPost to restore.
		tempPage = mPage;
		mPage = 1;
		getData(false);
	}

	@Override
	public void onCancel() {
		// Drops requests tied to this activity and closes the refresh header without changing
		// mPage.
		AsyncHttpClient.cancelRequest(NearbyExpressActivity.this);
		lv.onRefreshComplete();
	}

	@Override
	public void loading() {
		// The page advances before the request so getData sends the next page number.
		mPage++;
		getData(true);
	}

}
