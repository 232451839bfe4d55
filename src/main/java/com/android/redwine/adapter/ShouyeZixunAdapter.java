/*
 * Binds ArticleInfoBean items to list rows that have two alternative sections, and shows exactly
 * one of them per row depending on the bean's numeric cate_id. Each bind fills only the widgets of
 * the visible section, loads the image through NetAide, and shows or hides the "来源:" source line.
 * A click on any row opens NewArticleDetailsActivity. The intent carries the bean's id and passes
 * its name, not its title, as the "title" extra.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class ShouyeZixunAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list, and add() then appends to
	 * that shared list.
	 */
	private List<ArticleInfoBean> list=new ArrayList<ArticleInfoBean>();
	Context context;
	public ShouyeZixunAdapter(Context context,List<ArticleInfoBean> list) {
		super();
		this.context = context;
		this.list=list;
	}
	public void add(List<ArticleInfoBean> displayList){
		this.list.addAll(displayList);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		JiuHuiHolder holder=null;
		if (view==null) {
			// The holder is created only when a row is first inflated. Recycled rows get it back
			// through the view tag.
			view=LayoutInflater.from(context).inflate(2131428082, null);
			holder=new JiuHuiHolder(view);
			view.setTag(holder);
		}else {
			holder=(JiuHuiHolder)view.getTag();
		}
		final ArticleInfoBean bean=list.get(i);
		//根据cate_id是否大于20选择显示的布局样式
		if (!G.isEmpty(bean.cate_id)&&Integer.parseInt(bean.cate_id)>20) {
			// A non-empty cate_id above 20 picks this section: "25" lands here, while "7" or an
			// empty value takes the else branch. A non-empty value that is not a number makes
			// Integer.parseInt throw. Both containers have their visibility set on every bind, so
			// a recycled row that had the other style switches over.
			holder.ll_below20.setVisibility(View.GONE);
			holder.ll_up20.setVisibility(View.VISIBLE);
			holder.tv_uptype.setText(bean.name);
			holder.tv_uptitle.setText(bean.title);
			holder.tv_upcontent.setText(bean.abst);
			NetAide.setAsyncImage(holder.iv_uptopic, bean.img);
			// The source row is hidden when there is no source, so a recycled row never keeps an
			// old "来源:" text.
			if (!G.isEmpty(bean.source)) {
				holder.tv_upfrom.setText("来源:"+bean.source);
				holder.tv_upfrom.setVisibility(View.VISIBLE);
				holder.ll_upfrom.setVisibility(View.VISIBLE);
			}else {
				holder.tv_upfrom.setVisibility(View.GONE);
				holder.ll_upfrom.setVisibility(View.GONE);
			}
		}else {
			holder.ll_below20.setVisibility(View.VISIBLE);
			holder.ll_up20.setVisibility(View.GONE);
			
			if (!G.isEmpty(bean.source)) {
				holder.tv_from.setText("来源:"+bean.source);
				holder.tv_from.setVisibility(View.VISIBLE);
				holder.ll_from.setVisibility(View.VISIBLE);
			}else {
				holder.tv_from.setVisibility(View.GONE);
				holder.ll_from.setVisibility(View.GONE);
			}
			// In this section only the title, type, image and source are bound. The abstract is
			// shown only in the other section.
			holder.tv_title.setText(bean.title);
			holder.tv_type.setText(bean.name);
			NetAide.setAsyncImage(holder.iv_image, bean.img);
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is final so the listener can read it. The listener is replaced on every
				// bind, so a recycled row always opens its current article.
				context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bean.id).putExtra("title", bean.name));
			}
		});
		return view;
	}

	/**
	 * 使用ViewHolder优化ListView
	 */
	public class JiuHuiHolder {
		/**
		 * The first four fields are the two section containers and their source rows. The rest are
		 * the widgets inside each section.
		 */
		@FindId(R.id.ll_below20)
		LinearLayout ll_below20;
		@FindId(R.id.ll_up20)
		LinearLayout ll_up20;
		@FindId(R.id.ll_from)
		LinearLayout ll_from;
		@FindId(R.id.ll_upfrom)
		LinearLayout ll_upfrom;
		

		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_type)
		TextView tv_type;
		@FindId(R.id.tv_from)
		TextView tv_from;
		@FindId(R.id.iv_image)
		ImageView iv_image;
		
		
		@FindId(R.id.tv_uptype)
		TextView tv_uptype;
		@FindId(R.id.tv_uptitle)
		TextView tv_uptitle;
		@FindId(R.id.tv_upcontent)
		TextView tv_upcontent;
		@FindId(R.id.tv_upfrom)
		TextView tv_upfrom;
		@FindId(R.id.iv_uptopic)
		ImageView iv_uptopic;

		
		public JiuHuiHolder(View view) {
			// The holder and the row view are handed to AutoFindId so the @FindId-annotated fields
			// can be looked up from this row.
			AutoFindId.findIdByView(this, view);
		}
	}
	
}
