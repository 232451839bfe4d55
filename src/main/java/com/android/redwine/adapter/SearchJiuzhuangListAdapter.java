/*
 * Lists wineries found by a search, naming each by carea_name and carea_ename. A tap starts the
 * winery details screen with the id cid and both names as extras.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;

import com.android.redwine.activitys.WineryDetailsActivity;
import com.android.redwine.beans.WineryInfoBean;

import java.util.List;

/** Wineries found by a search; a tap opens the winery. */
public class SearchJiuzhuangListAdapter extends NameListAdapter<WineryInfoBean> {

	public SearchJiuzhuangListAdapter(List<WineryInfoBean> list, Context context) {
		super(list, context);
	}

	@Override
	String name(WineryInfoBean item) {
		return item.carea_name;
	}

	@Override
	String englishName(WineryInfoBean item) {
		return item.carea_ename;
	}

	@Override
	void open(WineryInfoBean item) {
		// Unlike the grape list, the id goes under cid, while the names use the same keys, cname
		// and ename.
		mContext.startActivity(new Intent(mContext, WineryDetailsActivity.class).putExtra("cid", item.cid)
				.putExtra("cname", item.carea_name).putExtra("ename", item.carea_ename));
	}
}
