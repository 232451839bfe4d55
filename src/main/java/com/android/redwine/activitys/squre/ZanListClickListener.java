/*
 * Opens ZanWeiboUserListActivity for the current post and passes activity.bean's weibo_id as the
 * "weiboId" extra.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.message.ZanWeiboUserListActivity;

class ZanListClickListener implements View.OnClickListener {
	final WeiboDetailsActivity activity;

	ZanListClickListener(WeiboDetailsActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        // The bean is read at click time, so the post detail must already be loaded for the id to
        // exist.
        activity.context.startActivity(new Intent(activity.context, ZanWeiboUserListActivity.class).putExtra("weiboId", activity.bean.weibo_id));
    }
}
