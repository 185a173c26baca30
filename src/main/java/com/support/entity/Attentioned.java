/*
 * Carries one entry in a list of people who followed the user: head image path, fatenum, distance,
 * age, name, follow time and a read flag, each with a getter and setter. It only stores values and
 * prints them.
 */
package com.support.entity;

public class Attentioned {

	private String fbgzissee; //已读未读：0未读；1已读
	private String fheadpath;
	private String ffatenum;
	private double fdistance;
	private int fage;
	private String fname;
	private String fbgztime;

	public Attentioned() {
		super();
	}

	/**
	 * Fills every field except fbgzissee, which stays null until setFbgzissee is called.
	 */
	public Attentioned(String fheadpath, String ffatenum, double fdistance,
			int fage, String fname, String fbgztime) {
		super();
		this.fheadpath = fheadpath;
		this.ffatenum = ffatenum;
		this.fdistance = fdistance;
		this.fage = fage;
		this.fname = fname;
		this.fbgztime = fbgztime;
	}

	public String getFbgzissee() {
		return fbgzissee;
	}

	public void setFbgzissee(String fbgzissee) {
		this.fbgzissee = fbgzissee;
	}

	public String getFbgztime() {
		return fbgztime;
	}

	public void setFbgztime(String fbgztime) {
		this.fbgztime = fbgztime;
	}

	public String getFheadpath() {
		return fheadpath;
	}

	public void setFheadpath(String fheadpath) {
		this.fheadpath = fheadpath;
	}

	public String getFfatenum() {
		return ffatenum;
	}

	public void setFfatenum(String ffatenum) {
		this.ffatenum = ffatenum;
	}

	public double getFdistance() {
		return fdistance;
	}

	public void setFdistance(double fdistance) {
		this.fdistance = fdistance;
	}

	public int getFage() {
		return fage;
	}

	public void setFage(int fage) {
		this.fage = fage;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	@Override
	public String toString() {
		// Leaves out fbgzissee, so two objects that differ only in read state print the same text.
		return "Attentioned [fheadpath=" + fheadpath + ", ffatenum=" + ffatenum
				+ ", fdistance=" + fdistance + ", fage=" + fage + ", fname="
				+ fname + ", fbgztime=" + fbgztime + "]";
	}

}
