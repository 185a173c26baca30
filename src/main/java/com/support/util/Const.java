/*
 * Mutable static state shared across the app; GuideActivity and the registration steps write it,
 * and an empty FATENUM is what the login checks treat as logged out.
 */
package com.support.util;

/**
 * 全局常量与当前登录信息（GuideActivity 从偏好设置恢复，退出登录时清空）
 */
public class Const {
	/** 当前用户编号，未登录时为空 */
	public static String FATENUM = "";
	public static String NAME = "";
	/** "1" 男，"2" 女 */
	public static String SEX = "";
	/** 请求签名用的密钥，游客用默认值 */
	public static String SECRET_KEY = "YOUR_SECRET_KEY";

	/** 七牛上传令牌是否有效 */
	public static boolean correctToken = false;
	/** 获取上传令牌的次数 */
	public static int getToken_times = 1;
}
