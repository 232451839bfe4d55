/*
 * Sorts strings alphabetically ignoring case, so "apple" and "Apple" compare equal.
 */
package com.android.redwine.utils;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String>{

	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareToIgnoreCase(rhs);
	}

}
