package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class XTBookBean implements Serializable  {

	/*
	 * id	String	内训模块id
	 * title	String	内训标题
	 * image	String	背景图片地址
	 * author	String	作者
	 * shortdesc	String	内训简介
	 * applies	String	适用对象
	 * catalog	Array	目录，同企训产品定义
	 * percent	Int	进度
	 * readnums	Int	阅读量
	 * itemnums	Int
	 */
	public String id;
	public String title;
	public String image;
	public String author;
	public String shortdesc;
	public String applies;
	public int percent;
	public int readnums;
	public int itemnums;
	/**
	 * Serializing this bean requires every CatalogBean in the list to be Serializable too. The
	 * list itself may be null.
	 */
	public List<CatalogBean> catalog;
	
}
