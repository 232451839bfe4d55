/*
 * Click handler that opens the customer service web page in NetShopActivty, passing the page
 * address as the url extra and the custom_service string resource as the title extra.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.NetShopActivty;

class ServiceClickListener implements View.OnClickListener {
			final OrderConfirmActivity activity;
			ServiceClickListener(OrderConfirmActivity activity){
				this.activity=activity;
			}
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity.context, NetShopActivty.class).putExtra("url", "http://www.vendor.example/wapwine.php/Index/service")
						.putExtra("title", activity.getResources().getString(R.string.custom_service)));
			}
		}
