/*
 * Holds one exhibitor entry read through getters: names, booth, like count as a string, id, short
 * info, and lists of activities and featured wines. There are no setters here, and only image is
 * public.
 */
package com.android.redwine.beans;

import java.util.List;

public class WineMerchantBean {

    private String remark;
    private String content;
    private String vname;
    private String booth;
    private String diggnum;
    private int id;
    public String image;
    private String shortinfo;

    public String getVname() {
        return vname;
    }

    /**
     * Either list may be null; the getters return the stored reference unchanged.
     */
    private List<ExhibitionActInfoBean> actlist;
    private List<WineDetailsInfoBean> hotwine;

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public String getBooth() {
        return booth;
    }

    public String getDiggnum() {
        return diggnum;
    }

    public int getId() {
        return id;
    }

    public String getShortinfo() {
        return shortinfo;
    }

    public List<ExhibitionActInfoBean> getActlist() {
        return actlist;
    }

    public List<WineDetailsInfoBean> getHotwine() {
        return hotwine;
    }
}
