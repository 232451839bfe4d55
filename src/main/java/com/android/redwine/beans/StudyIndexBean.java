/*
 * Holds the data of the study home page: level, score text, the reading lists and the book being
 * read, all as public fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class StudyIndexBean implements Serializable{
	
	/**
	 * 等级
	 */
	public String level;
	/**
	 * 学霸寄语
	 */
	public String onewords;
	
	/**
	 * 总课程数
	 */
	public int itemnums;  
	/**
	 * 书籍列表
	 * 
	 */
	public List<Ublogbean> ublog;
	/**
	 * 正在读的书籍
	 * 
	 */
	public  Ublogbean nowbook;
	/**
	 * 阅读课程列表
	 * 
	 */
	public  List<Ublogbean> readitem;
	/**
	 * 当前等级分数
	 * 
	 */
	public String rankscore;
	/**
	 * 模拟等级
	 */
	public int rank;
	
	/**
	 * 等分(排名)
	 */
	public String grade_point;
	
	/**
	 * 扩号内的分数
	 */
	public String credit;

	/**
	 * Articles shown with the study data.
	 */
	public List<ArticleDetailInfoBean> article;
}
