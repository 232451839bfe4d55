/*
 * Lists users with a chat button, showing avatar, display name, level badge and an optional
 * verification line. The list can be appended to, replaced or cleared, and each change calls
 * notifyDataSetChanged. Rows are recycled through a holder filled by AutoFindId. Tapping chat
 * opens a conversation, and tapping the row opens that user's page when a login check and an
 * own-account check both pass.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class FansChatAdapter extends BaseAdapter {
	Context context;
	private List<OtherUserInfoBean> list;

	public FansChatAdapter(Context context, List<OtherUserInfoBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends to the list the adapter already holds, for loading further pages.
	 */
	public void add(List<OtherUserInfoBean> users) {
		list.addAll(users);
		notifyDataSetChanged();
	}
	/**
	 * users must be a different list from this adapter's own; otherwise clear() empties both and
	 * the result is empty.
	 */
	public void refresh(List<OtherUserInfoBean> users){
		list.clear();
		list.addAll(users);
		notifyDataSetChanged();
	}
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so callers that change it must call notifyDataSetChanged for
	 * the rows to update.
	 */
	public List<OtherUserInfoBean> getAllList(){
		return list;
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
	public View getView(int position, View view, ViewGroup parent) {

		final OtherUserInfoBean mcb = list.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_fans_chat, null);
			view.setTag(new ViewHolder(view));
		}

		ViewHolder test = (ViewHolder) view.getTag();
		String uri = mcb.getAvatar_image();
		NetAide.setAsyncImage(test.iv_head, uri);
		// A non-empty remark takes priority over the nickname.
		test.tv_name.setText(G.isEmpty(mcb.getRemark())?mcb.getNickname():mcb.getRemark());
		test.tv_ulevel.setText("LV"+mcb.getUlevel());
		// The level number both labels the badge and picks its background through
		// C.getBackgroundByLevel.
		test.iv_level.setBackgroundResource(C.getBackgroundByLevel(mcb.getUlevel()));
		// Visibility depends on the verified name, while the text shown comes from the message
		// field.
		if (G.isEmpty(mcb.getVerfiedname())) {
			test.tv_valide.setVisibility(View.GONE);
		}else {
			test.tv_valide.setVisibility(View.VISIBLE);
			test.tv_valide.setText(mcb.getMessage());
		}
		// The chat screen receives the user's nickname, uid and avatar so it can show them.
		test.tv_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChatsActivity.class);
				intent.putExtra("nichname",mcb.getNickname());
				intent.putExtra("tuid",mcb.getUid());
				intent.putExtra("headicon",mcb.getAvatar_image());
				context.startActivity(intent);
			}
		});
		// An empty listener still makes this view clickable, so taps on it stop here and do not
		// open the user page.
		test.tv_valide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		//是自己去掉
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login the tap is ignored, and it is also ignored when the row is the
				// current user.
				if(!UserInfoSaver.isLogin(context)){
					return;
				}
				if(UserInfoSaver.isMine(mcb.getUid())){
					return;
				}
				context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("name", mcb.getNickname()).putExtra("uid", mcb.getUid()));
			}
		});

		return view;
	}

	static final class ViewHolder {
		@FindId(R.id.iv_head)
		ImageView iv_head;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_chat)
		TextView tv_chat;
		@FindId(R.id.iv_level)
		ImageView iv_level;
		@FindId(R.id.tv_ulevel)
		TextView tv_ulevel;
		@FindId(R.id.tv_valide)
		TextView tv_valide;
		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}
}
