/*
 * Binds a list of TOP100 entries to rows of a list view, reusing inflated rows through a tagged
 * ViewHolder. Each row shows year, price, score, rank and the wyear field as formatted text. Only
 * ranks "1", "2" and "3" get a badge image; every other rank hides the badge.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class Wine100SelectAdapter extends BaseAdapter {
    private List<TOP100> list;
    private Context context;

    public Wine100SelectAdapter(List<TOP100> list, Context context) {
        this.list = list;
        this.context = context;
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
        ViewHolder holder;
        // The entry is read before the row is checked for reuse, so a bad position fails here,
        // before any inflation.
        TOP100 top = list.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied; the list view supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.wine_top100_select_item, null);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row so a recycled row skips the view lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_year.setText(top.year + "年");
        holder.tv_price.setText("￥" + top.price);
        holder.tv_score.setText("#" + top.score + "分");
        holder.tv_rank.setText("第" + top.rank + "名");
        holder.tv_ruxuan_year.setText(top.wyear + "年份");
        // A recycled row may have been set INVISIBLE by the default branch below, so visibility is
        // reset before the switch.
        holder.iv_rank.setVisibility(View.VISIBLE);
        // A switch on a String calls hashCode on it, so rank must be non-null here. Matching is
        // exact text, so " 1" or "01" fall to default.
        switch (top.rank){
            case "1":
                holder.iv_rank.setBackgroundResource(R.mipmap.top100_ic_no1);
                break;
            case "2":
                holder.iv_rank.setBackgroundResource(R.mipmap.top100_ic_no2);
                break;
            case "3":
                holder.iv_rank.setBackgroundResource(R.mipmap.top100_ic_no3);
                break;
            default:
                // INVISIBLE rather than GONE keeps the badge's space, so text in unranked rows
                // stays aligned with ranked ones.
                holder.iv_rank.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static final class ViewHolder {
        @FindId(R.id.iv_rank_ImageView)
        ImageView iv_rank;

        @FindId(R.id.tv_year_TextView)
        TextView tv_year;
        @FindId(R.id.tv_price_TextView)
        TextView tv_price;
        @FindId(R.id.tv_score_TextView)
        TextView tv_score;
        @FindId(R.id.tv_rank_TextView)
        TextView tv_rank;

        @FindId(R.id.tv_ruxuan_year_TextView)
        TextView tv_ruxuan_year;

        public ViewHolder(View convertView) {
            AutoFindId.findIdByView(this, convertView);
        }
    }
}
