package com.support.entity;

/**
 * 评论消息
 */
public class CommentMessage extends BaseComment {
}
