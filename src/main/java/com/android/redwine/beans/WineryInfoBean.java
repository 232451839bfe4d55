package com.android.redwine.beans;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Changing that value makes earlier serialized
 * instances unreadable.
 */
public class WineryInfoBean implements Serializable {
	/** The winery's area, picture, short introduction and video (with its introduction). */
	public String areaid;
	public String image;
	public String brief_introl;
	public String videourl;
	public String vbrief_introl;

	private static final long serialVersionUID = 797142284004446957L;

	/*
	 * id	String	酒庄id
	 * cid	String	国家id
	 * carea_name	String	地区名称
	 * carea_ename	String	地区英文名称
	 * map	String	地理官图
	 * images	String	图片地址
	 */
	public String id;
	public String cid;
	public String carea_name;
	public String carea_ename;
	public String map;
	public String images;
	/**
	 * winenums is not in the field table above. As an int it reads 0 until set.
	 */
	public int winenums;


    public String getCarea_name() {
        return carea_name;
    }
}
