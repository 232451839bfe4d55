/*
 * Payment result screen that shows the service phone number, loaded through PhoneLoader, and on
 * its back control routes to the matching order list before closing.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.mine.PersonAuctionListActivity;
import com.android.redwine.activitys.wineparty.WinePartyOrderListActivity;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.TDUtils;

public class OrderPayResultActivity extends BaseActivity {
	TextView tv_phone;
	
	private void initViews() {
		Toolbar mToolbarlookcity = (Toolbar) findViewById(R.id.toolbar_common);
		setSupportActionBar(mToolbarlookcity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		// The number is filled in by a task run through TDUtils, not here.
		TDUtils.execute(new PhoneLoader(this));
	}

	public void doClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_left_common:
			// Shop orders go to MyShopOrderListActivity and other orders to
			// WinePartyOrderListActivity, unless PAIMAI is set, which sends either kind to the
			// auction list and then clears that global flag.
			if(AppContants.isShop){
				if (!AppContants.PAIMAI) {
					intent = new Intent(context, MyShopOrderListActivity.class);
					startActivity(intent);
				}else{
					intent = new Intent(context, PersonAuctionListActivity.class);
					startActivity(intent);
					AppContants.PAIMAI=false;
				}
			}else{
				if (!AppContants.PAIMAI) {
					intent = new Intent(context, WinePartyOrderListActivity.class);
					startActivity(intent);
				}else{
					intent = new Intent(context, PersonAuctionListActivity.class);
					startActivity(intent);
					AppContants.PAIMAI=false;
				}
			}
			// The result screen closes after every back route so it is not left on the stack.
			finish();
			break;
		case R.id.tv_phone:
			C.toCallCompany(context);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay_result);
		initViews();
	}
}
