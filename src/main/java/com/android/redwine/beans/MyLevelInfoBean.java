/*
 * Read-only view of a user's level data: level, coins, streak and reward values, and the scan and
 * comment counts with their targets, exposed through getters and boolean checks.
 */
package com.android.redwine.beans;

/**
 * 我的等级实体类
 * 
 */
public class MyLevelInfoBean
{
	private int ulevel;

	private int isshare;

	private String avatar_image;

	/**
	 * 酒币数量
	 */
	private int exps;

	/**
	 * 连续签到天数
	 */
	private String days;

	private String signvalue;

	private String sharevalue;

	private String scanvalue;

	/**
	 * 对应等级升级下限
	 */
	private int preexps;

	private int comnums;

	/**
	 * 对应等级升级上限
	 */
	private int nextexps;

	private int cancom;

	private String comvalue;

	private int scannums;

	private int canscan;

	/**
	 * 是否已签到
	 */
	private int hassign;

	/**
	 * 当前排名
	 */
	private int ranking;

	public int getUlevel()
	{
		return ulevel;
	}

	public boolean hasShare()
	{
		// True only for exactly 1; 0, 2 or any other value reads as not shared.
		return isshare == 1;
	}

	public String getAvatar_image()
	{
		return avatar_image;
	}

	public boolean hassign()
	{
		// Only 1 counts as checked in; getHassign returns the raw int instead.
		return hassign == 1;
	}

	public int getHassign()
	{
		return hassign;
	}

	public String getDays()
	{
		return days;
	}

	public String getSignvalue()
	{
		return signvalue;
	}

	public String getSharevalue()
	{
		return sharevalue;
	}

	public String getScanvalue()
	{
		return scanvalue;
	}

	public int getPreexps()
	{
		return preexps;
	}

	public int getNextexps()
	{
		return nextexps;
	}

	public int getExps()
	{
		return exps;
	}

	public int getComnums()
	{
		return comnums;
	}

	public int getCancom()
	{
		return cancom;
	}

	public String getComvalue()
	{
		return comvalue;
	}

	public int getScannums()
	{
		return scannums;
	}

	public int getCanscan()
	{
		return canscan;
	}

	/**
	 * 是否扫描量达标
	 */
	public boolean scanDone()
	{
		// Met once the count reaches the target, e.g. 3 scans against 3 needed gives true and 2
		// gives false; a target of 0 is met at once.
		return scannums >= canscan;
	}

	/**
	 * 是否评论量达标
	 */
	public boolean commentDone()
	{
		// Same rule for comments: comnums 5 with cancom 5 is done, 4 is not.
		return comnums >= cancom;
	}

	public int getIsshare()
	{
		return isshare;
	}

	public int getRanking()
	{
		return ranking;
	}
}
