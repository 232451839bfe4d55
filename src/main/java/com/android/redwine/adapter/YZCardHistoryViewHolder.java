/*
 * Holds the title, time, detail and right-side text views of one history row; the constructor
 * stores the owning adapter and passes itself and the row view to AutoFindId.findIdByView, which
 * matches the @FindId ids.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class YZCardHistoryViewHolder {
	final YZCardHistoryAdapter adapter;
	
	@FindId(R.id.tv_title)
	TextView tv_title;
	@FindId(R.id.tv_time)
	TextView tv_time;
	@FindId(R.id.tv_detail)
	TextView tv_detail;
	@FindId(R.id.tv_right)
	TextView tv_right;
	
	public YZCardHistoryViewHolder(
			YZCardHistoryAdapter adapter2, View view) {
		this.adapter = adapter2;
		AutoFindId.findIdByView(this, view);
	}
}
