/*
 * Lists the bid records of an auction, with one recycled row per AuctionLastListInfoBean showing
 * the avatar, name, amount and formatted time. The current user's own entries show the full
 * nickname, while other entries pass through C.getPrivacyName. The first row gets a different
 * background colour from the rest. add appends more records to the shared list and refreshes the
 * view.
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

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.AuctionLastListInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class AuctionOrderListAdapter extends BaseAdapter {

    private Context context;

    private List<AuctionLastListInfoBean> list;

    public AuctionOrderListAdapter(Context context, List<AuctionLastListInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list given to the constructor and triggers a redraw so the new rows appear.
     */
    public void add(List<AuctionLastListInfoBean> listBeans) {
        list.addAll(listBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AuctionLastListInfoBean listBean = list.get(position);
        View view;
        if (convertView == null) {
            // A layout is inflated only for a fresh row. The tagged holder lets recycled rows skip
            // the view lookups.
            view = LayoutInflater.from(context).inflate(2131427917, null);
            view.setTag(new ViewHolder(view));
        } else {
            view = convertView;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Glide shows the placeholder drawable in the icon view until the avatar image arrives.
        GlideLoad
                .with(context)
                .load(listBean.avatar_image)
                .placeholder(2131233362)
                .into(holder.iv_icon);
        //显示本人 就显示全称，否则显示  张**
        if (UserInfoSaver.getUid().equals(listBean.uid)) {
            holder.tv_name.setText(listBean.nickname);
        } else {
            holder.tv_name.setText(C.getPrivacyName(listBean.nickname));
        }

        holder.tv_price.setText("￥" + listBean.amount);
        // AddTimeStr is parsed to a date by StrToDate and then formatted by getMdHmCommonTime.
        String date = DUtils.getMdHmCommonTime(DUtils.StrToDate(listBean.AddTimeStr));
        holder.tv_date.setText(date);
        // Position 0 gets its own background colour. The colour is set on every bind, so a
        // recycled top row does not carry that colour to other positions.
        holder.ll_bg.setBackgroundColor(RUtils.getColor(context, position == 0 ? 2131099925 : 2131099676));
        return view;
    }

    public static final class ViewHolder {

        @FindId(R.id.iv_icon)
        public ImageView iv_icon;

        @FindId(R.id.tv_name)
        public TextView tv_name;

        @FindId(R.id.tv_nums)
        public TextView tv_nums;

        @FindId(R.id.tv_date)
        public TextView tv_date;

        @FindId(R.id.tv_price)
        public TextView tv_price;

        @FindId(R.id.tv_bl)
        public TextView tv_bl;

        @FindId(R.id.ll_bg)
        public LinearLayout ll_bg;

        //直接将视图作为参数传递给ViewHolder，利用AutoFindId.findIdByView查找控件
        public ViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }
}
