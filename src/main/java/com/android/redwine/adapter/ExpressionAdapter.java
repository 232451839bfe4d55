package com.android.redwine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;

import java.util.List;

/**
 * The cells of an emoticon grid: each item is the drawable name of one face (ee_n, ww_n, hh_n) or of the
 * delete key ("delete_expression"), shown as its picture.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	public ExpressionAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(getContext());
			int size = DensityUtil.dip2px(getContext(), 36);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(AutoFindId.getDrawableId(getItem(position)));
		return imageView;
	}
}
