/*
 * Feeds a ViewPager of large zoomable images from a list of image URLs. Page views are inflated on
 * first use and cached by position behind soft references, so the garbage collector may reclaim
 * pages that are not attached, and they are inflated again later. Each time a page is
 * instantiated, it starts loading its image and shows a progress overlay until the load ends.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.view.photoview.PhotoView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.lang.ref.SoftReference;
import java.util.List;

public class MoreImgPagerAdapter extends PagerAdapter {

    private List<String> images;
    private Context context;

    /**
     * Page cache keyed by position. Entries are soft, so a detached page can be cleared under
     * memory pressure.
     */
    private SparseArray<SoftReference<View>> ivs;

    public MoreImgPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;

        ivs = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An attached page is held strongly by the container, so its reference is normally still
        // set here. A null or cleared entry means there is nothing to remove.
        SoftReference<View> reference = ivs.get(position);
        if (reference != null && reference.get() != null)
            container.removeView(reference.get());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SoftReference<View> reference = ivs.get(position);
        View v = reference == null ? null : reference.get();
        // A page is inflated again when its position has no entry or its soft reference was
        // cleared.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_large_image, null);
            reference = new SoftReference<>(v);
            ivs.put(position, reference);
        }

        // The holder is rebuilt on every call, including for cached views, because it is not
        // stored with the view.
        final ViewHolder holder = new ViewHolder(v);

        NetAide.setAsyncImage(holder.image, images.get(position), false, new DefaultBitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom from) {
                super.onLoadCompleted(view, imageUri, loadedImage, bitmapDisplayConfig, from);
                // The overlay is hidden on completion and on failure alike, so it never stays over
                // a page whose load has ended.
                holder.rl_percent.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(View view, String imageUri, Drawable drawable) {
                super.onLoadFailed(view, imageUri, drawable);
                holder.rl_percent.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(View view, String imageUri, BitmapDisplayConfig bitmapDisplayConfig, long curr, long total) {
                int percent = C.getPercent(curr, total);
                // Only values from 0 to 99 are written. A completed load hides the overlay rather
                // than showing 100%.
                if (percent >= 0 && percent < 100)
                    holder.tv_percent.setText(percent + "%");
            }
        }, 0);

        container.addView(v);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // With View's default equals, this is an identity check against the view returned by
        // instantiateItem.
        return view.equals(object);
    }

    class ViewHolder {
        @FindId(R.id.image)
        PhotoView image;
        @FindId(R.id.iv_top)
        private ImageView iv_top;
        @FindId(R.id.rl_percent)
        RelativeLayout rl_percent;
        @FindId(R.id.tv_percent)
        TextView tv_percent;

        public ViewHolder(View sourceView) {
            AutoFindId.findIdByView(this, sourceView);
        }
    }
}
