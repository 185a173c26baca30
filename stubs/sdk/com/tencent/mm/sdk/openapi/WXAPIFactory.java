package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * 微信 SDK 的替身：a plain stand-in for the WeChat SDK's WXAPIFactory, which no registry serves.
 * Its IWXAPI accepts every request and keeps the last one in lastReq, where a test can read it.
 */
public class WXAPIFactory {
	/** 最后一次 sendReq 收到的请求 */
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				lastReq = req;
				return true;
			}
		};
	}
}
