package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * ShareSDK 的替身：a plain stand-in for ShareSDK's QZone platform, which no registry serves.
 */
public class QZone extends Platform {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
