/*
 * Rating bar listener that stores every new rating on the activity and, when the activity came
 * from a scan, opens NewPublishNoteActivity with the scanned wine result and the recording,
 * upload, picture and taste data held on the activity.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.widget.RatingBar;

import com.android.redwine.beans.WineResultInfoBean;

class WineDetailsRatingListener implements RatingBar.OnRatingBarChangeListener {

	final WineDetailsActivity activity;

	WineDetailsRatingListener(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
		activity.rateing = rating;
		// after a scan the rating directly opens the note editor
		if (activity.getIntent().getBooleanExtra("scanner", false)) {
			// The scan's result bean comes from the launching Intent and gets the loaded price
			// before it is forwarded.
			WineResultInfoBean serializableExtra = (WineResultInfoBean) activity.getIntent()
					.getSerializableExtra("wineresult");
			serializableExtra.price = activity.wineDetails.strprice;
			// score doubles the bar value, e.g. 3.5 stars becomes 7.0; fromUser is not checked, so
			// any rating change opens the editor.
			activity.startActivity(new Intent(activity.context, NewPublishNoteActivity.class)
					.putExtra("uploadFileName", activity.uploadFilename).putExtra("wineresult", serializableExtra)
					.putExtra("autoPublishWeibo", activity.autoPublishWeibo).putExtra("eweiboid", activity.eweiboid)
					.putExtra("audioURL", activity.audioURL).putExtra("ewid", activity.ewid)
					.putExtra("recordtime", activity.recordtime)
					.putExtra("picurl", activity.context.getIntent().getStringExtra("picurl"))
					.putExtra("score", rating * 2.0F).putExtra("hasTaste", activity.hastast).putExtra("scan", true));
		}
	}
}
