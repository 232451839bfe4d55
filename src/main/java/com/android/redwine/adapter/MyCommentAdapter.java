/*
 * Binds each ZhangjieCommentBean into a list_item_zhangjie_comment row: the avatar image loads
 * asynchronously, and the nickname, message, date and like count are set as text on their views.
 */
package com.android.redwine.adapter;

import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.BaseViewHolder;
import com.android.redwine.utils.NetAide;

import java.util.List;

/**
 * 我的评论
 * */
public class MyCommentAdapter extends
		BaseQuickAdapter<ZhangjieCommentBean, BaseViewHolder> {

	public MyCommentAdapter(List<ZhangjieCommentBean> list) {
		super(R.layout.list_item_zhangjie_comment, list);
	}

	@Override
	protected void convert(BaseViewHolder holder, ZhangjieCommentBean item) {
		NetAide.setAsyncImage((ImageView) holder.getView(R.id.iv_img),
				item.avatar_image);
		holder.setText(R.id.tv_title, item.nickname);
		holder.setText(R.id.tv_content, item.message);
		holder.setText(R.id.tv_date, item.addtime);
		holder.setText(R.id.tv_praise, item.zanum);
	}

}
