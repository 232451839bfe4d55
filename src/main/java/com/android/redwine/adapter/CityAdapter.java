/*
 * An ArrayAdapter over CityInfoBean items that uses the platform's one-line row layout.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.redwine.beans.CityInfoBean;

import java.util.List;

/** Provinces or cities (of city.plist) by name, one per row. */
public class CityAdapter extends ArrayAdapter<CityInfoBean> {

	public CityAdapter(Context context, List<CityInfoBean> regions) {
		super(context, android.R.layout.simple_list_item_1, regions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses the row and writes the bean's toString into it. The
		// text is then replaced with region_name, so toString never reaches the screen.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).region_name);
		return row;
	}
}
