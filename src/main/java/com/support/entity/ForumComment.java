/*
 * Extends BaseComment with reply threading: an array of child comments with a separately stored
 * count, identifiers for the parent comment and the related status, and a thread-starter flag.
 * znum is not derived from zComments.length, so the two can differ.
 */
package com.support.entity;

import java.util.Arrays;

/**
 * 核心小组评论
 * 
 */
public class ForumComment extends BaseComment {
	// 子级评论个数
	private int znum;

	// 子级评论
	private ForumComment[] zComments;
	// 楼主标识 0不是楼主 1是楼主
	private String isLouZhu;

	public String getIsLouZhu() {
		return isLouZhu;
	}

	public void setIsLouZhu(String isLouZhu) {
		this.isLouZhu = isLouZhu;
	}

	public ForumComment[] getzComments() {
		return zComments;
	}

	public void setzComments(ForumComment[] zComments) {
		this.zComments = zComments;
	}

	public int getZnum() {
		return znum;
	}

	public void setZnum(int znum) {
		this.znum = znum;
	}

	private String messageFatenum;// 关联说说

	public String getMessageFatenum() {
		return messageFatenum;
	}

	public void setMessageFatenum(String messageFatenum) {
		this.messageFatenum = messageFatenum;
	}

	// 上级CID
	private String pcommentFatenum;

	public String getPcommentFatenum() {
		return pcommentFatenum;
	}

	public void setPcommentFatenum(String pcommentFatenum) {
		this.pcommentFatenum = pcommentFatenum;
	}
	@Override
	public String toString() {
		String string = super.toString();
		// Arrays.toString calls each child's toString, so nested replies print recursively, and a
		// null zComments prints as null; the base class text comes last.
		return "ForumComment [znum=" + znum + ", zComments=" + Arrays.toString(zComments) + ", isLouZhu=" + isLouZhu
				+ ", messageFatenum=" + messageFatenum + ", pcommentFatenum=" + pcommentFatenum + "]" + string;
	}
}
