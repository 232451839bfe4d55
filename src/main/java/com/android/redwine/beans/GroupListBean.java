/*
 * Holds one group-order response: an envelope of status, counts, message and other String fields
 * with plain getters and setters, wrapping a DataBean that carries the order's payment, delivery,
 * price and address fields and a list of group members. Each setter stores its argument unchanged
 * with no checks, so null or negative values pass straight through. The nested types are static,
 * so each can be created without an outer instance.
 */
package com.android.redwine.beans;

import java.util.List;

public class GroupListBean {

    /**
     * Order payload; getData returns null until setData is called, since no default is built.
     */
    private DataBean data;
    private String a;
    private int status;
    private String m;
    /**
     * total and pagenum are primitives, so they read 0 when never set, not null.
     */
    private int total;
    private int pagenum;
    private String msg;
    private String extendsX;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtendsX() {
        return extendsX;
    }

    public void setExtendsX(String extendsX) {
        this.extendsX = extendsX;
    }

    /**
     * Order detail; its fields are private with no accessors, so only GroupListBean itself or
     * reflection can reach them.
     */
    public static class DataBean {
        private String PayMentTime;
        private String id;
        private String source;
        private String uid;
        private String Remark;
        private String price;
        private String addtime;
        private String overtime;
        private String Image;
        private String AddrId;
        private String OrderNO;
        private String order_type;
        /**
         * isover, freight, canremand and overplusnums are ints, while prices, times and most codes
         * are Strings that need parsing before arithmetic.
         */
        private int isover;
        private String consignee;
        private String TradeNO;
        private String Description;
        private String payscore;
        private String packid;
        private String invoice_msg;
        private int freight;
        private String PayType;
        private String packname;
        private String PredictTime;
        private String PayMoney;
        private String paimai_id;
        private String paimai;
        private String UserCourierType;
        private String GroupState;
        private String couponworth;
        private String service_time;
        private String ServicePhone;
        private int canremand;
        private String PayNumber;
        private String gsid;
        private String payrabbit;
        private String address;
        private String status;
        private String area;
        private String city;
        private String district;
        private String cellphone;
        private String SendType;
        private String addrdetail;
        private String goodsid;
        private String province;
        private String fight_avg_num;
        private String goodsname;
        private int overplusnums;
        private String isfight;
        private DeliverBean deliver;
        private FapiaoBean fapiao;
        /**
         * List of group members; null unless something fills it, as no default is set.
         */
        private List<GrouplistBean> grouplist;

        public static class DeliverBean {
        }

        public static class FapiaoBean {
        }

        /**
         * One member, kept to the nickname and avatar, with plain accessors.
         */
        public static class GrouplistBean {
            private String nickname;
            private String avatar_image;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar_image() {
                return avatar_image;
            }

            public void setAvatar_image(String avatar_image) {
                this.avatar_image = avatar_image;
            }
        }
    }
}
