/*
 * Holds one answer choice; isTrue is false for every is_ture value except exactly 1.
 */
package com.android.redwine.beans;

public class AnswerInfoBean {
	public String id;
	public String title;
	public int is_ture;//是否是正确答案 0错误，1正确
	
	public boolean isTrue(){
		return is_ture == 1;
	}
	
}
