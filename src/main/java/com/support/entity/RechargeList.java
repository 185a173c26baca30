/*
 * Plain holder for one recharge option: its description, candy count, amount, priority, recharge
 * id and givenum. None of the setters checks its values, and the int fields start at 0 and the
 * strings at null until they are set.
 */
package com.support.entity;

/**
 * 充值列表
 */
public class RechargeList {
	//描述
	private String des;
	//糖果数量
	private int candynum;
	//钱数
	private int rmb;
	//权重
	private int priority;
	//充值id
	private String rechargeid;
	
	private int givenum;
	
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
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
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getRechargeid() {
		return rechargeid;
	}
	public void setRechargeid(String rechargeid) {
		this.rechargeid = rechargeid;
	}
	public int getGivenum() {
		return givenum;
	}
	public void setGivenum(int givenum) {
		this.givenum = givenum;
	}
	
	
	
}
