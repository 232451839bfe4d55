/*
 * Holds the header views of the topic detail list, each field tagged with its id in the header
 * layout. The constructor passes itself and the inflated head view to AutoFindId.findIdByView. The
 * activity's initHeadView fills these views, and the tab listeners toggle the three indicator
 * images.
 */
package com.android.redwine.activitys.topic;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class ViewHolder {
	@FindId(R.id.ll_huati)
	FrameLayout ll_huati;
	@FindId(R.id.ll_shenhui)
	FrameLayout ll_shenhui;
	@FindId(R.id.ll_hasimage)
	FrameLayout ll_hasimage;
	/**
	 * Tab indicators: each tab listener makes one of these three visible and hides the other two.
	 */
	@FindId(R.id.iv_huifu)
	ImageView iv_huifu;
	@FindId(R.id.iv_shenhuifu)
	ImageView iv_shenhuifu;
	@FindId(R.id.iv_hasimage)
	ImageView iv_hasimage;
	@FindId(R.id.top_iv)
	ImageView top_iv;
	@FindId(R.id.publisher_iv)
	RoundImageView publisher_iv;
	/**
	 * A WebView, not a text view: initHeadView loads the topic's HTML content into it.
	 */
	@FindId(R.id.tv_content)
	WebView tv_content;
	@FindId(R.id.tv_weiguannums)
	TextView tv_weiguannums;
	@FindId(R.id.tv_publishtime)
	TextView tv_publishtime;
	@FindId(R.id.ll_zans)
	LinearLayout ll_zans;
	@FindId(R.id.iv_share)
	private ImageView iv_share;
	@FindId(R.id.tv_canyutotal)
	TextView tv_canyutotal;
	@FindId(R.id.tv_goodtotal)
	TextView tv_goodtotal;
	// tv_hasimage
	@FindId(R.id.tv_hasimage)
	TextView tv_hasimage;
	@FindId(R.id.tv_intro)
	TextView tv_intro;
	final TopicDetailsActivityff activity;

	public ViewHolder(TopicDetailsActivityff activity, View head) {
		this.activity = activity;
		AutoFindId.findIdByView(this, head);
	}
}
