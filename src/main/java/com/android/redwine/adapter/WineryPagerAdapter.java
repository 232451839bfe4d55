/*
 * Shows a swipeable gallery of winery images, one center-cropped ImageView per entry, loaded over
 * the network. Each page is created once per position and kept in a SparseArray by strong
 * reference. destroyItem therefore only detaches a page, and instantiateItem later re-adds the
 * same view without loading it again.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineryPagerAdapter extends PagerAdapter{
	private Context context;
	private List<ImageInfoBean> images;
	public WineryPagerAdapter(Context context, List<ImageInfoBean>  list){
		this.context = context;
		images = list;
		ivs = new SparseArray<>();
	}
	private SparseArray<ImageView> ivs;
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView iv = ivs.get(position);
		if(iv != null){
			container.removeView(iv);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = ivs.get(position);
		if(iv == null){
			iv = new ImageView(context);
			iv.setScaleType(ScaleType.CENTER_CROP);
			// A null entry still yields a blank page, so the page count stays equal to the list
			// size.
			if(images.get(position) != null)
				NetAide.setAsyncImage(iv, images.get(position).image_name);
			ivs.put(position, iv);
		}
		container.addView(iv);
		return iv;
	
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
