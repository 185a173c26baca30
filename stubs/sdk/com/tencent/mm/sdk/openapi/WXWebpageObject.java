package com.tencent.mm.sdk.openapi;

/**
 * 微信 SDK 的替身：a plain stand-in for the WeChat SDK's WXWebpageObject, which no registry serves.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
