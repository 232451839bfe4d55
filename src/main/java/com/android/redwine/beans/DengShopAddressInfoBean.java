/*
 * Holds one saved shipping address: recipient, phones, the full address and its split parts with
 * their ids, the isdef default flag, and create and update times as ints.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DengShopAddressInfoBean implements Serializable {
    public int create_time;

    public String address;
    public int code;
    public String id;
    public String consignee;
    public String phone;

    public int update_time;
    public int isdef;
    public String cellphone;
    public String uid;
    public String area;
    public String city;

    public String province;
    public String provinceid;
    public String cityid;
    public String disid;
}
