package com.android.redwine.activitys.newshangou;

import java.io.Serializable;

/** One member of a group buy (拼单) of the goods: who joined and when. */
public class BillMemBersBean implements Serializable {
	public String uid;
	public String nickname;
	public String avatar_image;
	public String addtime;
}
