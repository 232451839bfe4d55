/*
 * Binds video entries into recycled rows: cover image, title, a finished or ongoing status, and a
 * view count with only the number colored. Each tap opens WineVideoItemActivity with the bean
 * under "video". The holder is created once per inflated view and stored in its tag.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.grapetoolkit.WineVideoItemActivity;
import com.android.redwine.beans.WineVideoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class WineVideoAdapter extends BaseAdapter{

	private List<WineVideoBean> list;
	Context context;
	public WineVideoAdapter(List<WineVideoBean> list, Context context){
		this.context=context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(2131427771, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder=(ViewHolder) convertView.getTag();
		final WineVideoBean bean = list.get(position);
		// The image is requested only when G.isEmpty rejects the URL. Otherwise the recycled view
		// is cleared.
		if (!G.isEmpty(bean.image)) {
			NetAide.setAsyncImage(holder.iv, bean.image);
		} else {
			holder.iv.setImageDrawable(null);
		}
		holder.tv.setText(bean.title);
		// An is_end of 1 means finished; any other value shows the ongoing label.
		if (bean.is_end==1) {
			holder.tv_status.setText("已完结");
		}else{
			holder.tv_status.setText("连载中");
		}
		// The span colors only the number. With play_count 120 the text is "已有120次观看": "有" is at
		// index 1 and "次" at index 5, so indices 2 to 5 exclusive cover "120".
		String str="已有"+bean.play_count+"次观看";
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(2131099683)),
				str.indexOf("有")+1, str.indexOf("次"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_see.setText(spannableString);
		// Rebinding replaces the listener, so the captured bean always matches the row's current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, WineVideoItemActivity.class);
				intent.putExtra("video", bean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	static final class ViewHolder{
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv)
		TextView tv;
		@FindId(R.id.tv_status)
		TextView tv_status;
		@FindId(R.id.tv_see)
		TextView tv_see;
		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
