/*
 * Holds a recommended contact's profile as plain in-memory fields, with no database mapping or
 * parceling. Besides the basic fields it shares with Contact, it carries school, wish, hobby,
 * constellation, emotion state, a hide flag, creation time and a mobile display name.
 * setPersonData refreshes a small subset of fields from a Personal; every other field is set one
 * at a time through its setter.
 */
package com.support.entity;

public class ContactRecommend {
	private String ffatenum;
	private double fdistance;
	private String fmobile;
	private String fsex;
	/**
	 * Starts as an empty string rather than null, and setPersonData can replace it with whatever
	 * the Personal returns.
	 */
	private String fheadpath="";
	private String fisbirthday;
	private String fbirthday; 
	/**
	 * Kept as a string flag; no value is checked in this class.
	 */
	private String fishide;
	private int fage;
	/**
	 * Defaults to "0" until set.
	 */
	private String fbirthdaytype="0";
	private String fname;
	/**
	 * Empty by default, so a reader gets "" rather than null when it was never set.
	 */
	private String fmobilename = "";
	private String flasttime;
	private String fcreatetime;
	private String foccupation;
	private String fpersignature;
	private String fschool;
	private String fwish;
	private String fhobby;
	private String fconstellation;
	private String femotionstate;
	/**
	 * Defaults to "1".
	 */
	private String usertype = "1";
	public String getFwish() {
		return fwish;
	}

	public void setFwish(String fwish) {
		this.fwish = fwish;
	}

	public String getFschool() {
		return fschool;
	}

	public void setFschool(String fschool) {
		this.fschool = fschool;
	}

	public String getFcreatetime() {
		return fcreatetime;
	}

	public void setFcreatetime(String fcreatetime) {
		this.fcreatetime = fcreatetime;
	}

	public String getFhobby() {
		return fhobby;
	}

	public void setFhobby(String fhobby) {
		this.fhobby = fhobby;
	}

	public String getFconstellation() {
		return fconstellation;
	}

	public void setFconstellation(String fconstellation) {
		this.fconstellation = fconstellation;
	}

	public String getFemotionstate() {
		return femotionstate;
	}

	public void setFemotionstate(String femotionstate) {
		this.femotionstate = femotionstate;
	}

	public String getFoccupation() {
		return foccupation;
	}

	public void setFoccupation(String foccupation) {
		this.foccupation = foccupation;
	}

	public String getFpersignature() {
		return fpersignature;
	}

	public void setFpersignature(String fpersignature) {
		this.fpersignature = fpersignature;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getFlasttime() {
		return flasttime;
	}

	public void setFlasttime(String flasttime) {
		this.flasttime = flasttime;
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

	public String getFmobile() {
		return fmobile;
	}

	public void setFmobile(String fmobile) {
		this.fmobile = fmobile;
	}

	public String getFsex() {
		return fsex;
	}

	public void setFsex(String fsex) {
		this.fsex = fsex;
	}

	public String getFheadpath() {
		return fheadpath;
	}

	public void setFheadpath(String fheadpath) {
		this.fheadpath = fheadpath;
	}

	public String getFisbirthday() {
		return fisbirthday;
	}

	public void setFisbirthday(String fisbirthday) {
		this.fisbirthday = fisbirthday;
	}

	public String getFbirthday() {
		return fbirthday;
	}

	public void setFbirthday(String fbirthday) {
		this.fbirthday = fbirthday;
	}

	public String getFishide() {
		return fishide;
	}

	public void setFishide(String fishide) {
		this.fishide = fishide;
	}

	public int getFage() {
		return fage;
	}

	public void setFage(int fage) {
		this.fage = fage;
	}

	public String getFbirthdaytype() {
		return fbirthdaytype;
	}

	public void setFbirthdaytype(String fbirthdaytype) {
		this.fbirthdaytype = fbirthdaytype;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFmobilename() {
		return fmobilename;
	}

	public void setFmobilename(String fmobilename) {
		this.fmobilename = fmobilename;
	}

	@Override
	public String toString() {
		// Omits flasttime, fcreatetime, usertype and the extended profile fields such as school
		// and hobby.
		return "ContactRecommend [ffatenum=" + ffatenum + ", fdistance="
				+ fdistance + ", fmobile=" + fmobile + ", fsex=" + fsex
				+ ", fheadpath=" + fheadpath + ", fisbirthday=" + fisbirthday
				+ ", fbirthday=" + fbirthday + ", fishide=" + fishide
				+ ", fage=" + fage + ", fbirthdaytype=" + fbirthdaytype
				+ ", fname=" + fname + ", fmobilename=" + fmobilename + "]";
	}

	/**
	 * Copies only head path, name, distance and last time from the Personal; unlike
	 * Contact.setPersonData it leaves age, birthday, birthday type and signature untouched.
	 */
	public void setPersonData(Personal person) {
		fheadpath = person.getHeadpath();
		fname = person.getName();
		fdistance = person.getDistance();
		flasttime = person.getLasttime();
	}

}
