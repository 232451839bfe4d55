/*
 * Serializable pair of strings holding a url and an image reference.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class YearTopTotal implements Serializable{
	public String url;
	public String img;
}
