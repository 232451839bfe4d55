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

}
