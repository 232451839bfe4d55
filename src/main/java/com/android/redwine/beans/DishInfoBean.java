/*
 * Holds one category entry with its cate names, parent id, asid, a wcount count and a checked flag
 * that starts false.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DishInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String cate_ename;
    public String cate_name;
    public String parent_id;
    public String asid;
    public int wcount;
    public boolean checked;
}
