/*
 * Serializable push message holding text, source and target ids, a type code, a time string and a
 * long when value. Its fields are public, and most also have accessors.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class PushInfoBean implements Serializable {
	public String message;
	public String dataid;// id
	public String destid;// 目标id
	public int type;// 1文本2图片3广告4跳转 5聊天
	public int sourceinfo;
	/**
	 * msg_type has no accessor and is read directly, unlike type.
	 */
	public int msg_type;
	

	public String getDataid() {
		return dataid;
	}

	public String getDestid() {
		return destid;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	/**
	 * when and lasttime are separate fields; setting one does not update the other.
	 */
	public long getWhen() {
		return when;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public void setDestid(String destid) {
		this.destid = destid;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSourceinfo(int sourceinfo) {
		this.sourceinfo = sourceinfo;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWhen(long when) {
		this.when = when;
	}

	public String lasttime;// 时间
	public long when;

}
