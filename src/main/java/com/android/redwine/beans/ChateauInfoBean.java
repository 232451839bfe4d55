/*
 * Groups a named entry, keyed by cid, with its list of WineryInfoBean items.
 */
package com.android.redwine.beans;

import java.util.ArrayList;

public class ChateauInfoBean {
    public String name;
    public String cid;
    public ArrayList<WineryInfoBean> list;


}
