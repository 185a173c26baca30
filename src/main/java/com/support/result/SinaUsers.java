/*
 * BaseResult reply carrying a list of SinaUser entries in elements.
 */
package com.support.result;

import com.support.entity.SinaUser;

import java.util.ArrayList;

public class SinaUsers extends BaseResult {
	private ArrayList<SinaUser> elements;

	public ArrayList<SinaUser> getElements() {
		return elements;
	}

	public void setElements(ArrayList<SinaUser> elements) {
		this.elements = elements;
	}

	@Override
	public String toString() {
		for (SinaUser con : elements) {
			System.out.println(con.toString());
		}
		return null;
	}

}
