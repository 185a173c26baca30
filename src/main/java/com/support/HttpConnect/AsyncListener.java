/*
 * Callbacks for one asynchronous request. MyAsyncRequest calls onPre, then one onResponseReceived
 * overload with the entity, a string or an error, then onPost. A cancelled request gets only
 * cancel.
 */
package com.support.HttpConnect;

import org.apache.http.entity.HttpEntityWrapper;

public abstract class AsyncListener
{
	/**
	 * 一般HTTP请求的返回
	 * 
	 * @param response
	 */
	public abstract void onResponseReceived(HttpEntityWrapper response);

	/**
	 * 网络请求出现错误，例好网络不好请求不到
	 */
	public void onResponseReceived(Throwable error)
	{

	}

	/**
	 * 上传的回调，只返回了结果
	 * 
	 * @param response
	 */
	public void onResponseReceived(String response)
	{

	}

	/**
	 * 准备
	 */
	public void onPre()
	{

	}

	/**
	 * 放弃这个异步请求
	 */
	public void cancel()
	{

	}

	/**
	 * 请求完成后
	 */
	public void onPost()
	{

	}
}
