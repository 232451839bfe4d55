/*
 * Holds one wine result with names, ids, price and a grape list; getWcid is the only method, and
 * it adjusts wcid on the way out.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class WineResultInfoBean implements Serializable {
    private static final long serialVersionUID = 8443411129524919874L;
    public String aid;
    public String winename;
    public String wid;
    public String image;
    public String wyear;
    public String wineryename;
    public String master_image;
    public String wename;
    public String md5wid;
    public String wineryname;
    public String price;
    public String chaid;
    public String carea_ename;
    public String carea_name;
    public String cid;
    public String country;
    public String wcid;
    public String laid;
    public List<GrapeInfoBean> grapeinfo;

    /**
     * "0" 返回为 "0.0"，其余原样返回
     */
    public String getWcid() {
        // The stored field stays "0" and only the returned value changes; null or "0.0" pass
        // through as they are.
        if (wcid != null && wcid.equals("0")) {
            return "0.0";
        }
        return wcid;
    }
}
