/*
 * Lists exchange-history records: each row shows a DuihuanBean's reason, time and score, with a
 * fixed unit suffix after the score. Rows are inflated once and reused through a ViewHolder kept
 * in the view's tag. add appends a page of records to the backing list and redraws.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.DuihuanBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.ArrayList;
import java.util.List;

public class DuihuanHistoryAdapter extends BaseAdapter {
    private List<DuihuanBean> list = new ArrayList<>();
    private Context context;

    public DuihuanHistoryAdapter(Context context, List<DuihuanBean> list) {
        this.context = context;
        // The caller's list replaces the empty default and is kept by reference; a null list would
        // fail in getCount.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and get a holder; recycled rows bring their holder back
        // through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_duihuan_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DuihuanBean bean = list.get(position);
        holder.tv_title.setText(bean.reason);
        holder.tv_time.setText(bean.addtime);
        // The suffix is appended to the score, so a score of 50 shows as 50 followed by the unit
        // text.
        holder.tv_right.setText(bean.score + "兔头");
        return convertView;
    }

    public void add(List<DuihuanBean> list) {
        // Appends to the same list given to the constructor, so the caller's list grows too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_time)
        TextView tv_time;
        @FindId(R.id.tv_right)
        TextView tv_right;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
