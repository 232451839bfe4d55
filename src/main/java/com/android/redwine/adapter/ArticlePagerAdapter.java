/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per article, loads each article's
 * image asynchronously, and opens the article details screen when a page is tapped. Page views are
 * cached by position behind soft references. instantiateItem reuses a cached view until the
 * collector clears it, and destroyItem detaches the cached view for that position from the pager.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class ArticlePagerAdapter extends PagerAdapter {

    /**
     * Page views keyed by position. Soft references let the collector reclaim pages that are off
     * screen, and instantiateItem then builds a new view for that position.
     */
    private SparseArray<SoftReference<ImageView>> ivs;
    Context context;
    List<ArticleInfoBean> list;

    public ArticlePagerAdapter(Context context, List<ArticleInfoBean> list) {
        this.list = list;
        this.context = context;
        ivs = new SparseArray<>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // When no reference was ever stored for this position, there is nothing to detach and the
        // container is left untouched.
        SoftReference<ImageView> reference = ivs.get(position);
        if (reference == null)
            return;
        if (reference.get() != null)
            ((ViewPager) container).removeView(reference.get());
    }

    public int getCount() {
        return list.size();
    }

    public Object instantiateItem(View container, final int position) {

        SoftReference reference = ivs.get(position);
        ImageView cached = reference == null ? null : (ImageView) reference.get();
        if (cached == null) {
            ImageView imageView = new ImageView(context);
            // -1 is MATCH_PARENT for both width and height, so the image fills the whole page.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            reference = new SoftReference<ImageView>(imageView);
            ivs.put(position, reference);
            cached = imageView;
        }
        final ImageView iv = cached;

        // The image is requested again on every instantiation, even when the view came from the
        // cache.
        NetAide.setAsyncImage(iv, list.get(position).img);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The listener reads the list at click time, so the "id" and "title" extras carry
               // the article currently at that position.
               context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", list.get(position).id)
                        .putExtra("title", list.get(position).name)
                );
            }
        });
        ((ViewPager) container).addView(iv);
        return iv;

    }

    public boolean isViewFromObject(View arg0, Object arg1) {

        // This identity check holds because instantiateItem returns the page view itself as its
        // key object.
        return arg0 == arg1;
    }

}
