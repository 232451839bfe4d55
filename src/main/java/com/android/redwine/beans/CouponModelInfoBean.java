/*
 * Holds a coupon template: its double value, minimum price as an int, name, description, and start
 * and end times kept both as plain text and as Str text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CouponModelInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public double Value;
    public String Description;
    public int MinPrice;
    public String Name;

    public String StartTimeStr;
    public String EndTimeStr;
    public String EndTime;
    public String StartTime;
    public int Id;
}
