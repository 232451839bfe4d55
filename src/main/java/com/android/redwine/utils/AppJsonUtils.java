package com.android.redwine.utils;

import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.beans.JsonObjectResult;

import org.json.JSONObject;

/** The goods page's requests to the legacy API; each answers a JsonObjectResult, or null when the request failed. Not on the main thread. */
public class AppJsonUtils {

	private static JsonObjectResult request(NetAide.HttpArgs args) {
		try {
			return new JsonObjectResult(NetAide.getJSONByPara(args));
		} catch (Exception e) {
			G.look(e);
			return null;
		}
	}

	private static NetAide.HttpArgs args(String m, String a) {
		NetAide.HttpArgs args = new NetAide.HttpArgs(m, a);
		args.put("uid", UserInfoSaver.getUid());
		return args;
	}

	public static JsonObjectResult getShopDetailNewV2(String goodsId) {
		NetAide.HttpArgs args = args("Sales", "salesdetail");
		args.put("goodsid", goodsId);
		return request(args);
	}

	/** Puts the goods (a package of it) into the cart; isFight marks a group-buy price. */
	public static JsonObjectResult addShopCar(boolean isFight, String goodsId, String buyNums, String price, String packId,
			String buyType, String remark) {
		NetAide.HttpArgs args = args("ShoppingCart", "join");
		args.put("goods_id", goodsId);
		args.put("pack_id", packId);
		args.put("buynums", buyNums);
		args.put("join_price", price);
		args.put("isfight", isFight ? "1" : "0");
		args.put("buytype", buyType);
		args.put("remark", remark);
		return request(args);
	}

	public static JsonObjectResult getShopCarNums() {
		return request(args("ShoppingCart", "count_buynums"));
	}

	public static JsonObjectResult addLikeToday(String goodsId, String type) {
		NetAide.HttpArgs args = args("Sales", "dodigg");
		args.put("goodsid", goodsId);
		args.put("type", type);
		return request(args);
	}

	public static JsonObjectResult delLikeToday(String goodsId, String type) {
		NetAide.HttpArgs args = args("Sales", "cancelDigg");
		args.put("goodsid", goodsId);
		args.put("type", type);
		return request(args);
	}

	/** The goods' comments (kind: Const.Url.goods), first page or the page after lastId. */
	public static JsonObjectResult getDengCommentList(String goodsId, String kind, String lastId) {
		NetAide.HttpArgs args = args("Sales", "getCommentList");
		args.put("goodsid", goodsId);
		args.put("type", kind);
		args.put("lastid", lastId);
		return request(args);
	}

	/** A comment on the goods, or a reply to the comment replyId ("" for none). */
	public static JsonObjectResult publishComment(String content, String goodsId, String replyId, String type) {
		NetAide.HttpArgs args = args("Sales", "postComment");
		args.put("goodsid", goodsId);
		args.put("content", content);
		args.put("recomid", G.isEmpty(replyId) ? "0" : replyId);
		args.put("type", type);
		return request(args);
	}

	/** Likes a comment of the goods page (type 1). */
	public static JsonObjectResult diggWinerydark(String commentId, int type) {
		NetAide.HttpArgs args = args("Api", "giveALike");
		args.put("data_id", commentId);
		args.put("type", String.valueOf(type));
		return request(args);
	}

	/** The user's bound phone ("" when none), from the account's bind state; null when the request failed. */
	public static BindAccountInfoBean getIfBindPhone(String query) {
		JsonObjectResult result = request(args("User", "getbindstatus"));
		if (result == null)
			return null;
		BindAccountInfoBean bean = new BindAccountInfoBean();
		bean.status = result.getStatus();
		try {
			JSONObject data = new JSONObject(result.getMsg()).optJSONObject("data");
			bean.loginname = data == null ? "" : data.optString("loginname");
		} catch (Exception e) {
			bean.loginname = "";
		}
		bean.phone = bean.loginname;
		return bean;
	}
}
