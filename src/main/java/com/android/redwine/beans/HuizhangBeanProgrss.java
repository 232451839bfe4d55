/*
 * One progress step: demand, tag, and current and target counts as Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class HuizhangBeanProgrss implements Serializable
{
	public String demand;
	public String tag;
	public String nownums;
	public String destnum;
	
}
