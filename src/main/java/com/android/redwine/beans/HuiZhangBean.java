/*
 * Serializable badge entry: id, title, an int status, demand text, award strings and a list of
 * progress steps.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class HuiZhangBean implements Serializable
{
	public String id;
	public String title;
	public int status;// （0 未完成; 1未领取 ;2 已领取;3 已兑换）
	public String demand;
	public List<String> awardinfo;
	public List<HuizhangBeanProgrss> progress;
}
