/*
 * UI-thread step after a successful like. It shows the pressed like icon, sets infoBean.isdigg to
 * 1, and puts a Diggbean for the current user at the front of digglist. It then updates the count
 * text and broadcasts com.shop.dolike with the updated infoBean as the order extra.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;

import com.android.redwine.R;
import com.android.redwine.beans.Diggbean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

class ShopOrderDetailsNewActivity$39$1 implements Runnable {
	final ShopOrderDetailsNewActivity$39 this$1;
	final String val$diggnums;
	
	ShopOrderDetailsNewActivity$39$1(
			ShopOrderDetailsNewActivity$39 shoporderdetailsnewactivity$39,
			String str) {
		this.this$1 = shoporderdetailsnewactivity$39;
		this.val$diggnums = str;
	}

	@Override
	public void run() {
		this$1.activity.iv_like
				.setImageResource(R.drawable.item_shop_like_img_press);
		Diggbean diggInfo=new Diggbean();
		diggInfo.avatar_image = UserInfoSaver.getHeadIcon();
		diggInfo.nickname =UserInfoSaver.getNickName();
		diggInfo.uid =UserInfoSaver.getUid();
		
		this$1.activity.infoBean.isdigg = 1;
		// A new list is built so that the user's entry comes first. An existing list [A, B]
		// becomes [me, A, B], and a list for which G.isListNullOrEmpty is true becomes just [me].
		List<Diggbean> digglist = new ArrayList<Diggbean>();
		List<Diggbean> lists = this$1.activity.infoBean.digglist;
		if(G.isListNullOrEmpty(lists))
		{
			lists=new ArrayList<Diggbean>();
		}
		digglist.add(diggInfo);
		digglist.addAll(lists);
		this$1.activity.infoBean.digglist = digglist;
		
		this$1.activity.tv_like.setText(""+val$diggnums);
		this$1.activity.sendBroadcast(new Intent("com.shop.dolike").putExtra("order",
				this$1.activity.infoBean));
	}
}
