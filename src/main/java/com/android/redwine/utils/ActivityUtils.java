package com.android.redwine.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Set-up of the older screens: the open-screen list, view injection by @FindId and view ids by name. */
public class ActivityUtils {
	private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/** Called by a main screen with itself: it joins the open-screen list. */
	public static void init(Context context) {
		if (context instanceof Activity)
			addActivity((Activity) context);
	}

	public static void addActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	public static void setup(Activity activity) {
		addActivity(activity);
	}

	public static void injectViews(Activity activity) {
		AutoFindId.findId(activity);
	}

	public static int getViewId(String name) {
		return AutoFindId.getViewId(name);
	}

	public static int getResourceId(String name) {
		return getViewId(name);
	}
}
