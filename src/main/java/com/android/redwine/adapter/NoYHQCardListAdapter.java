/*
 * Lists party cards in a classic ListView adapter. Each row shows the same fixed card icon, the
 * card name, the start–end date span and a status label. A status of 1 shows the used label, and
 * every other status shows the expired label. Row views are recycled through a tag-stored holder
 * whose fields are filled from @FindId annotations.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class NoYHQCardListAdapter extends BaseAdapter {

    private List<PartyCardInfoBean> list;
    private Context context;

    public NoYHQCardListAdapter(Context context, List<PartyCardInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null. It is read directly and never
        // copied.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return placeholders, so callers must index the list themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PartyCardInfoBean item = list.get(i);
        ViewHolder holder;
        // A new view is inflated only when none can be recycled. A recycled view brings back its
        // holder through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_red_wine_card, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.iv_icon.setImageResource(R.drawable.impair_red_wine_card);
        holder.tv_name.setText(item.cardname);
        holder.tv_date.setText(item.getStime() + "―" + item.getEtime());
        // This sets only the text of the status label. The field named as an icon is declared as a
        // TextView.
        if (item.status == 1) {
            holder.iv_manjianicon.setText("已使用");
        } else {
            holder.iv_manjianicon.setText("已过期");
        }
        return view;
    }

    final static class ViewHolder {

        @FindId(R.id.iv_icon)
        ImageView iv_icon;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.ll_top)
        private LinearLayout ll_top;
        @FindId(R.id.tv_place)
        private TextView tv_place;
        @FindId(R.id.tv_date)
        TextView tv_date;
        @FindId(R.id.iv_manjianicon)
        TextView iv_manjianicon;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
