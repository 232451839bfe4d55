/*
 * Feeds a ViewPager with one image page per Sjiuwen item and sends a tap on the image to a details
 * screen chosen by type_id. Pages are cached by position behind soft references. instantiateItem
 * reuses a cached page until the garbage collector clears it, and destroyItem only detaches that
 * page from the pager. The object returned to the pager for each page is the view itself, and
 * isViewFromObject relies on this.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class HomeTopPagerAdapter extends PagerAdapter {
    private List<Sjiuwen> list;
    Context context;
    /**
     * Keyed by page position. SoftReference lets cached pages be reclaimed under memory pressure,
     * after which instantiateItem inflates a fresh page.
     */
    private SparseArray<SoftReference<View>> ivs;
    private int mScrrenWidth, height;

    public HomeTopPagerAdapter(Context context, List<Sjiuwen> list) {
        super();
        this.list = list;
        this.context = context;
        ivs = new SparseArray<SoftReference<View>>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        SoftReference<View> v = ivs.get(position);
        // If the reference has already been cleared there is no view to find, so nothing is
        // removed here.
        if (v != null && v.get() != null)
            ((ViewPager) container).removeView(v.get());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        SoftReference<View> sv = ivs.get(position);
        View cached = sv == null ? null : sv.get();
        // Covers both a position never seen before and one whose soft reference was cleared.
        if (cached == null) {
            cached = LayoutInflater.from(context).inflate(
                    R.layout.item_home_top_pager, null);
            sv = new SoftReference<View>(cached);
            ivs.put(position, sv);
        }
        final View v = cached;
        // A holder is built on every call, so the annotation lookup runs again even for a cached
        // page.
        ViewHolder vh = new ViewHolder(v);
        final Sjiuwen sjiuwen = list.get(position);
        NetAide.setAsyncImage(vh.iv, sjiuwen.tm_images);
        vh.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 1 and 6 pass wid as a string, and type 2 wraps it in a ShopOrderInfoBean.
                // Types 3 and 4 parse wid as an int, which throws NumberFormatException if it is
                // not numeric. Any other type_id, such as 5, does nothing.
                switch (sjiuwen.type_id) {
                    case 1:
                        context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", sjiuwen.wid));
                        break;
                    case 2:
                        ShopOrderInfoBean bean = new ShopOrderInfoBean();
                        bean.setId(sjiuwen.wid);
                        context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
                        break;
                    case 3:
                        AuctionInfoBean bean1 = new AuctionInfoBean();
                        bean1.setId(Integer.parseInt(sjiuwen.wid));
                        context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", bean1).putExtra("noContent", true));
                        break;
                    case 4:
                        WinePartyInfoBean bean2 = new WinePartyInfoBean();
                        bean2.id = Integer.parseInt(sjiuwen.wid);
                        bean2.title = sjiuwen.title;
                        context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", bean2));
                        break;
                    case 6:
                        context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", sjiuwen.wid));
                        break;
                }
            }
        });
        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View v, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view as its key
        // object.
        return v == arg1;
    }

    static class ViewHolder {
        @FindId(R.id.iv_image) ImageView iv;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
