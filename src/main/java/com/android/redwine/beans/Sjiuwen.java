package com.android.redwine.beans;

import java.io.Serializable;

public class Sjiuwen implements Serializable {

    public String id;
    public String title;
    public String cate_id;
    public String cate_name;
    /**
     * cate_id is a String here but an int in Sjiuhui, so code shared by both must convert it.
     */
    public int type_id;
    public String wid;
    public String message;//跳转的url
    public String position;//排序
    public String tm_images;//图片
    public String source;
    public String url;



    public Sjiuwen() {
    }

    /** A bundled entry: its image is the drawable resId of this app. */
    public Sjiuwen(int resId) {
        tm_images = "android.resource://" + com.android.redwine.RedWineApplication.applicationContext.getPackageName() + "/" + resId;
    }
}
