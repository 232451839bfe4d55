/*
 * Holds the title view and the ll_out container of one year-wine row; YearWineAdapter empties
 * ll_out and refills it with sub-rows on every bind.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class YearWineViewHolder {
	@FindId(R.id.tv_name)
	TextView tv_name;
	
	@FindId(R.id.ll_out)
	LinearLayout ll_out;
	
	public YearWineViewHolder(View view) {
		AutoFindId.findIdByView(this, view);
	}
}
