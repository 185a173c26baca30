/*
 * BaseResult reply whose elements field holds a single DynamicContent, not a list.
 */
package com.support.result;

import com.support.entity.DynamicContent;

public class DynamicCommentResult extends BaseResult {

	private DynamicContent elements;

	public DynamicContent getElements() {
		return elements;
	}

	public void setElements(DynamicContent elements) {
		this.elements = elements;
	}

}
