/*
 * Holds one selectable tag with its ids, names, type and a max/min pair; check starts false, so a
 * new tag is unselected.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class BiaoQianBean implements Serializable {
    public String id;
    public String c_id;
    public String carea_name;
    public String carea_ename;
    public String cate_name;

    public boolean check = false; // 是否选中该标签
    public String cid;
    public int type;
    public int lid;
    public int max;
    public int min;

}
