package com.tencent.mm.sdk.openapi;

/**
 * 微信 SDK 的替身：a plain stand-in for the WeChat SDK's IWXAPI, which no registry serves.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
