/*
 * Second image-viewer click listener, the same as $11. It opens the viewer at index 0 with type 1
 * and hands over the activity's current imageList.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowMoreImageActivity;

class EndShopOrderDetailsNewActivity$14  implements View.OnClickListener{
	final EndShopOrderDetailsNewActivity activity;

    EndShopOrderDetailsNewActivity$14(EndShopOrderDetailsNewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context,ShowMoreImageActivity.class);
		intent.putExtra("index",0);
		intent.putExtra("type",1);
		intent.putExtra("img", activity.imageList);
		activity.startActivity(intent);
	}

}
