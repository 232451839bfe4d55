/*
 * Serializable holder for an auction listing: text, a cover and an image list, reserve and start
 * prices, and wine details with nested grape, winery and area lists. Prices, scores and ids are
 * all strings, so any numeric check or conversion happens outside this class.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class PublishAuctionInfoBean implements Serializable {

	public String message;

	public String cover_image;

	public String title;

	public String id;

	public List<GrapeInfoBean> grapeinfo;

	public List<String> imgs;

	public String reserve_price;

	public String start_price;

	public List<WineryInfoBean> winery;

	public String dp_way;

	public String capacity;

	public String cid;

	public String rateof;

	public String gids;

	public String alcohol;

	public String areaid;

	public List<AreaInfoBean> areainfo;

	public String c_score;

	public String c_channel;

	public String c_origin;
	public String wineryid;
	public String wgnums;
	public String wgtype;
	public String is_fee;
	public String wyear;
	public String c_ptaroma;
	public String c_ptstyle;
	public String c_award;
	public String c_savestate;
	public String c_advice;
}
