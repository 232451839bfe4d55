/*
 * Holds one auction or wine listing as a wide set of public Serializable fields: item details,
 * grape and area sub-objects, bid entries, prices and order state. Several values appear twice
 * under names differing only in case, such as id and Id, state and State, and capacity and
 * Capacity. These are separate fields with separate values, and getId, getState and getCapacity
 * read only the upper-case ones. Only cover_image, Id, Name and goodsid have setters.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuctionInfoBean implements Serializable {

    /**
     * Fixed version id; serialized instances stay readable while this value is unchanged.
     */
    public static final long serialVersionUID = 1L;
    public int status;
    public int weipai_status;
    public int is_fee;
    public String ipsnums;
    /**
     * Separate from Id below; getId and setId use Id and never touch this field.
     */
    public int id;
    public int state;
    public String goodsid;
    public String cover_image;
    public String capacity;
    /**
     * Image strings returned by getImgs; null until assigned.
     */
    public List<String> imgs;

    public String grapeinfo;
    /**
     * Bid entries returned by getWeipaiList.
     */
    public List<AutionPaiList> weipaiList;
    public int zt_id;
    public int bottle;
    public String avatar_image;
    public String time_str;
    public String short_str;
    public int senior;
    public String hottip; // 酒庄
    public int commentnums; // 评论数
    public String url;
    public int type_id;
    public String tm_images;

    public String AppDescription;
    public int AreaId;
    public int CanStorage;
    public int Capacity;
    public int Concentration;
    public String Cover;
    public String Detail;
    public String DetailImgs;
    public String EndTimeStr;
    public ArrayList<AuctionGrapeInfoBean> GrapeList;
    public String GrapeTypeId;
    public String GrapeTypeName;
    public ShopOrderInfoBean Group;
    public int GroupId;
    public int Id;
    public String Name;
    public String NowTimeStr;
    public int State;
    public String Summary;
    public AuctionWineAreaInfoBean WineArea;
    public int TheRateofIncrease;
    public int WeiPaiStatue;
    public int is_cash;
    public double Qipaiprice;
    public String StartTimeStr;
    public double PayMoney;
    public int orderid;
    public int Volume;
    public int OrderState;
    public int TotalJoinCount;
    public int oStatus;

    /**类型，2酒庄3好酒库*/
    public int Type;

    /**
     * Has no getter, so callers read it directly.
     */
    public boolean isCanBuy;
    public CanbuyUserBean canbuy_user;
    /**
     * Declares no fields, so canbuy_user can only be null or an empty object with no data.
     */
    public static class CanbuyUserBean implements Serializable{
    }

    public String luid;   //当前拍卖价的uid
    public int now_price; //当前拍卖价
    public int last_price;//平台底价
    public String last_paytime;//结束时间
    public int paimai_id;
    public String wid;
    public int is_real;

    public String wgtype;
    public String title;
    public String country;
    public String wgnums;
    public String dp_way;
    public int diggnums;
    public int isdigg; // 是否赞过
    public String udays;
    public String putnums;
    public String areainfo;//产区
    public String alcohol;//酒精度
    public String nickname;
    public String uid;
    public int rabbit;//保险服务费
    public int surety;//保证金
    public int pstatus;//0不能竞拍 -1不允许竞拍 1可以竞拍
    public int reserve_price;//预估价
    /**
     * A String, while the other prices in this class are int or double.
     */
    public String yikou_price;//一口价


    /**
     * Returns the int WeiPaiStatue; the separate weipai_status field is ignored here.
     */
    public int getWeiPaiStatue() {
        return WeiPaiStatue;
    }

    /**
     * True only when Type is 0; the values 2 and 3 listed in the Type comment both return false.
     */
    public boolean isGuanPai() {
        return Type == 0;
    }

    public String getAppDescription() {
        return AppDescription;
    }

    public int getAreaId() {
        return AreaId;
    }

    /**
     * Returns the int Capacity, not the String capacity.
     */
    public int getCapacity() {
        return Capacity;
    }

    public int getConcentration() {
        return Concentration;
    }

    /**
     * Returns Cover; getCover_image below returns the separate cover_image field.
     */
    public String getCover() {
        return Cover;
    }
    
    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
    
    
    public String getDetail() {
        return Detail;
    }

    public String getDetailImgs() {
        return DetailImgs;
    }

    /**
     * Returns the same EndTimeStr as getEndTimeStr.
     */
    public String getEndTime() {
        return EndTimeStr;
    }
    public String getEndTimeStr() {
        return EndTimeStr;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public ArrayList<AuctionGrapeInfoBean> getGrapeList() {
        return GrapeList;
    }

    public String getGrapeTypeId() {
        return GrapeTypeId;
    }

    public String getGrapeTypeName() {
        return GrapeTypeName;
    }

    public ShopOrderInfoBean getGroup() {
        return Group;
    }

    public int getGroupId() {
        return GroupId;
    }

    /**
     * Returns Id, not the lower-case id.
     */
    public int getId() {
        return Id;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getName() {
        return Name;
    }

    /**
     * Returns the same NowTimeStr as getNowTimeStr.
     */
    public String getNowTime() {
        return NowTimeStr;
    }
    
    public String getNowTimeStr() {
        return NowTimeStr;
    }

    public int getOrderState() {
        return OrderState;
    }

    public double getQipaiprice() {
        return Qipaiprice;
    }

    /**
     * Returns the same StartTimeStr as getStartTimeStr.
     */
    public String getStartTime() {
        return StartTimeStr;
    }
    
    public String getStartTimeStr() {
        return StartTimeStr;
    }
    
    /**
     * Returns State; state and status are different fields.
     */
    public int getState() {
        return State;
    }

    public String getSummary() {
        return Summary;
    }

    /**
     * Returns an int here, while Article3Bean keeps TheRateofIncrease as a double.
     */
    public int getTheRateofIncrease() {
        return TheRateofIncrease;
    }

    public List<AutionPaiList> getWeipaiList() {
        return weipaiList;
    }

    public AuctionWineAreaInfoBean getWineArea() {
        return WineArea;
    }

    /**
     * Writes Id only; the lower-case id keeps its own value.
     */
    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

}
