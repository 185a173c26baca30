/*
 * Static entry point for async HTTP. One lazily built, pooled Apache HttpClient is shared by every
 * request, and a weak map records the tasks each Context started. sendRequest wraps a request in a
 * MyAsyncRequest, registers it under its context and runs it on AsyncTask's thread pool.
 * cancelRequest removes a context's list and cancels each task with interruption, and
 * getUrlWithParams builds GET query strings.
 */
package com.support.HttpConnect;

import android.content.Context;
import android.os.AsyncTask;

import com.support.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 异步HTTP请求入口：所有请求共用一个HttpClient，按Context记录请求以便页面关闭时取消
 */
public class AsyncHttpClient {
	/**
	 * Milliseconds, used as both the connect and the socket timeout.
	 */
	private static final int TIMEOUT = 15 * 1000;
	private static HttpClient client;
	/**
	 * Weak keys let a destroyed Activity be collected even if cancelRequest is never called;
	 * finished tasks stay in their list until cancelRequest removes it or the key is collected.
	 */
	private static WeakHashMap<Context, List<MyAsyncRequest>> requestMap = new WeakHashMap<Context, List<MyAsyncRequest>>();

	/**
	 * synchronized makes concurrent first calls build a single client.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			// 只注册http：httpclient的SSL工厂与Android自带的org.apache.http.conn.ssl类冲突，初始化即失败
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory> create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// At most 20 pooled connections in all and 10 per host.
			cm.setMaxTotal(20);
			cm.setDefaultMaxPerRoute(10);
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
					.setSocketTimeout(TIMEOUT).build();
			client = HttpClientBuilder.create().setConnectionManager(cm)
					.setDefaultRequestConfig(config).build();
		}
		return client;
	}

	/**
	 * 发送请求，回调在主线程；context为null时请求不能被cancelRequest取消
	 */
	public static void sendRequest(Context context, HttpRequest request, AsyncListener listener) {
		MyAsyncRequest task = new MyAsyncRequest(listener);
		if (context != null) {
			List<MyAsyncRequest> list = requestMap.get(context);
			if (list == null) {
				list = new ArrayList<MyAsyncRequest>();
				requestMap.put(context, list);
			}
			list.add(task);
		}
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HolderInput(request));
	}

	/**
	 * 取消该context发出的所有请求，之后不再回调结果
	 */
	public static void cancelRequest(Context context) {
		// Removing before cancelling makes a second call for the same context a no-op.
		List<MyAsyncRequest> list = requestMap.remove(context);
		if (list != null) {
			for (MyAsyncRequest task : list) {
				task.cancel(true);
			}
		}
	}

	/**
	 * 把参数以k=v拼接到url后（值做UTF-8编码）
	 */
	public static String getUrlWithParams(String url, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// The separator is chosen per entry: '?' if the URL has none yet, otherwise '&' unless
			// it already ends in '?' or '&'; e.g. "a?x=1" with y=2 gives "a?x=1&y=2", and "a"
			// gives "a?y=2". Keys are appended unencoded, and String.valueOf turns a null value
			// into "null".
			char last = sb.charAt(sb.length() - 1);
			if (sb.indexOf("?") < 0) {
				sb.append('?');
			} else if (last != '?' && last != '&') {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(RequestUtil.encode(String.valueOf(entry.getValue())));
		}
		return sb.toString();
	}
}
