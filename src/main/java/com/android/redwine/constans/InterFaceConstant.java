package com.android.redwine.constans;

import android.content.Context;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The order page's requests to the legacy API (module Sales; ShoppingCart for the full-reduction offers); each answers
 * the raw JSON text ({status, msg, data}), or "" when the request failed. Not on the main thread.
 */
public class InterFaceConstant {
	/** Actions: cancelling an order (a group order the same way) and placing one to be sent or to be stored. */
	public static final String CANCEL_ORDER_URL = "delOrder";
	public static final String GROUP_SHOP_CANCEL_METHOD = "delOrder";
	public static final String ADD_ADDICT_URL = "order_deal_goods";
	public static final String ADD_STORE_URL = "order_deal_goods";

	private static String request(String action, Object... keyValues) {
		return call("Sales", action, keyValues);
	}

	/** One request to a module's action as the signed-in user, with the non-null values of the key/value pairs. */
	private static String call(String module, String action, Object... keyValues) {
		try {
			NetAide.HttpArgs args = new NetAide.HttpArgs(module, action);
			args.put("uid", UserInfoSaver.getUid());
			for (int i = 0; i + 1 < keyValues.length; i += 2)
				if (keyValues[i + 1] != null)
					args.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
			return NetAide.getJSONByPara(args);
		} catch (Exception e) {
			G.look(e);
			return "";
		}
	}

	/** The keys of a JSON object as request arguments (lower case). */
	private static Object[] fromJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			Object[] kv = new Object[o.length() * 2];
			Iterator<String> keys = o.keys();
			for (int i = 0; keys.hasNext(); i += 2) {
				String key = keys.next();
				kv[i] = key.toLowerCase();
				kv[i + 1] = o.optString(key);
			}
			return kv;
		} catch (Exception e) {
			return new Object[0];
		}
	}

	public static String getCancelResult(String paramsJson, String method) {
		return request(method, fromJson(paramsJson));
	}

	/** Places a group-buy order (params: groupid, addrid, nums, paytype, couponid, ordermemo). */
	public static String getGroupMyOrdercResult(Context context, String paramsJson) {
		return request("createOrder", fromJson(paramsJson));
	}

	/** Places the order for the goods list (JSON [{id, buynums, price, packid}]). */
	public static String getShopMyOrdercResult(Context context, String goodsIds, String addrId, int payType, String couponId,
			String remark, int flag, long invoiceId, String price, int storageType, int sendType, String method, String nums,
			String packId, String realName, String cardNo) {
		return request(method, "goodsids", goodsIds, "addrid", addrId, "paytype", payType, "couponid", couponId,
				"remark", remark, "flag", flag, "inid", invoiceId, "price", price, "storagetype", storageType,
				"sendtype", sendType, "buynums", nums, "packid", packId, "realname", realName, "cardno", cardNo);
	}

	public static String getConfirmRecv(Context context, String orderNo) {
		return request("confirm", "orderid", orderNo);
	}

	public static String getAppConfig(Context context) {
		return request("getReceiptInfo");
	}

	public static String getDefaultAddress(Context context, String userKey) {
		return request("getAddrList");
	}

	public static String getGroupDefaultAddress(Context context) {
		return request("getAddrList");
	}

	public static String getDefaultFpInterface(Context context, String userKey) {
		return request("getinvoicelist");
	}

	/** The coupons usable for the goods list at the price. */
	public static String getDefaultVouchers(Context context, String goodsIds, int sellType, double price, boolean isFight,
			String packId) {
		return request("getNewCouponList", "goodsids", goodsIds, "SellType", sellType, "price", price,
				"isfight", isFight ? 1 : 0, "packid", packId);
	}

	/** As getDefaultVouchers, for a won auction lot. */
	public static String getDefaultPaimaiVouchers(Context context, String goodsIds, int sellType, double price, boolean isFight,
			String packId, String paimaiId) {
		return request("getNewCouponList", "goodsids", goodsIds, "SellType", sellType, "price", price,
				"isfight", isFight ? 1 : 0, "packid", packId, "paimai_id", paimaiId);
	}

	/** The delivery ways and their fees for the number of the goods. */
	public static String GetDelivercode(Context context, String nums, String goodsId, String packId) {
		return request("getNewFreight", "goodsid", goodsId, "buynums", nums.trim(), "packid", packId);
	}

	/** The full-reduction rules of the order form: a cart's (order_source 1, as the form places its order) or a single goods'. */
	public static String getCouponActvmjs(Context context, boolean cart) {
		return call("ShoppingCart", "get_full_reduce", "fullReduceType", "order", "order_source", cart ? 1 : 0);
	}

	/** The full-reduction offer of the goods' kind (type: 21 flash sale, 20 fast delivery): data {actvintro, meet, reduce}. */
	public static String getMycoupons(Context context, String goodsId, String packId, int type, int status, int sellType,
			int minPrice, int maxPrice, int pageSize, int pageNum, boolean all) {
		return call("ShoppingCart", "get_full_reduce", "fullReduceType", "goods", "goodsid", goodsId, "selltype", type);
	}

	/** Asks the seller to send the order soon. */
	public static String getOrderReminder(Context context, String userKey, String orderId, int type) {
		return request("remandApply", "orderid", orderId, "type", type);
	}

	/** The times the order may be fetched (by phone and city). */
	public static String getRobTime(Context context, String phone, String cityId) {
		return request("getDeliver", "phone", phone, "cityid", cityId);
	}

	public static String getOrderInfo(Context context, boolean shopOrder, String orderId, String userKey, boolean detail) {
		return request(shopOrder ? "cart_orderdetail" : "orderdetail", "orderid", orderId);
	}

	public static String getGroupOrderInfo(Context context, String orderId) {
		return request("orderdetail", "orderid", orderId);
	}
}
