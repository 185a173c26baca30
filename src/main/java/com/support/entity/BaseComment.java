/*
 * Plain bean for the commenter fields that all comment types share; subclasses add their own data,
 * and DynamicComment writes these four fields to a Parcel.
 */
package com.support.entity;

/**
 * 评论的公共字段：评论人编号、名称、性别、头像
 */
public class BaseComment {
	private String fatenum;
	private String name;
	private String sex;
	private String path;

	public String getFatenum() {
		return fatenum;
	}

	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
