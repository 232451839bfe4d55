/*
 * Binds GrapePZbean entries grouped under keys into a two-level expandable list: ParentList gives
 * the group keys in order, and the map at the same index of list holds that key's children. Group
 * rows show the key and its child count, with a label chosen by type. Child rows show the names,
 * the type text and an optional flag picked from colorid. Tapping a child either opens
 * GrapeDetailsActivity when from is 0, or broadcasts the pick as a GrapeInfoBean and closes the
 * hosting activity. ChildViewHolder fields are bound from their FindId annotations by AutoFindId.
 */
package com.android.redwine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import java.util.Map;

public class GrapePinyinAdapter extends BaseExpandableListAdapter {
	/**
	 * Parallel to ParentList: entry i must be a map that contains the key ParentList.get(i).
	 * Otherwise the map returns null, and getChild, getChildrenCount and both view methods throw.
	 */
	private ArrayList<Map<String, ArrayList<GrapePZbean>>> list = new ArrayList<>();
	private ArrayList<String> ParentList = new ArrayList<>();
	Context context;
	/**
	 * A value of 0 labels group counts with the English-name-initial text, and any other value
	 * uses the Chinese-name-initial text.
	 */
	private int type;
	/**
	 * A value of 0 makes a child tap open the details screen, and any other value returns the
	 * chosen entry by broadcast instead.
	 */
	int from;

	public GrapePinyinAdapter(ArrayList<String> tab_listView,
			ArrayList<Map<String, ArrayList<GrapePZbean>>> list, Context context, int type,int from) {
		super();
		this.ParentList = tab_listView;
		this.list = list;
		this.context = context;
		this.type = type;
		this.from = from;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).get(ParentList.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only when paired with the
		// group position.
		return childPosition;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder vh;
		// A newly inflated row keeps its holder in the tag, so recycled rows skip the annotation
		// lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grape, null);
			vh = new ChildViewHolder(convertView);
			convertView.setTag(vh);
		} else
			vh = (ChildViewHolder) convertView.getTag();
		final String key = ParentList.get(groupPosition);
		final GrapePZbean zbean = list.get(groupPosition).get(key)
				.get(childPosition);
		NetAide.setAsyncImage(vh.iv_grape, zbean.image);
		vh.tv_name.setText(zbean.cnname);
		vh.tv_ename.setText(zbean.enname);
		vh.tv_type.setText(zbean.getType());
		// Each colorid from 24 to 28 shows its own drawable, found by resource name. Every other
		// value hides the flag with INVISIBLE, which keeps its space and also clears a flag left
		// on a recycled row.
		switch (zbean.colorid) {
		case 24:
			vh.iv_flag.setVisibility(View.VISIBLE);
			vh.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
			break;
		case 25:
			vh.iv_flag.setVisibility(View.VISIBLE);
			vh.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
			break;
		case 26:
			vh.iv_flag.setVisibility(View.VISIBLE);
			vh.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
			break;
		case 27:
			vh.iv_flag.setVisibility(View.VISIBLE);
			vh.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
			break;
		case 28:
			vh.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
			vh.iv_flag.setVisibility(View.VISIBLE);
			break;
		default:
			vh.iv_flag.setVisibility(View.INVISIBLE);
			break;
		}
		vh.ll_grape.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// zbean is captured on each bind, so the listener always acts on the entry this
				// row currently shows.
				if(from == 0)
				context.startActivity(new Intent(context, GrapeDetailsActivity.class).putExtra("cname", zbean.cnname).putExtra("ename", zbean.enname).putExtra("gid", zbean.gid));
				else{
					// The pick goes out as an extra named grape on the action com.addgrape. The
					// cast below needs context to be an Activity, or the tap throws
					// ClassCastException.
					Intent intent = new Intent("com.addgrape");
					GrapeInfoBean bean = new GrapeInfoBean();
					bean.cnname = zbean.cnname;
					bean.enname = zbean.enname;
					bean.gid = zbean.gid;
					intent.putExtra("grape", bean);
					context.sendBroadcast(intent);
					((Activity)context).finish();
					
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).get(ParentList.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ParentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return ParentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grape_parent, null);
			// This is set only when the view is inflated, so recycled group views keep it as well.
			convertView.setClickable(true);
		}
		TextView tv_top_group = (TextView) convertView
				.findViewById(R.id.tv_prefix);
		TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		String key = ParentList.get(groupPosition);
		ArrayList<GrapePZbean> values = list.get(groupPosition).get(key);
		tv_top_group.setText(key);
		// For example, type 0 and a group of 12 children gives 英文名首字母(12).
		tv_count.setText((type == 0 ? "英文名首字母(" : "中文名首字母(")
				+ values.size() + ")");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	static class ChildViewHolder {
		@FindId(R.id.iv_grape) RoundImageView iv_grape;
		@FindId(R.id.tv_ename) TextView tv_ename;
		@FindId(R.id.tv_name) TextView tv_name;
		@FindId(R.id.tv_type) TextView tv_type;
		@FindId(R.id.iv_flag) ImageView iv_flag;
		@FindId(R.id.ll_grape) LinearLayout ll_grape;

		public ChildViewHolder(View view) {
			// Each annotated field is filled from view using its FindId resource id.
			AutoFindId.findIdByView(this, view);
		}
	}
}
