/*
 * Holds one event order: the event's title, times, address, fee and QR code, alongside a name,
 * mobile number and sign-up entries.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class WinePartyOrderInfoBean implements Serializable {
    public String StartTime;

    public String mobile;
    public String posxy;
    public String etime;
    public String EndTime;
    public String remark;
    public String ImageUrl;
    public String SourceInfo;
    public String usernums;
    /**
     * Title and title are two separate fields, as are StartTime and stime and EndTime and etime;
     * nothing here copies one into the other.
     */
    public String Title;
    public String title;
    public String realname;
    public int id;
    public int status;
    public String Address;
    public ArrayList<WinePartySignInfoBean> signupinfo;
    public String servicephone;
    public String stime;
    public double Fee;
    public int isend;
    public String qrcode;
    public String items;
}
