/*
 * Holds one note's details: vintage years, ratings, recording, status, times and an attached
 * ExamineInfoBean. The getters return fields unchanged. recording, recordtime, wid and weibo_id
 * have no getters and are read as public fields.
 */
package com.android.redwine.beans;

public class NoteDetailsInfoBean {

	public String eyear;//结束时间
	public String year;//开始时间
	public String wyear;
	public String famous;//名声
	public String gloria;//荣耀
	public String recording;//录音
	public int recordtime;//录音时间
	/**
	 * A String, so test it with equals("1") rather than a numeric comparison.
	 */
	public String iscon;//是否评论  1=评论了
	public String id;
	public String uid;
	public String addtime;//创建时间
	/**
	 * Kept as text; any numeric use must parse it first.
	 */
	public String score;//评分
	public String wid;
	public String weibo_id;
	public String status;
	public String updatetime;//更新时间
	public ExamineInfoBean examine;
	public String content;//url地址

	public String getEyear() {
		return eyear;
	}
	public String getYear() {
		return year;
	}
	public String getWyear() {
		return wyear;
	}
	public String getFamous() {
		return famous;
	}
	public String getGloria() {
		return gloria;
	}
	public String getIscon() {
		return iscon;
	}
	public String getId() {
		return id;
	}
	public String getUid() {
		return uid;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getScore() {
		return score;
	}
	public String getStatus() {
		return status;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public ExamineInfoBean getExamine() {
		return examine;
	}
	public String getContent() {
		return content;
	}
}
