/*
 * Holds one row of a purchase log, with every value, rabbit and datanums included, kept as text.
 */
package com.android.redwine.beans;

public class BuyTuTouLogBean {
    public String id;
    public String rabbit;
    public String title;
    public String addtime;
    public String order_no;
    public String datanums;
}
