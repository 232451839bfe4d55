/*
 * Holds one coupon a user owns, linking the template in CouponModel, its User, and the group,
 * order and user ids; IsUse is text rather than a boolean.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CouponInfoBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public String Id;
    public CouponModelInfoBean CouponModel;
    public AuctionUserInfoBean User;
    public String AddTimeStr;
    public String IsUse;
    public int GroupId;
    public String CouponNo;
    public int UseOrderId;
    public String AddTime;
    public int UserId;
    public int GroupCouponId;
    public int Type;

}
