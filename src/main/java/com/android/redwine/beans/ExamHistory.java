/*
 * Holds one past exam result with its score, right and error counts, time, type and result
 * message.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ExamHistory  implements Serializable{
	public String id;
	public int ehscore;
	public String ehtime;
	public int errornums;
	public int rightnums;
	public String title;
	public int type;
	public String itemid;
	public String result_msg;
}
