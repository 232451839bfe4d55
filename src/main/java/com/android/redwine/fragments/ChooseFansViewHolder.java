/*
 * Holds the six views of one fans_guanzhu_item row, found once by AutoFindId from each field's
 * @FindId id, so ChooseFansAdapter can rebind a recycled row through these fields instead of
 * searching its tree.
 */
package com.android.redwine.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class ChooseFansViewHolder {
	@FindId(R.id.item1_civ)
	ImageView iv_head;
	@FindId(R.id.item1_tv_name)
	TextView tv_name;
	@FindId(R.id.item1_tv_ulevel)
	TextView tv_ulevel;
	@FindId(R.id.item1_iv_level)
	ImageView iv_level;
	@FindId(R.id.item1_tv_valide)
	TextView tv_valide;
	@FindId(R.id.item1_btn_guanzhu)
	TextView tv_guanzhu;
	final ChooseFansAdapter adapter;

	public ChooseFansViewHolder(ChooseFansAdapter adapter, View v) {
		super();
		this.adapter = adapter;
		AutoFindId.findIdByView(this, v);
	}
}
