/*
 * BaseResult reply carrying a list of ContactRecommend items in elements, which stays null until
 * setElements is called.
 */
package com.support.result;

import com.support.entity.ContactRecommend;

import java.util.ArrayList;

public class ContactsRecommend extends BaseResult {
	private ArrayList<ContactRecommend> elements;

	public ArrayList<ContactRecommend> getElements() {
		return elements;
	}

	public void setElements(ArrayList<ContactRecommend> elements) {
		this.elements = elements;
	}

}
