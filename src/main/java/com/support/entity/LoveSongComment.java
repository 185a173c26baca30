/*
 * A BaseComment that also carries sung text in sing.
 */
package com.support.entity;

public class LoveSongComment extends BaseComment {

	private String sing;
	
	public String getSing() {
		return sing;
	}

	public void setSing(String sing) {
		this.sing = sing;
	}
}
