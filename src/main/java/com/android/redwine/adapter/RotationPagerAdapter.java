/*
 * Supplies a ViewPager with one full-size, center-cropped image page per notice in mData, loading
 * each image from its tm_images value. Page views are cached per position behind soft references.
 * A cached view is reused while it is still reachable; once the garbage collector clears it,
 * instantiateItem builds a new one. Taps are passed to the listener registered through
 * setOnItemClickListener, together with the whole list and the tapped index.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.beans.OverseasRotationBean;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RotationPagerAdapter extends PagerAdapter {

    private Context context;
    List<OverseasRotationBean.OvernoticeBean> mData;
    private SparseArray<SoftReference<ImageView>> ivs;
    OnItemClickListener listener;

    public RotationPagerAdapter(List<OverseasRotationBean.OvernoticeBean> data, Context context) {
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        mData = data == null ? new ArrayList<OverseasRotationBean.OvernoticeBean>() : data;
        this.context = context;
        ivs = new SparseArray<SoftReference<ImageView>>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        SoftReference<ImageView> iv = ivs.get(position);

        // If the soft reference has already been cleared, nothing is removed here.
        if (iv != null && iv.get() != null) {
            ((ViewPager) container).removeView(iv.get());
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        SoftReference<ImageView> iv = ivs.get(position);

        if (null == iv || null == iv.get()) {
            ImageView img = new ImageView(context);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv = new SoftReference<ImageView>(img);
            ivs.put(position, iv);
        }

        // On both the new and the cached path, the image load and the click listener are applied
        // again on every instantiate.
        ImageView img = iv.get();


        NetAide.setAsyncImage(img, mData.get(position).getTm_images());

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v, mData, position);
            }
        });

        ((ViewPager) container).addView(img);

        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public static interface OnItemClickListener {
        public void onClick(View v, List<OverseasRotationBean.OvernoticeBean> mData, int currentIndex);
    }
}
