/*
 * Models one posted status with its author, text, location, pictures, likes and comments, and
 * moves between Android components as a Parcelable. writeToParcel and the private parcel
 * constructor form a pair that must stay in lockstep: each field is written and read in the same
 * order and with the same type. Inserting or reordering a field on one side corrupts every value
 * after it. Nested likers and comments travel as typed lists through the Personal and
 * DynamicComment creators.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DynamicContent implements Parcelable {
	private long id;
	private long createtime;
	private String name;//所属人名称
	private String fatenum;
	private String content;
	private String addr;
	private String sex;
	private String age;
	private String path;//所属人头像路径
	private int praisenum;//点赞数量
	private String praise;// 0没点赞 1点赞 所用人是否点过赞
	private ArrayList<Personal> praiseUsers;// 赞过的人员
	private double distance;//离我的距离

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Declared among the accessors but parceled like the other fields, right after isshow.
	 */
	private String url;// 活动详情地址：静态地址
	/**
	 * Sent as a single byte through writeByte, 1 for true and 0 for false.
	 */
	private boolean isAttention;//是否已关注
	
	public boolean isAttention() {
		return isAttention;
	}

	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	private int commentsnum;//评论数量
	private double lat;//发表说说时候的位置
	private double lng;
	private String[] picPath;// 说说包含的图片路径
	private ArrayList<DynamicComment> comments;// 评论
	private String partType;//(0：我的说说(actin_my)，1:附近说说(action_near)，2:喜欢说说(action_like)
	private String partId;// 关联ID（partType = 1时，就是经纬度格式 "lng_lat"）
	private String isshow;// 0:所有人可见，1 关注的好友可见

	private String isbig;// 0不是大家 1大家
	private String friendtype;

	public String getIsbig() {
		return isbig;
	}

	public void setIsbig(String isbig) {
		this.isbig = isbig;
	}

	public ArrayList<Personal> getPraiseUsers() {
		return praiseUsers;
	}

	public void setPraiseUsers(ArrayList<Personal> praiseUsers) {
		this.praiseUsers = praiseUsers;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}


	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFatenum() {
		return fatenum;
	}

	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public int getCommentsnum() {
		return commentsnum;
	}

	public void setCommentsnum(int commentsnum) {
		this.commentsnum = commentsnum;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String[] getPicPath() {
		return picPath;
	}

	public void setPicPath(String[] picPath) {
		this.picPath = picPath;
	}

	public ArrayList<DynamicComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<DynamicComment> comments) {
		this.comments = comments;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	
	public String getFriendtype() {
		return friendtype;
	}

	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order below is the format the parcel constructor reads back.
		dest.writeLong(id);
		dest.writeLong(createtime);
		dest.writeString(name);// 所属人名称
		dest.writeString(fatenum);
		dest.writeString(content);
		dest.writeString(addr);
		dest.writeString(sex);
		dest.writeString(age);
		dest.writeString(path);// 所属人头像路径
		dest.writeInt(praisenum);// 点赞数量
		dest.writeString(praise);
		// A null praiseUsers list is accepted here; the reader always installs a new ArrayList, so
		// a round trip never yields null for it.
		dest.writeTypedList(praiseUsers);
		dest.writeDouble(distance);// 离我的距离
		dest.writeInt(commentsnum);// 评论数量

		dest.writeDouble(lat);// 发表说说时候的位置
		dest.writeDouble(lng);

		// The length goes ahead of the array because the reader must size its String[] before
		// calling readStringArray, which requires a matching length; a null array sends 0.
		if (picPath == null) {
			dest.writeInt(0);// 说说包含的图片路径
		} else {
			dest.writeInt(picPath.length);// 说说包含的图片路径
		}

		// Replaces a null picPath with an empty array on this object itself, so after parceling
		// getPicPath returns an empty array instead of null.
		if (picPath == null) {
			picPath = new String[] {};
		}

		dest.writeStringArray(picPath);// 说说包含的图片路径
		dest.writeTypedList(comments);// 评论
		dest.writeString(partType);// 关联类型
		dest.writeString(partId);// 关联ID（partType = 1时，就是经纬度格式 "lng_lat"）
		dest.writeString(isshow);
		dest.writeString(url);
		dest.writeString(isbig);
		dest.writeString(friendtype);
		dest.writeByte((byte) (isAttention ? 1 : 0));
	}

	/**
	 * Returns the same CREATOR instance as the public field.
	 */
	public static Parcelable.Creator<DynamicContent> getCreator() {
		return CREATOR;
	}

	/**
	 * 反序列化
	 */
	public static final Parcelable.Creator<DynamicContent> CREATOR = new Parcelable.Creator<DynamicContent>() {
		@Override
		public DynamicContent createFromParcel(Parcel source) {
			return new DynamicContent(source);
		}

		@Override
		public DynamicContent[] newArray(int size) {
			return new DynamicContent[size];
		}
	};

	/**
	 * Private, so outside code gets instances from a parcel only through CREATOR.
	 */
	private DynamicContent(Parcel source) {

		id = source.readLong();
		createtime = source.readLong();
		name = source.readString();// 所属人名称
		fatenum = source.readString();
		content = source.readString();
		addr = source.readString();
		sex = source.readString();
		age = source.readString();
		path = source.readString();// 所属人头像路径
		praisenum = source.readInt();// 点赞数量
		praise = source.readString();

		ArrayList<Personal> pList = new ArrayList<Personal>();
		source.readTypedList(pList, Personal.CREATOR);
		praiseUsers = pList;
		
		distance = source.readDouble();// 离我的距离
		commentsnum = source.readInt();// 评论数量

		lat = source.readDouble();// 发表说说时候的位置
		lng = source.readDouble();

		// Example: a status with 3 pictures arrives as 3, then the array's own length 3 and the
		// paths. The String[3] built here must match that second length, or readStringArray
		// throws.
		int length = source.readInt();
		String[] picPaths = new String[length];
		source.readStringArray(picPaths);
		picPath = picPaths;

		ArrayList<DynamicComment> list = new ArrayList<DynamicComment>();
		source.readTypedList(list, DynamicComment.CREATOR);
		comments = list;// 评论
		partType = source.readString();// 关联类型
		partId = source.readString();// 关联ID（partType = 1时，就是经纬度格式 "lng_lat"）
		isshow = source.readString();
		url = source.readString();
		isbig = source.readString();
		friendtype=source.readString();
		// Any nonzero byte reads as true.
		isAttention = (source.readByte() != 0);
	}

	/**
	 * Leaves every field at its Java default: null references, zeros and false.
	 */
	public DynamicContent() {
	}
	
	

}
