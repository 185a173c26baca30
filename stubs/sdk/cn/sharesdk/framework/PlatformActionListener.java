package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * ShareSDK 的替身：a plain stand-in for ShareSDK's PlatformActionListener, which no registry serves.
 */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
