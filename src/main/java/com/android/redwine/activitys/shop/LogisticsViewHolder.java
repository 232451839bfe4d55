/*
 * Holds the views of one logistics trace row. The constructor passes itself and the inflated row
 * to AutoFindId.findIdByView so that the @FindId fields are bound, and LookLogisticsActivity then
 * styles the first and last rows.
 */
package com.android.redwine.activitys.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class LogisticsViewHolder {

	@FindId(R.id.iv_first)
	ImageView iv_first;


	@FindId(R.id.tv_content)
	TextView tv_content;


	@FindId(R.id.tv_date)
	TextView tv_date;

	@FindId(R.id.ll_next)
	LinearLayout ll_next;

	@FindId(R.id.iv_lastline)
	ImageView iv_lastline;


	public LogisticsViewHolder(View convertView) {
		AutoFindId.findIdByView(this, convertView);
	}


}
