/*
 * Holds an item's title and id, with a choose flag that starts false.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class BankuaiBean implements Serializable {

	public String title;
	public String id;
	public boolean choose = false;

}
