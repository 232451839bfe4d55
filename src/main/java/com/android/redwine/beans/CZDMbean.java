/*
 * Holds one item with its rabbit amount, image, extra attribute name, ids and times; etime and
 * lefttime are text, while isdef and datanums are ints.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CZDMbean implements Serializable {
    public String id;
    public String title;
    public int rabbit;
    public String image;

    public String attrname; // 拓展属性名
    public int type;
    public String czid;
    public String dataid;

    public String etime;
    public String lefttime;
    public int isdef;
    public int datanums;

}
