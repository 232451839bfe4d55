/*
 * Binds wine-party entries to row views: cover image, title, date range, cost, a type badge,
 * address, publisher, and a tap that opens a details screen. The constructor reads the screen
 * width once and derives the cover height from it. getView inflates a new row on each call, forces
 * the cover to that size, then hands the row to dealView to be filled. The type passed at
 * construction decides whether the badge shows just the source label, a weekday prefix or a
 * distance prefix. add appends to the list the adapter was given and refreshes the list.
 */
package com.android.redwine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.ExhibitionDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WinePartyAdater extends BaseAdapter{

	private Context context;
	private List<WinePartyInfoBean> list;
	/**
	 * Static, so every instance shares it and each constructor overwrites it; only
	 * measureIconLength reads it.
	 */
	private static int imageWidth;
	private int height;
    private int mScrrenWidth;
	/**
	 * The context is cast to Activity for MShareHelper, so passing any other Context throws
	 * ClassCastException.
	 */
	public WinePartyAdater(Context context,List<WinePartyInfoBean> list,int type){
		this.context = context;
		this.list=list;
		imageWidth = DensityUtil.getWidthInPx(context);
		// Must run after context and imageWidth are assigned, because measureIconLength reads
		// both.
		measureIconLength();
		shareHelper = new MShareHelper((Activity) context);
		this.type = type;
		G.look("WinePartyAdater type="+type);
		mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Cover height keeps a 25:14 ratio to the screen width; integer division truncates, so a
        // 1080 px width gives 15120 / 25 = 604 px.
        height = mScrrenWidth*14/25;

	}
	private MShareHelper shareHelper;
	/**
	 * Appends in place, so the caller's list passed to the constructor is changed too.
	 */
	public void add(List<WinePartyInfoBean> list2) {
		list.addAll(list2);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WinePartyInfoBean bean = list.get(position);		
		View view = LayoutInflater.from(context).inflate(2131427965, null);
		ViewHolder holder = new ViewHolder(view);		
		// The cast assumes iv_icon sits in a FrameLayout in the row layout; any other parent type
		// makes the cast throw.
		FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) holder.iv_icon.getLayoutParams();
		lp.height = height;
		lp.width=mScrrenWidth;
		holder.iv_icon.setLayoutParams(lp);
		dealView(view, bean, holder, context);
		return view;
	}
	
	private int iconWidth;
	private int iconDistance;
	/**
	 * Icons per row used by measureIconLength to split the width.
	 */
	private final int ICON_COUNT = 11;
	/**
	 * dealView handles 0, 1 and 2; any other value leaves tv_type as it was inflated.
	 */
	private int type = 0;
	/**
	 * Maps 1 to 7 onto the Monday to Sunday labels; any value outside that range, such as 0 or 8,
	 * also gets the Sunday label.
	 */
	private String getWeek(int week){
		switch (week) {
		case 1:
			return "周一";
		case 2:
			return "周二";
		case 3:
			return "周三";
		case 4:
			return "周四";
		case 5:
			return "周五";
		case 6:
			return "周六";
		case 7:
			return "周日";
		}
		return "周日";
	}

	/**
	 * Fills one row from the bean and attaches its click handler; it is public, so other callers
	 * can reuse it with their own holder.
	 */
	public void dealView(View view, final WinePartyInfoBean bean, final ViewHolder holder, final Context context) {
		NetAide.setAsyncImage(holder.iv_icon, bean.thumb_image);
		holder.tv_title.setText(bean.title);
		// 根据数据中提供的时间进行格式化
		holder.tv_date.setText(DUtils.getMDEHm(DUtils.StrToDate(bean.stime))+"至"+DUtils.getMDEHm(DUtils.StrToDate(bean.etime)));
		// The tv_qi view is hidden on every row.
		holder.tv_qi.setVisibility(View.GONE);
		// A zero price shows the free label. Otherwise the fee string is shown, and the "起" (from)
		// suffix is added unless addnum is 1.
		if (bean.price == 0) {
			holder.tv_cost.setText("免费");
		} else {
			holder.tv_cost.setText("￥"+bean.getStringFee()+(bean.addnum==1?"":"起"));
		}
		// In each mode, SourceInfo 1 is labelled official and 2 exhibition. For 2 the cost text
		// set above is replaced by the status string.
		switch (type) {
		case 0:
			if (bean.SourceInfo == 1) {
				holder.tv_type.setText("官方");
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
			} else if (bean.SourceInfo == 2) {
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
				holder.tv_type.setText("展会");
				holder.tv_cost.setText(bean.getStatusString());
			} else {
				holder.tv_type.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (bean.SourceInfo == 1) {
				holder.tv_type.setVisibility(View.VISIBLE);
				// For example, week 3 with SourceInfo 1 gives "周三·官方".
				holder.tv_type.setText(getWeek(bean.week) + "·官方");
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
			}else if (bean.SourceInfo == 2) {
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_type.setText(getWeek(bean.week) + "·展会");
				holder.tv_cost.setText(bean.getStatusString());
			}else{
				holder.tv_type.setText(getWeek(bean.week));
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
			}
			break;
		case 2:
			if (bean.SourceInfo == 1) {
				// The distance is appended as given, with no unit added here.
				holder.tv_type.setText("距离"+bean.distance+"·官方");
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
			}else if (bean.SourceInfo == 2) {
				holder.tv_type
						.setBackground(context.getResources().getDrawable(2131232863));
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_type.setText("距离"+bean.distance+"·展会");
				holder.tv_cost.setText(bean.getStatusString());
			}else{
				holder.tv_type.setText("距离"+bean.distance);
				holder.tv_type.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// TextUtils.isEmpty is true for both null and "", so either one hides the address.
		if (TextUtils.isEmpty(bean.address)) {
			holder.tv_address.setVisibility(View.GONE);
		}else{
			holder.tv_address.setText(bean.address);
			holder.tv_address.setVisibility(View.VISIBLE);
		}
		NetAide.setAsyncImage(holder.iv_publisher, bean.avatar_image);
		holder.tv_publisher.setText(bean.nickname);
		
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An analytics event is recorded before navigating.
				MobclickAgent.onEvent(context, "wineParty_001");
				// SourceInfo 2 opens ExhibitionDetailsActivity; any other value opens
				// WinePartyDetailsActivity. Both receive the bean under "infoBean".
				if (bean.SourceInfo == 2) {
					context.startActivity(new Intent(context, ExhibitionDetailsActivity.class).putExtra("infoBean", bean));
				}else{
					context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", bean));
				}
			}
		});
	}

	/**
	 * 限制个数的图标长度
	 */
	private void measureIconLength() {
		// 每个图标的间距dp为3
		iconDistance = DensityUtil.dip2px(context, 3);
		// 实际可用宽度=(屏幕宽度 - 内边距 - (ICON_COUNT - 1)个图标间距) / 限制的图标个数
		iconWidth = (imageWidth - DensityUtil.dip2px(context, 20) - iconDistance * (ICON_COUNT - 1)) / ICON_COUNT;
	}

	public static final class ViewHolder {
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_address)
		TextView tv_address;
		@FindId(R.id.iv_publisher)
		RoundImageView iv_publisher;
		@FindId(R.id.tv_publisher)
		TextView tv_publisher;
		@FindId(R.id.tv_cost)
		TextView tv_cost;
		@FindId(R.id.tv_type)
		TextView tv_type;
		@FindId(R.id.tv_qi)
		TextView tv_qi;
		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
