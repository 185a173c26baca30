/*
 * Holds a list of Product elements on top of whatever BaseResult carries; elements stays null
 * until it is set.
 */
package com.support.entity;

import com.support.result.BaseResult;

import java.util.ArrayList;

/**
 * 陌糖商城详情
 */
public class Products extends BaseResult {
	private ArrayList<Product> elements;

	public ArrayList<Product> getElements() {
		return elements;
	}

	public void setElements(ArrayList<Product> elements) {
		this.elements = elements;
	}
	
	
}
