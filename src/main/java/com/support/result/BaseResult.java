/*
 * Common envelope of every server reply; result and msg are both kept as strings exactly as the
 * parser fills them.
 */
package com.support.result;

/**
 * 接口返回的公共字段：result（"1"成功，其他为错误码）和msg
 */
public class BaseResult {
	private String result;
	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
