/*
 * Holds one wine area entry with its names, images and child lists, plus a checked flag for
 * selection. canExpand reads haschild and is9k reads cid, both through G.
 */
package com.android.redwine.beans;

import com.android.redwine.utils.G;

import java.util.ArrayList;

public class WineAreaInfobean {
    public String weibo_id;
    public boolean checked;
    public String addtime;
    public String cid;
    public String carea_name;
    public String wename;
    public String carea_ename;
    public String wid;
    public String wimage;
    public String wyear;//年份
    public String winename;
    public String md5wid;

    public String haschild;
    public String moddle_image;

    public String image;
    public ArrayList<AreaInfoBean> area;
    public ArrayList<WineryInfoBean> winery;
    public ArrayList<LevelInfoBean> level;
    public ArrayList<CountryInfoBean> country;

    public int wcount;

    /**
     * Can be true only when haschild equals "1"; any other string gives false.
     */
    public boolean canExpand() {
        return !G.isEmpty(haschild) && haschild.equals("1");
    }

    /**
     * The result depends only on cid.
     */
    public boolean is9k() {
        return G.isEmpty(cid);
    }
}
