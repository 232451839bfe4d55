/*
 * Models one comment that can sit in a tree. Data fields are private and read through getters, and
 * ReplyList holds child comments of the same type. parentId and parentBean change only through
 * their setters, so code building the tree must set them on each child itself. Remark and
 * ReplyList can also be replaced after loading.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class AuctionCommentInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private AuctionUserInfoBean User;
	private String AddTime;
	private String AddTimeStr;
	private int FromType;
	private int Agree;
	private int WineMessageId;
	private int Id;
	private int Score;
	private int IsDelete;
	private String Prefix;
	private int Oppose;
	private int WineId;
	private String Tag;
	private int UserId;
	private int UserFromType;
	private String Remark;
	private String Content;
	/**
	 * Child replies of the same type; null until assigned.
	 */
	private List<AuctionCommentInfoBean> ReplyList;
	/**
	 * The only public field, with no getter, so callers read it directly.
	 */
	public boolean IsBuy;

	/**
	 * Stays 0 until setParentId runs; nothing in this class derives it from ReplyList.
	 */
	private int parentId;

	/**
	 * Back reference to the parent comment, set only through setParentBean; null for a comment
	 * whose parent was never set.
	 */
	private AuctionCommentInfoBean parentBean;

	public String getAddTime() {
		return AddTime;
	}

	public String getAddTimeStr() {
		return AddTimeStr;
	}

	public int getAgree() {
		return Agree;
	}

	public String getContent() {
		return Content;
	}

	public int getFromType() {
		return FromType;
	}

	public int getId() {
		return Id;
	}

	public int getIsDelete() {
		return IsDelete;
	}

	public int getOppose() {
		return Oppose;
	}

	public AuctionCommentInfoBean getParentBean() {
		return parentBean;
	}

	public int getParentId() {
		return parentId;
	}

	public String getPrefix() {
		return Prefix;
	}

	public String getRemark() {
		return Remark;
	}

	public List<AuctionCommentInfoBean> getReplyList() {
		return ReplyList;
	}

	public int getScore() {
		return Score;
	}

	public String getTag() {
		return Tag;
	}

	public AuctionUserInfoBean getUser() {
		return User;
	}

	public int getUserFromType() {
		return UserFromType;
	}

	public int getUserId() {
		return UserId;
	}

	public int getWineId() {
		return WineId;
	}

	public int getWineMessageId() {
		return WineMessageId;
	}

	public void setParentBean(AuctionCommentInfoBean parentBean) {
		this.parentBean = parentBean;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setReplyList(List<AuctionCommentInfoBean> replyList) {
		ReplyList = replyList;
	}

}
