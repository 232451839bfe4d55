/*
 * Lists PartyCardInfoBean cards in a ListView, with no click handling. Each row shows an icon that
 * setIcon picks from the face value, the cardname, the start and end times joined by a dash, and a
 * worth label that gets a second getMinPrice line when that value is nonzero.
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

public class ChooseYHQCardListAdapter extends BaseAdapter {
    private List<PartyCardInfoBean> list;
    private Context context;

    public ChooseYHQCardListAdapter(Context context, List<PartyCardInfoBean> list) {
        this.context = context;
        this.list = list;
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
        final PartyCardInfoBean b = list.get(position);
        // New rows are inflated with a null parent and keep their holder in the tag; recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_jiuyouquan_cardlist, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        setIcon(b, holder.iv_icon);
        holder.tv_name.setText(b.cardname);
        // getStime and getEtime are shown as returned, with no formatting here.
        holder.tv_date.setText(b.getStime() + "―" + b.getEtime());
        // With worth 10 and minPrice 100 the label reads "￥10", a line break, then "满100使用"; with
        // minPrice 0 it reads only "￥10".
        if (b.getMinPrice() != 0) {
            holder.iv_manjianicon.setText("￥" + b.getWorth() + "\n" + "满" + b.getMinPrice() + "使用");
        } else {
            holder.iv_manjianicon.setText("￥" + b.getWorth());
        }
        return convertView;
    }

    /**
     * Picks the card icon by the card's face value.
     */
    private void setIcon(PartyCardInfoBean b, ImageView iv_iconIV) {
        int resId;
        // Bounds are inclusive and checked in order: worth 5 gives ic_card_white, 8 gives
        // ic_cardv_white, 15 gives ic_card_black and 20 gives ic_cardv_black.
        if (b.getWorth() <= 5) {
            resId = R.drawable.ic_card_white;
        } else if (b.getWorth() <= 10) {
            resId = R.drawable.ic_cardv_white;
        } else if (b.getWorth() <= 15) {
            resId = R.drawable.ic_card_black;
        } else {
            resId = R.drawable.ic_cardv_black;
        }
        iv_iconIV.setImageResource(resId);
    }

    static final class ViewHolder {
        @FindId(R.id.iv_icon)
        ImageView iv_icon;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_date)
        TextView tv_date;
        @FindId(R.id.iv_manjianicon)
        TextView iv_manjianicon;
        @FindId(R.id.ll_top)
        private LinearLayout ll_top;
        @FindId(R.id.tv_place)
        private TextView tv_place;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
