/*
 * Lists ImageFolderBean entries, each row showing a thumbnail of the first image, the name, and
 * the image count in parentheses. Tapping a row opens ImageFolderDeatilsActivity2 with the bean as
 * the data extra.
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
import com.android.redwine.activitys.ImageFolderDeatilsActivity2;
import com.android.redwine.beans.ImageFolderBean;
import com.android.redwine.utils.LocalThumbHelper;

import java.util.List;

public class ImageFolderListAdapter extends BaseAdapter {

	private List<ImageFolderBean> list;
	Context context;

	public ImageFolderListAdapter(Context context, List<ImageFolderBean> list) {
		super();
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageFolderBean bean = list.get(position);
		// Holder views are found once per inflated row and then reused through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_image_list, null);
			ViewHolder vh = new ViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.iv);
			vh.tv = (TextView) convertView.findViewById(R.id.tv_content);
			vh.count = (TextView) convertView.findViewById(2131296608);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// Each bean must hold at least one image, because an empty list makes get(0) throw.
		LocalThumbHelper.setImageThumb(vh.icon, bean.getImages().get(0).id);
		vh.tv.setText(bean.getName());
		// For example, a bean with 8 images shows (8).
		vh.count.setText("(" + bean.getImages().size() + ")");
		// The listener is replaced on every bind so it captures this position's bean, not the one
		// a recycled row showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ImageFolderDeatilsActivity2.class);
				intent.putExtra("data", bean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static final class ViewHolder {
		ImageView icon;
		TextView tv, count;
	}

}
