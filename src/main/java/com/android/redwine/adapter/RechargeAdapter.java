/*
 * Binds recharge records into a quick-adapter list with load-more support. Each row shows the
 * amount, the add time, the payee's nickname with a "收款人:" prefix, and a text label for the status
 * code.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;

import com.android.redwine.R;
import com.android.redwine.beans.RechargeDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeDetailBean, BaseViewHolder> implements LoadMoreModule {

    public RechargeAdapter(@Nullable List<RechargeDetailBean> data) {
        super(2131427767, data);
    }

    /**
     * Codes 0 to 3 map to rejected, pending, completed and paying. Any other code returns an empty
     * string, which leaves the status text blank.
     */
    private String getStatus(int status) {
        switch (status) {
            case 0:
                return "驳回";
            case 1:
                return "待处理";
            case 2:
                return "已完成";
            case 3:
                return "支付中";

        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeDetailBean item) {
        helper.setText(R.id.tv_money, item.money)
                .setText(2131298419, item.addtime)
                .setText(2131298251, "收款人:" + item.nickname)
                .setText(R.id.tv_status, getStatus(item.status));
    }
}
