/*
 * Shows one row per country that has wine in the cabinet. Each row binds a WineCabinetBean's two
 * names, its count and flag, plus a bottle image clipped from the bottom to a level derived from
 * the count. Tapping a row opens WineCabinetActivity for that country. The uid from setUid is read
 * when the row is tapped, not when it is bound, so a uid set after the list is shown still reaches
 * the launched screen.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineCabinetActivity;
import com.android.redwine.beans.WineCabinetBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

/**
 * 酒柜有酒的国家的基本信息
 */
public class CountryInfoListAdapter extends BaseAdapter {

	/**
	 * Stored by reference, not copied, so changes the caller makes to this list show up once the
	 * view refreshes.
	 */
	private List<WineCabinetBean> list;
	Context context;

	private String uid;

	public CountryInfoListAdapter(Context context, List<WineCabinetBean> list) {
		this.list = list;
		this.context = context;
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
		final WineCabinetBean bean = list.get(position);
		// Only a fresh row is inflated and given a holder; a recycled row reuses the holder kept
		// in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2131427926, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_cname.setText(bean.carea_name);
		holder.tv_cename.setText(bean.carea_ename);
		holder.tv_num.setText("x" + bean.wcount);

		PictureSelector.setCountryFlag(holder.iv_flag, bean.carea_name, true);

		// A new ClipDrawable per bind shows only the lower part of the image. The visible height
		// follows the level, on ClipDrawable's 0 to 10000 scale, that C.getLevelByCount gives for
		// the count.
		ClipDrawable drawable = new ClipDrawable(context.getResources()
				.getDrawable(2131232010),
				Gravity.BOTTOM, ClipDrawable.VERTICAL);
		holder.iv_jiu.setImageDrawable(drawable);
		drawable.setLevel(C.getLevelByCount(bean.wcount));

		// Replaced on every bind so that a recycled row opens the bean now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.startActivity(new Intent(context,
						WineCabinetActivity.class)
						.putExtra("cid", bean.cid)
						.putExtra("cname", bean.carea_name).putExtra("uid",
                                getUid())
						.putExtra("cename", bean.carea_ename));
			}
		});

		return convertView;
	}

    public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	final static class ViewHolder {
		@FindId(2131297135)
		ImageView iv_jiu;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(2131298385)
		TextView tv_cname;
		@FindId(2131298368)
		TextView tv_cename;
		@FindId(2131298649)
		TextView tv_num;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
