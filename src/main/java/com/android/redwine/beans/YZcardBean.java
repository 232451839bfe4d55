/*
 * Serializable record for a card or code entry whose public fields are all strings. Counts, money,
 * times, status values and QR code arrive unparsed, so any arithmetic or comparison needs
 * conversion by the caller first.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class YZcardBean implements Serializable{
	public String winepartyid;
	public String staffvineuid;
	public String outno;
	public String wtitle;
	public String uid;
	public String StartTime;
	public String etime;
	public String id;
	public String code;
	public String lnums;
	public String nums;
	public String title;
	public String source;
	public String qrcode;
	public String nickname;
	public String addid;
	public String addtime;
	public String status;
	public String JoinPersonNum;
	public String goodsid;
	public String logid;
	public String money;
	public String consumetime;
	public String cardid;
	public String nowperson;
	public String effectnums;
	public String idcode;
	public String stime;
	public String nowstatus;
}
