/*
 * Renders the dish list straight from the activity's list, with no copy, and keeps the selection
 * in checkdBeans. Each bound row gets a fresh click listener that flips the dish's checked flag,
 * keeps checkdBeans in step with it and refreshes the whole list.
 */
package com.android.redwine.activitys.errorcorrect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.utils.PictureSelector;

final class DishAdapter extends BaseAdapter {
    final ChooseDishActivity activity;

    DishAdapter(ChooseDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.list.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup arg2) {
        DishViewHolder holder;
        DishInfoBean bean = this.activity.list.get(position);
        // Rows are recycled: a new view gets a DishViewHolder stored as its tag, and a reused view
        // hands that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.item_dish, null);
            holder = new DishViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DishViewHolder) convertView.getTag();
        }
        PictureSelector.setFoodFlag(holder.iv_flag, bean.cate_name);
        holder.tv.setText(bean.cate_name);
        // The divider is hidden only on the last row. INVISIBLE keeps its space, so all rows stay
        // the same height.
        if (position == this.activity.list.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The selection icon is looked up on each bind rather than kept in the holder, and its
        // visibility mirrors the bean's checked flag.
        convertView.findViewById(R.id.iv_select).setBackgroundResource(R.drawable.h_checkbox);
        if (this.activity.list.get(position).checked) {
            convertView.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        }
        // The listener captures this bind's position, so a recycled view acts on the dish it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DishAdapter.this.activity.list.get(position).checked) {
                    DishAdapter.this.activity.list.get(position).checked = false;
                    DishAdapter.this.activity.checkdBeans.remove(DishAdapter.this.activity.list.get(position));
                } else {
                    DishAdapter.this.activity.list.get(position).checked = true;
                    // at most five dishes: drop the oldest selection
                    if (DishAdapter.this.activity.checkdBeans.size() >= 5) {
                        // For example, with A, B, C, D and E selected, tapping F unchecks A,
                        // removes it and appends F, giving B, C, D, E, F.
                        DishInfoBean tmp = DishAdapter.this.activity.checkdBeans.get(0);
                        tmp.checked = false;
                        DishAdapter.this.activity.checkdBeans.remove(DishAdapter.this.activity.checkdBeans.get(0));
                    }
                    DishAdapter.this.activity.checkdBeans.add(DishAdapter.this.activity.list.get(position));
                }
                // Every row is redrawn because evicting the oldest choice changes a row other than
                // the tapped one.
                DishAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
