/*
 * Holds one nearby user's profile as a bean and as a Parcelable. writeToParcel writes the twenty
 * fields in a fixed order, and the private Parcel constructor, reached through CREATOR or
 * getCreator, reads them back in that same order, so both lists must change together. Apart from
 * distance, a double, and age, an int, every value is a string, including counts and flags such as
 * piccount and ishide.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附近的人
 */
public class Nearby implements Parcelable {


	/**
	 * headpath is declared among these first strings but parcelled later, after emotionstate;
	 * declaration order has no bearing on the parcel layout.
	 */
	private String birthday, sex, constellation, occupation, wish, headpath,

	birthdaytype, appearaddress, isbirthday;

	private double distance;

	private String lasttime, fatenum;

	private int age;

	/**
	 * name starts as an empty string, but the parcel constructor overwrites it with the parcelled
	 * value, which may be null.
	 */
	private String  name = "", emotionstate;

	/**
	 * usertype defaults to "1" and piccount to "0" on a new instance; like name, these defaults
	 * are replaced by whatever a parcel carries.
	 */
	private String persignature, mobile,ishide,usertype="1",piccount="0";

	/**
	 * 构造函数
	 */

	public Nearby() {

	}



	/**
	 * 内部构造函数
	 * @param source
	 */
	private Nearby(Parcel source){
		// Mirrors writeToParcel field for field; any mismatch makes readDouble or readInt consume
		// bytes written for a string.
		birthday = source.readString();
		sex = source.readString();
		constellation = source.readString();
		occupation = source.readString();
		wish = source.readString();
		birthdaytype = source.readString();
		appearaddress = source.readString();
		isbirthday = source.readString();
//		一
		distance = source.readDouble();
		lasttime = source.readString();
		fatenum = source.readString();
//		一
		age = source.readInt();
		name = source.readString();
		emotionstate = source.readString();
		// Read here, after emotionstate, to match where writeToParcel puts it rather than where it
		// is declared.
		headpath = source.readString();
		persignature = source.readString();
		mobile = source.readString();
		ishide = source.readString();
		usertype = source.readString();
		piccount = source.readString();
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getPiccount() {
		return piccount;
	}

	public void setPiccount(String piccount) {
		this.piccount = piccount;
	}

	public String getBirthday() {
		return birthday;
	}



	public String getIshide() {
		return ishide;
	}

	public void setIshide(String ishide) {
		this.ishide = ishide;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}



	public String getSex() {
		return sex;
	}



	public void setSex(String sex) {
		this.sex = sex;
	}



	public String getConstellation() {
		return constellation;
	}



	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}



	public String getOccupation() {
		return occupation;
	}



	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}



	public String getWish() {
		return wish;
	}



	public void setWish(String wish) {
		this.wish = wish;
	}



	public String getHeadpath() {
		return headpath;
	}



	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}



	public String getBirthdaytype() {
		return birthdaytype;
	}



	public void setBirthdaytype(String birthdaytype) {
		this.birthdaytype = birthdaytype;
	}



	public String getAppearaddress() {
		return appearaddress;
	}



	public void setAppearaddress(String appearaddress) {
		this.appearaddress = appearaddress;
	}



	public String getIsbirthday() {
		return isbirthday;
	}



	public void setIsbirthday(String isbirthday) {
		this.isbirthday = isbirthday;
	}



	public double getDistance() {
		return distance;
	}



	public void setDistance(double distance) {
		this.distance = distance;
	}



	public String getLasttime() {
		return lasttime;
	}



	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}



	public String getFatenum() {
		return fatenum;
	}



	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}



	public int getAge() {
		return age;
	}



	public void setAge(int age) {
		this.age = age;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getEmotionstate() {
		return emotionstate;
	}



	public void setEmotionstate(String emotionstate) {
		this.emotionstate = emotionstate;
	}



	public String getPersignature() {
		return persignature;
	}



	public void setPersignature(String persignature) {
		this.persignature = persignature;
	}



	public String getMobile() {
		return mobile;
	}



	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	
	@Override
	public String toString() {
		// Covers the fields up to mobile; ishide, usertype and piccount do not appear in this
		// text.
		return "Nearby [birthday=" + birthday + ", sex=" + sex
				+ ", constellation=" + constellation + ", occupation="
				+ occupation + ", wish=" + wish + ", headpath=" + headpath
				+ ", birthdaytype=" + birthdaytype + ", appearaddress="
				+ appearaddress + ", isbirthday=" + isbirthday + ", distance="
				+ distance + ", lasttime=" + lasttime + ", fatenum=" + fatenum
				+ ", age=" + age + ", name=" + name + ", emotionstate="
				+ emotionstate + ", persignature=" + persignature + ", mobile="
				+ mobile + "]";
	}



	@Override
	public int describeContents() {
		// No file descriptors are written, so the mask is 0.
		return 0;
	}





	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is eight strings, distance, lasttime and fatenum, age, then eight more strings
		// ending with piccount.
		dest.writeString(birthday);
		dest.writeString(sex);
		dest.writeString(constellation);
		dest.writeString(occupation);
		dest.writeString(wish);
		dest.writeString(birthdaytype);
		dest.writeString(appearaddress);
		dest.writeString(isbirthday);
//		一
		dest.writeDouble(distance);
		dest.writeString(lasttime);
		dest.writeString(fatenum);
//		一
		dest.writeInt(age);
		dest.writeString(name);
		dest.writeString(emotionstate);
		dest.writeString(headpath);
		dest.writeString(persignature);
		dest.writeString(mobile);
		dest.writeString(ishide);
		dest.writeString(usertype);
		dest.writeString(piccount);
	}

	/**
	 * Returns the same CREATOR instance that the framework looks up by field name.
	 */
	public static Parcelable.Creator<Nearby> getCreator(){
		return CREATOR;
	}

	public static final Parcelable.Creator<Nearby> CREATOR = new Parcelable.Creator<Nearby>(){

		@Override
		public Nearby createFromParcel(Parcel source) {
			// Delegates to the private constructor, which holds the read order.
			return new Nearby(source);
		}

		@Override
		public Nearby[] newArray(int size) {
			return new Nearby[size];
		}

	};


}
