/*
 * Declares two bind-state queries and two string keys, isbind and hasBind.
 */
package com.android.redwine.constans;

public interface BindAccountInterface {

	public boolean hasBind();

	public boolean isBind();

	public static final String IS_BIND = "isbind";

	public static final String HAS_BIND = "hasBind";
}
