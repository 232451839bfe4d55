/*
 * Holds one list entry mixing article fields (title, source, url, nickname) with sale fields
 * (starting price, rate, join count, time strings, order state). Only WeiPaiStatue has a getter
 * and setter; every other field is read directly.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class Article3Bean implements Serializable {
    public String cate_name;
    public int type_id;
    /**
     * Id here and id below are separate fields that differ only in case, each with its own value.
     */
    public String Id;
    /**
     * Has no access modifier, so only code in this package can read these nested entries.
     */
    List<Article3Bean> banner;
    public double Qipaiprice;
    public String City;
    public String wid;
    public String id;
    public String source;
    public String url;
    public double TheRateofIncrease;
    public String stime;
    public int cate_id;
    public String position;
    public String message;
    public String title;
    public String nickname;
    public int TotalJoinCount;
    public String NowTimeStr;
    public int Type;
    public String tm_images;
    public String EndTimeStr;
    public String StartTimeStr;
    public String OrderState;
    public String SourceInfo;
    public String goodsid;

    public int WeiPaiStatue;

    public int getWeiPaiStatue() {
        return WeiPaiStatue;
    }

    public void setWeiPaiStatue(int weiPaiStatue) {
        WeiPaiStatue = weiPaiStatue;
    }
}
