/*
 * Lists grapes found by a search under their Chinese and English names. A tap starts the grape
 * details screen with both names and the grape id as extras.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;

import com.android.redwine.activitys.GrapeDetailsActivity;
import com.android.redwine.beans.GrapeInfoBean;

import java.util.List;

/** Grapes found by a search; a tap opens the grape. */
public class SearchGrapeListAdapter extends NameListAdapter<GrapeInfoBean> {

	public SearchGrapeListAdapter(List<GrapeInfoBean> list, Context context) {
		super(list, context);
	}

	@Override
	String name(GrapeInfoBean item) {
		return item.cnname;
	}

	@Override
	String englishName(GrapeInfoBean item) {
		return item.enname;
	}

	@Override
	void open(GrapeInfoBean item) {
		// The extras go under the keys cname, ename and gid.
		mContext.startActivity(new Intent(mContext, GrapeDetailsActivity.class).putExtra("cname", item.cnname)
				.putExtra("ename", item.enname).putExtra("gid", item.gid));
	}
}
