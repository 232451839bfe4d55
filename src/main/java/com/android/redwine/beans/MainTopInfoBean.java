/*
 * Serializable home-top entry whose toJump opens an activity chosen by its type and url: a web
 * page for type 0, or a named local screen for type 1.
 */
package com.android.redwine.beans;

import android.content.Context;
import android.content.Intent;

import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.shop.ShopOrderListActivity;
import com.android.redwine.activitys.wineparty.WinePartyActivity;

import java.io.Serializable;

/**
 * 首页顶部跳转实体类
 * 
 */
public class MainTopInfoBean implements Serializable
{

	public static final long serialVersionUID = -9124025390602070000L;

	/**
	 * URL
	 */
	public String url;

	/**
	 * 类型
	 * 
	 * 0远程网页 1本地
	 */
	public int type;

	/**
	 * 图片
	 */
	public String image;

	public String getUrl()
	{
		return url;
	}

	public int getType()
	{
		return type;
	}

	public void toJump(Context context)
	{
		switch (type)
		{
			case 0:
				
				// Type 0 hands url to NetShopActivty as the url extra.
				context.startActivity(new Intent(context, NetShopActivty.class).putExtra("url", getUrl()));
				
				break;

			case 1:

				// Only wineparty, shangou and paimai match; other urls, and types other than 0 or
				// 1, start nothing, and a null url throws here.
				if (getUrl().equals("wineparty"))
				{
					context.startActivity(new Intent(context, WinePartyActivity.class));
				}
				else if (getUrl().equals("shangou"))
				{
					context.startActivity(new Intent(context, ShopOrderListActivity.class));
				}
				else if (getUrl().equals("paimai"))
				{
					context.startActivity(new Intent(context, AuctionActivity.class));
				}
				break;
		}
	}
}
