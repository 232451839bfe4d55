package com.android.redwine.beans;

//nums	String	内训单品内容数量
//sort	String	排序
//status	String	状态
//id	String	单品id
//title	String	单品标题
//content	
public class ZhangjieBean {
	/**
	 * Not Serializable, unlike its sibling beans, so it cannot travel as a Serializable extra.
	 */
	public String nums;
	public String sort;
	public String status;
	public String id;
	public String title;
	public String content;
	public String addtime;
	public String kaoshiid;
	public String examid;
	public String bookid;
}
