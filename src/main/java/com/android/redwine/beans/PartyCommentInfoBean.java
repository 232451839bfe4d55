/*
 * Serializable comment record that can nest: sublist holds child comments of the same type, and
 * ParentBean links to another comment set through setParentBean. Only id and ParentBean have
 * accessors; the other fields are read directly.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class PartyCommentInfoBean implements Serializable {
	public String getId() {
		return id;
	}

	public PartyCommentInfoBean getParentBean() {
		return ParentBean;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParentBean(PartyCommentInfoBean parentBean) {
		ParentBean = parentBean;
	}

	public String id;
	public String uid;
	public String addtime;

	public String dataid;
	public String pid;

	public List<PartyCommentInfoBean> sublist;

	public String avatar_image;

	public String message;

	public String nickname;

	public PartyCommentInfoBean ParentBean;

}
