/*
 * Serializable delivery option with id, name, contact person, int contact and delivery type codes,
 * and remarks.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class KDways implements Serializable
{
	/**
	 * id
	 */
	public String id;
	
	/**
	 * delivername
	 */
	public String delivername;
	
	/**
	 * Deliver 联系人
	 */
	public String ContactMan;

	/**
	 * 联系方式
	 */
	public int ContactType;
	
	/**
	 * 类型
	 */
	public int delivertype;
	
	/**
	 * 备注
	 */
	public String Remarks;
}
