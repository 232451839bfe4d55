/*
 * Shows a swipeable gallery with one inflated page per image URL in the list, loading each image
 * asynchronously into the page's iv view. Inflated pages are cached by position under soft
 * references. instantiateItem reuses a page while its reference survives, and destroyItem removes
 * that cached page from the pager.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class AuctionDetailPagerAdapter extends PagerAdapter {

    private SparseArray<SoftReference<View>> ivs;
    private Context context;
    private int height;
    private List<String> list;

    public AuctionDetailPagerAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
        ivs = new SparseArray<>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // A position with no stored reference has nothing to remove, so the method returns early.
        SoftReference<View> reference = ivs.get(position);
        if (reference == null)
            return;
        if (reference.get() != null)
            ((ViewPager) container).removeView(reference.get());
    }

    public int getCount() {
        return list.size();
    }

    public Object instantiateItem(View container, final int position) {

        // A layout is inflated and cached only when no page was stored for this position or its
        // reference has been cleared.
        SoftReference reference = ivs.get(position);
        if (reference == null || reference.get() == null) {
            View view = LayoutInflater.from(context).inflate(
                    2131428086, null);
            reference = new SoftReference<>(view);
            ivs.put(position, reference);
        }
        // Read from the reference, which now holds either the reused page or the newly inflated
        // one.
        View view = (View) reference.get();
        // A new holder is built on every call, so its iv field is looked up again even for a
        // reused page.
        ViewHolder viewHolder = new ViewHolder(view);
        NetAide.setAsyncImage(viewHolder.iv, list.get(position));
        ((ViewPager) container).addView(view);
        return view;

    }

    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }

    class ViewHolder {

        @FindId(R.id.iv)
        ImageView iv;

        /** 直接将视图作为参数传递给ViewHolder，利用AutoFindId.findIdByView查找控件 **/
        public ViewHolder(View v) {
            // AutoFindId fills each @FindId-annotated field with the matching view found inside v.
            AutoFindId.findIdByView(this, v);
        }

    }

}
