/*
 * Binds each AreaInfoBean's carea_name and carea_ename to two text views of item_area_list_item.
 * It extends the BaseQuickAdapter in the app's utils package, not the library class the other
 * adapters here use.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.BaseViewHolder;

import java.util.List;

public class AreaListAdapter extends BaseQuickAdapter<AreaInfoBean, BaseViewHolder> {
    public AreaListAdapter(List<AreaInfoBean> data) {
        super(R.layout.item_area_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaInfoBean item) {
        helper.setText(R.id.tv_name, item.carea_name);
        helper.setText(R.id.tv_ename, item.carea_ename);
    }
}
