/*
 * Holds the full detail record for one wine: names, ids, images, prices, and grape, area, winery,
 * tasting and comment lists, plus collect and scan state. Nearly all fields are public and read
 * directly. master_image is private and reached through getMaster_image, which never returns null.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 葡萄酒基本信息
 */
public class WineDetailsInfoBean implements Serializable {
    /** The wine's collection count and the user's own note on it (its post id and wine id). */
    public String count;
    public String eweiboid;
    public String ewid;
    /**
     * Fixed at 1 so serialized copies stay readable across field changes; changing it makes
     * existing serialized copies fail to load.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Starts as an empty string rather than null, so a bean never given a wid still yields "".
     */
    public String wid = "";
    public String pageurl;
    public int exexists;
    private String master_image;
    public String scanusertotal;
    public String md5wid;
    public String wename;
    public ArrayList<LevelInfoBean> level;
    public ArrayList<GrapeInfoBean> grape;
    public String winename;
    public String historyscroe;
    public String ckprice;
    public String exaweiboid;
    public String chaid;
    public String wcollect;
    public String identity;
    public String cid;
    public String image;
    public String add_time;
    public String wyear;
    public String aid;
    public String fwid;
    public String wcid;
    public ArrayList<UserCommentInfoBean> userComment;
    public String temper;
    public ArrayList<ProscoreInfoBean> proscore;
    public String a1plan;
    public String a2plan;
    public String a3plan;
    public String rid;
    public String colormid;
    public ArrayList<CountryInfoBean> country;
    /**
     * 是否收藏
     */
    public int collect;
    public int scantotal;//扫描数
    /**
     * Read by hasScanned, which treats any positive value as scanned.
     */
    public int scades;//扫描状态

    public ArrayList<SmellInfoBean> taste;
    public ArrayList<SmellInfoBean> smell;
    public ArrayList<AreaInfoBean> area;
    public ArrayList<WineryInfoBean> winery;
    public ArrayList<HonorsInfoBean> dynamic;
    public ArrayList<FamousCommentInfoBean> famouswine;
    public ArrayList<DishInfoBean> dishes;
    public ArrayList<ColorInfoBean> color;
    public ArrayList<SticPriceInfoBean> sticprice;
    public String target_id;
    public String source;
    public String plan;
    public String flag;
    public String priceyear;
    public String strprice;
    public String uwyear;
    public String smellid;
    public String tasteid;
    public String groupid;
    public String colorid;
    public String gid;
    public int usercommentnums;
    public String readyd_rink;
    public String patternid;
    public String status;
    public String weiboid;
    public String ignoreaid;
    public String ignorebreway;
    public String breway;
    public String adminid;
    public String weibo_id;
    public String adname;
    public String imgrate;
    public String edit_time;
    public String foodid;
    public String ignoredrink;
    public String ignorezscore;
    public String examtime;
    public AudioBean audio;

    public int getCollect() {
        return collect;
    }

    public String getMaster_image() {
        // A missing image comes back as "", so callers can use the result without a null check.
        if (master_image == null) {
            return "";
        }
        return master_image;
    }

    public String getWcollect() {
        return wcollect;
    }

    /**
     * Example: scades of 1 or 3 gives true, while 0 and negative values give false.
     */
    public boolean hasScanned() {
        return scades > 0;
    }



    /**
     * Sets only the int collect; the string wcollect is a separate field and stays as it was.
     */
    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setMaster_image(String master_image) {
        this.master_image = master_image;
    }

    public void setWcollect(String wcollect) {
        this.wcollect = wcollect;
    }
}
