/*
 * Holds the child views of one feed list row so the adapter can fill them by field. Each field
 * carries a @FindId annotation naming a layout id, and the constructor passes the holder and the
 * row's root view to AutoFindId.findIdByView, which uses those annotations to bind the fields. The
 * package-private fields are the ones the adapter reads directly; the private ones are never
 * touched by the adapter.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.quatatec.circlewavedemo.SuperCircleView;

public final class HotAndAttenListAdapter$ViewHolder {
	
	@FindId(R.id.iv_icon)
	ImageView iv_icon;// 用户头像
	@FindId(R.id.ll_head)
	private LinearLayout ll_head;
	@FindId(R.id.tv_name)
	TextView tv_name;// 昵称
	@FindId(R.id.tv_level)
	TextView tv_level;
	@FindId(R.id.date)
	TextView date;
	@FindId(R.id.iv_content)
	ImageView iv_content;// 图片
	@FindId(R.id.tv_content)
	TextView tv_content;// 内容
	@FindId(R.id.iv_digg)
	ImageView iv_digg;
	@FindId(R.id.disance)
	TextView disance;
	@FindId(R.id.iv_flag)
	private ImageView iv_flag;
	@FindId(R.id.tv_zannums)
	TextView tv_zannums;
	@FindId(R.id.tv_comms)
	TextView tv_comms;
	@FindId(R.id.ll_zans)
	LinearLayout ll_zans;
	@FindId(R.id.ll_talk)
	private LinearLayout ll_talk;
	@FindId(R.id.ll_comments)
	LinearLayout ll_comments;
	@FindId(R.id.ll_like)
	LinearLayout ll_like;
	@FindId(R.id.tv_place)
	TextView tv_place;
	@FindId(R.id.tv_winename)
	TextView tv_winename;// 酒名
	@FindId(R.id.tv_ename)
	TextView tv_ename;// 第二酒名
	@FindId(R.id.tv_country_area)
	TextView tv_country_area;// 国家地区
	@FindId(R.id.ll_share)
	LinearLayout ll_share;
	@FindId(R.id.iv_hastaste)
	ImageView iv_hastaste;
	@FindId(R.id.tv_drinknum)
	TextView tv_drinknum;// 喝过人数
	/**
	 * The ring drawn around the round avatar while a voice clip plays; the adapter resizes it and
	 * animates its progress.
	 */
	@FindId(R.id.pbcircle)
	SuperCircleView pbcircle;
	@FindId(R.id.iv_play)
	ImageView iv_play;
	@FindId(R.id.head_round)
	RoundImageView head_round;
	@FindId(R.id.fl_play)
	FrameLayout fl_play;
	@FindId(R.id.top_line)
	private View topline; // 区分顶部
	@FindId(R.id.tv_valide)
	private TextView tv_valide;

	/**
	 * The view passed in must be an inflated row layout that contains every annotated id. The
	 * adapter builds a new holder for each row it inflates, so there is no reuse across rows.
	 */
	public HotAndAttenListAdapter$ViewHolder(View convertView) {
		AutoFindId.findIdByView(this, convertView);
	}
}
