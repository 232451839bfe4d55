/*
 * Holds an award's exps and rabbit counts as ints and vouchers as a String.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Award implements Serializable{
	
	public int exps;
	public int rabbit;
	public String vouchers;
	
}
