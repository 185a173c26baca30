/*
 * A BaseDatas subject holding sung text, an hour value and its LoveSongComment array; the array
 * reference is stored and returned as is.
 */
package com.support.entity;

public class LoveSongSubject extends BaseDatas {
	private String sing;
	private int singHour;
	private LoveSongComment[] comments;

	public String getSing() {
		return sing;
	}

	public void setSing(String sing) {
		this.sing = sing;
	}

	public int getSingHour() {
		return singHour;
	}

	public void setSingHour(int singHour) {
		this.singHour = singHour;
	}

	public LoveSongComment[] getComments() {
		return comments;
	}

	public void setComments(LoveSongComment[] comments) {
		this.comments = comments;
	}

}
