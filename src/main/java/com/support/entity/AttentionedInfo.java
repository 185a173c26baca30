/*
 * Summarises follow notifications: the fatenum and time of the most recent one, its read flag and
 * a count, all plain fields set and read through accessors.
 */
package com.support.entity;

public class AttentionedInfo {
	
	private String lastfatenum; //加我关注
	private String lasttime;
	private String issee ; //0未读；1已读
	private int count;
	
	

	public String getLastfatenum() {
		return lastfatenum;
	}

	public void setLastfatenum(String lastfatenum) {
		this.lastfatenum = lastfatenum;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getIssee() {
		return issee;
	}

	public void setIssee(String issee) {
		this.issee = issee;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
