/*
 * Click handler that opens NewPublishNoteActivity to write a note on the loaded wine. It copies
 * weibo_id and wid onto the activity, builds a WineResultInfoBean from wineDetails, and passes it
 * along with the image name, recording data and autoPublishWeibo flag as extras.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.utils.G;

class WineDetailsNoteClickListener implements View.OnClickListener {

	final WineDetailsActivity activity;

	WineDetailsNoteClickListener(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String image = activity.wineDetails.image;
		// The activity fields are updated before the Intent is built, so both the extras and any
		// later reader of eweiboid and ewid see this wine.
		activity.eweiboid = activity.wineDetails.weibo_id;
		activity.ewid = activity.wineDetails.wid;
		WineResultInfoBean bean = new WineResultInfoBean();
		bean.wyear = activity.wineDetails.wyear;
		bean.winename = activity.wineDetails.winename;
		bean.wename = activity.wineDetails.wename;
		// Only the first entry of country, area and winery is used; each field stays unset when
		// its list is null or empty.
		if (!G.isListNullOrEmpty(activity.wineDetails.country)) {
			bean.country = activity.wineDetails.country.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(activity.wineDetails.area)) {
			bean.carea_name = activity.wineDetails.area.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(activity.wineDetails.winery)) {
			bean.wineryname = activity.wineDetails.winery.get(0).carea_name;
		}
		bean.wcid = activity.wineDetails.wcid;
		bean.price = activity.wineDetails.strprice;
		bean.wid = activity.wineDetails.wid;
		G.look("\u9152\u8be6\u60c5 weiboId==" + activity.eweiboid);
		// score and "hastast" are always sent as 0 from this path.
		activity.startActivity(new Intent(activity.context, NewPublishNoteActivity.class).putExtra("imageName", image)
				.putExtra("wineresult", bean).putExtra("autoPublishWeibo", activity.autoPublishWeibo)
				.putExtra("eweiboid", activity.eweiboid).putExtra("audioURL", activity.audioURL)
				.putExtra("ewid", activity.ewid).putExtra("recordtime", activity.recordtime).putExtra("score", 0)
				.putExtra("hastast", 0));
	}
}
