/*
 * Binds NewZanBean like notifications to rows of the new_zan_item layout, reusing a ViewHolder
 * cached in each row's tag. A bound row shows the liker's avatar, name, time and location. A
 * positive or non-positive wid picks a wine (bottle icon) or text-post (friend_circle icon) body.
 * A line naming the other users who liked the same post is built from the bean's user list. Clicks
 * lead to a user's page, the post details, or the full liker list in ZanWeiboUserListActivity; the
 * constructor keeps the caller's list, so add appends to it.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.message.ZanWeiboUserListActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.NewUserVo;
import com.android.redwine.beans.NewZanBean;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.zanutils.MyzanFind;

import java.util.ArrayList;
import java.util.List;

public class NewZanAdapter extends BaseAdapter {
	private List<NewZanBean> list = new ArrayList<NewZanBean>();
	Context context;

	/**
	 * The list passed in is used directly; the field's initial empty list is discarded.
	 */
	public NewZanAdapter(List<NewZanBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void add(List<NewZanBean> t) {
		list.addAll(t);
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered, and stores the holder in the tag so later
		// binds skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_zan_item,
					null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final NewZanBean bean = list.get(position);
		NetAide.setAsyncImage(holder.head_imageview,bean.getTavatar_image());
		holder.name_txt.setText(bean.getTnickname());
		holder.time_txt.setText(bean.getCtime());
		if (!G.isEmpty(bean.getAddress())) {
			// The address always follows the same "来自" prefix; an empty address gets a fixed
			// placeholder after that prefix.
			holder.address_txt.setText("来自  " + bean.getAddress());
		} else {
			holder.address_txt.setText("来自  " + "火星");
		}
		if (!G.isEmpty(bean.wid)) {
			// wid above zero means a wine body; zero or below means a text post whose content gets
			// emoji images and @-mention spans.
			if (Integer.parseInt(bean.wid) > 0) { //酒
				holder.iv_flag.setImageResource(R.drawable.bottle);
				// With both names present, winename goes in content_txt and wename in who_txt;
				// otherwise the single name present goes in content_txt and who_txt is hidden,
				// e.g. empty winename with wename "X" shows "X".
				if (!G.isEmpty(bean.winename) && !G.isEmpty(bean.wename)) {
					holder.content_txt.setText(bean.winename);
					holder.who_txt.setText(bean.wename);
					holder.who_txt.setVisibility(View.VISIBLE);
				} else {
					if (G.isEmpty(bean.winename) && !G.isEmpty(bean.wename)) {
						holder.content_txt.setText(bean.wename);
					} else {
						holder.content_txt.setText(bean.winename);
					}
					holder.who_txt.setVisibility(View.GONE);
				}
			} else { //文字信息
				holder.iv_flag.setImageResource(R.drawable.friend_circle);
				MyatFind.setAtSpannable(holder.content_txt, SmileUtils.getSmiledText(context,  bean.getContent()));
				holder.who_txt.setVisibility(View.GONE);
			}
		}
		List<NewUserVo> vos = bean.getList();
		String nameString = "";
		if (!G.isListNullOrEmpty(vos)) {
			
			// Removes entries whose nickname equals this row's user; i is decremented after a
			// removal so the element that shifts into slot i is still checked. The removal changes
			// the bean's own list, so later binds see the filtered list.
			for (int i = 0; i < vos.size(); i++) {
				if (vos.get(i).getTnickname().equals(bean.getTnickname())) {
					vos.remove(i--);
					
				}
			}
			// Joins the remaining nicknames with "、" and appends a suffix, e.g. ["A", "B"] gives
			// "A、B 也觉得赞".
			for (int i = 0; i < vos.size(); i++) {
				
				if(i==0){
					nameString =vos.get(i).getTnickname();
				}else{
					nameString = nameString + "、"+vos.get(i).getTnickname();
				}
			}
			nameString = nameString + " 也觉得赞";
		}
		// If every entry was removed, the list is empty and the line is hidden; otherwise
		// MyzanFind turns the names in nameString into spans using vos.
		if (!G.isListNullOrEmpty(vos)&&vos.size()!=0) {
			holder.liebiao_txt.setVisibility(View.VISIBLE);
			MyzanFind.setZanSpannable(nameString, vos, context,holder.liebiao_txt);
		} else {
			holder.liebiao_txt.setVisibility(View.GONE);
		}
		// Opens the liker's page only for a logged-in viewer whose nickname is non-empty and
		// differs from the liker's.
		holder.user_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!UserInfoSaver.isLogin(context)){
					return;
				}
				if (!G.isEmpty(UserInfoSaver.getNickName()) && !UserInfoSaver.getNickName().equals(bean.getTnickname())) {
					context.startActivity(new Intent(context,SnailOtherUserPageActivity.class)
								.putExtra("name",bean.getTnickname())
								.putExtra("uid", bean.getTuid()));
				}
				
			}
		});
		// weibo_layout and the whole row act alike: a deleted post (isdel "1") shows a toast,
		// anything else opens the details; neither checks login.
		holder.weibo_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getIsdel().equals("1")) {
					G.toast(context, context.getResources().getString(R.string.delete_this_weibo));
				} else {
					Intent intent = new Intent(context, WeiboDetailsActivity.class);
					intent.putExtra("weiboId", bean.weibo_id);
					context.startActivity(intent);
				}
			}
		});
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getIsdel().equals("1")) {
					G.toast(context, context.getResources().getString(R.string.delete_this_weibo));
				} else {
					Intent intent = new Intent(context, WeiboDetailsActivity.class);
					intent.putExtra("weiboId", bean.weibo_id);
					context.startActivity(intent);
				}
			}
		});
		
		// Tapping the names line opens the full liker list for weibo_id.
		holder.liebiao_txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,ZanWeiboUserListActivity.class)
					.putExtra("weiboId", bean.weibo_id));
			}
		});
		return convertView;
	}

	/**
	 * Each FindId field is filled by AutoFindId from the inflated row in the constructor.
	 */
	class ViewHolder {

		@FindId(2131296936)
		RoundCornerImageView head_imageview;
		@FindId(2131297819)
		TextView name_txt;
		@FindId(2131298247)
		TextView time_txt;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(2131296605)
		TextView content_txt;
		@FindId(2131296311)
		TextView address_txt;
		@FindId(R.id.who_txt)
		TextView who_txt;
		@FindId(R.id.liebiao)
		TextView liebiao_txt;
		@FindId(R.id.user_layout)
		RelativeLayout user_layout;
		@FindId(R.id.weibo_layout)
		LinearLayout weibo_layout;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
