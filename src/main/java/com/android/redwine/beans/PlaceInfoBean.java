/*
 * Serializable place record with its own id, parent ids and zip code, plus an isSelect flag that
 * starts false.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class PlaceInfoBean implements Serializable {
	public boolean isSelect = false;
	public static final long serialVersionUID = 1L;
	public String Id;
	public String CityId;
	public String Name;
	public String ProvinceId;

	public String ZipCode;
}
