/*
 * Read-only record of an id, title, score, voucher and add time, each a private String with no
 * setter, so only reflection or the class itself fills it.
 */
package com.android.redwine.beans;

public class MyRecordBean
{
	private String id;

	private String title;

	private String score;

	private String voucher;

	private String addtime;

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getScore()
	{
		return score;
	}

	public String getVoucher()
	{
		return voucher;
	}

	public String getAddtime()
	{
		return addtime;
	}
}
