/*
 * Turns a list of Diggbean entries, read through UserInfoInterface, into rows showing an avatar
 * and a nickname. It reuses ZanweiboUserAdapter's ViewHolder for the row widgets, and tapping a
 * row opens SnailOtherUserPageActivity for that user.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.Diggbean;
import com.android.redwine.beans.UserInfoInterface;
import com.android.redwine.utils.NetAide;

import java.util.List;

/**商品点赞列表
 *
 */
public class ShopZanListAdapter extends BaseAdapter {
	/**
	 * This is the list object the caller passed in, so add() appends to the caller's list as well.
	 */
	private List<Diggbean> list;
	Context context;
	
	
	
	public ShopZanListAdapter(Context context, List<Diggbean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	
	public void add(List<Diggbean> displayList){
		this.list.addAll(displayList);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A Diggbean is used here through UserInfoInterface, and a null element is handled below.
		final UserInfoInterface uii = list.get(position);
		/**
		 * 使用ViewHolder优化ListView
		 */
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427971, null);
			convertView.setTag(new ZanweiboUserAdapter.ViewHolder(convertView));
		}
		ZanweiboUserAdapter.ViewHolder holder = (ZanweiboUserAdapter.ViewHolder) convertView.getTag();
		
		// These two parts of the reused holder are not used by this list, so they are hidden on
		// every bind.
		holder.isattenttion_flaglayout.setVisibility(View.GONE);
		holder.message.setVisibility(View.GONE);
		
		
		// 设置用户名
		if(uii!=null){
			NetAide.setAsyncImage(holder.avatar,uii.getAvatar_image());
			holder.name.setText(uii.getNickname());
		}else{
			// For a null entry the avatar and name are cleared, so a recycled row does not keep
			// showing the previous user.
			NetAide.setAsyncImage(holder.avatar, "");
			holder.name.setText("");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uii == null) {
					return;
				}
				// The uid is turned into a string with +"" before it goes into the "uid" extra, so
				// a uid of 42 is sent as "42".
				context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", uii.getUid()+""));
			}
		});
		
		return convertView;
	}
}
