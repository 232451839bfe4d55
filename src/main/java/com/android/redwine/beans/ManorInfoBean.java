package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 庄园详情
 */
public class ManorInfoBean implements Serializable
{
	/**
	 * Fixed at 1; changing it breaks deserialization of instances serialized earlier.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * 地区
	 * <br>
	 * areaid
	 */
	public int AreaId;

	/**
	 * 上级
	 * <br>
	 * ueparid
	 */
	public int AreaParId;

	/**
	 * 名称
	 * <br>
	 * areatitle
	 */
	public String AreaNameCN;

	/**
	 * areatitleen
	 */
	public String AreaNameEN;

	/**
	 * 历史
	 * <br>
	 * areahistory
	 */
	public String History;

	/**
	 * 级别
	 * <br>
	 * arealevel
	 */
	public int AreaGrade;

	/**
	 * 等级
	 * <br>
	 * arealevelname
	 */
	public String AreaLevel;

	/**
	 * 主要种植
	 * <br>
	 * areagrape
	 */
	public String MainGrape;

	/**
	 * 排序
	 * <br>
	 * areasort
	 */
	public int AreaSort;

	/**
	 * 国家
	 * <br>
	 * areaorigin
	 */
	public String NationalFlag;

	/**
	 * 主要品种
	 * <br>
	 * adddetail
	 */
	public String MainGrapeList;

	/**
	 * outputnum
	 */
	public String AnnualOutput;

	/**
	 * hishow
	 */
	public int AreaIsHot;

	/**
	 * 酿造年限
	 * <br>
	 * madeyear
	 */
	public int GrowingYears;

	/**
	 * bind
	 */
	public String Picking;

	/**
	 * 经度
	 * <br>
	 * longitude
	 */
	public String AreaLongitude;

	/**
	 * 纬度
	 * <br>
	 * latitude
	 */
	public String AreaLatitude;

	/**
	 * storage
	 */
	public String AreaAddress;

	/**
	 * 联系电话
	 * <br>
	 * conmobile
	 */
	public String AreaTel;

	/**
	 * 网址
	 * <br>
	 * url
	 */
	public String AreaUrl;

	/**
	 * manor
	 */
	public String Owner;

	/**
	 * imgaddress
	 */
	public String AreaImage;

	/**
	 * 简介
	 * <br>
	 * areaabstract
	 */
	public String AreaRemark;

	/**
	 * 点击
	 * <br>
	 * areahits
	 */
	public int AreaHits;

	/**
	 * Grapearea, Soil and MainGrapeName lack the lower-case key noted on the other fields.
	 */
	public String Grapearea;

	public String Soil;

	public String MainGrapeName;

	/**
	 * The getters only return fields that are also public, so callers may read the fields
	 * directly; adding logic here does not cover direct reads.
	 */
	public String getMainGrapeList()
	{
		return MainGrapeList;
	}
	public String getAreaImage()
	{
		return AreaImage;
	}

	public String getAreaAddress()
	{
		return AreaAddress;
	}

	public int getAreaId()
	{
		return AreaId;
	}

	public int getAreaParId()
	{
		return AreaParId;
	}

	public String getAreaNameCN()
	{
		return AreaNameCN;
	}

	public String getAreaNameEN()
	{
		return AreaNameEN;
	}

	public String getHistory()
	{
		return History;
	}

	public int getAreaGrade()
	{
		return AreaGrade;
	}

	public String getAreaLevel()
	{
		return AreaLevel;
	}

	public String getMainGrape()
	{
		return MainGrape;
	}

	public int getAreaSort()
	{
		return AreaSort;
	}

	public String getNationalFlag()
	{
		return NationalFlag;
	}

	public String getAnnualOutput()
	{
		return AnnualOutput;
	}

	/**
	 * AreaIsHot is a raw int; no accessor turns it into a boolean.
	 */
	public int getAreaIsHot()
	{
		return AreaIsHot;
	}

	public int getGrowingYears()
	{
		return GrowingYears;
	}

	public String getPicking()
	{
		return Picking;
	}

	/**
	 * Longitude and latitude are Strings and must be parsed before any numeric use.
	 */
	public String getAreaLongitude()
	{
		return AreaLongitude;
	}

	public String getAreaLatitude()
	{
		return AreaLatitude;
	}

	public String getAreaTel()
	{
		return AreaTel;
	}

	public String getAreaUrl()
	{
		return AreaUrl;
	}

	public String getOwner()
	{
		return Owner;
	}

	public String getAreaRemark()
	{
		return AreaRemark;
	}

	public int getAreaHits()
	{
		return AreaHits;
	}

	public String getGrapearea()
	{
		return Grapearea;
	}

	public String getSoil()
	{
		return Soil;
	}

	public String getMainGrapeName()
	{
		return MainGrapeName;
	}

}
