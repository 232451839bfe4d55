/*
 * Describes one goods item with public fields and implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter picks a layout for each item from
 * getItemType. That method returns the itemType field, which the constants myItemType1 to
 * myItemType4 (values 1 to 4) are there to fill. The hotSales and innerList lists hold items of
 * this same type, so one item can carry nested items shown under it. Lists of related beans
 * (images, likes, packages, promotions, tags) hang off the item, and bills lists the members of a
 * group buy.
 */
package com.android.redwine.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ShopOrderInfoBean implements MultiItemEntity, Serializable {

    /**
     * Values for itemType. An adapter compares getItemType against them to choose the layout for
     * an item.
     */
    public static final int myItemType1 = 1;
    public static final int myItemType2 = 2;
    public static final int myItemType3 = 3;
    public static final int myItemType4 = 4;
    public String id;
    public String oldgids;
    public String wid;
    public String goodsno;
    public String goodsname;
    public String stime;
    public String etime;
    public String edittime;
    public double marketprice;
    public double price;
    public String limited_buy;
    public int type;
    public int packnum;
    public String PredictTime;
    /**
     * Upper bound on the quantity bought, paired with minbuy below; this class does not check that
     * minbuy is no larger than maxbuy.
     */
    public int maxbuy;//最大购买量
    public String gids;
    public int SellType;
    public int IsFirst;
    public int IsShowPrice;
    public int Status;
    public int overStock;
    public int CanStorage;
    public int stock;
    public String Storehouse;
    public String Image_s;
    public String Image;
    public double discount;
    public String AreaDescription;
    public String WineryDescription;
    public String WineDescription;
    public String DetailsDescription;
    public String IsPreOrder;
    public int Volume;
    public int bottle;
    public int fight_fnum;
    public String IsValidate;
    public double fight_price;
    public String fight_avg_num;
    public String IsLimited;
    public String Remark;
    public int IsDelete;
    public int IsCanBuy;
    public int Score;
    public int sales;
    public List<BigImageList> imglist;
    public List<Diggbean> digglist;
    public List<Packpagebean> packpage;
    public List<CuxlistBean> cuxlist;
    public List<WinehooSaid> vinehoosays;
    public String packName;
    public double packPrice;
    public int width;
    public int height;
    public String commentnums;
    public String packid;
    public int diggnums;
    public int isdigg;
    /**
     * Items of the same type, so the structure can nest; each nested item has its own itemType.
     */
    public List<ShopOrderInfoBean> hotSales;
    public List<ShopOrderInfoBean> innerList;

    public String areaid;
    public AreaInfoBean areainfo;
    public String wineryid;//酒庄
    public AreaInfoBean winery;
    public String adminid;
    public String adname;
    public int rabbit;
    public String fhtips;
    public int user_yugou;
    public String nowtime;
    public List<BdTopBean> bulletin;
    public List<BdTopBean> tagList;

    public int minbuy;//最小购买量
    public int nowBuyNums;
    public String salesBigImg;
    public int marketrabbit;
    public List<BdTopBean> topList;
    /**
     * Plain int with no logic here. It stays 0 unless it is set.
     */
    public int spanSize;


    public double unitprice;
    public String summary;//简介
    public List<BdTopBean> Tag;
    public String oldwid;
    public String oldwineryid;
    public String oldareaid;
    public int isfight;//特价类型


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns itemType as it stands; the adapter's layout choice depends entirely on that value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Defaults to 0, which matches none of myItemType1 to myItemType4 until a value is assigned.
     */
    public int itemType;

    public BaseShopOrderInfoBean toBaseShopOrderInfoBean() {
        BaseShopOrderInfoBean baseShopOrderInfoBean = new BaseShopOrderInfoBean();
        return baseShopOrderInfoBean;
    }


    /** Members of the goods' group buy (拼单). */
    public java.util.ArrayList<com.android.redwine.activitys.newshangou.BillMemBersBean> bills;
}
