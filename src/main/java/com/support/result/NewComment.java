/*
 * BaseResult reply carrying a commentid as a long, 0 until set.
 */
package com.support.result;

public class NewComment extends BaseResult {
	private long commentid;

	public long getCommentid() {
		return commentid;
	}

	public void setCommentid(long commentid) {
		this.commentid = commentid;
	}

}
