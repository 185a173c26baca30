/*
 * Bean for one comment on an order. On top of the commenter fields it adds the order id, the text,
 * a creation time as a long, and atname. Each field has a matching getter and setter.
 */
package com.support.entity;

/**
 * 单子的评论（getExpressInfo的commentslist），atname为被回复人的名称
 */
public class ExpressComment extends BaseComment {
	private long expressid;
	private String content;
	private long createtime;
	private String atname;

	public long getExpressid() {
		return expressid;
	}

	public void setExpressid(long expressid) {
		this.expressid = expressid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getAtname() {
		return atname;
	}

	public void setAtname(String atname) {
		this.atname = atname;
	}
}
