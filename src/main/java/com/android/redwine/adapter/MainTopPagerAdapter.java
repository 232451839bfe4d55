/*
 * Feeds a ViewPager of full-size banner images, one per MainTopInfoBean. All ImageViews are built
 * in the constructor and kept in the same order as the beans. instantiateItem and destroyItem only
 * add or remove these stored views. Tapping an image runs the bean's jump only for a signed-in
 * user.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.beans.MainTopInfoBean;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class MainTopPagerAdapter extends PagerAdapter {

    private List<MainTopInfoBean> list;
    /**
     * The index in ivs matches the index in list. Because ivs is filled only once, list must not
     * grow after construction, or getCount would report positions that have no view.
     */
    private List<ImageView> ivs;

    public MainTopPagerAdapter(final Context context, List<MainTopInfoBean> list) {
        this.list = list;
        ivs = new ArrayList<>();
        for (final MainTopInfoBean bean : list) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivs.add(iv);

            NetAide.setAsyncImage(iv, bean.image);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isLogin(context) is false, the tap is ignored.
                    if (UserInfoSaver.isLogin(context))
                        bean.toJump(context);
                }
            });
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(ivs.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(ivs.get(position));

        // The page's view is itself the key object, so isViewFromObject can match by identity.
        return ivs.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
