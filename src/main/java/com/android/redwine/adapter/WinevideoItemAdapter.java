/*
 * Lists wine videos with a cover image, play count, title and a play marker whose drawable depends
 * on the video's isplay flag. Tapping a row opens the video detail screen with the whole bean. The
 * list field is public and may be null, which getCount and getItem treat as empty; with a count of
 * zero the list view never calls getView.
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
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.grapetoolkit.WineVideoDetailActivity;
import com.android.redwine.beans.WineVideoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WinevideoItemAdapter extends BaseAdapter{
	final Context context;
	public List<WineVideoBean> list;
	
	public WinevideoItemAdapter(Context context, List<WineVideoBean> list){
		this.context = context;
		this.list = list;
	}
	
	
	@Override
	public int getCount() {
		if(list == null){
			return 0;
		}
		return list.size();
	}

	@Override
	public WineVideoBean getItem(int position) {
		// An empty or null list gives null. On a non-empty list, an out-of-range position still
		// throws from List.get.
		if(list != null && list.size() != 0){
			return list.get(position);
		}else{
			return null;
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final WineVideoBean bean = list.get(position);
		NetAide.setAsyncImage(holder.iv, bean.info_image);
		// The count is followed by a fixed suffix meaning plays; e.g. 120 shows as "120次播放".
		holder.tv_play.setText(bean.play_count+"次播放");
		
		// An isplay of 0 picks video_play, and any other value picks ic_video_playflag. Every bind
		// sets one of the two, so recycled rows never keep a stale marker.
		if(bean.isplay == 0){
			holder.iv_playflag.setBackgroundResource(R.drawable.video_play);
		}else{
			holder.iv_playflag.setBackgroundResource(R.drawable.ic_video_playflag);
		}
		holder.tv_name.setText(bean.title);
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WineVideoDetailActivity.class);
				// Passing the bean as an extra requires WineVideoBean to be Serializable or
				// Parcelable, as putExtra accepts only those object types.
				intent.putExtra("video", bean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	final static class ViewHolder{
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv)
		private TextView tv;
		@FindId(R.id.tv_play)
		TextView tv_play;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.iv_playflag)
		ImageView iv_playflag;
		
		public ViewHolder(View v){
			AutoFindId.findIdByView(this, v);
		}
	}
}
