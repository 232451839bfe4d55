/*
 * Carries one payment order (order ids, goods name, money and payment-type fields) and a nested
 * PayinfoBean of String request parameters; both classes are Serializable, so the whole object
 * serializes together.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AlipayInfoBean implements Serializable {
	public PayinfoBean payinfo;
	public String goodsname;
	public String orderno;
	public int PayMentTime;
	public int payfrom;
	public String orderid;
	public double money;
	/**
	 * PayType (String) and paytype (int) are separate fields that differ only in case.
	 */
	public String PayType;
	public int paytype;

	public static class PayinfoBean implements Serializable {
		public String version;
		public String app_id;
		public String method;
		public String format;
		public String sign_type;
		public String charset;
		public String str;
		public String notify_url;
		public String biz_content;
		public String app_auth_token;
		public String sign;
		public String timestamp;
		public String return_url;
	}
}
