/*
 * Holds one row of a user's order list with goods, address, payment and delivery fields. Unlike
 * DengBaseShopOrderInfoBean, couponworth, freight, price, SendType and deliver are plain text here
 * and must be parsed before any arithmetic; PayMoney is the only double.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DengMyShopOrderInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public int status;
    public int source;
    public String addtime;
    public String OrderNO;
    public String Description;
    public String AddrId;
    public String consignee;
    public String couponworth;//优惠券
    public String Image;
    public String goodsname;
    public String deliver;
    public String goodsid;
    public String SendType;
    public int GroupState;
    public String deliverno;
    public String PayMentTime;
    public double PayMoney; // 实际支付
    public int PayNumber;
    public String freight;
    public String ServicePhone;

    public String cellphone;
    public String address;
    public int order_type;

    public String price;
    public String uid;
    public String city;
    public String area;
    public String PayType;
    public String TradeNO;
    public String payscore;
    public int bottle;
    public int payrabbit;
    public String UserCourierType;
    public String province;




}
