/*
 * Holds one event list entry with its times, place, counts and price. getStatusString maps
 * isstatus to a label, and getStringFee formats price for display.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class WinePartyInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String stime;
    public int id;
    public String etime;
    public String type_id;
    public String title;
    public String endtime;
    public String address;
    public int week;
    public int UserCountMax;
    public String thumb_image;
    public String nickname;
    public String City;
    public int isstatus;
    public int addnum;
    public int SourceInfo;
    public String avatar_image;
    public String Province;
    public double price;
    public String tm_images;
    public int EnrollCount;
    public String distance;
    public String source;
    public String url;

    public String getStatusString() {
        switch (isstatus) {
            case 0:
                return "已开始";
            case 1:
                return "已结束";
            case 2:
                return "即将开始";
        }
        return "";
    }

    public String getStringFee() {
        // Rounds to two decimals and drops ".00": 88.0 becomes "88.00" and then "88", 88.5 stays
        // "88.50", and 12.004 rounds to "12.00" and shows as "12".
        String fee= String.format("%.2f", price);
        if(fee.contains(".00")){
            return fee.replace(".00","");
        }
        return fee;
    }
}
