package com.android.redwine.beans;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so adding or removing a field changes the computed one and breaks
 * copies serialized earlier.
 */
public class Fapiao implements Serializable
{
	public int id;
	/**
	 * 发票单位
	 */
	public String company_name;
	/**
	 * 纳税人识别号
	 */
	public String taxpayer;
	/**
	 * 电话号码
	 */
	public String tel;
	/**
	 * 邮箱
	 */
	public String email;
	/**
	 * 1.普通发票 2.增值税专用发票
	 */
	public int type_id;
	/**
	 * 1.公司 2.个人
	 */
	public int cate_id;
	public String uid;
	/**
	 * 0.不是默认 1.是默认
	 */
	public int isdef;

	/** The invoice of a JSON object; null when the text does not parse. */
	public static Fapiao newInstance(String json) {
		try {
			return com.android.redwine.utils.MJsonUtils.getJsonBean(Fapiao.class, new org.json.JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
