/*
 * Mirrors a response with a header (a, m, status, msg, total, pagenum), a DataBean holding two
 * records, type_1 and type_2, and an extends block. Gson's SerializedName maps that block into
 * extendss. Type1Bean and Type2Bean declare the same set of fields and differ only in their
 * extinfo type: ExtinfoBeanX is empty, while ExtinfoBean carries company details.
 */
package com.android.redwine.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuctionPublishUserInfo2 implements Serializable {

    public String a;
    public String m;
    public int status;
    public String msg;
    public int total;
    public int pagenum;
    /**
     * A single object, not a list; type_1 and type_2 are separate fields, so either can be null
     * when its record is absent.
     */
    public DataBean data;
    /**
     * "extends" is a Java reserved word and cannot be used as a field name, so the answer's "extends" is read under this name.
     */
    @SerializedName("extends")
    public Extends extendss;


    public static class DataBean implements Serializable {

        public Type1Bean type_1;
        public Type2Bean type_2;
        
        public static class Type1Bean implements Serializable {
            public String id;
            public String type;
            public String realname;
            public String cardnum;
            public String photo;
            public String photo2;
            public String volume;
            public String order_sn;
            public String tel;
            public String addtime;
            public String type_id;
            public String surety;
            public double money;
            public int status; //-2 已缴纳 待审核,   -1  已缴纳未支付   1， 已缴纳审核通过   2     未缴纳   3   申请被拒
            public String reason;
            public String uid;
            public String payment_id;
            public String payment_flow;
            public ExtinfoBeanX extinfo;
            public String thumb_image;

            /**
             * Declares no fields, so an instance carries none of the extinfo content for type_1.
             */
            public static class ExtinfoBeanX implements Serializable{
            }
        }

        public static class Type2Bean implements Serializable{

            public String id;
            public String type;
            public String realname;
            public String cardnum;
            public String photo;
            public String photo2;
            public String volume;
            public String order_sn;
            public String tel;
            public String addtime;
            public String type_id;
            public String surety;
            public double money;
            /**
             * No codes are listed for this status; Type1Bean.status carries the list, and nothing
             * in these classes checks either value.
             */
            public int status;
            public String reason;
            public String uid;
            public ExtinfoBean extinfo;
            public String payment_id;
            public String payment_flow;
            public String thumb_image;

            /**
             * Company-side details: companyname, business, the fr_ fields and email.
             */
            public static class ExtinfoBean implements Serializable{

                public String companyname;
                public String business;
                public String fr_realname;
                public String fr_contact;
                public String email;
            }
        }
    }

    /**
     * Holds the two text fields of the response's extends block.
     */
    public static class Extends  implements Serializable{

        public String mec_content;
        public String per_content;
    }
}
