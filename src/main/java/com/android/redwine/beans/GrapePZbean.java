/*
 * Serializable grape variety entry whose getType turns the numeric type into a label.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class GrapePZbean implements Serializable
{
	public String cnname, enname, image;
	
	public String cn_letter, en_letter;
	
	public String gid;
	
	public int type;
	
	/**
	 * 1白 2 红 3 桃
	 */
	public int colorid;
	
	public String getType()
	{
		// Only 1 gives the white-grape label; any other value, 0 included, gives the red-grape
		// label.
		if (1 == type)
		{
			
			return "白葡萄";
		}
		else
		{
			return "红葡萄";
		}
	}
}
