/*
 * ListView adapter for a history of points or vouchers. Each row shows a title and a time plus one
 * amount: the voucher value in voucher mode, otherwise the score. The amount's icon and color
 * depend only on whether its text starts with "+". The mode is fixed at construction, and the
 * two-argument constructor keeps score mode.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.MyRecordBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;

import java.util.List;

public class IntegrationRecordAdapter extends BaseAdapter {
    private Context context;
    private List<MyRecordBean> list;
    /**
     * false means score mode; only the three-argument constructor can switch to voucher mode.
     */
    private boolean isVoucher = false;

    public IntegrationRecordAdapter(Context context, List<MyRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    public IntegrationRecordAdapter(Context context, List<MyRecordBean> list, boolean isVoucher) {
        this.context = context;
        this.list = list;
        this.isVoucher = isVoucher;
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
        MyRecordBean myRecordBean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_integration_record, null);
            // The holder is stored on the view's tag once at inflation and read back for both
            // fresh and recycled views.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_name.setText(myRecordBean.getTitle());
        viewHolder.tv_time.setText(myRecordBean.getAddtime());
        if (isVoucher) {
            viewHolder.tv_details.setText(myRecordBean.getVoucher());
            // An empty amount, or one that does not start with "+", counts as a deduction; e.g.
            // "-20" gets the subtract icon and the bf color, while "+20" gets the plus icon and
            // red.
            if (G.isEmpty(myRecordBean.getVoucher()) || !myRecordBean.getVoucher().startsWith("+")) {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_subtract, 0, 0, 0);
                viewHolder.tv_details.setTextColor(RUtils.getColor(context, R.color.bf));
            } else {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_plus, 0, 0, 0);
                viewHolder.tv_details.setTextColor(RUtils.getColor(context, R.color.red));
            }
        } else {

            viewHolder.tv_details.setText(myRecordBean.getScore());
            // Score mode uses the same "+" prefix rule, with score icons and the score_plus color
            // for gains.
            if (G.isEmpty(myRecordBean.getScore()) || !myRecordBean.getScore().startsWith("+")) {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_score_subtract, 0, 0, 0);
                viewHolder.tv_details.setTextColor(RUtils.getColor(context, R.color.bf));
            } else {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_score_plus, 0, 0, 0);
                viewHolder.tv_details.setTextColor(RUtils.getColor(context, R.color.score_plus));
            }
        }

        return convertView;
    }

    /**
     * Its fields carry FindId view ids and are filled by AutoFindId.findIdByView when the holder
     * is built.
     */
    static final class ViewHolder {
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_time)
        TextView tv_time;
        @FindId(R.id.tv_details)
        TextView tv_details;

        public ViewHolder(View rootView) {
            AutoFindId.findIdByView(this, rootView);
        }
    }
}
