/*
 * Holds a user built from one set of account fields (name, avatar_hd, id) alongside the app's own
 * F-prefixed profile fields. The two sets are kept separately and are not linked, so name and
 * fname can hold different values.
 */
package com.support.entity;

public class SinaUser {
	private String name;
	private String avatar_hd;
	/**
	 * The defaults are fuid "", and "unview" for both fheadpath and fname. Fage and fdistance are
	 * strings, not numbers.
	 */
	private String fuid = "";
	// id
	private String id;
	// 年龄
	private String fage;
	// 头像url
	private String fheadpath = "unview";
	// 名字默认显示
	private String fname = "unview";
	// uid
	private String ffatenum;
	// 节点类型
	private String friendtype;
	// 距离
	private String fdistance;
	// 生日
	private String fbirthday;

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

	public String getFfatenum() {
		return ffatenum;
	}

	public void setFfatenum(String ffatenum) {
		this.ffatenum = ffatenum;
	}

	public String getFriendtype() {
		return friendtype;
	}

	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}

	public String getFdistance() {
		return fdistance;
	}

	public void setFdistance(String fdistance) {
		this.fdistance = fdistance;
	}

	public String getFbirthday() {
		return fbirthday;
	}

	public void setFbirthday(String fbirthday) {
		this.fbirthday = fbirthday;
	}

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public String getFage() {
		return fage;
	}

	public void setFage(String fage) {
		this.fage = fage;
	}

	public SinaUser() {
		super();
	}

	/**
	 * The fatenum, friendType and birthday parameters are stored in ffatenum, friendtype and
	 * fbirthday. Fname and fheadpath keep "unview", fuid stays "", and fage and fdistance stay
	 * null.
	 */
	public SinaUser(String name, String avatar_hd, String id, String fatenum,
			String friendType, String birthday) {
		super();
		this.name = name;
		this.avatar_hd = avatar_hd;
		this.id = id;
		this.ffatenum = fatenum;
		this.friendtype = friendType;
		this.fbirthday = birthday;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar_hd() {
		return avatar_hd;
	}

	public void setAvatar_hd(String avatar_hd) {
		this.avatar_hd = avatar_hd;
	}

}
