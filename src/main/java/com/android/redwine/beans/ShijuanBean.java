/*
 * Serializable exam record that bundles its QuestionsBean list and a SettingsBean with the user's
 * answer, score and timing fields. The questions compare by id, as QuestionsBean defines.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class ShijuanBean implements Serializable {
	public String examid;
	public String uid;
	public List<QuestionsBean> questions;
	public String scorelist;
	public String useranswer;
	public String title;
	public int rank;
	public String id;
	public int errornums;
	public String result_msg;

	public String starttime;

	public int ehtime;
	public int ehscore;
	public int rightnums;
	public int status;
	public SettingsBean settings;

	public int type;
}
