/*
 * Holds the views of one NewAtAdapter row. Each field's annotation names its view id, and the
 * constructor passes this holder and the row view to AutoFindId.findIdByView, which NewAtAdapter
 * relies on to fill the fields before it binds a row. This keeps id lookups to one pass per
 * inflated view.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class ViewHolder {
	@FindId(R.id.user_layout)
	RelativeLayout user_layout;//用户布局
	@FindId(R.id.head_imageview)
	RoundCornerImageView head_imageview;//头像
	@FindId(R.id.name_txt)
	TextView name_txt;//昵称
	@FindId(R.id.time_txt)
	TextView time_txt;//时间
	@FindId(R.id.address_txt)
	TextView address_txt;//地址
	@FindId(R.id.comment_btn)
	ImageButton comment_btn;//评论按钮
	@FindId(R.id.ivflag_layout)
	LinearLayout ivflag_layout;//微博标识
	@FindId(R.id.iv_flag)
	ImageView iv_flag;//微博标识
	@FindId(R.id.content_txt)
	TextView content_txt;//内容
	@FindId(R.id.who_txt)
	TextView who_txt;//谁的内容
	@FindId(R.id.weibo_layout)
	LinearLayout weibo_layout;//微博布局
	@FindId(R.id.content_layout)
	LinearLayout content_layout;//评论布局

	final NewAtAdapter adapter;


	/**
	 * Built once per newly inflated row in NewAtAdapter.getView and stored as that view's tag, so
	 * recycled rows skip the lookup.
	 */
	public ViewHolder(NewAtAdapter adapter, View view) {
		this.adapter = adapter;
		AutoFindId.findIdByView(this, view);
	}

	
	
}
