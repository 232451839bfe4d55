/*
 * Drives a banner ViewPager of BdTopBean items. Each page inflates a layout, loads the bean's
 * image, and on tap routes by type_id to a web page, article, shop order, auction or wine party
 * screen. Pages are cached by position behind soft references: instantiateItem reuses them until
 * they are collected, and destroyItem removes the cached page from the pager. The constructor
 * derives a banner height from the screen width.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.mine.TOPListActivty;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.shop.ZsBankYHActivty;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class BDTopPagerAdapter extends PagerAdapter {

	private SparseArray<SoftReference<View>> ivs;
	Context context;
	private int height;
	private int mScrrenWidth;
	private List<BdTopBean> list;

    public BDTopPagerAdapter(Context context, List<BdTopBean> list) {
        this.list = list;
        this.context = context;
        ivs = new SparseArray<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScrrenWidth = dm.widthPixels;
        //根据图片比例 750*360
        height = mScrrenWidth * 360 / 750;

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

		SoftReference reference = ivs.get(position);
		// The page is rebuilt and re-cached when no reference exists for this position or the
		// collector has cleared it.
		View view = reference == null ? null : (View) reference.get();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					2131428085, null);
			reference = new SoftReference<View>(view);
			ivs.put(position, reference);
		}

        // The holder is rebuilt on each instantiation, so iv is looked up again even for a cached
        // page.
        final ViewHolder viewHolder = new ViewHolder(view);

        final BdTopBean bean = list.get(position);
        NetAide.setAsyncImage(viewHolder.iv, bean.img);
        viewHolder.iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // type_id 0 opens the bean's url and title in ZsBankYHActivty when id is
                        // 3, or in TOPListActivty otherwise. Type 1 opens an article by id. Types
                        // 2 to 4 pass a newly built bean that carries the id (and the title for
                        // type 4). Any other type_id does nothing.
                        switch (bean.type_id) {
                            case 0:
                                if (bean.id == 3) {
                                    context.startActivity(new Intent(context, ZsBankYHActivty.class)
                                            .putExtra("url", bean.url).putExtra("title", bean.title));
                                } else {
                                    context.startActivity(new Intent(context, TOPListActivty.class)
                                            .putExtra("url", bean.url).putExtra("title", bean.title));
                                }
                                break;
                            case 1:
                                context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bean.id));
                                break;
                            case 2:
                                ShopOrderInfoBean orderInfoBean = new ShopOrderInfoBean();
                                // Only the id is filled in, turned into its string form, so the
                                // details screen receives a bean that carries just that id.
                                orderInfoBean.setId(bean.id + "");
                                context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class)
                                        .putExtra("infoBean", orderInfoBean));
                                break;
                            case 3:
                                AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                                auctionInfoBean.setId(bean.id);
                                context.startActivity(new Intent(context, AuctionNewDetailsActivity.class)
                                        .putExtra("infoBean", auctionInfoBean));
                                break;
                            case 4:
                                WinePartyInfoBean winePartyInfoBean = new WinePartyInfoBean();
                                winePartyInfoBean.id = bean.id;
                                winePartyInfoBean.title = bean.title;
                                context.startActivity(new Intent(context, WinePartyDetailsActivity.class)
                                        .putExtra("infoBean", winePartyInfoBean)
                                );
                                break;
                        }
                    }
                }
        );
		((ViewPager) container).addView(view);
		// The inflated page is returned as the key object, which isViewFromObject compares by
		// identity.
		return view;

	}

	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	class ViewHolder {

		@FindId(R.id.iv)
		ImageView iv;

		/**
		 * 直接将视图作为参数传递给ViewHolder，利用AutoFindId.findIdByView查找控件
		 **/
		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}

	}

}
