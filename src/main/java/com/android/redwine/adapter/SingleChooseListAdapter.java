package com.android.redwine.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a one-choice list of names (a region level in ChoosePlaceActivity): one line of text each. */
public class SingleChooseListAdapter extends ArrayAdapter<String> {

	public SingleChooseListAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
