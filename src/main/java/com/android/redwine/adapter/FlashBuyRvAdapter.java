package com.android.redwine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

/**
 * A RecyclerView adapter that draws a fixed number of group slots. Each bind marks only slot 0
 * with iv_fqz. Slots below list.size() get a member avatar loaded through Glide and cropped to a
 * circle; later slots get an add icon. getItemCount returns count alone, so members past count are
 * not shown.
 */
public class FlashBuyRvAdapter extends RecyclerView.Adapter<FlashBuyRvAdapter.ViewHolder> {
    Context context;
    private List<BaseShopOrderInfoBean.GrouplistBean> list;
    /**
     * Slot total; e.g. count 4 with one member gives one avatar and three add icons.
     */
    private int count;

    public FlashBuyRvAdapter(int count, List<BaseShopOrderInfoBean.GrouplistBean> list, Context context) {
        this.count = count;
        this.list = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.iv_fqz.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        if (position < list.size()) {

            // The bitmap is wrapped in a circular RoundedBitmapDrawable before it reaches the
            // ImageView.
            GlideLoad.with(context).asBitmap().load(list.get(position).avatar_image).centerCrop().into(new BitmapImageViewTarget(holder.iv_scy) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable bitmapDra = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    bitmapDra.setCircular(true);
                    holder.iv_scy.setImageDrawable(bitmapDra);
                }
            });
        } else {
            // A holder reused from an avatar slot may still have a Glide load in flight; clearing
            // it stops a late avatar from replacing the add icon.
            GlideLoad.with(context).clear(holder.iv_scy);
            holder.iv_scy.setImageResource(R.mipmap.add);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_buy, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_fqz;
        public ImageView iv_scy;

        public ViewHolder(View v) {
            super(v);
            iv_scy = (ImageView) v.findViewById(R.id.iv_1);
            iv_fqz = (ImageView) v.findViewById(R.id.iv_2);
        }
    }
}
