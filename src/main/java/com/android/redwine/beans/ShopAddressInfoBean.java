package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 收货地址信息
 */
public class ShopAddressInfoBean implements Serializable {
	/**
	 * "id":"地址ID", "isdef":"0", "phone":"固定电话", "province":"省份",
	 * "provinceid":"02", "cityid":"0203", "city":"城市", "disid":"1", "code":"邮编",
	 * "address":"地址", "consignee":"收货人", "realname":"真实姓名", "cellphone":"手机号码"
	 */
	public String id;
	/**
	 * isdef is an int though the sample shows it quoted. cardno and area are not in the sample
	 * list.
	 */
	public int isdef;
	public String phone;
	public String province;
	public String provinceid;
	public String cityid;
	public String city;
	public String disid;
	public String code;
	public String address;
	public String consignee;
	public String realname;
	public String cardno;
	public String cellphone;
	public String area;


	public String getId() {
		return id;
	}

	/** The address of a JSON object; null when the text does not parse. */
	public static ShopAddressInfoBean getShopAddressInfoBean(String json) {
		try {
			return com.android.redwine.utils.MJsonUtils.getJsonBean(ShopAddressInfoBean.class, new org.json.JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
