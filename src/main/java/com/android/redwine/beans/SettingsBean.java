/*
 * Serializable exam settings; questype stays a string while the other three settings are ints.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class SettingsBean implements Serializable {
	// "questype":"1,2,3","examtime":"180分钟","score":"每题得分","passscore":"答对及格题目"
	public String questype;
	public int examtime;
	public int score;
	public int passscore;
}
