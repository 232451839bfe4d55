/*
 * Shows countries in a list view. Each row shows a flag chosen by the Chinese area name, plus the
 * Chinese and English names. Tapping a row opens the country detail screen with cid, cname and
 * cename. add appends to the caller's list and refreshes the view. Recycled rows keep their holder
 * in the view tag, so the three child views are looked up only once per view.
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
import com.android.redwine.activitys.CountryDetailsActivity;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

public class SearchCountryListAdapter extends BaseAdapter {
	private List<CountryInfoBean> list;
	Context mContext;

	public SearchCountryListAdapter(List<CountryInfoBean> list,
			Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public void add(List<CountryInfoBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		// The position doubles as the id. Because add only appends, rows that are already listed
		// keep their ids after more data arrives.
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		CountryHolder holder = null;
		final CountryInfoBean data = list.get(arg0);
		if (arg1 == null) {
			arg1 = LayoutInflater.from(mContext).inflate(
					2131428046, null);
			holder = new CountryHolder(arg1);
			arg1.setTag(holder);
		} else
			holder = (CountryHolder) arg1.getTag();
		G.look("data.carea_name="+data.carea_name);
		PictureSelector.setCountryFlag(holder.guojiaFlag, data.carea_name, true);
		holder.guojiaName.setText(data.carea_name);
		holder.guojiaeName.setText(data.carea_ename);
		// The listener is set again on every bind, so a recycled row opens the country it shows
		// now and not the one it was first built for.
		arg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mContext.startActivity(new Intent(mContext,
						CountryDetailsActivity.class).putExtra("cid", data.cid)
						.putExtra("cname", data.carea_name)
						.putExtra("cename", data.carea_ename));
			}
		});
		return arg1;
	}

	static final class CountryHolder {
		@FindId(R.id.guojiaFlag)
		ImageView guojiaFlag;
		@FindId(R.id.guojiaName)
		TextView guojiaName;
		@FindId(R.id.guojiaeName)
		TextView guojiaeName;

		public CountryHolder(View arg0) {
			AutoFindId.findIdByView(this, arg0);
		}
	}
}
