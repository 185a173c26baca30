/*
 * Represents a contact that is both stored in a local database through ORMLite and passed between
 * Android components as a Parcelable. Fields marked @DatabaseField are the persisted columns;
 * fmobile, usertype and foption are not annotated, so they live only in memory. The parcel
 * constructor and writeToParcel move fourteen fields in one fixed order. setPersonData and
 * modifyData refresh an existing instance from another object without touching id, myid or
 * ffatenum.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class Contact extends DBEntity implements Parcelable{
	
	/**
	 * Assigned by the database on insert because of generatedId, so a newly constructed Contact
	 * holds 0 until it is saved.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	@DatabaseField
	private String friendtype;
	@DatabaseField
	private String fbirthday;
	@DatabaseField
	private int fage;
	@DatabaseField
	private double fdistance;
	@DatabaseField
	private String fheadpath;
	/**
	 * Defaults to an empty string rather than null; it is not a database column and is not
	 * parceled.
	 */
	private String fmobile="";
	@DatabaseField
	private String foccupation;
	/**
	 * Defaults to "0"; the parcel constructor and both update methods overwrite it, while the
	 * other constructors keep it.
	 */
	@DatabaseField
	private String fbirthdaytype="0";
	@DatabaseField
	private String fname;
	@DatabaseField
	private String myid;
	@DatabaseField
	private String fsex;
	@DatabaseField
	private String fisbirthday;
	@DatabaseField
	private String flasttime;
	@DatabaseField
	private String ffatenum;
	@DatabaseField
	private String fpersignature;
	/**
	 * Defaults to "1" and, like foption below, is neither persisted nor parceled, so a copy
	 * rebuilt from a parcel always has "1" here and an empty foption.
	 */
	private String usertype = "1";
	private String foption="";


	public Contact() {
		
	}
	
	/**
	 * Must read fields in exactly the order writeToParcel writes them, because one read out of
	 * step shifts every later value. id is not read, so the rebuilt copy has id 0, and fmobile
	 * falls back to its empty default.
	 */
	public Contact(Parcel source){
		ffatenum = source.readString();
		fname = source.readString();
		friendtype = source.readString();
		fsex = source.readString();
		fage = source.readInt();
		fheadpath = source.readString();
		fbirthday = source.readString();
		fisbirthday = source.readString();
		fbirthdaytype = source.readString();
		fdistance = source.readDouble();
		flasttime = source.readString();
		foccupation = source.readString();
		fpersignature = source.readString();
		myid = source.readString();
	}
	
	public Contact(String friendtype, String ffatenum) {
		super();
		this.friendtype = friendtype;
		this.ffatenum = ffatenum;
	}

	/**
	 * The headpaht argument is stored as fheadpath and birthday as fbirthday; every other field
	 * keeps its default.
	 */
	public Contact(String friendtype, String ffatenum,
			String fmobile, String fname, String headpaht,
			String birthday) {
		super();
		this.friendtype = friendtype;
		this.ffatenum = ffatenum;
		this.fmobile = fmobile;
		this.fname = fname;
		this.fheadpath = headpaht;
		this.fbirthday = birthday;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ffatenum);
		dest.writeString(fname);
		dest.writeString(friendtype);
		dest.writeString(fsex);
		dest.writeInt(fage);
		dest.writeString(fheadpath);
		dest.writeString(fbirthday);
		dest.writeString(fisbirthday);
		dest.writeString(fbirthdaytype);
		dest.writeDouble(fdistance);
		dest.writeString(flasttime);
		dest.writeString(foccupation);
		dest.writeString(fpersignature);
		dest.writeString(myid);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Used by Android to rebuild Contact objects and arrays from a parcel; createFromParcel
	 * delegates to the parcel constructor.
	 */
	public static Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

		@Override
		public Contact createFromParcel(Parcel source) {
			return new Contact(source);
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
		
	};

	/**
	 * Copies eight profile fields from a Personal; ffatenum, friendtype, fsex, foccupation,
	 * fisbirthday, id and myid keep their current values.
	 */
	public void setPersonData(Personal person) {
		fheadpath = person.getHeadpath();
		fname = person.getName();
		fdistance = person.getDistance();
		flasttime = person.getLasttime();
		fage = person.getAge();
		fbirthday = person.getBirthday();
		fbirthdaytype = person.getBirthdaytype();
		fpersignature = person.getPersignature();
	}

	/**
	 * Overwrites twelve fields with the other contact's values, nulls included; id, myid,
	 * ffatenum, fmobile, usertype and foption stay unchanged, so the receiver keeps its database
	 * row and identity.
	 */
	public void modifyData(Contact modify) {
		fbirthday = modify.getFbirthday();
		fbirthdaytype = modify.getFbirthdaytype();
		fheadpath = modify.getFheadpath();
		fisbirthday = modify.getFisbirthday();
		flasttime = modify.getFlasttime();
		fname = modify.getFname();
		foccupation = modify.getFoccupation();
		fpersignature = modify.getFpersignature();
		fsex = modify.getFsex();
		fdistance = modify.getFdistance();
		fage = modify.getFage();
		friendtype = modify.getFriendtype();
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
	
	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getFriendtype() {
		return friendtype;
	}

	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}

	public String getFlasttime() {
		return flasttime;
	}

	public void setFlasttime(String flasttime) {
		this.flasttime = flasttime;
	}

	
	public String getFbirthday() {
		return fbirthday;
	}

	public void setFbirthday(String fbirthday) {
		this.fbirthday = fbirthday;
	}

	public int getFage() {
		return fage;
	}

	public void setFage(int fage) {
		this.fage = fage;
	}

	public double getFdistance() {
		return fdistance;
	}

	public void setFdistance(double fdistance) {
		this.fdistance = fdistance;
	}

	public String getFheadpath() {
		return fheadpath;
	}

	public void setFheadpath(String fheadpath) {
		this.fheadpath = fheadpath;
	}

	public String getFmobile() {
		return fmobile;
	}

	public void setFmobile(String fmobile) {
		this.fmobile = fmobile;
	}

	public String getFoccupation() {
		return foccupation;
	}

	public void setFoccupation(String foccupation) {
		this.foccupation = foccupation;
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

	public String getFsex() {
		return fsex;
	}

	public void setFsex(String fsex) {
		this.fsex = fsex;
	}

	public String getFisbirthday() {
		return fisbirthday;
	}

	public void setFisbirthday(String fisbirthday) {
		this.fisbirthday = fisbirthday;
	}

	public String getFfatenum() {
		return ffatenum;
	}

	public void setFfatenum(String ffatenum) {
		this.ffatenum = ffatenum;
	}

	public String getFpersignature() {
		return fpersignature;
	}

	public void setFpersignature(String fpersignature) {
		this.fpersignature = fpersignature;
	}

	public String getFoption() {
		return foption;
	}

	public void setFoption(String foption) {
		this.foption = foption;
	}

	
	

	@Override
	public String toString() {
		// Prints only a subset of fields; ffatenum, myid, fsex and several others are left out.
		return "Contact [id=" + id + ", friendtype=" + friendtype
				+ ", friendtime=" + flasttime + ", fbirthday=" + fbirthday
				+ ", fage=" + fage + ", fheadpath=" + fheadpath + ", fmobile="
				+ fmobile + ", foccupation=" + foccupation
				+ ", fbirthdaytype=" + fbirthdaytype + ", fname=" + fname + "]";
	}

	
}
