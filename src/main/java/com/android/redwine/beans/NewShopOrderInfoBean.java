/*
 * Holds the details of one goods item for sale: prices, stock and buy limits, status flags,
 * descriptions, and related lists of likes, sayings, packages, tags, promotions and images. Most
 * scalar fields have a getter and setter that read or write the field directly, with no checks.
 * The lists other than digglist, and numbers such as rabbit, packnum and unitprice, have no
 * accessors and are used as public fields. Fields never set stay null or 0.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID. The runtime therefore derives one from the
 * class shape, so adding or removing a field changes it and stops older serialized copies from
 * reading back.
 */
public class NewShopOrderInfoBean implements Serializable{
	
	public String id;//主键标识
	public int type;//类型
	public String wid;//酒ID
	public String goodsname;//商品名称
	public String summary;//酒备注
	public String wineryid;//酒厂id
	public String areaid;//产地id
	public String gids;//葡萄酒id
	/**
	 * rabbit and marketrabbit have no accessors, and neither is derived from the other.
	 */
	public int rabbit;//兔币
	public int marketrabbit;//订单原兔币
	public String goodsno;//条形码
	/**
	 * minbuy and maxbuy are set independently; nothing here keeps minbuy at or below maxbuy.
	 */
	public int minbuy;//最小购买量
	public int maxbuy;//最大购买量
	public double marketprice;//原价格
	public double price;//现在价格
	public String edittime;//编辑时间
	public int Score;//评分
	/**
	 * Stored on its own. It is not computed from price and marketprice, and setDiscount does not
	 * update them.
	 */
	public double discount;//折扣率
	public String fhtips;//提示
	public String adminid;//管理id
	public String stime;//开始时间
	public String etime;//结束时间
	public String adname;//管理员名
	public String nowtime;//当前时间
	
	/**
	 * stock, overStock and nowBuyNums are three separate values; none of them is derived from the
	 * others here.
	 */
	public int stock;//超卖后得库存
	public int overStock;//超卖数量
	public int nowBuyNums;//订单当前最多购买数量
	
	public int IsDelete;//是否删除
	public String Storehouse;//仓库
	public int Status;//上架
	public int  Volume;//月销量
	/**
	 * These flags are ints, while IsLimited, IsValidate and IsPreOrder are Strings. Checks must
	 * match the type: == for the ints and equals for the Strings.
	 */
	public int  IsCanBuy;//能否购买
	public int  IsShowPrice;//显示价格
	public int  IsFirst;//首次
	public String  SellType;
	public String  IsLimited;//限购
	public String  IsValidate;//验证
	public String  Image;
	public String  PredictTime;//预定时间
	public String  DetailsDescription;//描述详细
	public String  AreaDescription;//地域描述
	public String  WineDescription;//酒描述
	public String  WineryDescription;//酒厂描述
	public int  CanStorage;//能否存储
	public String  IsPreOrder;//预订
	public String  Remark;//备注
	
	public String oldwineryid;
	public String oldareaid;
	public String commentnums;
	public String oldgids;
	public String oldwid;
	public int packnum;
	public double unitprice;//单位价格
	public int bottle;
	public int user_yugou;//预约数量
	public String salesBigImg;

	/**
	 * Only 1 is documented, as liked. setIsdigg stores any int, so other values pass through
	 * unchanged.
	 */
	public int isdigg;//是否点赞 1=赞
	/**
	 * Not tied to the size of digglist; setting one does not change the other.
	 */
	public int diggnums;
	public List<Diggbean> digglist;
	public List<WinehooSaid> vinehoosays;//语酒
	public List<Packpagebean> packpage;//包装
	public List<BdTopBean> Tag;//标签数组

	/**
	 * winery and areainfo both use AreaInfoBean and have no accessors.
	 */
	public AreaInfoBean winery;
	public AreaInfoBean areainfo;//产区信息

	public List<CuxlistBean> cuxlist;//促销数组

	public List<BigImageList> imglist;//图片



	public String getAdminid() {
		return adminid;
	}
	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}
	public String getAdname() {
		return adname;
	}
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public String getAreaDescription() {
		return AreaDescription;
	}
	public void setAreaDescription(String areaDescription) {
		// The parameter differs from the field only in case, so a plain assignment reaches the
		// field without this.
		AreaDescription = areaDescription;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public int getCanStorage() {
		return CanStorage;
	}
	public void setCanStorage(int canStorage) {
		CanStorage = canStorage;
	}
	public String getCommentnums() {
		return commentnums;
	}
	public void setCommentnums(String commentnums) {
		this.commentnums = commentnums;
	}
	public String getDetailsDescription() {
		return DetailsDescription;
	}
	public void setDetailsDescription(String detailsDescription) {
		DetailsDescription = detailsDescription;
	}
	/**
	 * Returns the stored list itself, not a copy; setDigglist likewise keeps the caller's list.
	 */
	public List<Diggbean> getDigglist() {
		return digglist;
	}
	public void setDigglist(List<Diggbean> digglist) {
		this.digglist = digglist;
	}
	public int getDiggnums() {
		return diggnums;
	}
	public void setDiggnums(int diggnums) {
		this.diggnums = diggnums;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getEdittime() {
		return edittime;
	}
	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getFhtips() {
		return fhtips;
	}
	public void setFhtips(String fhtips) {
		this.fhtips = fhtips;
	}
	public String getGids() {
		return gids;
	}
	public void setGids(String gids) {
		this.gids = gids;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getGoodsno() {
		return goodsno;
	}
	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public int getIsCanBuy() {
		return IsCanBuy;
	}
	public void setIsCanBuy(int isCanBuy) {
		IsCanBuy = isCanBuy;
	}
	public int getIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}
	public int getIsFirst() {
		return IsFirst;
	}
	public void setIsFirst(int isFirst) {
		IsFirst = isFirst;
	}
	public String getIsLimited() {
		return IsLimited;
	}
	public void setIsLimited(String isLimited) {
		IsLimited = isLimited;
	}
	public String getIsPreOrder() {
		return IsPreOrder;
	}
	public void setIsPreOrder(String isPreOrder) {
		IsPreOrder = isPreOrder;
	}
	public int getIsShowPrice() {
		return IsShowPrice;
	}
	public void setIsShowPrice(int isShowPrice) {
		IsShowPrice = isShowPrice;
	}
	public String getIsValidate() {
		return IsValidate;
	}
	public void setIsValidate(String isValidate) {
		IsValidate = isValidate;
	}
	public int getIsdigg() {
		return isdigg;
	}
	public void setIsdigg(int isdigg) {
		this.isdigg = isdigg;
	}
	/**
	 * The original price; price holds the current one, and the two are not linked by any method
	 * here.
	 */
	public double getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(double marketprice) {
		this.marketprice = marketprice;
	}
	public int getMaxbuy() {
		return maxbuy;
	}
	public void setMaxbuy(int maxbuy) {
		this.maxbuy = maxbuy;
	}
	public int getMinbuy() {
		return minbuy;
	}
	public void setMinbuy(int minbuy) {
		this.minbuy = minbuy;
	}
	public int getNowBuyNums() {
		return nowBuyNums;
	}
	public void setNowBuyNums(int nowBuyNums) {
		this.nowBuyNums = nowBuyNums;
	}
	public String getOldareaid() {
		return oldareaid;
	}
	public void setOldareaid(String oldareaid) {
		this.oldareaid = oldareaid;
	}
	public String getOldgids() {
		return oldgids;
	}
	public void setOldgids(String oldgids) {
		this.oldgids = oldgids;
	}
	public String getOldwid() {
		return oldwid;
	}
	public void setOldwid(String oldwid) {
		this.oldwid = oldwid;
	}
	public String getOldwineryid() {
		return oldwineryid;
	}
	public void setOldwineryid(String oldwineryid) {
		this.oldwineryid = oldwineryid;
	}
	public String getPredictTime() {
		return PredictTime;
	}
	public void setPredictTime(String predictTime) {
		PredictTime = predictTime;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public String getSellType() {
		return SellType;
	}
	public void setSellType(String sellType) {
		SellType = sellType;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public String getStorehouse() {
		return Storehouse;
	}
	public void setStorehouse(String storehouse) {
		Storehouse = storehouse;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getVolume() {
		return Volume;
	}
	public void setVolume(int volume) {
		Volume = volume;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getWineDescription() {
		return WineDescription;
	}
	public void setWineDescription(String wineDescription) {
		WineDescription = wineDescription;
	}
	public String getWineryDescription() {
		return WineryDescription;
	}
	public void setWineryDescription(String wineryDescription) {
		WineryDescription = wineryDescription;
	}
	public String getWineryid() {
		return wineryid;
	}
	public void setWineryid(String wineryid) {
		this.wineryid = wineryid;
	}

}
