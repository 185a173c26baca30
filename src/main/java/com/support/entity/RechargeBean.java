/*
 * Plain holder for one recharge history entry: its result text, candy count, amount as an int, and
 * time string, all accessed through getters and setters.
 */
package com.support.entity;

/**
 * 充值历史记录
 */
public class RechargeBean {
	//兑换结果
	private String result;
	//得到的陌糖果数量
	private int candynum;
	//花费金额
	private int rmb;
	//时间日期
	private String time;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getCandynum() {
		return candynum;
	}
	public void setCandynum(int candynum) {
		this.candynum = candynum;
	}
	public int getRmb() {
		return rmb;
	}
	public void setRmb(int rmb) {
		this.rmb = rmb;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
