/*
 * Holds the three numbers described in the comments above: two int counts and a double amount.
 */
package com.android.redwine.beans;

// "myrabbit":"我的兔头数量",
// "rabbit":"当前兑换套套，分别对应前面的套套,兔头，现金",
// “datanums”:”套套，兔头，现金数量“
public class PayTuTouBean {
	public int myrabbit;

	public int rabbit;

	public double datanums;

}
