/*
 * BaseResult reply carrying a list of RechargeBean items in elements, null until setElements is
 * called.
 */
package com.support.result;

import com.support.entity.RechargeBean;

import java.util.ArrayList;

public class Recharges extends BaseResult {
	private ArrayList<RechargeBean> elements;

	public ArrayList<RechargeBean> getElements() {
		return elements;
	}

	public void setElements(ArrayList<RechargeBean> elements) {
		this.elements = elements;
	}

}
