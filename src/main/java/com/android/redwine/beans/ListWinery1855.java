/*
 * Serializable list entry with an id, title and int count.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ListWinery1855 implements Serializable
{
	public String id;
	public String title;
	public int nums;
}
