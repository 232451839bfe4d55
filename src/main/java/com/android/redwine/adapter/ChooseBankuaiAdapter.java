/*
 * Shows each BankuaiBean's title with an icon that reflects its choose field. Clicks on R.id.ll
 * are registered as child clicks, so any reaction to them, and any change to choose, comes from
 * whoever listens.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.BankuaiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ChooseBankuaiAdapter extends BaseQuickAdapter<BankuaiBean, BaseViewHolder> implements LoadMoreModule {

    public ChooseBankuaiAdapter(@Nullable List<BankuaiBean> data) {
        super(R.layout.item_public_choose_bankuai, data);
        addChildClickViewIds(R.id.ll);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankuaiBean item) {
        helper.setText(R.id.tv_name, item.title);
        ImageView ivIc=helper.getView(2131297078);
        // choose true gives ic_choosed_wbet, false gives ic_choose_wbet.
        ivIc.setBackgroundResource(item.choose?R.drawable.ic_choosed_wbet:R.drawable.ic_choose_wbet);
    }
}
