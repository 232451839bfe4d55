/*
 * Pairs an answer's title with its vote count as public fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Answer implements Serializable {
	public String title;
	public int vote;
}
