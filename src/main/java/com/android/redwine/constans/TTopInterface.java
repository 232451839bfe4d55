package com.android.redwine.constans;

/** A list page that tells whether it is scrolled to its top (so the host may pull to refresh). */
public interface TTopInterface {
	boolean is2Top();
}
