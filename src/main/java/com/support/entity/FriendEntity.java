/*
 * Holds one friend record as a plain bean and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel flattens every field into the parcel in a fixed sequence, and the
 * private Parcel constructor, reached through CREATOR, reads them back in exactly that sequence.
 * The two lists are a positional contract: adding, removing or reordering a field in one without
 * the other shifts every later read onto the wrong value or type. Most profile values are kept as
 * strings, identifiers, age and group as ints, and distance as a double.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendEntity implements Parcelable{
	/**
	 * userid : 用户id
	 * friendid : 好友id
	 * fname : 好友名称
	 * fheadpath : 好友头像路径
	 * fpersignature :好友签名
	 * fage : 好友年龄
	 * fbirthday : 好友生日
	 * fbirthdaytype : 好友生日类型
	 * fsex : 好友性别
	 * fonline : 好友在线
	 * ffatenum : 好友缘分值
	 * fmobile : 好友电话号码
	 * foccupation : 职业
	 * groupid : 组的id 
	 * 
	 */

	private String friendtype, fsex, fisbirthday,fishide;
	/**
	 * These values, including the fate number, online state and birthday, stay strings; nothing in
	 * this class parses them, so callers convert them if they need numbers or dates.
	 */
	private String fname, fheadpath, fmobile, ffatenum,fusertype,
			fbirthdaytype, fbirthday, fpersignature, flasttime, fonline,foccupation,
			fblacktime;
	/**
	 * Unset ints are 0, and a parcel round trip keeps 0 as 0, so an id of 0 cannot be told apart
	 * from one that was never set.
	 */
	private int userid, fage, id, friendid,groupid;
	/**
	 * The only double, written with writeDouble between the int block and foccupation.
	 */
	private double fdistance;

	public FriendEntity() {
		super();
	}

	public String getFishide() {
		return fishide;
	}

	public void setFishide(String fishide) {
		this.fishide = fishide;
	}

	public String getFusertype() {
		return fusertype;
	}

	public void setFusertype(String fusertype) {
		this.fusertype = fusertype;
	}

	public String getFriendtype() {
		return friendtype;
	}

	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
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

	public String getFlasttime() {
		return flasttime;
	}

	public void setFlasttime(String flasttime) {
		this.flasttime = flasttime;
	}

	public String getFblacktime() {
		return fblacktime;
	}

	public void setFblacktime(String fblacktime) {
		this.fblacktime = fblacktime;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getFage() {
		return fage;
	}

	public void setFage(int fage) {
		this.fage = fage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFriendid() {
		return friendid;
	}

	public void setFriendid(int friendid) {
		this.friendid = friendid;
	}

	public String getFoccupation() {
		return foccupation;
	}

	public void setFoccupation(String foccupation) {
		this.foccupation = foccupation;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getFmobile() {
		return fmobile;
	}

	public void setFmobile(String fmobile) {
		this.fmobile = fmobile;
	}

	public double getFdistance() {
		return fdistance;
	}

	public void setFdistance(double fdistance) {
		this.fdistance = fdistance;
	}

	public String getFpersignature() {
		return fpersignature;
	}

	public void setFpersignature(String fpersignature) {
		this.fpersignature = fpersignature;
	}

	public String getFonline() {
		return fonline;
	}

	public void setFonline(String fonline) {
		this.fonline = fonline;
	}
	
	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFheadpath() {
		return fheadpath;
	}

	public void setFheadpath(String fheadpath) {
		this.fheadpath = fheadpath;
	}

	public String getFbirthdaytype() {
		return fbirthdaytype;
	}

	public void setFbirthdaytype(String fbirthdaytype) {
		this.fbirthdaytype = fbirthdaytype;
	}

	public String getFfatenum() {
		return ffatenum;
	}

	public void setFfatenum(String ffatenum) {
		this.ffatenum = ffatenum;
	}

	public String getFbirthday() {
		return fbirthday;
	}

	public void setFbirthday(String fbirthday) {
		this.fbirthday = fbirthday;
	}
	
	/**
	 * No file descriptors are written, so the contents mask is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is thirteen strings, four ints, the double, foccupation, groupid, then
		// fishide and fusertype; the Parcel constructor must mirror it exactly.
		dest.writeString(friendtype);
		dest.writeString(fsex);
		dest.writeString(fisbirthday);
		dest.writeString(fname);
		dest.writeString(fheadpath);
		dest.writeString(fmobile);
		dest.writeString(ffatenum);
		dest.writeString(fbirthdaytype);
		dest.writeString(fbirthday);
		dest.writeString(fpersignature);
		dest.writeString(flasttime);
		dest.writeString(fonline);
		dest.writeString(fblacktime);
//		四
		dest.writeInt(userid);
		dest.writeInt(fage);
		dest.writeInt(id);
		dest.writeInt(friendid);
//		一
		dest.writeDouble(fdistance);
//		一
		dest.writeString(foccupation);
		
//		一
		dest.writeInt(groupid);
		// fishide and fusertype come last, so a field appended later must be written after them
		// here and read after them in the constructor.
		dest.writeString(fishide);
		dest.writeString(fusertype);
	}

	/**
	 * 内部构造函数
	 * 
	 * @param in
	 */
	private FriendEntity(Parcel in) {
		// Reads in the same sequence writeToParcel used; a string written as null comes back as
		// null.
		friendtype = in.readString();
		fsex = in.readString();
		fisbirthday = in.readString();
		fname = in.readString();
		fheadpath = in.readString();
		fmobile = in.readString();
		ffatenum = in.readString();
		fbirthdaytype = in.readString();
		fbirthday = in.readString();
		fpersignature = in.readString();
		flasttime = in.readString();
		fonline = in.readString();
		fblacktime = in.readString();
		// The int reads begin only after all thirteen leading strings, matching the write side.
		userid = in.readInt();
		fage = in.readInt();
		id = in.readInt();
		friendid = in.readInt();
		fdistance = in.readDouble();
		foccupation = in.readString();
		groupid = in.readInt();
		fishide = in.readString();
		fusertype = in.readString();
	}

	/**
	 * Parcelable的必要字段，不能少。
	 */
	public static final Parcelable.Creator<FriendEntity> CREATOR = new Parcelable.Creator<FriendEntity>() {

						/** 重写的方法，我们通过in对象获取相关数据。 */
						@Override
						public FriendEntity createFromParcel(Parcel in) {
							// Delegates to the private constructor, so this creator is how code
							// outside the class rebuilds an instance from a parcel.
							return new FriendEntity(in);
						}

						/** 重写的方法，生成FriendEntity数组。 */
						@Override
						public FriendEntity[] newArray(int size) {
							// Returns an array of nulls of the requested size, as the Parcelable
							// array contract expects.
							return new FriendEntity[size];
						}
	};
}
