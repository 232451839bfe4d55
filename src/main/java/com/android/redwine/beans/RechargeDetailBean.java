/*
 * Holds one recharge record whose order, payment and time values are strings; status is the only
 * int, with its codes listed in the comment below.
 */
package com.android.redwine.beans;

public class RechargeDetailBean {
	public String payname;
	public String nickname;
	public String orderno;
	public String paynum;
	public String tradeno;
	
	public String money;
	public String update_time;
	public String addtime;
//	status: 1.充值成功，2.充值取消，3充值失败.
	public int status;
	
	public String id;
	public String uid;
	public String orderids;
	public String sid;
	public String type_id;
	public String cate_id;
	public String istest;

}
