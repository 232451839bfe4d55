/*
 * Serializable record of a card tied to a party, carrying identity, time, order, location and QR
 * data in public fields. Most getters return a field unchanged; getStatus alone turns the numeric
 * status into display text. Some names appear in two forms that are separate fields, such as
 * minprice and MinPrice, or sourceinfo and SourceInfo.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class PartyCardInfoBean implements Serializable {
	public static final long serialVersionUID = 1L;
	public String aname;
	public String address;
	public String pname;
	public String addtime;
	public String cardinfo;
	public String cardname;
	public int cardid;
	public String code;
	public String color;
	public String consumetime;
	public int dataid;
	public String etime;
	public String qrcode;
	public int status;
	public String stime;
	public String type;
	public String uid;
	public String id;

	public String cityname;
	public String effectnums;
	public String goodsid;
	public int minprice;
	public int orderid;
	public String orderno;
	public int partyid;
	public String remarks;
	public int sourceinfo;
	public String staffvineuid;
	public String idcode;
	public String ostatus;
	public String outno;
	public String title;
	public String posxy;
	public String posx;
	public String posy;
	public String buytime;
	public double cost;
	public String isend;
	public String logid;
	public String mobile;
	public String source;
	public String usernums;

	/**
	 * worth has both a getter and a setter, while most other fields are read directly.
	 */
	public double getWorth() {
		return worth;
	}

	public void setWorth(double worth) {
		this.worth = worth;
	}

	public double worth;

	/**
	 * Maps status 2 to "已失效" and 1 to "已使用"; every other value, including the default 0, gives an
	 * empty string.
	 */
	public String getStatus() {
		if (status == 2) {
			return "已失效";
		} else if (status == 1) {
			return "已使用";
		} else {
			return "";
		}

	}

	/**
	 * Holds 0 until something assigns it.
	 */
	public int jumptype = 0;

	public String getAddress() {
		return address;
	}

	public String getAddtime() {
		return addtime;
	}

	public int getCardid() {
		return cardid;
	}

	public String getCardname() {
		return cardname;
	}

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public int getDataid() {
		return dataid;
	}

	public String getDescription() {
		return Description;
	}

	public String getEffectnums() {
		return effectnums;
	}

	public String getEtime() {
		return etime;
	}

	public String getId() {
		return id;
	}

	public boolean getIsUsred() {
		return isUsred;
	}

	/**
	 * Returns the capitalized MinPrice field, not the lowercase minprice declared above.
	 */
	public int getMinPrice() {
		return MinPrice;
	}

	public String getName() {
		return Name;
	}

	public String getPosxy() {
		return posxy;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getStime() {
		return stime;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String ActivityType;// 活动类型参与channel渠道

	public String Description;// 说明描述

	public String Fee; // 费用支出

	public String ImageUrl;// 按钮的图片

	/**
	 * Backs getIsUsred and setIsUsred and starts as false.
	 */
	public boolean isUsred;

	public String jumplink;// 跳转链接

	public int MinPrice;// 购卡最低价

	public String Name;// 名称

	public String SourceInfo;

	public void setIsUsred(boolean isUsred) {
		this.isUsred = isUsred;
	}

}
