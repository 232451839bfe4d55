/*
 * Confirm button of suredialog. It closes the dialog, calls getIfBindPhone, and records the
 * analytics event shangouDetailsClickShangou_003 with the goods name and id as attributes.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ShopOrderDetailsNewActivity$35 implements View.OnClickListener {
	final ShopOrderDetailsNewActivity this$0;
	
	ShopOrderDetailsNewActivity$35(
			ShopOrderDetailsNewActivity shoporderdetailsnewactivity) {
		this.this$0 = shoporderdetailsnewactivity;
	}

	@Override
	public void onClick(View v) {
		this$0.suredialog.dismiss();
		this$0.getIfBindPhone();
		
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsname", this$0.infoBean.goodsname);
		map.put("goodsid", this$0.infoBean.id);
		
		MobclickAgent.onEvent(this$0, "shangouDetailsClickShangou_003",
				map);
	}
}
