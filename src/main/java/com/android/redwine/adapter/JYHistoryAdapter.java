/*
 * ListView adapter for experience history entries. Each row shows the entry's reason, its score
 * followed by " 经验", and the time it was added. add appends a further batch to the held list and
 * refreshes, so loaded pages accumulate in one list.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.TaskBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.ArrayList;
import java.util.List;

public class JYHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, which is held as given, so the
     * list must allow additions for add to work.
     */
    private List<TaskBean> list = new ArrayList<>();

    public JYHistoryAdapter(Context context, List<TaskBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the end and notifies, so existing rows keep their positions; the argument must
     * not be null or addAll throws.
     */
    public void add(List<TaskBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // The id is just the position, so it does not stay with an entry if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jyhistor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskBean bean = list.get(position);
        holder.tv_title.setText(bean.reason);
        // e.g. a score of 10 shows as "10 经验".
        holder.tv_right.setText(bean.score + " 经验");
        holder.tv_time.setText(bean.addtime);
        return convertView;
    }

    class ViewHolder {
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_right)
        TextView tv_right;
        @FindId(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
