/*
 * BaseResult reply that also carries a newmobile string, null until set.
 */
package com.support.result;

public class BingdingResult extends BaseResult {

	private String newmobile;

	public String getNewmobile() {
		return newmobile;
	}

	public void setNewmobile(String newmobile) {
		this.newmobile = newmobile;
	}

}
