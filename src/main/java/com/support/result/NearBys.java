/*
 * BaseResult reply carrying three lists of Nearby entries (elements, mdelements and ymdelements)
 * together with two string values, md and ymd.
 */
package com.support.result;

import com.support.entity.Nearby;

import java.util.ArrayList;

public class NearBys extends BaseResult {

	/**
	 * md and ymd start as "0", so their getters return that until a setter stores another value.
	 */
	private String md = "0";
	private String ymd = "0";

	private ArrayList<Nearby> mdelements;
	private ArrayList<Nearby> ymdelements;
	private ArrayList<Nearby> elements;

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getYmd() {
		return ymd;
	}

	public void setYmd(String ymd) {
		this.ymd = ymd;
	}

	public ArrayList<Nearby> getElements() {
		return elements;
	}

	public void setElements(ArrayList<Nearby> elements) {
		this.elements = elements;
	}

	@Override
	public String toString() {
		for (Nearby con : elements) {
			System.out.println(con.toString());
		}
		return null;
	}

	public ArrayList<Nearby> getYmdelements() {
		return ymdelements;
	}

	public void setYmdelements(ArrayList<Nearby> ymdelements) {
		this.ymdelements = ymdelements;
	}

	public ArrayList<Nearby> getMdelements() {
		return mdelements;
	}

	public void setMdelements(ArrayList<Nearby> mdelements) {
		this.mdelements = mdelements;
	}

}
