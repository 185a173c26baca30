/*
 * BaseResult reply carrying one AttentionedInfo under the field name bgzinfo, null until set.
 */
package com.support.result;

import com.support.entity.AttentionedInfo;

public class GetAttentionedInfo extends BaseResult {

	private AttentionedInfo bgzinfo;

	public AttentionedInfo getBgzinfo() {
		return bgzinfo;
	}

	public void setBgzinfo(AttentionedInfo info) {
		this.bgzinfo = info;
	}

}
