/*
 * Like JSONHttpListener, but it always parses into BaseResultForElements, so no type argument is
 * needed. A result code of 1 goes to onSuccess. Any other code calls both failure overloads, the
 * message and code first and then the whole bean. Parsing or callback exceptions go to
 * onFailure(Throwable).
 */
package com.support.HttpConnect;

import com.support.result.BaseResultForElements;
import com.support.util.FastJSONParser;

import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

/**
 * 优化后的JSONHttpListener，业务逻辑分层
 * 
 *
 */
public abstract class JSONHttpListenerOptimize extends AsyncListener {

	
	@Override
	public void onResponseReceived(HttpEntityWrapper response) {
		try {
			String responseBody = EntityUtils.toString(response, "UTF-8");
			BaseResultForElements bean = FastJSONParser.getBean(responseBody, BaseResultForElements.class);	
			
			
				int code = Integer.parseInt(bean.getResult());
				if (code != 1) {// 后台返回的错误信息

					// Both failure overloads run for one error response, in this order, so a
					// subclass should handle the error in only one of them.
					onFailure(bean.getMsg(), (code + ""));
					onFailure(bean);
				} else {
					onSuccess(bean);

				}
			
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e);
		}
	}

	public boolean isLog() {
		return true;

	}  

	protected void onSuccess(BaseResultForElements response) {

	}
	
	/**
	 * 业务逻辑分层用
	 * @param response
	 */
	protected void onFailure(BaseResultForElements response){
		
	}
	

	protected void onFailure(Throwable e) {

	}

	protected abstract void onFailure(String msg, String Code);

}
