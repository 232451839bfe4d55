/*
 * Holds one cabinet entry: area id, names, image and a wine count.
 */
package com.android.redwine.beans;

public class WineCabinetBean {
    public String cid;
    /**
     * 数量
     */
    public int wcount;
    public String carea_name;
    public String carea_ename;
    public String wimage;
}
