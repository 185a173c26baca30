/*
 * Signing helper: an MD5 digest written as 32 lowercase hex characters, each byte zero-padded to
 * two digits (byte 0x0a gives "0a"); any failure is rethrown unchecked.
 */
package com.support.upyun;

import java.security.MessageDigest;

public class UpYunUtils {

	/**
	 * 请求签名：字符串UTF-8字节的md5，小写十六进制
	 */
	public static String signature(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
