/*
 * Binds WineMerchantBean items to list rows showing an image, name, booth and remark. Rows are
 * reused through a tagged ViewHolder. Each tap opens WineMerchantDetailsActivity with the
 * merchant's id passed as a String extra.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.WineMerchantDetailsActivity;
import com.android.redwine.beans.WineMerchantBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineMerchantAdapter extends BaseAdapter {
    private List<WineMerchantBean> list;
    Context context;

    public WineMerchantAdapter(Context context, List<WineMerchantBean> list) {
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
        ViewHolder holder;
        // Declared final so the click listener created below can capture this position's bean.
        final WineMerchantBean bean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wine_merchant_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its looked-up views in the tag set when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Image and texts are set on every bind, overwriting whatever a recycled row showed
        // before.
        NetAide.setAsyncImage(holder.iv_wine, bean.image);
        holder.tv_name.setText(bean.getVname());
        holder.tv_no.setText(bean.getBooth());
        holder.tv_intro.setText(bean.getRemark());

        // The listener is replaced on each bind; otherwise a recycled row would open the merchant
        // it showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the id into a String, so the details screen must
                // read "vid" as a String extra.
                context.startActivity(new Intent(context, WineMerchantDetailsActivity.class)
                        .putExtra("vid", bean.getId() + ""));

            }
        });
        return convertView;
    }

    static final class ViewHolder {
        @FindId(R.id.iv_wine_ImageView)
        ImageView iv_wine;
        @FindId(R.id.tv_name_TextView)
        TextView tv_name;
        @FindId(R.id.tv_no_TextView)
        TextView tv_no;
        @FindId(R.id.tv_intro_TextView)
        TextView tv_intro;

        public ViewHolder(View convertView) {
            AutoFindId.findIdByView(this, convertView);
        }
    }
}
