/*
 * Exposes getMD5 as a plain pass-through to UpYunUtils.signature.
 */
package com.support.util;

import com.support.upyun.UpYunUtils;

public class Rsa {

	/** md5，小写十六进制，与请求签名同一摘要 */
	public static String getMD5(String str) {
		return UpYunUtils.signature(str);
	}
}
