/*
 * Serializable grape category holding its name, an asid string and an int wine count.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class GrapeClass implements Serializable
{
	private static final long serialVersionUID = -5438896294119832183L;
	
     public String cate_name, asid;
     
     public int winenums;
}
