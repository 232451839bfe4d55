/*
 * Binds each winery's carea_name and carea_ename to two text views of a row. Inflating, holder
 * creation and recycling are left to BaseQuickAdapter, which receives the layout as a raw integer
 * id.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.BaseViewHolder;

import java.util.List;

public class WineryListAdapter extends BaseQuickAdapter<WineryInfoBean, BaseViewHolder>{

	public WineryListAdapter(List<WineryInfoBean> datas) {
		super(2131427851, datas);
	}

	@Override
	protected void convert(BaseViewHolder helper, WineryInfoBean item) {
		helper.setText(R.id.tv_name, item.carea_name);
		helper.setText(R.id.tv_ename, item.carea_ename);
	}

	
}
