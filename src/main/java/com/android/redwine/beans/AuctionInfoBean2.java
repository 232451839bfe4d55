/*
 * Mirrors a paged response with top-level a, m, status, msg, total and pagenum fields and a list
 * of DataBean entries carrying auction and order values. Every field in these classes is private,
 * and none of them has an accessor, so only reflection-based readers or code inside these classes
 * can reach the values.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class AuctionInfoBean2 implements Serializable {

    private String a;
    private String m;
    private int status;
    private String msg;
    private int total;
    private String pagenum;
    private List<DataBean> data;

    public static class DataBean implements Serializable {

        private String TotalJoinCount;
        private String Type;
        private String Qipaiprice;
        private String OrderState;
        private String now_price;
        private String oStatus;
        private String orderid;
        private String goodsid;
        private String PayMoney;
        private String luid;
        private String EndTimeStr;
        private String StartTimeStr;
        private String NowTimeStr;
        private String WeiPaiStatue;
        private String Name;
        /**
         * The one int in DataBean; every other field there, even numeric-looking ones such as
         * Qipaiprice and PayMoney, is a String.
         */
        private int last_paytime;
        private String Id;
        private String reserve_price;
        private String TheRateofIncrease;
        private String Cover;
        private String status;
        private CanbuyUserBean canbuy_user;

        /**
         * Has one fixed field for each of two keys, u_175460 and u_245, so this shape can hold
         * only those two entries.
         */
        public static class CanbuyUserBean implements Serializable {
            private U175460Bean u_175460;
            private U245Bean u_245;

            public static class U175460Bean implements Serializable {
                private String pid;
                private String amount;
                private String uid;
                /**
                 * pnums is a String here but an int in U245Bean; the two nested classes otherwise
                 * have the same fields.
                 */
                private String pnums;
                private int is_over;
            }

            public static class U245Bean implements Serializable {
                private String pid;
                private String amount;
                private String uid;
                private int pnums;
                private int is_over;
            }

        }
    }
}
