/*
 * Holds which phone login and which social accounts a user has bound, with boolean checks built on
 * the raw status fields.
 */
package com.android.redwine.beans;

import com.android.redwine.utils.G;

public class BindAccountInfoBean {

	public int sinastatus;
	public int qqstatus;
	public int weixinstatus;
	public String loginname;
	/** The bound phone ("" when none) and the answer's status, as getIfBindPhone fills them. */
	public String phone;
	public int status;

	public String getLoginname() {
		return loginname;
	}

	/**
	 * Reads loginname, not the phone field, and reports bound exactly when G.isEmpty(loginname) is
	 * false.
	 */
	public boolean isPhoneBind() {
		if(!G.isEmpty(loginname)){
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Here and in isQQBind and isSinaBind, a status counts as bound only when it equals 1; 0, 2 or
	 * any other value reads as not bound.
	 */
	public boolean isWeixinBind() {
		if(weixinstatus == 1){
			return true;
		}else {
			return false;
		}
	}


	public boolean isQQBind() {
		if(qqstatus == 1){
			return true;
		}else {
			return false;
		}
	}


	public boolean isSinaBind() {
		if(sinastatus == 1){
			return true;
		}else {
			return false;
		}
	}
}
