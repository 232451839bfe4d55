package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any field change
 * alters it.
 */
public class NewFreightBean implements Serializable{

	public List<SendTypeBean> deliver;

	public List<ShipTypeBean> shiptype;


	/** The courier type chosen for the order. */
	public int type;

	/** The delivery options (never null). */
	public List<SendTypeBean> getDelobj() {
		if (deliver == null) {
			deliver = new java.util.ArrayList<>();
		}
		return deliver;
	}

	/** The freight of a JSON object; without options when the text does not parse. */
	public static NewFreightBean getFreightBean(String json) {
		try {
			return com.android.redwine.utils.MJsonUtils.getJsonBean(NewFreightBean.class, new org.json.JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			return new NewFreightBean();
		}
	}
}
