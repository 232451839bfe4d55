/*
 * Serializable search history entry with content, title, time, ids, and an int mode taken from the
 * category codes listed below.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class LastSearchBean implements Serializable 
{
	public String content, title, time, lastKeyWords;//lastKeyWords只在摇一摇有用
	public int mode;
	public int id;
	public String uid;
	//1酒，2收酒，3寄酒，4帖子，5拍卖，6酒庄，7品鉴，8商城，9酒会（更新这几个表的时候一定要把这个值设对，以便在搜索时取出），10二维码，11摇一摇，12红酒知识
}
