/*
 * Shows WineCabinetBean areas as square grid cells, a third of the screen width minus 20dp each.
 * Every cell shows area names, wine count and image. Tapping the count opens WineCabinetActivity
 * with isjiuk set to true; tapping elsewhere in the cell opens it without that flag. Rows are
 * reused through a tagged ViewHolder, and listeners are re-bound on every call.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineCabinetActivity;
import com.android.redwine.beans.WineCabinetBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineCabinetMainGridAdapter extends BaseAdapter {
    private List<WineCabinetBean> list;
    Context context;
    /**
     * Defaults to an empty string, so with the two-argument constructor the intents carry ""
     * rather than null.
     */
    String uid = "";

    public WineCabinetMainGridAdapter(Context context, List<WineCabinetBean> list) {
        this.context = context;
        this.list = list;
        // With a width of 1080 px and dip2px(20) giving 60, each cell is (1080 - 60) / 3 = 340 px
        // square.
        this.mWidth = (DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 20)) / 3;
    }

    public WineCabinetMainGridAdapter(Context context, List<WineCabinetBean> list, String uid) {
        this.context = context;
        this.list = list;
        this.mWidth = (DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 20)) / 3;
        this.uid = uid;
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
        G.look("getView:" + position);
        ViewHolder holder;
        final WineCabinetBean bean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wine_cabinet_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Size is set only on new rows; recycled ones keep the square params from when they
            // were inflated.
            holder.mainv.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(bean.carea_name);
        holder.tv_ename.setText(bean.carea_ename);
        holder.tv_num.setText(bean.wcount + "");
        // Forced visible because this adapter inflates the same layout as the other cabinet grid,
        // whose rows can hide these views.
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.tv_ename.setVisibility(View.VISIBLE);
        holder.tv_num.setVisibility(View.VISIBLE);
        NetAide.setAsyncImage(holder.iv_wine, bean.wimage);
        // Count text shrinks with digit count: 5000 gives 20sp, 250 gives 25sp, 9 gives 35sp.
        if (bean.wcount >= 1000) {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (bean.wcount >= 100) {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        }

        // The count view takes its own taps, so a tap on it does not reach the cell listener
        // below.
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WineCabinetActivity.class)
                        .putExtra("isjiuk", true)
                        .putExtra("cid", bean.cid).putExtra("uid", uid).putExtra("cname", bean.carea_name).putExtra("cename", bean.carea_ename));
            }
        });

        // Same extras as the count tap, except isjiuk is absent here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WineCabinetActivity.class)
                        .putExtra("cid", bean.cid).putExtra("uid", uid).putExtra("cname", bean.carea_name).putExtra("cename", bean.carea_ename));

            }
        });
        return convertView;
    }

    /**
     * Cell side in pixels, computed once per adapter in the constructors.
     */
    private int mWidth;// mainv的宽度

    static final class ViewHolder {
        @FindId(R.id.main)
        View mainv;
        @FindId(R.id.iv_wine_ImageView)
        ImageView iv_wine;
        @FindId(R.id.tv_name_TextView)
        TextView tv_name;
        @FindId(R.id.tv_ename_TextView)
        TextView tv_ename;
        @FindId(R.id.tv_num_TextView)
        TextView tv_num;

        public ViewHolder(View convertView) {
            AutoFindId.findIdByView(this, convertView);
        }
    }
}
