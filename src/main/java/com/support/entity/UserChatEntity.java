/*
 * Holds the settings for one chat connection on top of the shared BaseResult fields: port, token,
 * fatenum, two int timing values and three string flags, each read and written through plain
 * accessors.
 */
package com.support.entity;

import com.support.result.BaseResult;

public class UserChatEntity extends BaseResult {

	private String port;

	private String token;
	private String fatenum;
	/**
	 * sendPullTime and sendUserTime default to 0 until their setters run.
	 */
	private int sendPullTime;
	private int sendUserTime;

	public int getSendPullTime() {
		return sendPullTime;
	}

	public void setSendPullTime(int sendPullTime) {
		this.sendPullTime = sendPullTime;
	}

	public int getSendUserTime() {
		return sendUserTime;
	}

	public void setSendUserTime(int sendUserTime) {
		this.sendUserTime = sendUserTime;
	}

	/**
	 * ip, ismobile and isxinlang start with preset values, so their getters return non-null
	 * strings unless a setter stores null.
	 */
	private String ip = "203.0.113.10";

	private String ismobile = "0";

	private String isxinlang = "0";

	public String getIsmobile() {
		return ismobile;
	}

	public void setIsmobile(String ismobile) {
		this.ismobile = ismobile;
	}

	public String getIsxinlang() {
		return isxinlang;
	}

	public void setIsxinlang(String isxinlang) {
		this.isxinlang = isxinlang;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFatenum() {
		return fatenum;
	}

	public void setFatenum(String fatenum) {
		this.fatenum = fatenum;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String toString() {
		return "UserChatEntity [port=" + port + ", token=" + token + ", fatenum=" + fatenum
				+ ", ip=" + ip + "]";
	}

}
