/*
 * Reply envelope that adds the raw elements payload and synum. synum starts as an empty string,
 * not null, so callers get "" when the reply never sets it.
 */
package com.support.result;

/**
 * elements保留为原始JSON字符串，由调用者按需要的类型再解析
 */
public class BaseResultForElements extends BaseResult {
	private String elements;
	/** 今日剩余条数 */
	private String synum = "";

	public String getElements() {
		return elements;
	}

	public void setElements(String elements) {
		this.elements = elements;
	}

	public String getSynum() {
		return synum;
	}

	public void setSynum(String synum) {
		this.synum = synum;
	}
}
