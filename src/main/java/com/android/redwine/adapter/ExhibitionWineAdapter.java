/*
 * Shows a list of wines with image, Chinese and foreign names, and an origin line. The origin line
 * combines the first country, with a small flag from PictureSelector, and the first winery region.
 * Rows are recycled through a holder filled by AutoFindId, and a tap opens the wine detail screen.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

public class ExhibitionWineAdapter extends BaseAdapter {

	private PictureSelector selector;
	Context context;

	private List<WineDetailsInfoBean> list;

	public ExhibitionWineAdapter(Context context, List<WineDetailsInfoBean> list) {
		super();
		this.context = context;
		this.list = list;
		// One PictureSelector is made per adapter and used to map country names to flag drawables.
		selector = new PictureSelector(context);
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
	public View getView(int position, View view, ViewGroup parent) {

		final WineDetailsInfoBean mcb = list.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_hot_wine, null);
			view.setTag(new HotWineViewHolder(view));
		}

		HotWineViewHolder test = (HotWineViewHolder) view.getTag();
		NetAide.setAsyncImage(test.iv_wine, mcb.image);
		test.tv_wine.setText(G.getTextIfNull(mcb.winename));
		test.tv_wename.setText(mcb.wename);
		List<CountryInfoBean> countrys = mcb.country;
		// With no country the origin line is hidden; otherwise it shows the first country name
		// with its flag on the left.
		if (!G.isListNullOrEmpty(countrys)) {
			test.tv_country.setVisibility(View.VISIBLE);
			CountryInfoBean countryIn = countrys.get(0);
			test.tv_country.setText(countryIn.carea_name);
			test.tv_country.setCompoundDrawablesWithIntrinsicBounds(selector
					.getSmallFlagId(countryIn.carea_name), 0, 0, 0);
		}else {
			test.tv_country.setVisibility(View.GONE);
		}
		List<WineryInfoBean> wineries = mcb.winery;
		if (!G.isListNullOrEmpty(wineries)) {
			WineryInfoBean wineryInfo = wineries.get(0);
			// append runs after setText above, so with both present the line reads as
			// country/region.
			test.tv_country.append("/" + wineryInfo.carea_name);
		}

		// The listener is set again on every bind so a recycled row opens the wine it now shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows without a wid do nothing when tapped; the detail screen is keyed by md5wid
				// under pid and opened with tasting turned off.
				if (!G.isEmpty(mcb.wid)) {
					context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", mcb.md5wid).putExtra("wname", mcb.winename).putExtra("wename", mcb.wename).putExtra("canTaste", false));
				}
			}
		});

		return view;

	}

	public static final class HotWineViewHolder {
		@FindId(R.id.iv_wine)
		public ImageView iv_wine;

		@FindId(R.id.tv_wine)
		public TextView tv_wine;

		@FindId(R.id.tv_wename)
		public TextView tv_wename;

		@FindId(R.id.tv_country)
		public TextView tv_country;

		public HotWineViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
		
	}
}
