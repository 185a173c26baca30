/*
 * BaseResult reply carrying a list of RechargeList items in elements, null until setElements is
 * called.
 */
package com.support.result;

import com.support.entity.RechargeList;

import java.util.ArrayList;

public class RechargeLists extends BaseResult {
	private ArrayList<RechargeList> elements;

	public ArrayList<RechargeList> getElements() {
		return elements;
	}

	public void setElements(ArrayList<RechargeList> elements) {
		this.elements = elements;
	}

}
