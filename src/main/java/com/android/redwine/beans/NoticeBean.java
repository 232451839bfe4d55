package com.android.redwine.beans;

import java.io.Serializable;

/** A notice: id, title and when it was sent. */
public class NoticeBean implements Serializable {
	public String id;
	public String title;
	public String addtime;
}
