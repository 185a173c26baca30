package cn.sharesdk.framework;

import cn.sharesdk.tencent.qzone.QZone;

/**
 * ShareSDK 的替身：a plain stand-in for the ShareSDK class, which no registry serves. Only the
 * members the app calls; the share services behind it are not rebuilt.
 */
public class ShareSDK {

	/** 按名字取平台，未知的名字返回 null */
	public static Platform getPlatform(String name) {
		if (QZone.NAME.equals(name))
			return new QZone();
		return null;
	}
}
