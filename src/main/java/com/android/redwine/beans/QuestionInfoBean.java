/*
 * Question with its answer list. The int ischeck is returned raw by getIscheck and as a boolean by
 * isCheck, which is true only when ischeck is 1.
 */
package com.android.redwine.beans;

import java.util.List;

public class QuestionInfoBean {
	private String nickname;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public int getIscheck() {
		return ischeck;
	}

	public boolean isCheck() {
		return ischeck == 1;
	}

	public List<AnswerInfoBean> getList() {
		return list;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	private int ischeck;
	private List<AnswerInfoBean> list;
}
