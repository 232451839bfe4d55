/*
 * Holds the views of one book row, each marked with its layout id by @FindId; the constructor
 * keeps the owning adapter and passes itself and the row view to AutoFindId.findIdByView.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class XTBookViewHolder {
	final XTBookAdapter adapter;

	@FindId(R.id.iv_jui)
	ImageView iv_jui;
	@FindId(R.id.tv_title)
	TextView tv_title;
	@FindId(R.id.tv_hasstudy)
	TextView tv_hasstudy;
	@FindId(R.id.tv_ertitle)
	TextView tv_ertitle;

	public XTBookViewHolder(XTBookAdapter adapter, View view) {
		this.adapter = adapter;
		AutoFindId.findIdByView(this, view);
	}
}
