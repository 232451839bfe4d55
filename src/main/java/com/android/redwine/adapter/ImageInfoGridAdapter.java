/*
 * Shows a four-column grid of ImageInfoBean thumbnails for picking several images, with the shared
 * selection kept in the static ChooseUtils.chooses. A tap toggles the image in or out of that
 * selection and refuses additions once ChooseUtils reports full. It then asks the hosting
 * ImageFolderDeatilsActivity to refresh its bottom info.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.ImageFolderDeatilsActivity;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.LocalThumbHelper;
import com.android.redwine.utils.MuiltipicChooseG;

import java.util.List;

public class ImageInfoGridAdapter extends BaseAdapter {

	ImageFolderDeatilsActivity context;
	private List<ImageInfoBean> list;
	private int itemheight;

	public ImageInfoGridAdapter(ImageFolderDeatilsActivity context,
			List<ImageInfoBean> list) {
		super();
		this.context = context;
		this.list = list;
		// Cell height is a quarter of the screen width after 7dp of spacing. A 1080px screen at
		// density 3 gives (1080 - 21) / 4 = 264px with integer division.
		itemheight = (getWidthInPx(context) - dip2px(context, 7)) / 4;
	}
	public static final int getWidthInPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageInfoBean bean = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_choose_img, null);
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemheight));
			ViewHolder vh = new ViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.iv_image);
			vh.choosed = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(vh);
		}
		final ViewHolder tag = (ViewHolder) convertView.getTag();
		// The default image is set first so a recycled cell does not show its previous picture
		// while the thumbnail loads.
		tag.icon.setImageResource(R.drawable.image_default_bg);
		LocalThumbHelper.setImageThumb(tag.icon, bean.id);
		// Visibility is read from the shared selection on every bind, because recycled cells carry
		// their old marker state.
		tag.choosed.setVisibility(ChooseUtils.isChooesd(bean) ? View.VISIBLE
				: View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ChooseUtils.isChooesd(bean)) {
					tag.choosed.setVisibility(View.GONE);
					ChooseUtils.remove(bean);
					MuiltipicChooseG.look("remove!!!!:now size is:"
							+ ChooseUtils.chooses.size());
				} else {
					if (!ChooseUtils.isFull()) {
						tag.choosed.setVisibility(View.VISIBLE);
						ChooseUtils.chooses.add(bean);
					} else {
						Toast.makeText(
								context,
								"最多只可以选择" + ChooseUtils.getMaxCount() + "张图片",
								Toast.LENGTH_SHORT).show();
					}
				}
				// This runs after every tap, including one refused because the selection is full.
				context.refreshBottomInfo();
			}
		});
		return convertView;
	}
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 7dp at density 3
		// gives 21.5, which the cast turns into 21.
		return (int) (dpValue * scale + 0.5f);
	}
	static final class ViewHolder {
		ImageView icon, choosed;
	}
}
