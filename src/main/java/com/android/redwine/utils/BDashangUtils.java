package com.android.redwine.utils;

import android.content.Context;
import android.content.Intent;

import com.android.redwine.activitys.discovery.MoreCommentsActivity;

/** Opens all comments of a goods (type "7") under the given title. */
public class BDashangUtils {

	public static void toBDashang(Context context, String goodsId, String title) {
		context.startActivity(new Intent(context, MoreCommentsActivity.class).putExtra("id", goodsId).putExtra("type", "7")
				.putExtra("title", title));
	}
}
