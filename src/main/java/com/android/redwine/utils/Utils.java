package com.android.redwine.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/** Screen sizes, the keyboard, prices of the shop (full reductions, buy limits) and the banner set-up. */
public class Utils {

	public static int dip2px(Context context, float dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	public static int sp2px(Context context, float spValue) {
		return DensityUtil.sp2px(context, spValue);
	}

	public static DisplayMetrics getWindowScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static int getWindowScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The screen width, in dp when inDp is set, else in pixels. */
	public static int getScreenWidth(Context context, boolean inDp) {
		int px = getWindowScreenWidth(context);
		return inDp ? DensityUtil.px2dip(context, px) : px;
	}

	public static void showKeyboard(Activity activity, boolean show) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (show)
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		else if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** Rounded to two decimals. */
	public static double getTwoDoulbe(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String getDecimalFormat(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	/** Full reduction: reduce is taken off for every full meet in the price. */
	public static double getReducePrice(double price, double meet, double reduce) {
		return meet <= 0 ? 0 : Math.floor(price / meet) * reduce;
	}

	/** What is still to be bought to reach the next full meet. */
	public static double getBuyAgainPrice(double price, double meet) {
		return meet <= 0 ? 0 : getTwoDoulbe(meet - price % meet);
	}

	/** The typed number, or -1 (after a toast) when it is not a positive whole number. */
	public static int getNums(Context context, EditText et) {
		try {
			int n = Integer.parseInt(et.getText().toString().trim());
			if (n > 0)
				return n;
		} catch (NumberFormatException ignored) {
		}
		G.toast(context, "请输入正确的数量");
		return -1;
	}

	public static int getGoodsMaxBuy(BaseShopOrderInfoBean bean) {
		return maxBuy(bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy);
	}

	public static int getGoodsMaxBuy(ShopOrderInfoBean bean) {
		return maxBuy(bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy);
	}

	public static int getGoodsMaxBuy(ShopCarGoodsBean bean) {
		return maxBuy(bean.getSellType(), bean.getLimited_buy(), bean.getOverStock(), bean.getStock(), bean.getMaxbuy());
	}

	/** The buy limit less what was bought already (the stock when there is no limit); cross-border goods (9) also stop at maxbuy. */
	private static int maxBuy(int sellType, String limitedBuy, int overStock, int stock, int maxbuy) {
		int limit = toInt(limitedBuy);
		int max = limit > 0 ? limit - overStock : stock - overStock;
		if (sellType == 9 && maxbuy > 0)
			max = Math.min(max, maxbuy);
		return Math.max(max, 0);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The limit line under a goods title: "限购N件" or the stock left. */
	public static String setShowLimited(int sellType, String limitedBuy, int overStock, int stock, int maxbuy) {
		int limit = toInt(limitedBuy);
		if (limit > 0)
			return "限购" + limit + "件";
		if (sellType == 9 && maxbuy > 0)
			return "限购" + maxbuy + "件";
		return "库存" + Math.max(stock - overStock, 0) + "件";
	}

	public static void initBanner(Context context, Banner banner, List<?> images, float radius) {
		banner.setAdapter(new GlideImageLoader(radius));
		banner.setDatas(images);
		banner.start();
	}
}
