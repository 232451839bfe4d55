/*
 * Holds a single select flag that starts false.
 */
package com.android.redwine.beans;

public class Questionselectbean {
	public boolean select = false;// 是否选中本
}
