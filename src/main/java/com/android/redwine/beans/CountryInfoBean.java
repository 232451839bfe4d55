/*
 * Holds one country or production-area entry with its names and ids, whether it has children, and
 * a checked selection flag.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CountryInfoBean implements Serializable {
    /**
     * Java serialization checks this fixed value, so changing it breaks reading instances stored
     * with the old one.
     */
    private static final long serialVersionUID = -986724699589203191L;
    public String catype;
    public String carea_name;
    public String cid;
    public String carea_ename;
    public String reparent;

    public String map;
    public boolean hasChild;
    public boolean checked;// 是否已checked
    public String parentCounryId; // 国家的ID
    public String parentAreaId; // 产区ID

    /**
     * Only hasChild and carea_name have getters; the other fields are read directly.
     */
    public boolean isHasChild() {
        return hasChild;
    }


    public String getCarea_name() {
        return carea_name;
    }
}
