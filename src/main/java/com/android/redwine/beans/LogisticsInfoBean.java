package com.android.redwine.beans;

import java.io.Serializable;

/** One step of a parcel's track: what happened and when. */
public class LogisticsInfoBean implements Serializable {
	public String context;
	public String ftime;

	public String getContext() {
		return context;
	}

	public String getFtime() {
		return ftime;
	}
}
