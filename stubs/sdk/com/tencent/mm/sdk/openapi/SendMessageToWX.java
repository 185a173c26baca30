package com.tencent.mm.sdk.openapi;

/**
 * 微信 SDK 的替身：a plain stand-in for the WeChat SDK's SendMessageToWX, which no registry serves.
 */
public class SendMessageToWX {

	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
