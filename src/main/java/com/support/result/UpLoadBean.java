/*
 * BaseResult reply carrying a list of UploadEntity items in elements, declared after its
 * accessors.
 */
package com.support.result;

import com.support.entity.UploadEntity;

import java.util.ArrayList;

public class UpLoadBean extends BaseResult {
	public ArrayList<UploadEntity> getElements() {
		return elements;
	}

	public void setElements(ArrayList<UploadEntity> elements) {
		this.elements = elements;
	}

	private ArrayList<UploadEntity> elements;
}
