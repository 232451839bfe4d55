/*
 * Lists wines in a list view, each row showing an image, wename and winename. Tapping a row opens
 * the wine detail screen. add appends to the caller's list and refreshes the view, and recycled
 * rows reuse the holder kept in their tag.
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
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class SearchWineListAdapter extends BaseAdapter {
	private List<WineInfoBean> list;
	Context mContext;

	public SearchWineListAdapter(List<WineInfoBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public void add(List<WineInfoBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		// The position doubles as the id. Because add only appends, existing rows keep their ids.
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		WineHolder holder = null;
		final WineInfoBean data = list.get(arg0);
		if (arg1 == null) {
			arg1 = LayoutInflater.from(mContext).inflate(
					2131428053, null);
			holder = new WineHolder(arg1);
			arg1.setTag(holder);
		} else
			holder = (WineHolder) arg1.getTag();

		NetAide.setAsyncImage(holder.wineImageView, data.image);
		holder.wenameTxt.setText(data.wename);
		holder.winenameTxt.setText(data.winename);
		// The listener is rebuilt on every bind, so it captures the bean now at this position.
		arg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// md5wid is sent under the key "pid". hastaste comes from the bean, while canTaste
				// is always false for wines opened from this list.
				mContext.startActivity(new Intent(mContext,
						WineDetailsActivity.class).putExtra("pid", data.md5wid)
						.putExtra("wname", data.winename)
						.putExtra("wename", data.wename)
						.putExtra("hastaste", data.hasTaste())
						.putExtra("canTaste", false));

			}
		});
		return arg1;
	}

	static final class WineHolder {
		@FindId(R.id.wineImageView)
		ImageView wineImageView;
		@FindId(R.id.wename_txt)
		TextView wenameTxt;
		@FindId(R.id.winename_txt)
		TextView winenameTxt;

		public WineHolder(View arg0) {
			AutoFindId.findIdByView(this, arg0);
		}
	}

}
