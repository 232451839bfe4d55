/*
 * Entry type for QuestionScoreInfoBean's multiple list: id, title, status and image as strings.
 */
package com.android.redwine.beans;

public class QuestionTopInfoBean {
	public String id;
	public String title;

	public String status;

	public String image;
}
