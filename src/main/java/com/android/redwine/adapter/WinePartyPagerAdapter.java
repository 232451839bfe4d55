/*
 * Supplies one full-size, center-cropped ImageView per entry to a ViewPager. Each view is cached
 * under its position in a SparseArray of soft references, so it can be reused until the garbage
 * collector clears it. instantiateItem loads the thumbnail, attaches a click handler that routes
 * on SourceInfo, and adds the view to the pager. destroyItem removes the cached view only if it is
 * still reachable.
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

import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.wineparty.ExhibitionDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class WinePartyPagerAdapter extends PagerAdapter {
	List<WinePartyInfoBean> list;
	Context context;

	public WinePartyPagerAdapter(Context context, List<WinePartyInfoBean> list) {
		this.list = list;
		this.context = context;
		ivs = new SparseArray<>();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// If the reference was already cleared, nothing is removed here.
		SoftReference<ImageView> softReference = ivs.get(position);
		if (softReference != null && softReference.get() != null) {
			((ViewPager) container).removeView(softReference.get());
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Keyed by page position; soft references let the views be reclaimed under memory pressure.
	 */
	private SparseArray<SoftReference<ImageView>> ivs;

	@Override
	public Object instantiateItem(View container, final int position) {
		SoftReference<ImageView> softReference = ivs.get(position);
		// A new view is built when the position was never cached or its reference was cleared.
		if (softReference == null||softReference.get()==null) {
			ImageView imageView = new ImageView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			softReference = new SoftReference<ImageView>(imageView);
			ivs.put(position, softReference);
		}
		ImageView imageView = softReference.get();
		NetAide.setAsyncImage(imageView, list.get(position).thumb_image);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WinePartyInfoBean wpb = list.get(position);
				// SourceInfo 2 opens the exhibition screen, 0 opens NetShopActivty with the
				// entry's url, and any other value opens the party details.
				switch (wpb.SourceInfo) {
				case 2:
					context.startActivity(new Intent(context, ExhibitionDetailsActivity.class).putExtra("infoBean", wpb));
					break;
				case 0:
					context.startActivity(new Intent(context, NetShopActivty.class).putExtra("url", wpb.url));
				break;
				default:
					context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", wpb));
					break;
				}
			}
		});
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the ImageView itself, so identity comparison
		// matches a page to its view.
		return arg0 == arg1;
	}
}
