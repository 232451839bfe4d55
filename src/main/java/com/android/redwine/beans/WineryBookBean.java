/*
 * Holds one booking record: contact details, booking date and time, party size, company and
 * position, and winery and coupon ids. Every value is a String, counts and ids included, so
 * numeric fields need parsing before arithmetic.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class WineryBookBean implements Serializable {
    public String cnname;
    public String id;
    public String uid;
    public String partyid;
    public String usernums;
    public String bookdate;
    public String booktime;
    public String content;
    public String appimg;
    public String company;
    public String enname;
    public String mobile;
    public String email;
    public String realname;
    public String title;
    public String position;
    public String addtime;
    public String addid;
    public String cityname;
    public String thumb_image;
    public String turnover;
    public String is_del;
    public String wineryid;
    public String couponid;
    public String distribution;
    public String logid;
    public String ctitle;
    public String wtitle;
}
