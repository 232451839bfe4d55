/*
 * Holds one coupon entry with its dates, counts, status, money amount and a selection flag.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CouponlistBean implements Serializable {

    private static final long serialVersionUID = -4782589964251861514L;

    public String title;
    public String stime;
    public String etime;
    public int nums;
    public int lnums;

    public int status;
    public String id;
    public double money;
    public boolean isSelected;

    public int can_book;

    /**
     * Formats money to two decimals and drops a ".00" ending: 12.0 gives "12", 12.5 gives "12.50",
     * and 0.004 gives "0".
     */
    public String getStringFee() {
        // 砍掉小数点后多余的0
        String string = String.format("%.2f", money);
        if (string.contains(".00")) {
            return string.replace(".00", "");
        } else {
            return string;
        }
    }

    /**
     * True only when status is 1; 0 and every other status give false.
     */
    public boolean isCanBaoMing() {
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }

}
