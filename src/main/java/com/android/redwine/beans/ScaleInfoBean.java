/*
 * Serializable holder for a unit entry with five string fields. Each field is public and also has
 * a getter and setter, so code may read or write it either way; the accessors add no checks or
 * conversions.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ScaleInfoBean implements Serializable{

//	"id": 转速计算单位的id,
//	"scname": 转速计算单位,
//	"sename": 转速单位,
//	"message": 计算说明,
//	"acronym": 计算公式
	public String id;
	public String scname;
	public String sename;
	public String message;
	public String acronym;
	public String getAcronym() {
		return acronym;
	}
	public String getId() {
		return id;
	}
	public String getMessage() {
		return message;
	}
	public String getScname() {
		return scname;
	}
	public String getSename() {
		return sename;
	}
	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setScname(String scname) {
		this.scname = scname;
	}
	public void setSename(String sename) {
		this.sename = sename;
	}


}
