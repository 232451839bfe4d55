/*
 * A list adapter that draws a fixed number of group slots. Slots with a member in list load its
 * avatar through Glide and crop it to a circle; the remaining slots show an add icon. Only the
 * first slot shows the iv_fqz marker. The slot total comes from count, not from list, so list
 * entries past count are never drawn.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FlashBuyAdapter extends BaseAdapter {
    Context context;
    private List<BaseShopOrderInfoBean.GrouplistBean> list;
    /**
     * Number of slots drawn. With count 5 and two members, positions 0 and 1 show avatars and 2 to
     * 4 show the add icon.
     */
    private int count;

    public FlashBuyAdapter(int count, List<BaseShopOrderInfoBean.GrouplistBean> list, Context context) {
        this.count = count;
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger.d(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flash_buy, null);
            holder.iv_fqz = (ImageView) convertView.findViewById(R.id.iv_2);
            holder.iv_scy = (ImageView) convertView.findViewById(R.id.iv_1);
            // The holder rides in the tag so recycled views reuse both ImageView lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled view from position 0 loses the marker at other
        // positions.
        holder.iv_fqz.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        if (position < list.size()) {
            // setResource is overridden so Glide's bitmap is wrapped in a circular
            // RoundedBitmapDrawable instead of being set as is.
            GlideLoad.with(context).asBitmap().load(list.get(position).avatar_image).centerCrop().into(new BitmapImageViewTarget(holder.iv_scy) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable  bitmapDra = RoundedBitmapDrawableFactory.create(context.getResources(),resource);
                    bitmapDra.setCircular(true);
                    holder.iv_scy.setImageDrawable(bitmapDra);
                }
            });
        } else {
            holder.iv_scy.setImageResource(R.mipmap.add);
        }

        return convertView;
    }

    final static class ViewHolder {
        public ImageView iv_fqz;
        public ImageView iv_scy;
    }
}
