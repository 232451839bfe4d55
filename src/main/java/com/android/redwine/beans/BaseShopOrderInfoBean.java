/*
 * Holds one shop order in public fields: the order itself, its goods, prices, address, delivery,
 * invoice and group-buy data. getShopOrderInfoBean parses a reply text into this bean, builds a
 * MyShopOrderInfoBean from the same JSON object and sets order_id. getGroupOnId then reads the
 * group-buy id through that nested bean. The class and its nested GrouplistBean are Serializable,
 * so the whole order, with its lists and nested beans, can be written as one object, and toString
 * prints a long list of the fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class BaseShopOrderInfoBean implements Serializable {
	/**
	 * Java serialization checks this value, so changing it makes orders serialized with the old
	 * value fail to read back with an InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * id (int) and Id (String) are separate fields that differ only in case, as are status and
	 * Status, and remark and Remark, so read the one whose exact spelling you need.
	 */
	public int id;
	public int status;
	public int is_real;
	public String addtime;
	public int PayNumber;//商品总数量
	public String packname;
	public String packid;
	public double PayMoney;//实付金额
	public String payscore;
	public String OrderNO;
	public String Description;
	public String AddrId;
	public String consignee;
	public double couponworth;//优惠券
	public String Id;//订单ID
	public String PromotionImage;
	public int WineId;
	public String goodsid;
	public String goodsids;
	public int type;
	public int SendType;
	public int Status;
	public int GroupState;
	public int SellType;
	public String Title;
	public int rabbit;
	public double marketprice;
	public int marketrabbit;
	public double UnitPrice;
	public String PayMentTime;
	public double OldPrice;
	public double Price;
	public String Image;
	public String goodsname;
	public String summary;
	public String ServicePhone;//商家客服电话

	public String cellphone;
	public String address;
	public int order_type;
	public String remark;
	public String source;
	public String UserCourierType;
	public String reduce_log;
	/**
	 * Lowercase price is a separate field from Price; getPrice and setPrice work only on Price.
	 */
	public double price;
	public double freight;
	public String PredictTime;
	public String uid;
	public String province;
	public String city;
	public String area;
	public String phone;
	public String PayType;
	public String TradeNO;
	public int is_sipai;
	public int maxbuy;
	public int canremand;
	public int bottle;
	public int getNumPerPerson;
	public int Capacity;
	public String Remark;

	// 拍卖ID
	public int paimai_id;
	public String deliverno;
	public int payrabbit;
	public String delivernos;
	public DeliverBean deliver;
	public double withdrawal_cash;

	/**
	 * Filled by getShopOrderInfoBean from the same JSON object as this bean; getGroupOnId returns
	 * null while it is unset.
	 */
	public MyShopOrderInfoBean myInfoBean;
	public int overStock;
	public int stock;
	public int CanStorage;

	public String limited_buy;
	public int is_parent;

	/**
	 * Java serialization of this bean also writes deliver, fapiao, myInfoBean and the list
	 * elements, so their types must be Serializable whenever these fields are set.
	 */
	public Fapiao fapiao;
	public String service_time;
	public String pay_last_time;
	public String pay_last_over;

	public int isfight;
	public int nums;
	public int overplusnums;
	public String overtime;
	public String nowtime;
	public int isover;

    public boolean isshopcar;// 是否是购物车，否则是单项购买

	/******************************************** 购物车*********************************************/
	public List<ShopCarGoodsBean> listshopcar;
	
	public List<OrderDetailGoodsBean> extends_list;


	public List<GrouplistBean> grouplist;
	/**
	 * Only this subset of fields has accessors; all other fields are read and written directly.
	 */
	public int getCapacity() {
		return Capacity;
	}
	public int getGroupState() {
		return GroupState;
	}
	public String getId() {
		return Id;
	}
	public MyShopOrderInfoBean getMyInfoBean() {
		return myInfoBean;
	}
	public double getOldPrice() {
		return OldPrice;
	}
	public double getPrice() {
		return Price;
	}
	public String getPromotionImage() {
		return PromotionImage;
	}
	public int getStatus() {
		return Status;
	}
	public String getTitle() {
		return Title;
	}
	public double getUnitPrice() {
		return UnitPrice;
	}
	public int getWineId() {
		return WineId;
	}
	public void setCapacity(int capacity) {
		Capacity = capacity;
	}
	public void setGroupState(int groupState) {
		GroupState = groupState;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setMyInfoBean(MyShopOrderInfoBean myInfoBean) {
		this.myInfoBean = myInfoBean;
	}
	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public void setPromotionImage(String promotionImage) {
		PromotionImage = promotionImage;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}
	public void setWineId(int wineId) {
		WineId = wineId;
	}
	@Override
	public String toString() {
		// Builds the text by concatenation in a fixed order. listshopcar, extends_list, isshopcar,
		// order_id, hours and the Apply times do not appear, so a new field shows here only if it
		// is added by hand. deliver, fapiao, myInfoBean and grouplist print through their own
		// toString, or as null.
		return "BaseShopOrderInfoBean{" +
				"Remark='" + Remark + '\'' +
				", withdrawal_cash=" + withdrawal_cash +
				", id=" + id +
				", summary='" + summary + '\'' +
				", service_time='" + service_time + '\'' +
				", deliverno='" + deliverno + '\'' +
				", uid='" + uid + '\'' +
				", status=" + status +
				", is_real=" + is_real +
				", is_sipai=" + is_sipai +
				", addtime='" + addtime + '\'' +
				", PayNumber=" + PayNumber +
				", stock=" + stock +
				", overStock=" + overStock +
				", packname='" + packname + '\'' +
				", PayMoney=" + PayMoney +
				", payrabbit=" + payrabbit +
				", source='" + source + '\'' +
				", remark='" + remark + '\'' +
				", payscore='" + payscore + '\'' +
				", OrderNO='" + OrderNO + '\'' +
				", Description='" + Description + '\'' +
				", AddrId='" + AddrId + '\'' +
				", address='" + address + '\'' +
				", consignee='" + consignee + '\'' +
				", phone='" + phone + '\'' +
				", cellphone='" + cellphone + '\'' +
				", TradeNO='" + TradeNO + '\'' +
				", PayMentTime='" + PayMentTime + '\'' +
				", UserCourierType='" + UserCourierType + '\'' +
				", reduce_log='" + reduce_log + '\'' +
				", goodsname='" + goodsname + '\'' +
				", Image='" + Image + '\'' +
				", price=" + price +
				", freight=" + freight +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", area='" + area + '\'' +
				", couponworth=" + couponworth +
				", deliver=" + deliver +
				", PredictTime='" + PredictTime + '\'' +
				", Id='" + Id + '\'' +
				", PromotionImage='" + PromotionImage + '\'' +
				", WineId=" + WineId +
				", maxbuy=" + maxbuy +
				", canremand=" + canremand +
				", goodsid='" + goodsid + '\'' +
				", UnitPrice=" + UnitPrice +
				", Capacity=" + Capacity +
				", getNumPerPerson=" + getNumPerPerson +
				", OldPrice=" + OldPrice +
				", Price=" + Price +
				", type=" + type +
				", delivernos='" + delivernos + '\'' +
				", SendType=" + SendType +
				", bottle=" + bottle +
				", Status=" + Status +
				", order_type=" + order_type +
				", fapiao=" + fapiao +
				", Title='" + Title + '\'' +
				", GroupState=" + GroupState +
				", SellType=" + SellType +
				", rabbit=" + rabbit +
				", CanStorage=" + CanStorage +
				", marketprice=" + marketprice +
				", marketrabbit=" + marketrabbit +
				", PayType='" + PayType + '\'' +
				", paimai_id=" + paimai_id +
				", myInfoBean=" + myInfoBean +
				", ServicePhone='" + ServicePhone + '\'' +
				", packid='" + packid + '\'' +
				", nums=" + nums +
				", overplusnums=" + overplusnums +
				", overtime='" + overtime + '\'' +
				", nowtime='" + nowtime + '\'' +
				", isover=" + isover +
				", grouplist=" + grouplist +
				'}';
	}

	/**
	 * One entry of grouplist with a nickname and avatar; it is Serializable, so the outer order
	 * can serialize its grouplist.
	 */
	public static class GrouplistBean implements Serializable {
		public String nickname;
		public String avatar_image;
	}

	/** The order the confirmation page shows (its Id). */
	public String order_id;
	/** Delivery time in hours shown on the confirmation page. */
	public String hours;
	/** Pre-sale window of a group buy (prebegintime/preendtime). */
	public String ApplyStartTime;
	public String ApplyEndTime;

	/**
	 * Returns null when myInfoBean has not been set, for example on a bean not built by
	 * getShopOrderInfoBean; otherwise returns the nested bean's GroupOnId.
	 */
	public String getGroupOnId() {
		return myInfoBean == null ? null : myInfoBean.GroupOnId;
	}

	/**
	 * The order of an order-detail reply (its "data", or the text itself when it has none), with
	 * myInfoBean read from the same object; null when the text is not JSON.
	 */
	public static BaseShopOrderInfoBean getShopOrderInfoBean(String json) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(json);
			// When "data" is missing or is not an object (for instance an array or a string),
			// optJSONObject gives null and the root is read instead. {"data":{"Id":"5"}} reads the
			// inner object, while {"Id":"5"} reads the root.
			org.json.JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
			BaseShopOrderInfoBean bean = com.android.redwine.utils.MJsonUtils.getJsonBean(BaseShopOrderInfoBean.class, data);
			// The nested bean is built from the same object, not from a sub-object, so both beans
			// are filled from the same keys.
			bean.myInfoBean = com.android.redwine.utils.MJsonUtils.getJsonBean(MyShopOrderInfoBean.class, data);
			// Prefers the "Id" key and falls back to "id"; with neither present, optString gives
			// "", so order_id is empty rather than null on this path. {"id":12} gives "12".
			bean.order_id = data.optString("Id", data.optString("id"));
			return bean;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
