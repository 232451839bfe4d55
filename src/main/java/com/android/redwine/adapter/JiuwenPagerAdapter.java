/*
 * Pager of article cards. Each page inflates item_jiuwen and caches it per position behind a
 * SoftReference, so the view can be reclaimed under memory pressure and is inflated again on the
 * next visit. On every instantiation the card is refilled with category, title, message, source
 * and image. Tapping the card opens NewArticleDetailsActivity with the article's wid and title.
 * The View-container overloads cast the container to ViewPager for adding and removing pages.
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
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class JiuwenPagerAdapter extends PagerAdapter {


	Context context;
	private SparseArray<SoftReference<View>> ivs;
	private List<Sjiuwen> list = new ArrayList<>();

	public JiuwenPagerAdapter(Context context, List<Sjiuwen> list) {
		super();
		this.list  = list;
		this.context = context;
		ivs = new SparseArray<>();

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// If the soft reference was cleared, the view is already gone and there is nothing to
		// remove.
		SoftReference<View> sr = ivs.get(position);
		if (sr != null && sr.get() != null) {
			((ViewPager) container).removeView(sr.get());
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		SoftReference<View> sr = ivs.get(position);
		// Inflates again when the position has never been shown or its view was reclaimed.
		if(sr == null || sr.get() == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_jiuwen, null);
			sr = new SoftReference<>(view);
			ivs.put(position, sr);
		}
		final View view = sr.get();
		// A new holder looks up the child views on every instantiation, so reused views are
		// rebound too.
		JiuwenHolder holder = new JiuwenHolder(view);
		final Sjiuwen sjiuwen = list.get(position);
		if (sjiuwen != null) {
			holder.tv_type.setText(sjiuwen.cate_name);
			holder.tv_title.setText(sjiuwen.title);
			holder.tv_content.setText(sjiuwen.message);
			// INVISIBLE rather than GONE keeps the source line's space, so the card layout does
			// not shift.
			if(G.isEmpty(sjiuwen.source))
				holder.tv_from.setVisibility(View.INVISIBLE);
			else{
				holder.tv_from.setText(sjiuwen.source);
				holder.tv_from.setVisibility(View.VISIBLE);
			}
			NetAide.setAsyncImage(holder.iv_image, sjiuwen.tm_images);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean only carries wid and title into the intent extras "id" and "title".
				ArticleInfoBean bean = new ArticleInfoBean();
				bean.id=sjiuwen.wid;
				bean.title=sjiuwen.title;
				context.startActivity(new Intent(context, NewArticleDetailsActivity.class)
						.putExtra("id", bean.id).putExtra("title",bean.title));
			}
		});
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the page view itself.
		return view == object;
	}


	public  class JiuwenHolder {
		@FindId(R.id.iv_image)
		ImageView iv_image;
		@FindId(R.id.tv_type)
		TextView tv_type;
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_from)
		TextView tv_from;
		@FindId(R.id.tv_content)
		TextView tv_content;
		public JiuwenHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
