package com.android.redwine.constans;

/** Keys of values kept through G.saveString / G.getString. */
public final class SPKeys {
    /** Topic id of the newest first page of hot posts. */
    public static final String LAST_TID_ONE = "last_tid_one";

    private SPKeys() {
    }
}
