/*
 * Serializable row of three strings: a year and two further values.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class RScoreInnerInfoBean implements Serializable {
	public String year;
	public String bscroe;
	public String rscroe;

}
