/*
 * Lays out WineAreaInfobean items as square grid cells a third of the usable screen width wide. A
 * bean shows either its year alone or its area names and wine count, depending on is9k. A check
 * mode set by showCheck shows check images, and cell taps then flip bean.checked. Outside that
 * mode, taps open WineCabinetActivity or WineDetailsActivity. showCheck only stores the flag; rows
 * change only when getView runs again, so callers must refresh the adapter after switching modes.
 */
package com.android.redwine.adapter;

import android.annotation.SuppressLint;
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
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.WineAreaInfobean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

@SuppressLint("NewApi")
public class WineCabinetGridAdapter extends BaseAdapter {
    private List<WineAreaInfobean> list;
    Context context;
    boolean isShowCheck = false;
    /**
     * Stays null when the two-argument constructor is used, so the intents below then carry a null
     * "uid" extra.
     */
    String uid;

    public WineCabinetGridAdapter(Context context, List<WineAreaInfobean> list) {
        this.context = context;
        this.list = list;
        // Cell side in pixels: screen width minus 20dp of margin, split three ways. For example,
        // if getWidthInPx gives 1080 and dip2px(20) gives 60, each cell is (1080 - 60) / 3 = 340
        // px. Integer division drops any remainder.
        this.mWidth = (DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 20)) / 3;
    }

    public WineCabinetGridAdapter(Context context, List<WineAreaInfobean> list, String uid) {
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

    /**
     * Returns the list the adapter draws from, so callers can read which beans have checked set
     * after check mode.
     */
    public List<WineAreaInfobean> getList() {
        return list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Paired with C.logTotalTime at the end under the same key, so an early return would leave
        // the measurement unclosed.
        C.initStartTime("getViewposition");
        ViewHolder holder;
        final WineAreaInfobean bean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wine_cabinet_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The square size is applied only to freshly inflated rows; recycled rows keep the
            // params they already had.
            holder.mainv.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of every text view, because a recycled row may still
        // carry the other branch's state.
        if (bean.is9k()) {
            holder.tv_name.setVisibility(View.GONE);
            holder.tv_ename.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.GONE);
            holder.tv_year.setVisibility(View.VISIBLE);
            holder.tv_year.setText(bean.wyear);
            NetAide.setAsyncImage(holder.iv_wine, bean.image);
        } else {
            holder.tv_name.setText(bean.carea_name);
            holder.tv_ename.setText(bean.carea_ename);
            holder.tv_num.setText(bean.wcount + "");
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_ename.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_year.setVisibility(View.GONE);
            NetAide.setAsyncImage(holder.iv_wine, bean.wimage);
        }

        if (isShowCheck) {
            holder.iv_check.setVisibility(View.VISIBLE);
            holder.iv_check.setBackgroundResource(bean.checked ? R.mipmap.wine_select_img : R.mipmap.wine_no_select_img);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }
        // Shrinks the count text as digits grow: 1234 gives 20sp, 150 gives 25sp, 42 gives 35sp.
        // It runs even when the count is hidden for is9k beans.
        if (bean.wcount >= 1000) {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (bean.wcount >= 100) {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else {
            holder.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        }

        // Listeners are replaced on every bind so that the captured bean matches the current
        // position, not the row's earlier one.
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WineCabinetActivity.class)
                        .putExtra("isjiuk", true)
                        .putExtra("cid", bean.cid).putExtra("uid", uid).putExtra("cname", bean.carea_name).putExtra("cename", bean.carea_ename));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In check mode a tap only toggles the flag and redraws all rows; no activity is
                // started.
                if (isShowCheck) {
                    bean.checked = !bean.checked;
                    notifyDataSetChanged();
                } else {
                    // Order matters: an expandable bean opens the cabinet without isjiuk. A
                    // non-expandable bean that is not is9k opens it with isjiuk true. Only the
                    // remaining is9k beans open WineDetailsActivity.
                    if (bean.canExpand()) {
                        context.startActivity(new Intent(context, WineCabinetActivity.class)
                                .putExtra("cid", bean.cid).putExtra("cname", bean.carea_name).putExtra("uid", uid).putExtra("cename", bean.carea_ename));
                    } else if (!bean.is9k()) {
                        context.startActivity(new Intent(context, WineCabinetActivity.class)
                                .putExtra("cid", bean.cid).putExtra("cname", bean.carea_name).putExtra("uid", uid).putExtra("cename", bean.carea_ename)
                                .putExtra("isjiuk", true));
                    } else {
                        // This path takes uid from UserInfoSaver instead of the adapter's uid, and
                        // always passes canTaste false.
                        context.startActivity(new Intent(context, WineDetailsActivity.class)
                                .putExtra("pid", bean.md5wid).putExtra("uid", UserInfoSaver.getUid())
                                .putExtra("weibo_id", bean.weibo_id).putExtra("wname", bean.winename).putExtra("wename", bean.wename)
                                .putExtra("canTaste",false));
                    }

                }
            }
        });
        C.logTotalTime("getViewposition");
        return convertView;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void showCheck() {
        showCheck(true);
    }

    /**
     * Set once in the constructors from the screen width; getView reads it only when inflating a
     * new row.
     */
    private int mWidth;// mainv的宽度

    public void showCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    static final class ViewHolder {
        @FindId(R.id.main)
        View mainv;
        @FindId(R.id.iv_wine_ImageView)
        ImageView iv_wine;
        @FindId(R.id.iv_check_ImageView)
        ImageView iv_check;
        @FindId(R.id.tv_name_TextView)
        TextView tv_name;
        @FindId(R.id.tv_ename_TextView)
        TextView tv_ename;
        @FindId(R.id.tv_num_TextView)
        TextView tv_num;
        @FindId(R.id.tv_year_TextView)
        TextView tv_year;

        public ViewHolder(View convertView) {
            AutoFindId.findIdByView(this, convertView);
        }
    }
}
