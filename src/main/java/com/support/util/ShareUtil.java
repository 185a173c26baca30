/*
 * Shares the current page to WeChat or to a ShareSDK platform, using the url, title and
 * description set through the setters. init must run before sendToWx or sendWx, because wxApi is
 * created and registered only there. sendToWx checks that WeChat is installed, takes the launcher
 * icon as thumbnail and hands off to sendWx, which builds a webpage message and sends it to a chat
 * or the timeline. showShare builds QZone share parameters for the named platform and, on success,
 * notifies ExpressActivity if it is in the activity stack.
 */
package com.support.util;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.fenbenia.chuanhuapuzi.ExpressActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

public class ShareUtil {
	/**
	 * Defaults to two spaces and is sent as the WeChat message description unless replaced.
	 */
	private String description = "  ";
	private BaseActivity mActivity;
	private String url;
	private String title;
	private String picUrl;
	private IWXAPI wxApi;
	/**
	 * Value 0 puts title on the WeChat message; any other value sends it without a title.
	 */
	private int shareType;

	public ShareUtil(BaseActivity activity) {
		this.mActivity = activity;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void sendToWx(int type) {
		PackageManager pm = mActivity.getPackageManager();
		try {
			// The package lookup throws when WeChat is not installed, which stops the share after
			// a toast.
			pm.getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			mActivity.showShortToast("请先安装微信!");
			e.printStackTrace();
			return;
		}
		Bitmap thumbBit = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.ic_launcher);
		sendWx(thumbBit, type, thumbBit);
	}

	public void sendWx(final Bitmap thumbBit, final int type, Bitmap image) {
		mActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.setThumbImage(thumbBit);
		switch (shareType) {
		case 0:
			msg.title = title;
			break;
		default:
			break;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current time in milliseconds gives each request its own transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		msg.description = description;
		req.message = msg;

		// type 1 targets a chat session; any other value, e.g. 0 or 2, posts to the timeline.
		if (type == 1) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// A false result only shows a toast; nothing is retried.
		boolean result = wxApi.sendReq(req);
		if (!result)
			mActivity.showToast("分享失败！");
	}

	public void showShare(String platform) {
		try {
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle(title);
			sp.setTitleUrl(url); // 标题的超链接

			sp.setText(" ");
			sp.setImageUrl("http://cdn.example/launcher/ic_launcher.png");
			sp.setSite("传话铺子");
			sp.setSiteUrl(url);
			Platform qzone = ShareSDK.getPlatform(platform);
			// 设置分享事件回调
			qzone.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					mActivity.showLogDebug("Success");
					// ExpressActivity is looked up at callback time, so nothing is notified if it
					// is no longer in the stack.
					ExpressActivity activity = (ExpressActivity) MyActivityManager
							.getInstance().isActivityInStack(
									ExpressActivity.class);
					if (activity != null)
						activity.share("2");
				}

				@Override
				public void onCancel(Platform platform, int action) {
				}
			});
			// 执行图文分享
			qzone.share(sp);
		} catch (final Exception e) {
			// Any exception while building or starting the share ends in a toast instead of a
			// crash.
			mActivity.showShortToast("第三方初始化失败...");
			e.printStackTrace();
		}
	}

	public void init() {
		wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
}
