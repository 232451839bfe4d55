/*
 * Holds one order with its goods, prices, address, delivery and invoice data in public fields, and
 * serializes as a whole, so deliver and fapiao must also be Serializable when set. price, freight,
 * couponworth and PayMoney are doubles, while id and payscore are text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DengBaseShopOrderInfoBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public int status;
    public int type;
    public String source;
    public String addtime;
    public String OrderNO;
    public String Description;
    public String AddrId;
    public String consignee;
    public double couponworth;//优惠券
    public String goodsid;
    public int SendType;
    public int GroupState;
    public int rabbit;
    public String PayMentTime;
    public String PredictTime;
    public String Image;
    public String goodsname;
    public int PayNumber;
    public int bottle;
    public int canremand;


    public String cellphone;
    public String address;
    public int order_type;

    public double price;
    public double freight;
    public String uid;
    public String city;
    public String area;
    public String phone;
    public String PayType;
    public String TradeNO;

    public String payscore;

    public int paimai_id;
    public String deliverno;
    public int payrabbit;
    public String delivernos;
    /**
     * Kept apart from price, freight and couponworth; nothing in this class derives one of these
     * from the others, so each must be set on its own.
     */
    public double PayMoney; // 实际支付
    public String ServicePhone;
    public String province;
    public String UserCourierType;
    public DeliverBean deliver;
    public Fapiao fapiao;

}
