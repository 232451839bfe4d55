/*
 * Builds one row per YearWineBean: a title plus the ll_out container, which is emptied and
 * refilled on every bind with one freshly inflated sub-row per entry of the bean's sublist. Each
 * sub-row shows a title, marks and one star image per score point. Clicking a sub-row opens
 * CountryYearWineActivity with that sub-bean as "ywb". Every sub-row shows its divider line except
 * the last. addAll appends to the caller's list and redraws.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.yearwine.CountryYearWineActivity;
import com.android.redwine.beans.YearWineBean;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class YearWineAdapter extends BaseAdapter {
    private List<YearWineBean> list = new ArrayList<YearWineBean>();
    Context context;

    public YearWineAdapter(List<YearWineBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    /**
     * Clears the container first, so repeated calls replace the stars instead of adding to them.
     * It then adds one star per point: score 3 gives three images, each with 8 px of left padding,
     * and a score of 0 or below leaves it empty.
     */
    private void setScoreImage(LinearLayout llscore,int score){
        llscore.removeAllViews();
        for(int i=0;i<score;i++){
            ImageView iv = new ImageView(context);
            iv.setPadding(8, 0, 0, 0);
            iv.setImageResource(R.drawable.icon_star_red);
            llscore.addView(iv);
        }
    }

    public void addAll(List<YearWineBean> b) {
        this.list.addAll(b);
        this.notifyDataSetChanged();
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
        final YearWineBean bean = list.get(position);
        final YearWineViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_year, null);
            holder = new YearWineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (YearWineViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(bean.title);
        // Sub-rows are rebuilt on every bind, so those left in a recycled row must be removed
        // first or they would pile up.
        holder.ll_out.removeAllViews();
        // A null or empty sublist returns right after the clear, so a reused row shows no sub-rows.
        if(G.isListNullOrEmpty(bean.sublist)){
            return convertView;
        }

        for (final YearWineBean sub: bean.sublist) {
            // Sub-rows are not recycled: each bind inflates a new view and holder for every
            // sub-entry, so the work grows with the size of sublist.
            final View itemview = LayoutInflater.from(context).inflate(
                    R.layout.item_youarwine, null);
            YearWineNeiViewHolder h = new YearWineNeiViewHolder(itemview);
            h.tv_ename.setText(sub.title);
            h.tv_beizhu.setText(sub.marks);
            setScoreImage(h.ll_jiubei,sub.score);
            holder.ll_out.addView(itemview);
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context ,CountryYearWineActivity.class);
                    i.putExtra("ywb",sub);
                    context.startActivity(i);
                }
            });
            // indexOf scans from the start and returns the first equal entry; with three distinct
            // entries, indexes 0 and 1 keep the line and index 2 hides it. The else branch is
            // needed because the line's visibility would otherwise be whatever the layout sets.
            if(bean.sublist.indexOf(sub)==bean.sublist.size()-1){
                h.line.setVisibility(View.GONE);
            } else {
                h.line.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }



}
