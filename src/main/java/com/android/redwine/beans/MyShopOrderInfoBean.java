/*
 * Holds one order from the user's order list as public fields: buyer and address, payment and
 * trade numbers, express, group-buy, refund, auction and goods details. The getters return the
 * fields unchanged, and there are no setters, so whoever fills an instance writes the public
 * fields directly. No instance field has an initializer, so anything never set reads as null, 0,
 * 0.0 or false. Several names appear twice with a different case or type, such as AddTime and
 * addtime. Each such pair is two separate fields, and a value stored in one is not seen through
 * the other.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 我的订单中的信息
 */
public class MyShopOrderInfoBean implements Serializable {

    /**
     * Fixed at 1L. Changing it makes instances serialized with the old value fail to read back,
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    public String AddTime;//添加时间
    public String AddrDes;//地址描述
    public String AddrDescription;
    public String AddrId;
    public int AlipayStatus;//支付宝状态
    public String AlipayStatusDes;
    public String BuyIp;//IP地址
    /**
     * Separate from the lower-case city field further down; getCity returns only this one.
     */
    public String City;
    public String Contact;//联系人
    public String CouponNo;
    /**
     * A double, while couponworth is a String; nothing here converts one to the other.
     */
    public double Couponvalue;
    public String Description;//描述
    public String DetailedAddr;//详细地址
    public String District;
    public String Email;//邮箱
    public String EndTime;//结束时间
    public String ExpressContactMan;
    public int ExpressId;//快递ID
    public String ExpressNO;//快递编号
    public String ExpressName;//快递名称
    public int GroupCouponId;//团购优惠券ID
    public String GroupOnId;//团购ID
    public int GroupShipId;//团购快递ID
    public int GroupState;//团购状态 0：初始 1:正在支付 2:支付 3:已发货
    public String GroupTitle;//团购标题
    public String HasShip;//有货还是无货
    public String id;//订单编号
    public String IsPay;//是否支付
    /**
     * Defaults to false when never set. Its getter is isIsGroup, because the boolean getter adds
     * "is" in front of the field name.
     */
    public boolean IsGroup;//是否是团购的标识
    /**
     * An int, while payscore is a String; the two are not linked.
     */
    public int NeedScore;//所需积分
    public int OrderId;//订单ID
    public String OrderNO;//订单编号
    public String PayMentTime;//支付时间
    public String PayMentTimeStr;//支付时间
    public String PayTimeStr;//支付时间
    public String PromotionImageStr;
    public double PayMoney;//支付金额
    public int PayNumber;
    public String PayTime;//支付时间
    public String StatusDes;//状态描述
    public String PayType;//支付类型
    /**
     * A double, while the lower-case price field is a String; getPrice returns only this one.
     */
    public double Price;//价格
    public String PromotionImage;//图片
    public String Province;//省份
    public int RefundType;//退款类型
    public int StorageType;
    public String StorageTypeDes;//存储类型描述
    public String RefundTypeDes;//退货类型描述
    public String SendType;
    public String ServicePhone;
    public String Telphone;//电话号码
    public String Time;
    /**
     * Has no getter. getTradeNo reads TradeNo on the next line, so a value set only here is not
     * seen through the getter.
     */
    public String TradeNO;
    public String TradeNo;//交易号
    public String TxtRemark;
    public String UserCourierType;
    public int WechatStatus;
    public String WechatStatusDes;
    /**
     * No getter reads this field; getAddTime returns AddTime instead.
     */
    public String addtime;//添加时间
    public String address;//地址
    public String area;//区域
    public int bottle;//瓶
    public String cellphone;//手机号码
    public String city;//城市
    public String consignee;//收货人
    public String couponworth;//优惠券价格
    public String delay_time;
    public String deliver;
    public String delivername;//快递名称
    public String deliverno;//快递编号
    public double freight;//运费
    public String goodsid;//商品ID
    public String goodsids;
    public String Image;
    public int payrabbit;
    public String goodsname;//商品名称
    public String last_paytime;//最后支付时间
    public int order_type;//订单类型
    public String packname;//包装名称
    public String payscore;//支付积分
    public String pay_last_over;//支付最后结束时间
    public String pay_last_time;
    public String price;
    /**
     * Separate from Province; getProvince returns only the capitalized field.
     */
    public String province;//省份
    public int rabbit;
    public int source;
    /**
     * Defaults to 0 when never set, which lies outside the listed codes 1 to 11.
     */
    public int status;//状态 ：1.等待买家付款、2.等待买家提货、3.买家已收货（待评价）、4.交易成功（已评价）、5.交易取消、6已拒绝评价、7申请退货、8已同意退货、9已拒绝退货、10已退货、11.已收货（未评价）
    public long systems_time;
    public int type;
    public String uid;//用户ID
    public int paimai_id;//拍卖ID
    public int overplusnums;//剩余数量
    public String fight_avg_num;
    public int isfight;
    public int isover;//结束
    public int is_parent;

    /**
     * Reads only AddTime, so an order that filled just addtime returns null here.
     */
    public String getAddTime() {
        return AddTime;
    }

    public String getAddrDes() {
        return AddrDes;
    }

    public String getAddrDescription() {
        return AddrDescription;
    }

    public int getAlipayStatus() {
        return AlipayStatus;
    }

    public String getAlipayStatusDes() {
        return AlipayStatusDes;
    }

    public String getBuyIp() {
        return BuyIp;
    }

    public String getCity() {
        return City;
    }

    public String getContact() {
        return Contact;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public double getCouponvalue() {
        return Couponvalue;
    }

    public String getDescription() {
        return Description;
    }

    public String getDetailedAddr() {
        return DetailedAddr;
    }

    public String getDistrict() {
        return District;
    }

    public String getEmail() {
        return Email;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getExpressContactMan() {
        return ExpressContactMan;
    }

    public int getExpressId() {
        return ExpressId;
    }

    public String getExpressNO() {
        return ExpressNO;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public int getGroupCouponId() {
        return GroupCouponId;
    }

    public String getGroupOnId() {
        return GroupOnId;
    }

    public int getGroupShipId() {
        return GroupShipId;
    }

    public int getGroupState() {
        return GroupState;
    }

    public String getGroupTitle() {
        return GroupTitle;
    }

    public String getHasShip() {
        return HasShip;
    }

    public String getId() {
        return id;
    }

    public String getIsPay() {
        return IsPay;
    }

    public int getNeedScore() {
        return NeedScore;
    }

    public int getOrderId() {
        return OrderId;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public String getPayMentTime() {
        return PayMentTime;
    }

    public String getPayMentTimeStr() {
        return PayMentTimeStr;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public int getPayNumber() {
        return PayNumber;
    }

    public String getPayTime() {
        return PayTime;
    }

    public String getPayTimeStr() {
        return PayTimeStr;
    }

    public String getPayType() {
        return PayType;
    }

    public double getPrice() {
        return Price;
    }

    public String getPromotionImage() {
        return PromotionImage;
    }

    public String getPromotionImageStr() {
        return PromotionImageStr;
    }

    public String getProvince() {
        return Province;
    }

    public int getRefundType() {
        return RefundType;
    }

    public String getRefundTypeDes() {
        return RefundTypeDes;
    }

    /**
     * Reads ShipTime, which is declared just below. Java lets a method use a field declared later
     * in the class, as the user getters further down also do.
     */
    public String getShipTime() {
        return ShipTime;
    }

    public String ShipTime;

    public int getStorageType() {
        return StorageType;
    }

    public String getStorageTypeDes() {
        return StorageTypeDes;
    }

    public String getTelphone() {
        return Telphone;
    }

    public String getTime() {
        return Time;
    }

    /**
     * Reads TradeNo, not TradeNO.
     */
    public String getTradeNo() {
        return TradeNo;
    }

    public String getTxtRemark() {
        return TxtRemark;
    }

    public String getUserCourierType() {
        return UserCourierType;
    }

    public int getUserGroupExtendId() {
        return UserGroupExtendId;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getWechatStatus() {
        return WechatStatus;
    }

    public String getWechatStatusDes() {
        return WechatStatusDes;
    }

    public boolean isIsGroup() {
        return IsGroup;
    }

    public int UserGroupExtendId;//用户分组扩展ID
    public int UserId;//用户ID
    public String UserName;//用户名称

    /** Name of the auction an order came from. */
    public String paimaiName;
    /** Goods name in two parts (name and vintage/size), shown one after the other. */
    public String title;
    public String title2;
    /** The package's next items, a JSON list of names. */
    public String pakagenNext;
    /** Quality grade and level grade of the goods. */
    public String facetrade;
    public String levelgrade;

    /**
     * Returns the raw text; turning it into a list of names is left to the caller.
     */
    public String getPakagenNext() {
        return pakagenNext;
    }

    public String getFacetrade() {
        return facetrade;
    }

    public String getLevelgrade() {
        return levelgrade;
    }
}
