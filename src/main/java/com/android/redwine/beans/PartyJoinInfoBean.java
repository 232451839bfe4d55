/*
 * Holds a join record: the person's details, price, status and counts. Only company, id, mobile,
 * position, realname and sex have setters, so actid, usernums, price, status, remark and
 * transaction_id can only be read from outside.
 */
package com.android.redwine.beans;

public class PartyJoinInfoBean {
	private int actid;

	public int getActid() {
		return actid;
	}

	private int id;

	private int usernums;

	private int sex;

	private String realname;

	private String position;

	private String company;

	private String mobile;

	private String transaction_id;

	private String remark;

	private double price;

	private int status;

	public String getCompany() {
		return company;
	}

	public int getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPosition() {
		return position;
	}

	public double getPrice() {
		return price;
	}

	public String getRealname() {
		return realname;
	}

	public String getRemark() {
		return remark;
	}

	public int getSex() {
		return sex;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Turns sex into text: 0 gives "未知", 1 gives "女", and any other value, such as 2 or -1, gives
	 * "男".
	 */
	public String getStringSex() {
		if (sex == 0) {
			return "未知";
		} else if (sex == 1) {
			return "女";
		} else {
			return "男";
		}
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getUsernums() {
		return usernums;
	}

}
