/*
 * Holds one person's profile for contacts, friends, strangers, the current user and follow or fan
 * lists, and moves it between Android components as a Parcelable. Each typed constructor copies
 * only the fields its source object provides, and every other field keeps its initializer default.
 * Identity rests on fatenum alone: equals and hashCode both use it. writeToParcel and CREATOR form
 * a matched pair. They exchange 23 values through the long constructor and then 10 more through
 * setters, so the write order and the read order must stay the same.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 个人信息类（联系人、好友、陌生人、我和查看他人关注、粉丝都用到了），以后改动详细个人资料的时候请先看这里
 */
public class Personal implements Parcelable {
	//年龄
	private int age = 0;
	//手机
	private String mobile;
	//最近接触时间
	private String lasttime;
	//生日
	private String birthday = "";
	//生日类型
	private String birthdaytype = "";
	//距离
	private double distance;
	//名字
	private String name;
	//头像路径
	private String headpath;
	//情感状态
	private String emotionstate;
	//个性签名
	private String persignature;
	//星座
	private String constellation = "";
	//梦想
	private String wish;
	//学校
	private String school;
	//性别
	private String sex;
	//用户类型
	private String usertype = "1";
	//是否隐藏
	private String ishide = "0";
	//创建时间
	private long createtime;

	public long getCreatetime() {
		return createtime;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public String getIsinfows() {
		return isinfows;
	}
	public void setIsinfows(String isinfows) {
		this.isinfows = isinfows;
	}
	public String getHarasstype() {
		return harasstype;
	}
	public void setHarasstype(String harasstype) {
		this.harasstype = harasstype;
	}
	public String getInvisible() {
		return invisible;
	}
	public void setInvisible(String invisible) {
		this.invisible = invisible;
	}
	public String getIsinfo() {
		return isinfo;
	}
	public void setIsinfo(String isinfo) {
		this.isinfo = isinfo;
	}
	//糖果数量
	private int candynum;
	public int getCandynum() {
		return candynum;
	}
	public void setCandynum(int candynum) {
		this.candynum = candynum;
	}
	public String getFriendtype() {
		return friendtype;
	}
	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getLasttime() {
		return lasttime;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBirthdaytype() {
		return birthdaytype;
	}
	public void setBirthdaytype(String birthdaytype) {
		this.birthdaytype = birthdaytype;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadpath() {
		return headpath;
	}
	public void setHeadpath(String headpath) {
		this.headpath = headpath;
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
	public String getBloodtype() {
		return bloodtype;
	}
	public void setBloodtype(String bloodtype) {
		this.bloodtype = bloodtype;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getZodiac() {
		return zodiac;
	}
	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getAppearaddress() {
		return appearaddress;
	}
	public void setAppearaddress(String appearaddress) {
		this.appearaddress = appearaddress;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getPictures() {
		return pictures;
	}
	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
	public String getFatenum() {
		return fatenum;
	}
	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getWish() {
		return wish;
	}
	public void setWish(String wish) {
		this.wish = wish;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIshide() {
		return ishide;
	}
	public void setIshide(String ishide) {
		this.ishide = ishide;
	}
	
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public int getPraisecount() {
		return praisecount;
	}
	public void setPraisecount(int praisecount) {
		this.praisecount = praisecount;
	}
	public int getGuanzhucount() {
		return guanzhucount;
	}
	public void setGuanzhucount(int guanzhucount) {
		this.guanzhucount = guanzhucount;
	}
	
	public int getFensicount() {
		return fensicount;
	}
	public void setFensicount(int fensicount) {
		this.fensicount = fensicount;
	}
	/** Two Personals are equal when their fatenum (user number) is. */
	@Override
	public boolean equals(Object obj) {
		// The instanceof test also rejects a null argument, so equals(null) returns false without
		// throwing.
		if (!(obj instanceof Personal)) {
			return false;
		}
		Personal  p = (Personal) obj;
		// TextUtils.equals treats two nulls as equal, so two instances that both lack a fatenum
		// compare equal no matter what their other fields hold.
		return TextUtils.equals(p.getFatenum(), fatenum);
		
	}
	@Override
	public int hashCode() {
		// This mirrors equals: a null fatenum hashes to 0, and any other value uses the string's
		// hash. Changing fatenum while the object sits in a HashSet or HashMap leaves it filed
		// under the old hash.
		return fatenum == null ? 0 : fatenum.hashCode();
	}
	@Override
	public String toString() {
		// Every field is concatenated here, including mobile and the privacy flags. A new field
		// does not appear in this output unless it is added by hand.
		return "Personal [age=" + age + ", friendtype=" + friendtype
				+ ", mobile=" + mobile + ", lasttime=" + lasttime
				+ ", birthday=" + birthday + ", birthdaytype=" + birthdaytype
				+ ", distance=" + distance + ", name=" + name + ", headpath="
				+ headpath + ", emotionstate=" + emotionstate
				+ ", persignature=" + persignature + ", bloodtype="
				+ bloodtype + ", constellation=" + constellation + ", zodiac="
				+ zodiac + ", hobby=" + hobby + ", appearaddress="
				+ appearaddress + ", occupation=" + occupation + ", pictures="
				+ pictures + ", fatenum=" + fatenum + ", school=" + school
				+ ", wish=" + wish + ", sex=" + sex + ", usertype=" + usertype
				+ ", ishide=" + ishide + ", candynum=" + candynum
				+ ", harasstype=" + harasstype + ", invisible=" + invisible
				+ ", isinfo=" + isinfo + ", isinfows=" + isinfows
				+ ", createtime=" + createtime + "]";
	}
	//好友类型
	private String friendtype;
	//血型
	private String bloodtype;
	//属相
	private String zodiac;
	//爱好
	private String hobby;
	//所在地
	private String appearaddress;
	//职业
	private String occupation;
	//图片地址
	private String pictures;
	//用户编号
	private String fatenum;
	//点赞数
	private int praisecount;
	//关注数
	private int guanzhucount;
	//粉丝数
	private int fensicount;
	//骚扰信息
	private String harasstype;
	//是否隐藏信息
	private String invisible;
	//是否个人信息公开
	private String isinfo;
	private String isinfows;
	
	/**
	 * Every field keeps its declared default: null for most strings, 0 for the numbers, and the
	 * initialized values for birthday, birthdaytype, constellation, usertype and ishide.
	 */
	public Personal() {
	}
	
	/**
	 * This constructor matches the parcel field order and is used by CREATOR, which then reads
	 * usertype, candynum, the counts, createtime and the privacy flags.
	 */
	public Personal(int age, String friendtype, String mobile,
			String lasttime, String birthday, String birthdaytype,
			double distance, String name, String headpath,
			String emotionstate, String persignature, String bloodtype,
			String constellation, String zodiac, String hobby,
			String appearaddress, String occupation, String pictures,
			String fatenum, String school, String wish, String sex,
			String ishide) {
		// These assignments replace the field defaults with whatever the parcel held. A null
		// written for birthday or ishide therefore comes back as null, not as "" or "0", because
		// Parcel.readString returns null for a null that was written.
		this.age = age;
		this.friendtype = friendtype;
		this.mobile = mobile;
		this.lasttime = lasttime;
		this.birthday = birthday;
		this.birthdaytype = birthdaytype;
		this.distance = distance;
		this.name = name;
		this.headpath = headpath;
		this.emotionstate = emotionstate;
		this.persignature = persignature;
		this.bloodtype = bloodtype;
		this.constellation = constellation;
		this.zodiac = zodiac;
		this.hobby = hobby;
		this.appearaddress = appearaddress;
		this.occupation = occupation;
		this.pictures = pictures;
		this.fatenum = fatenum;
		this.school = school;
		this.wish = wish;
		this.sex = sex;
		this.ishide = ishide;
	}
	
	//////////////////////////各种类型到Personal实体转换//////////////////////////
	public Personal(String birthday, String birthdaytype, String name, String sex) {
		// Only these four fields are set, so distance is 0.0, fatenum is null, and usertype stays
		// "1".
		super();
		this.birthday = birthday;
		this.birthdaytype = birthdaytype;
		this.name = name;
		this.sex = sex;
	}

	public Personal(Contact people) {
		// Emotionstate, constellation, hobby, wish, school and createtime are not copied from the
		// Contact and keep their defaults.
		this.birthday = people.getFbirthday();
		this.sex = people.getFsex();
		this.birthdaytype = people.getFbirthdaytype();
		this.distance = people.getFdistance();
		this.lasttime = people.getFlasttime();
		this.fatenum = people.getFfatenum();
		this.age = people.getFage();
		this.name = people.getFname();
		this.headpath = people.getFheadpath();
		this.persignature = people.getFpersignature();
		this.friendtype = people.getFriendtype();
		this.birthdaytype = people.getFbirthdaytype();
		this.occupation = people.getFoccupation();
		// This replaces the default "1" with the Contact's value, which may be null.
		this.usertype = people.getUsertype();
	}
	
	//新增好友（陌生人）
	public Personal(ContactRecommend people) {
		this.birthday = people.getFbirthday();
		this.sex = people.getFsex();
		this.birthdaytype = people.getFbirthdaytype();
		this.distance = people.getFdistance();
		this.lasttime = people.getFlasttime();
		this.fatenum = people.getFfatenum();
		this.age = people.getFage();
		this.name = people.getFname();
		this.headpath = people.getFheadpath();
		this.persignature = people.getFpersignature();
		// Friendtype is fixed at "6" whatever the source object holds, unlike the Contact
		// constructor, which copies it.
		this.friendtype = "6";
		this.birthdaytype = people.getFbirthdaytype();
		this.occupation = people.getFoccupation();
		this.usertype = people.getUsertype();
		this.emotionstate = people.getFemotionstate();
		this.constellation = people.getFconstellation();
		this.hobby = people.getFhobby();
		try {
			// Long.parseLong throws on a null or non-numeric string. For example, "abc" lands in
			// the catch, createtime stays 0, and the wish and school assignments below still run.
			this.createtime = Long.parseLong(people.getFcreatetime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.wish = people.getFwish();
		this.school = people.getFschool();
	}
	
	//关注
	public Personal(Attentioned attentioned) {
		// Only the head path, name and fatenum are filled in. Age stays 0 and sex stays null.
		this.headpath = attentioned.getFheadpath();
		this.name = attentioned.getFname();
		this.fatenum = attentioned.getFfatenum();
	}
	
	public Personal(CommentMessage msg) {
		sex = msg.getSex();
		// Distance is set to 0 and age is fixed at 25 rather than read from the message. The head
		// path comes from getPath.
		distance = 0;
		this.fatenum = msg.getFatenum();
		age = 25;
		name = msg.getName();
		headpath = msg.getPath();
	}
	
	public Personal(DynamicContent near) {
		sex = near.getSex();
		distance = near.getDistance();
		this.fatenum = near.getFatenum();
		try {
			// The age arrives as a string. A null, empty or non-numeric value such as "" makes
			// parseInt throw, so age stays at its default of 0 while name and headpath are still
			// assigned.
			age = Integer.parseInt(near.getAge());
		} catch (Exception e) {
			e.printStackTrace();
		}
		name = near.getName();
		headpath = near.getPath();
	}
	
	public Personal(DynamicComment dyComment) {
		sex = dyComment.getSex();
		// This follows the CommentMessage constructor: distance 0, age fixed at 25, headpath taken
		// from getPath.
		distance = 0;
		this.fatenum = dyComment.getFatenum();
		age = 25;
		name = dyComment.getName();
		headpath = dyComment.getPath();
	}
	
	//新增附近的人
	public Personal(Nearby near) {
		// Friendtype, usertype and occupation are not copied and keep their defaults.
		this.birthday = near.getBirthday();
		this.sex = near.getSex();
		this.birthdaytype = near.getBirthdaytype();
		this.distance = near.getDistance();
		this.lasttime = near.getLasttime();
		this.fatenum = near.getFatenum();
		this.age = near.getAge();
		this.name = near.getName();
		this.headpath = near.getHeadpath();
		this.persignature = near.getPersignature();
		this.wish = near.getWish();
	}
	
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel carries no file descriptors.
		return 0;
	}
	public static android.os.Parcelable.Creator<Personal> getCreator() {
		// This exposes the same static CREATOR instance for callers that fetch it through a
		// method.
		return CREATOR;
	}
	/**
	 * The Creator must read in exactly the order writeToParcel writes: int, 5 strings, double,
	 * 16 strings, then the fields the constructor leaves out. Adding a field means changing both
	 * sides at the same position.
	 */
	public static final android.os.Parcelable.Creator<Personal> CREATOR = new Creator<Personal>() {
		
		@Override
		public Personal[] newArray(int size) {
			return new Personal[size];
		}
		
		@Override
		public Personal createFromParcel(Parcel source) {
			
			// Each value is read into a local first, so the reads happen in this exact order
			// before the constructor runs. A mismatch with writeToParcel would shift every later
			// value, for example putting the friendtype string into mobile.
			int age = source.readInt();
			String friendtype = source.readString();
			String mobile = source.readString();
			String lasttime = source.readString();
			String birthday = source.readString();
			String birthdaytype = source.readString();
			double distance = source.readDouble();
			String name = source.readString();
			String headpath = source.readString();
			String emotionstate = source.readString();
			String persignature = source.readString();
			String bloodtype = source.readString();
			String constellation = source.readString();
			String zodiac = source.readString();
			String hobby = source.readString();
			String appearaddress = source.readString();
			String occupation = source.readString();
			String pictures = source.readString();
			String fatenum = source.readString();
			String school = source.readString();
			String wish = source.readString();
			String sex = source.readString();
			String ishide = source.readString();
			
			// The constructor's argument order matches the read order, so fatenum, school, wish,
			// sex and ishide land in the right fields.
			Personal p = new Personal(age, friendtype, mobile, lasttime, birthday, birthdaytype, distance, name, headpath,
					emotionstate, persignature, bloodtype, constellation, zodiac, hobby, appearaddress, occupation, pictures,
					fatenum,school, wish, sex,ishide);
			// The remaining ten values must be read in the same order writeToParcel writes them
			// after ishide: usertype, candynum, praisecount, guanzhucount, fensicount, createtime,
			// and then the four strings harasstype, invisible, isinfo and isinfows.
			p.setUsertype(source.readString());
			p.setCandynum(source.readInt());
			p.setPraisecount(source.readInt());
			p.setGuanzhucount(source.readInt());
			p.setFensicount(source.readInt());
			p.setCreatetime(source.readLong());
			p.setHarasstype(source.readString());
			p.setInvisible(source.readString());
			p.setIsinfo(source.readString());
			p.setIsinfows(source.readString());
			
			return p;
		}
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The first 23 writes follow the long constructor's parameter order. That order must stay
		// aligned with createFromParcel.
		dest.writeInt(age);
		dest.writeString(friendtype);
		dest.writeString(mobile);
		dest.writeString(lasttime);
		dest.writeString(birthday);
		dest.writeString(birthdaytype);
		dest.writeDouble(distance);
		dest.writeString(name);
		dest.writeString(headpath);
		dest.writeString(emotionstate);
		dest.writeString(persignature);
		dest.writeString(bloodtype);
		dest.writeString(constellation);
		dest.writeString(zodiac);
		dest.writeString(hobby);
		dest.writeString(appearaddress);
		dest.writeString(occupation);
		dest.writeString(pictures);
		dest.writeString(fatenum);
		dest.writeString(school);
		dest.writeString(wish);
		dest.writeString(sex);
		dest.writeString(ishide);
		// The fields written from here on are outside the long constructor, so the reader applies
		// them through setters.
		dest.writeString(usertype);
		dest.writeInt(candynum);
		dest.writeInt(praisecount);
		dest.writeInt(guanzhucount);
		dest.writeInt(fensicount);
		dest.writeLong(createtime);
		dest.writeString(harasstype);
		dest.writeString(invisible);
		dest.writeString(isinfo);
		dest.writeString(isinfows);
	}
}
