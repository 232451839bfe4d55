/*
 * Lists grape varieties, each row showing an image, Chinese and English names, a type text and a
 * colour badge. What a tap does depends on from. With 0 it opens the grape detail screen. With any
 * other value the screen acts as a picker: it broadcasts the chosen grape on "com.addgrape" and
 * closes the hosting activity.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.GrapeDetailsActivity;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.GrapePZbean;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;

public class SearchGrapePzAdapter extends BaseAdapter {
	private ArrayList<GrapePZbean> list = new ArrayList<GrapePZbean>();
	Context context;
	private int type;

	public SearchGrapePzAdapter(ArrayList<GrapePZbean> list, Context context,int type,int from) {
		this.list = list;
		this.context = context;
		this.type=type;
		this.from=from;
	}

	public int getCount() {
		return list.size();
	}
	/**
	 * 0 means the detail screen is opened. Any other value means picker mode, and in that mode the
	 * context must be an Activity because it is cast to one before finish.
	 */
	int from;

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ChildViewHolder holder = null;
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(
					2131428013, null);
			holder = new ChildViewHolder(arg1);
			arg1.setTag(holder);
		} else {
			holder = (ChildViewHolder) arg1.getTag();
		}
		final GrapePZbean zbean = list.get(arg0);
		NetAide.setAsyncImage(holder.iv_grape, zbean.image);
		holder.tv_name.setText(zbean.cnname);
		holder.tv_ename.setText(zbean.enname);
		holder.tv_type.setText(zbean.getType());
		// Colour ids 24 to 28 each show their own drawable, looked up by name. Every case sets
		// VISIBLE explicitly because a recycled row may have been hidden earlier. Any other id
		// uses INVISIBLE rather than GONE, so the badge keeps its space and the row layout does
		// not shift.
		switch (zbean.colorid) {
		case 24:
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
			break;
		case 25:
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
			break;
		case 26:
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
			break;
		case 27:
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
			break;
		case 28:
			holder.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
			holder.iv_flag.setVisibility(View.VISIBLE);
			break;
		default:
			holder.iv_flag.setVisibility(View.INVISIBLE);
			break;
		}

		// Clicks are attached to the ll_grape container rather than to the row view itself.
		holder.ll_grape.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if(from==0){
					context.startActivity(new Intent(context,
							GrapeDetailsActivity.class)
							.putExtra("cname", zbean.cnname)
							.putExtra("ename", zbean.enname)
							.putExtra("gid", zbean.gid));
				}else{
					// Only cnname, enname and gid are copied into the result bean. putExtra
					// accepts it only because it is Serializable or Parcelable.
					Intent resultIntent = new Intent("com.addgrape");
					GrapeInfoBean bean=new GrapeInfoBean();
					bean.cnname=zbean.cnname;
					bean.enname=zbean.enname;
					bean.gid=zbean.gid;
					resultIntent.putExtra("grape", bean);
					// The broadcast is sent before the activity finishes, so the receiver gets the
					// choice even though this screen closes right after.
					context.sendBroadcast(resultIntent);
					((Activity) context).finish();
				}
			}
		});
		return arg1;
	}

	class ChildViewHolder {
		@FindId(R.id.iv_grape)
		RoundImageView iv_grape;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_ename)
		TextView tv_ename;
		@FindId(R.id.tv_type)
		TextView tv_type;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(R.id.ll_grape)
		LinearLayout ll_grape;

		public ChildViewHolder(View cv) {
			AutoFindId.findIdByView(this, cv);

		}
	}
}
