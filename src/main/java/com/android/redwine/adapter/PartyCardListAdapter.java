/*
 * Backs a list of party cards, each row showing a name, place, date, icon and status label.
 * getView splits beans two ways: a bean with a title is a pending order labelled "审核中" whose
 * clicks go to PartyCardStatusClickListener, while a bean without a title is a card whose label,
 * colour and icon depend on status, sourceinfo and ActivityType, and whose clicks go to
 * PartyCardDetailClickListener. setIcon applies the same status and source rules to the icon.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.G;

import java.util.List;

public class PartyCardListAdapter extends BaseAdapter {

	Context context;
	private List<PartyCardInfoBean> list;

	public PartyCardListAdapter(Context context, List<PartyCardInfoBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends to the list passed to the constructor, so that list must be mutable;
	 * notifyDataSetChanged then redraws the rows.
	 */
	public void add(List<PartyCardInfoBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PartyCardViewHolder vh = null;
		final PartyCardInfoBean bean = list.get(position);

		// A recycled row brings its holder in the tag; the texts and click listener are set again
		// on every call, so a reused row never keeps the previous bean.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(2131427948, null);
			vh = new PartyCardViewHolder(view);
			view.setTag(vh);
		} else {
			vh = (PartyCardViewHolder) convertView.getTag();
			view = convertView;
		}

		if(!G.isEmpty(bean.title)) {
			vh.tv_name.setText(bean.title);
			vh.tv_place.setText(bean.address);
			vh.tv_date.setText(bean.stime);

			setIcon(bean, vh.iv_icon);
			vh.tv_nums.setText("审核中");

			vh.tv_nums.setTextColor("免费".equals(bean.ActivityType) ? Color.parseColor("#36B974") : Color.parseColor("#FFBA00"));

			//点击事件
			view.setOnClickListener(new PartyCardStatusClickListener(this, bean));
		} else {
			vh.tv_name.setText("" + bean.cardname);
			vh.tv_place.setText(bean.getAddress());
			vh.tv_date.setText(bean.getStime());

			setIcon(bean, vh.iv_icon);
			// Status 1 or 2 means "失效" whatever sourceinfo is; otherwise the label shows
			// effectnums followed by "张", so 3 becomes "3张".
			if (bean.status == 2 || bean.status == 1) {
				vh.tv_nums.setText("失效");
				vh.tv_nums.setTextColor(
						context.getResources().getColor(2131099828));
			} else {
				vh.tv_nums.setText(bean.getEffectnums() + "张");

				// sourceinfo 3 uses the same two colours as pending orders; other sources use a
				// resource colour for free activities.
				if (bean.sourceinfo == 3) {

					vh.tv_nums.setTextColor(
							"免费".equals(bean.ActivityType) ? Color.parseColor("#36B974") : Color.parseColor("#FFBA00"));

				} else {
					vh.tv_nums.setTextColor(
							"免费".equals(bean.ActivityType) ? context.getResources().getColor(
									2131099683) : Color.parseColor("#D74137"));
				}

			}
			view.setOnClickListener(new PartyCardDetailClickListener(this, bean));
		}

		return view;
	}

	private void setIcon (final PartyCardInfoBean bean , ImageView iv) {
		if (bean.status == 2 || bean.status == 1) {
			iv.setImageResource(2131232915);
		} else if (bean.sourceinfo == 3) {
			iv.setImageResource("免费".equals(bean.ActivityType) ? 2131231103 : 2131231102);
		} else {
			iv.setImageResource("免费".equals(bean.ActivityType) ? 2131231105 : 2131231104);
		}
	}

}
