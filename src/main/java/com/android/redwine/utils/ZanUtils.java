package com.android.redwine.utils;

/** Whether a comment's long-press menu is open (one at a time across the lists). */
public class ZanUtils {

    private static boolean menuShowing;

    public static boolean isMenuShowing() {
        return menuShowing;
    }

    public static void setMenuShowing(boolean showing) {
        menuShowing = showing;
    }
}
