/*
 * Holds one color category with its parent id and asid; ExamineInfoBean keeps a list of these as
 * its color options.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ColorInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String cate_name;
    public String parent_id;
    public String asid;

}
