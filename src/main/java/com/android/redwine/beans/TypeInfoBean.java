/*
 * Holds one type category; it is not Serializable, unlike its neighbours.
 */
package com.android.redwine.beans;

public class TypeInfoBean {
	public String cate_name;
	public String cate_ename;
	public String asid;
	public int wcount;
}
