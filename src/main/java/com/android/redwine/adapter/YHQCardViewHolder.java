/*
 * Holds the views of one coupon row, each tagged with its layout id by @FindId and filled when the
 * constructor calls AutoFindId.findIdByView. YHQCardListAdapter reads the package-visible fields;
 * ll_top and tv_place are private, so it cannot reach them. iv_manjianicon is a TextView, which
 * lets the adapter set a text colour on it.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class YHQCardViewHolder {
	@FindId(R.id.ck_image)
	ImageView ck_image;
	@FindId(R.id.img_guoqi)
	ImageView img_guoqi;
	@FindId(R.id.iv_manjianicon)
	TextView iv_manjianicon;
	@FindId(R.id.tv_money)
	TextView tv_money;
	@FindId(R.id.tv_name)
	TextView tv_name;
	@FindId(R.id.tv_date)
	TextView tv_date;
	@FindId(R.id.iv_icon)
	ImageView iv_icon;
	@FindId(R.id.ll_top)
	private LinearLayout ll_top;
	@FindId(R.id.tv_place)
	private TextView tv_place;
	@FindId(R.id.tv_tj)
	TextView tv_tj;

	public YHQCardViewHolder(View view) {
		AutoFindId.findIdByView(this, view);
	}
}
