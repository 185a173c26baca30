/*
 * Result payload extending BaseResult with two integer counts, candynum and countcandy, which stay
 * zero until their setters are called.
 */
package com.support.entity;

import com.support.result.BaseResult;

public class EverydayCandy extends BaseResult {
	private int candynum;
	private int countcandy;

	public int getCountcandy() {
		return countcandy;
	}

	public void setCountcandy(int countcandy) {
		this.countcandy = countcandy;
	}

	public int getCandynum() {
		return candynum;
	}

	public void setCandynum(int candynum) {
		this.candynum = candynum;
	}
	
}
