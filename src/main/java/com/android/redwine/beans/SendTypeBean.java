/*
 * Serializable shipping option: a name, a double value and an int sendtype code.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class SendTypeBean implements Serializable {
//	"name":"顺丰到付",
//	"value":"45",
//	"sendtype":"3"
	public String name;
	public double value;
	public int sendtype;
}
