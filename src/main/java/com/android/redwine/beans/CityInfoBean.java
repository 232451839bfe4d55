/*
 * Holds one city or region with its parent and own region ids; City and cityname are separate
 * fields, as are cityid and region_id.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CityInfoBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public int father_id;
    public int region_id;
    public String region_code;

    public String region_name;
    public String cityid;
    public String cityname;

    public String City;
    public String pinyin;
}
