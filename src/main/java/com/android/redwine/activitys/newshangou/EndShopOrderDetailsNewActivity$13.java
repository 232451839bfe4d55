/*
 * Toggles the area section between its text view and a web view holding infoBean.areainfo.message
 * as HTML. down4 true means collapsed. Expanding saves the scroll offset in the shared scrollY,
 * and collapsing scrolls back to it.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

import com.android.redwine.R;

class EndShopOrderDetailsNewActivity$13  implements View.OnClickListener
{
	final EndShopOrderDetailsNewActivity activity;

    EndShopOrderDetailsNewActivity$13(EndShopOrderDetailsNewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (activity.down4)
		{
			activity.wv_chanqu.loadDataWithBaseURL(null, activity.infoBean.areainfo.message, "text/html", "utf-8", null);
			activity.wv_chanqu.setVisibility(View.VISIBLE);
			activity.tv_chanqu.setVisibility(View.GONE);
			activity.scrollY = activity.srollContent.getScrollY();
			activity.iv_chanqumore.setBackgroundResource(R.drawable.shangou_beef_03);
			activity.down4 = false;
			return;
		}
		activity.wv_chanqu.setVisibility(View.GONE);
		activity.tv_chanqu.setVisibility(View.VISIBLE);
		activity.iv_chanqumore.setBackgroundResource(R.drawable.shangou_beef_07);
		activity.down4 = true;
		activity.srollContent.scrollTo(0, activity.scrollY);
	}

}
