/*
 * Holds one aroma category; parent_id refers to another entry's asid.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 我的-品鉴课堂 香气属性分类信息
 */
public class SmellInfoBean implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;
	public String cate_name;
	public String asid;
	public String parent_id;

}
