/*
 * Holds one express entry as a plain bean: who posted it, the recipient's name, number and reply,
 * its text, like and comment counts and the list of comments. Every field is read and written only
 * through its getter and setter, with no parceling, persistence or validation.
 */
package com.support.entity;

import java.util.List;

/**
 * 快递详情
 * 
 */
public class ExpressItem {
	private long id;// 快递id

	private long createtime;// 创建时间

	private String fatenum;// 发布快递合薪号

	private String acceptname;// 收件人

	private String acceptmobile;// 收件人手机号

	private String acceptreply;// 收件人回复

	private String content;// 快递内容

	private int praisenum;// 点赞数量

	private String praise;// 是否点赞过 1 点赞 0 没点赞

	/**
	 * Set separately from commentslist, so nothing here keeps it equal to that list's size.
	 */
	private int commentsnum;// 评论数量

	/**
	 * Null until set; the setter stores the caller's list itself, so later changes to that list
	 * show through this object.
	 */
	private List<ExpressComment> commentslist;// 评论集合

    /**
     * This field, sendname and sendstate are free-form strings whose values nothing in this class
     * checks; any of them that is never set reads as null.
     */
    private String ispublic;

    private String sendname;

    private String sendstate;

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public long getCreatetime() {
		return createtime;
	}

    public String getSendstate() {
        return sendstate;
    }

    public void setSendstate(String sendstate) {
        this.sendstate = sendstate;
    }

    public void setCreatetime(long createtime) {
		this.createtime = createtime;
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

	public String getAcceptname() {
		return acceptname;
	}

	public void setAcceptname(String acceptname) {
		this.acceptname = acceptname;
	}

	public String getAcceptmobile() {
		return acceptmobile;
	}

	public void setAcceptmobile(String acceptmobile) {
		this.acceptmobile = acceptmobile;
	}

	public String getAcceptreply() {
		return acceptreply;
	}

	public void setAcceptreply(String acceptreply) {
		this.acceptreply = acceptreply;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public int getCommentsnum() {
		return commentsnum;
	}

	public void setCommentsnum(int commentsnum) {
		this.commentsnum = commentsnum;
	}

	public List<ExpressComment> getCommentslist() {
		return commentslist;
	}

	public void setCommentslist(List<ExpressComment> commentslist) {
		this.commentslist = commentslist;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}
}
