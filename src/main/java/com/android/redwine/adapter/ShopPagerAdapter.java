/*
 * Supplies one full-size, centre-cropped ImageView per banner entry to a ViewPager and loads each
 * image from the entry's tm_images through NetAide. Views are cached by position in soft
 * references, so instantiateItem reuses a view until the garbage collector clears it, and
 * destroyItem only detaches it from the pager. When clickable is set, tapping an image opens a
 * screen chosen by the entry's type_id, passing along its url and title or its id.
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
import android.widget.ImageView.ScaleType;

import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.shop.ZsBankYHActivty;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class ShopPagerAdapter extends PagerAdapter {

	Context context;
	private List<BdTopBean> list;//要显示的轮播数据
	private boolean clickable;//是否可以点击

	/**
	 * Keyed by page position; a soft reference lets memory pressure free the cached view, after
	 * which instantiateItem builds a new one.
	 */
	private SparseArray<SoftReference<ImageView>> ivs;

	public ShopPagerAdapter(Context context, List<BdTopBean> list, boolean clickable) {
		this.list = list;
		this.context = context;
		ivs = new SparseArray<SoftReference<ImageView>>();
		this.clickable = clickable;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its ImageView itself, since instantiateItem returns the view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The cached reference stays in the map after removal, so the same position can reuse its
		// view later.
		SoftReference<ImageView> imgs = ivs.get(position);
		if(imgs != null && imgs.get() != null) {
			((ViewPager) container).removeView(imgs.get());
		}
	}

	@Override
	public Object instantiateItem(View container, int i) {
		SoftReference<ImageView> imgs = ivs.get(i);
		ImageView tmp = imgs == null ? null : imgs.get();
		// A null result means the position was never built or its view has been collected.
		if(tmp == null) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			img.setScaleType(ScaleType.CENTER_CROP);
			imgs = new SoftReference<ImageView>(img);
			ivs.put(i, imgs);
			tmp = img;
		}
		final BdTopBean bean = list.get(i);
		// The image is loaded again on every instantiate, including for a reused cached view.
		NetAide.setAsyncImage(tmp, list.get(i).tm_images);
		if(clickable) {
			tmp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// type_id 0 opens the url with its title, 1 an article, 2 a shop goods detail
					// with the id as a string, 3 an auction and 4 a wine party; any other value
					// does nothing.
					switch(bean.type_id) {
						case 0://链接
							context.startActivity(new Intent(context, ZsBankYHActivty.class).putExtra("url", bean.url).putExtra("title", bean.title));
							break;
						case 1://文章详情 id
							context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bean.id));
							break;
						case 2://商城详情 id
							ShopOrderInfoBean shopInfoBean = new ShopOrderInfoBean();
							shopInfoBean.setId("" + bean.id);
							context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopInfoBean));
							break;
						case 3://拍卖
							AuctionInfoBean infoBean = new AuctionInfoBean();
							infoBean.setId(bean.id);
							context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", infoBean));
							break;
						case 4://酒会详情
							WinePartyInfoBean bean1 = new WinePartyInfoBean();
							bean1.id = bean.id;
							bean1.title = bean.title;
							context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", bean1));
							break;
					}

				}
			});
		}
		((ViewPager) container).addView(tmp);

		// Returning the view makes it the page key that isViewFromObject compares against.
		return tmp;
	}
}
