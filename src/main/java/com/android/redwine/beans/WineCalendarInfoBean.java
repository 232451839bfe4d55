/*
 * Holds one calendar day entry read through getters. Only useableTime, weekCh and weekEn also have
 * setters, and every field is public, so the others change only through direct field access.
 */
package com.android.redwine.beans;

/**
 * 日历
 */
public class WineCalendarInfoBean {
    /**
     * 星座
     */
    public String constellation;
    public String create_time;
    public String flower;
    public int id;
    public String month;
    public String useableTime;
    public String weekCh;
    public String weekEn;
    public int sTime;

    public String getConstellation() {
        return constellation;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFlower() {
        return flower;
    }

    public int getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getUseableTime() {
        return useableTime;
    }

    public String getWeekCh() {
        return weekCh;
    }

    public String getWeekEn() {
        return weekEn;
    }

    /**
     * The getter is spelled getsTime, with a lower-case s, and callers must use that spelling.
     */
    public int getsTime() {
        return sTime;
    }

    public void setUseableTime(String useableTime) {
        this.useableTime = useableTime;
    }

    public void setWeekCh(String weekCh) {
        this.weekCh = weekCh;
    }

    public void setWeekEn(String weekEn) {
        this.weekEn = weekEn;
    }
}
