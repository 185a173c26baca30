/*
 * Holds the mobile number and verification code for a reset request. The no-argument constructor
 * starts both fields as empty strings.
 */
package com.support.entity;

public class ResetInfo {
	// 手机号码
	private String umobile;
	// 验证码
	private String authCode;

	public String getUmobile() {
		return umobile;
	}

	public void setUmobile(String umobile) {
		this.umobile = umobile;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public ResetInfo() {
		super();
		// Because both fields start as "", the getters return a non-null value until a setter is
		// passed null.
		umobile = "";
		authCode = "";
	}

}
