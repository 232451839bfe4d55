package com.android.redwine.beans;

import java.io.Serializable;

/** A hot or recommended search word: the word, or a Chinese and an English name. */
public class KeyWordsVo implements Serializable {
	public String keyword;
	public String cnname;
	public String enname;

	public String getKeyword() {
		return keyword;
	}
}
