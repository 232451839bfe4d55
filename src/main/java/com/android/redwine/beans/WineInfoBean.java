/*
 * Holds one wine list entry with its ids, names, price, location, and area, winery and country
 * lists. Three helpers turn raw fields into answers: getStatusString maps isstatus to a label,
 * hasTaste reads hastaste, and isCaoMaioGuo reads wid as a number.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class WineInfoBean implements Serializable {
    public static final long serialVersionUID = -6063588634912237182L;
    public String stime;
    public String rid;
    public String scannums;
    public String image;
    public String aid;
    public String chaid;
    public String cid;
    public String wid;
    public String md5wid;
    public ArrayList<WineryInfoBean> winery;
    public ArrayList<LevelInfoBean> level;
    public ArrayList<AreaInfoBean> area;
    public int isstatus;
    public String hastaste;
    public int places;
    public ArrayList<CountryInfoBean> country;
    public String winename;
    public String historyscroe;
    public String wcid;
    public String catname;
    public String json;
    public String city;
    public String province;
    public double price;
    public int SourceInfo;
    public String wename;

    public String getStatusString() {
        // 0 gives the started label, 1 the ended label and 2 the about-to-start label; any other
        // value falls through to an empty string.
        switch (isstatus) {
            case 0:
                return "已开始";
            case 1:
                return "已结束";
            case 2:
                return "即将开始";
        }
        return "";
    }

    public boolean hasTaste() {
        // Only the exact string "1" counts; null or any other value gives false.
        if(hastaste!=null&&hastaste.equals("1")){
            return true;
        }
        return false;
    }

    public boolean isCaoMaioGuo(){
        // Any parse failure gives false, such as null, a non-numeric string or a value beyond int
        // range; "12" gives true, while "0" and "-3" give false.
        try {
            int i = Integer.parseInt(wid);
            return i>0;
        } catch (Exception e) {
            return false;
        }
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getImage() {
        return image;
    }

    public String getWid() {
        return wid;
    }

    public String getWinename() {
        return winename;
    }

    public ArrayList<WineryInfoBean> getWinery() {
        return winery;
    }

    public ArrayList<AreaInfoBean> getArea() {
        return area;
    }

    public ArrayList<CountryInfoBean> getCountry() {
        return country;
    }
}
