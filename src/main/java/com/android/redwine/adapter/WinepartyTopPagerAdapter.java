/*
 * Supplies a ViewPager with one image page per wine-party entry, each sized to the full screen
 * width and five-ninths of that height. Each page loads its picture over the network and opens the
 * party's details screen when tapped. Inflated pages are cached per position through soft
 * references, so instantiateItem can reuse a page the pager dropped earlier as long as the garbage
 * collector has not cleared it. destroyItem looks up the same cache key to detach the page from
 * the pager.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.List;

public class WinepartyTopPagerAdapter extends PagerAdapter{

	List<WinePartyInfoBean> list;
	Context context;
	/**
	 * Page views keyed by position. Soft references let memory pressure reclaim off-screen pages,
	 * in which case instantiateItem inflates a fresh one.
	 */
	private SparseArray<SoftReference<View>> ivs;
	private int mScrrenWidth;
	private int height;
	public WinepartyTopPagerAdapter(Context context, List<WinePartyInfoBean> list){
		this.list = list;
		this.context = context;
		ivs = new SparseArray<>();
		mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Integer division gives the banner height; e.g. a 1080-pixel-wide screen gives 1080 * 5 /
		// 9 = 600.
		height = (mScrrenWidth * 5) /9;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// If the soft reference was cleared, nothing is removed, because the view can no longer be
		// reached through the cache.
		SoftReference<View> iv = ivs.get(position);
		if(iv != null && iv.get() != null){
			((ViewPager) container).removeView(iv.get());
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		SoftReference<View> iv =  ivs.get(position);
		if(iv == null || iv.get() == null){
			View view = LayoutInflater.from(context).inflate(R.layout.viewpager_topic_image, null);
			iv = new SoftReference<View>(view);
			ivs.put(position, iv);
		}
		View view = iv.get();
		// The page view carries no tag, so a new holder re-runs the annotation lookup on every
		// instantiation, even for a cached page.
		ViewHolder viewHolder = new ViewHolder(this, view);
		// The cast assumes the image's parent in the layout is a LinearLayout; any other parent
		// type would throw ClassCastException here.
		LayoutParams layoutParams = (LayoutParams) viewHolder.iv.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = mScrrenWidth;
		viewHolder.iv.setLayoutParams(layoutParams);
		NetAide.setAsyncImage(viewHolder.iv, list.get(position).tm_images);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the id is copied into a fresh bean, so the details screen receives that id
				// rather than the listed bean's other fields.
				WinePartyInfoBean bean = new WinePartyInfoBean();
				bean.id = list.get(position).id;
				context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", bean));
			}
		});
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
	static class ViewHolder {
		final WinepartyTopPagerAdapter adapter;

		@FindId(R.id.iv)
		ImageView iv;
		
		public ViewHolder(WinepartyTopPagerAdapter adapter, View view){
			this.adapter = adapter;
			AutoFindId.findIdByView(this, view);
		}
	}
}
