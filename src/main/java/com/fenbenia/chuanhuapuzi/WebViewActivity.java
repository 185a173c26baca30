/*
 * Shows one web page in a WebView under a header with back navigation. onCreate reads title,
 * urlType and url from the intent extras, initView configures the WebView, and init picks the
 * address from urlType, optionally tags the user agent and loads the page. The back key walks the
 * page history before closing.
 */
package com.fenbenia.chuanhuapuzi;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ZoomButtonsController;

import com.support.BaseActivity;
import com.support.views.CommonHeader;
import com.support.views.ProgressWebView;

import java.lang.reflect.Method;

public class WebViewActivity extends BaseActivity {
	/** 标题    **/
	private String title;
	private CommonHeader header;
	private ProgressWebView webView;
	/** 请求网址    **/
	private String url;
	/** 请求网址开关    **/
	private int urlType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		title = this.getIntent().getExtras().getString("title");
		urlType = this.getIntent().getExtras().getInt("urlType");
		url = this.getIntent().getExtras().getString("url");
		initView();
		init();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		header = (CommonHeader) findView(R.id.include_webview_header);
		header.initDefaultStyle(title, false, null);
		header.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		webView = (ProgressWebView) findView(R.id.webview_activity);
		webView.setFocusable(true);
		webView.requestFocus();
		webView.clearCache(true);
		final WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Plugins are switched on only from API 8, where setPluginState exists.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		// From API 11 pinch zoom stays on while the on-screen buttons are hidden; older versions
		// reach the zoom controller by reflection to hide the buttons, and any failure there only
		// prints the stack trace.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
		} else {
			try {
				Class<?> webViewClass = Class.forName("android.webkit.WebView");
				Method method = webViewClass.getMethod("getZoomButtonsController");
				((ZoomButtonsController) method.invoke(webView)).getZoomControls().setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void init(){
		String murl;
		switch (urlType) {
		case 1:
			// 用户协议
			murl = "http://server.example:9998/messageshop/getUserAgreement.jsp";
			break;
		case 2:
			// 帮助与反馈   输出问题列表
			murl = "http://server.example:9998/messageshop/gethelpcatlist.jsp";
			break;
		case 5:
			murl = url;
			break;
		default:
			if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
				murl = "http://"+url;
			}else{
				murl = url;
			}
			break;
		}
		// isShare defaults to false; when true, the app's version name is appended to the existing
		// user-agent string before loading.
		boolean isShare = this.getIntent().getExtras().getBoolean("isShare",false);
		if(isShare){
			PackageInfo info = null;
			try {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (Exception e) {
			}
			String userAgentString = webView.getSettings().getUserAgentString();
			webView.getSettings().setUserAgentString(userAgentString + " Tongshengyuan_2_"+info.versionName);
		}
		webView.loadUrl(murl);
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean result = true;
		// Back steps through WebView history while there is any and otherwise closes; other keys
		// get default handling, and back is always reported as handled.
		if (webView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
		} else if (keyCoder == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCoder, event);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy runs.
		if(webView != null){
			webView.destroy();
		}
		super.onDestroy();
	}
}
