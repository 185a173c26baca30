/*
 * BaseResult reply with four string fields: lastTime, expressid, synum and forward.
 */
package com.support.result;

public class ResultCommon extends BaseResult {

	/**
	 * Each field starts as an empty string, so its getter returns "" rather than null until a
	 * setter runs.
	 */
	private String lastTime = "";
	private String expressid = "";
	private String synum = "";
	private String forward = "";

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getExpressid() {
		return expressid;
	}

	public void setExpressid(String expressid) {
		this.expressid = expressid;
	}

	public String getSynum() {
		return synum;
	}

	public void setSynum(String synum) {
		this.synum = synum;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

}
