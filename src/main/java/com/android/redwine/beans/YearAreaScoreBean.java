/*
 * Serializable score record for an area and year; score is an int, the rest strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class YearAreaScoreBean implements Serializable{

	public String id;
	public int score;
    public String marks;
	public String areaid;
    public String year;
    public String addtime;
    public String intro;
}
