/*
 * Serializable record of a score, year and scion, all as Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * IPF数据实体类
 * 
 */
public class IPFDataInfoBean implements Serializable
{
	public static final long serialVersionUID = 1L;

	public String score;
	
	public String year;
	
	public String scion;
}
