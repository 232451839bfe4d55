/*
 * Grid adapter over one folder's pictures. Each cell is a FrameLayout built in code with the
 * picture as child 0 and the check mark as child 1; getView relies on that order when reusing
 * cells. Taps change the shared ImageSelection and then ask the folder screen to refresh its
 * buttons.
 */
package com.pelsalix.lei.multipicschoose.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.bumptech.glide.Glide;
import com.pelsalix.lei.multipicschoose.ImageFolderDeatilsActivity;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;

import java.io.File;
import java.util.ArrayList;

/** A folder's pictures as square cells with a check mark; a tap chooses or drops the picture (up to the picker's limit). */
public class ImageGridAdapter extends BaseAdapter {
	private final ImageFolderDeatilsActivity activity;
	private final ArrayList<ImageItem> images;

	public ImageGridAdapter(ImageFolderDeatilsActivity activity, ArrayList<ImageItem> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already holds both children, so only new cells are built.
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			// Cell height is a quarter of the grid's width, e.g. 1080 px gives 270; before the
			// grid is laid out its width is 0 and 90dp is used instead.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : DensityUtil.dip2px(activity, 90);
			cell = new FrameLayout(activity);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			ImageView picture = new ImageView(activity);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageView check = new ImageView(activity);
			// The check mark sits in the top-right corner over the picture.
			cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT));
		}
		final ImageItem item = images.get(position);
		// Child 1 is the check mark, as added when the cell was built.
		final ImageView check = (ImageView) cell.getChildAt(1);
		Glide.with(activity).load(new File(item.getPath())).into((ImageView) cell.getChildAt(0));
		check.setImageResource(ImageSelection.contains(item) ? R.drawable.icon_choose : R.drawable.icon_choose_nor);
		// The listener is set again on every bind so a reused cell acts on its current item, not
		// the one it showed before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chosen pictures are dropped; others are added only while the selection is below
				// the picker's limit.
				if (ImageSelection.contains(item)) {
					ImageSelection.remove(item);
				} else if (ImageSelection.selected.size() >= ChooseUtils.getMaxCount()) {
					G.toast(activity, "最多选择" + ChooseUtils.getMaxCount() + "张");
					return;
				} else {
					ImageSelection.selected.add(item);
				}
				// Re-reads the selection instead of flipping the mark, so the image matches what
				// the list now holds.
				check.setImageResource(ImageSelection.contains(item) ? R.drawable.icon_choose : R.drawable.icon_choose_nor);
				activity.updateButtons();
			}
		});
		return cell;
	}
}
