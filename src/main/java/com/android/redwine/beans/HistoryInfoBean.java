/*
 * Serializable record with an id, two names, an acronym and a message.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class HistoryInfoBean implements Serializable
{
	public String id;
	public String scname;
	public String sename;
	public String acronym;
	public String message;
}
