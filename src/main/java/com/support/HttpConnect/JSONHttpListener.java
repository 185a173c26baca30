/*
 * Decodes a UTF-8 JSON body into the type given at construction and routes it by the result code.
 * That type must extend BaseResult: a code of 1 calls onSuccess, and any other code calls
 * onFailure with the message and code. Cast, parse or callback exceptions go to
 * onFailure(Throwable).
 */
package com.support.HttpConnect;

import com.support.result.BaseResult;
import com.support.util.FastJSONParser;

import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

public abstract class JSONHttpListener<T> extends AsyncListener {
	private Class<?> type;

	public JSONHttpListener(Class<?> type){
		this.type = type;
	}
	
	@Override
	public void onResponseReceived(HttpEntityWrapper response) {
		try {
			String responseBody = EntityUtils.toString(response, "UTF-8");
			T bean = FastJSONParser.getBean(responseBody, type);
					
			
				// A non-numeric result makes parseInt throw, which lands in the catch as
				// onFailure(Throwable).
				int code = Integer.parseInt(((BaseResult) bean).getResult());
				if (code != 1) {// 后台返回的错误信息

					// For example, a result of "0" calls onFailure(msg, "0").
					onFailure(((BaseResult) bean).getMsg(), (code + ""));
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

	};

	protected void onSuccess(T response) {

	}

	protected void onFailure(Throwable e) {

	}

	protected abstract void onFailure(String msg, String Code);

}
