/*
 * Read-only score summary: counts and answer values are kept as strings, and multiple holds a list
 * of QuestionTopInfoBean entries. With no setters or constructor, its fields can only be filled by
 * writing them reflectively.
 */
package com.android.redwine.beans;

import java.util.List;

public class QuestionScoreInfoBean {
	public String getTopic_num() {
		return topic_num;
	}

	public String getIs_rank() {
		return is_rank;
	}

	
	private String topic_num;
	private String is_rank;
	private String is_answer;
	private String is_answer_true;
	public String getIs_answer() {
		return is_answer;
	}

	public String getIs_answer_true() {
		return is_answer_true;
	}

	
	public String getSpecialt_num() {
		return specialt_num;
	}

	public String getSpecial() {
		return special;
	}

	public List<QuestionTopInfoBean> getMultiple() {
		return multiple;
	}

	private String specialt_num;
	private String special;
	private List<QuestionTopInfoBean> multiple;
}
