/*
 * Holds one notice message and its read state.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class NoticeInfoBean implements Serializable {

	public static final long serialVersionUID = -4909387033569290980L;
	public String id;//ID
	public String image;//图片
	public String title;//标题
	public String abst;//内容
	public String addtime;//时间
	public String status;
	public String dataid;//活动or课程 主键ID
	public int msgtype;//消息类型：1：交易、2：通知、3：活动、4：课程、5：活动和课程
	public int sourceinfo;//信息来源：1：系统、2：管理员
	/**
	 * Starts at 0 (unread). isRead is true only for 1, and setIsread can only move it to 1.
	 */
	public int isread = 0;//是否阅读 0未读，1为已读


	public boolean isRead(){
		return isread == 1;
	}

	public void setIsread() {
		this.isread = 1;
	}

	/**
	 * Copies only id, title and addtime into a new NoticeBean; the other fields are not carried
	 * over.
	 */
	public NoticeBean toNoticeBean() {
		NoticeBean bean = new NoticeBean();
		bean.id = id;
		bean.title = title;
		bean.addtime = addtime;
		return bean;
	}
}
