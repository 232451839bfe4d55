/*
 * Backs a draggable channel grid. It holds a list of ChannelItem entries and draws each one as a
 * name plus an icon, whose drawable and text colour depend on the item's name and its use flag.
 * addItem, exchange and remove change channelList and call notifyDataSetChanged, so the grid
 * redraws through getView. setRemove and the isChanged/holdPosition pair only mark a position that
 * getView draws differently on the next pass. Every ImageView that getView creates is kept in
 * ivlist, so startYaohuang can shake the icons together.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ChannelItem;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class DragAdapter extends BaseAdapter {
	private static final String TAG = "DragAdapter";
	private final Context context;
	/**
	 * Set by setShowDropItem; while true, getView skips the highlight of the drop position after
	 * exchange.
	 */
	private boolean isItemShow = false;
	/**
	 * Set by exchange and cleared by the first getView that draws holdPosition, so the drop
	 * highlight is applied once per move.
	 */
	private boolean isChanged = false;
	/**
	 * When false, getView highlights the last item's edit layout; it is changed through setVisible
	 * and read through isVisible.
	 */
	boolean isVisible = true;
	/**
	 * Set by addItem, exchange and remove, and nothing here resets it, so it stays true after the
	 * first edit.
	 */
	private boolean isListChanged = false;
	public List<ChannelItem> channelList;
	/**
	 * Index where the last dragged item was dropped; getView reads it together with isChanged.
	 */
	private int holdPosition;
	public int remove_position = -1;// 删除频道列表的位置
	private TextView tv;
	private ImageView iv;
	private LinearLayout ll;
	/**
	 * Image views from getView, one per row inflated and not yet recycled; startYaohuang animates
	 * each entry.
	 */
	private List<ImageView> ivlist = new ArrayList<ImageView>();

	/**
	 * Keeps the caller's list by reference, so the edits below change that same list.
	 */
	public DragAdapter(Context c, List<ChannelItem> channelList) {
		this.context = c;
		this.channelList = channelList;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}
	/* 将选中item插入指定位置 */
	public void exchange(int dragPostion, int dropPostion) {
		// Moves the item at dragPostion to dropPostion, inserting before removing, which is why
		// the indices get +1. For [A,B,C,D], dragging 1 to 3 adds B at 4, giving [A,B,C,D,B], then
		// removes index 1, giving [A,C,D,B]. Dragging 3 to 1 adds D at 1, giving [A,D,B,C,D], then
		// removes index 4, giving [A,D,B,C]. Both indices must be valid positions.
		holdPosition = dropPostion;
		ChannelItem dragItem = getItem(dragPostion);
		Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}
	/* 获取dragGrid的列表 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return (channelList == null) ? 0 : channelList.size();
	}
	public ChannelItem getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be in range or get
		// throws.
		if (channelList == null || channelList.size() == 0) {
			return null;
		} else {
			return channelList.get(position);
		}

	}
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when exchange or remove shifts it.
		return position;
	}
	/** 获取dragGrid的item视图 **/
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new view. The ImageView of a recycled convertView is dropped from
		// ivlist before the new one is added.
		if (convertView != null) {
			ivlist.remove(convertView.findViewById(R.id.iv_img));
		}
		// The recycled view is not reused; inflating with a null parent ignores the root's layout
		// params from the XML.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, null);
		tv = (TextView) convertView.findViewById(R.id.text_item);
		iv = (ImageView) convertView.findViewById(R.id.iv_img);
		ivlist.add(iv);
		ll = (LinearLayout) convertView.findViewById(R.id.ll_edit);
		ChannelItem channel = getItem(position);
		tv.setText(channel.name);
		// setImage works on the iv and tv fields assigned just above, so it must run after them.
		setImage(channel);
		// Highlights the edit area of the cell that was dropped onto, unless setShowDropItem(true)
		// suppressed it. Clearing isChanged stops later redraws from repeating the highlight.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			ll.setSelected(true);
			ll.setEnabled(true);
			isChanged = false;
		}
		// With isVisible false, the last cell gets the same highlight, for example index 4 of a
		// five-item list.
		if (!isVisible && (position == -1 + channelList.size())) {
			ll.setSelected(true);
			ll.setEnabled(true);
		}
		// The cell chosen by setRemove keeps its icon but loses its label until remove() runs.
		if (remove_position == position) {
			tv.setText("");
		}
		return convertView;
	}
	/** 判断 channelList是否改变 **/
	public boolean isListChanged() {
		return isListChanged;
	}
	public boolean isVisible() {
		return isVisible;
	}
	/* 移除item */
	public void remove() {
		// remove_position must be a valid index set by setRemove; it is reset to -1 afterwards so
		// no cell stays blanked.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}
	public void setListDate(List<ChannelItem> list) {
		// Swaps the list without notifyDataSetChanged, so the grid shows the new list only after a
		// later notify.
		channelList = list;
	}
	/** 设置删除的position **/
	public void setRemove(int position) {
		remove_position = position;
		// Redraws so that getView can blank the chosen cell's text.
		notifyDataSetChanged();
	}
	/** 显示放下的ChannelItem **/
	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
	public void startYaohuang() {
		// Each icon swings from -30 to 30 degrees about its centre for 250 ms. A repeat count of 5
		// gives six runs, about 1.5 s. Only icons still in ivlist are animated.
		for (int i = 0; i < ivlist.size(); i++) {
			RotateAnimation ra = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(250);
			ra.setFillAfter(false);
			// The start transform applies before the first frame and is dropped at the end, so the
			// icons come back upright.
			ra.setFillBefore(true);
			ra.setRepeatMode(0);
			ra.setRepeatCount(5);
			ivlist.get(i).startAnimation(ra);
		}
	}
	private void setImage(ChannelItem channelItem) {
		// Each check below is independent, so a name that matches several of them ends with the
		// drawable and colour of the last match. An empty name leaves the freshly inflated icon
		// and colour as they are.
		if (!G.isEmpty(channelItem.name)) {
			if (channelItem.name.equals("葡萄酒年份指南")) {
				// use picks the _sel drawable and red text. Some branches below set nothing when
				// use is false, which leaves the layout defaults.
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_putong_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_putong));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}
			if (channelItem.name.equals("葡萄品种一览")) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_xiaoshirenbai_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					// When unused, this case sets the icon but keeps the current text colour.
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_xiaoshirenbai));
				}
			}
			if (channelItem.name.indexOf("观察家") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_more_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_more));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}

			if (channelItem.name.indexOf("圣埃美隆") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_xiaoshendiao_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				}
			}
			if (channelItem.name.indexOf("1855") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_oucanghong_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_oucanghong));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}

			if (channelItem.name.indexOf("兰顿") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_lz_ld_n));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				}
			}
			if (channelItem.name.indexOf("100分酒款") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_jp_icon_n));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_jp_icon));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}
			if (channelItem.name.indexOf("意大利葡萄酒") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_tejia_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_tejia));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}
			if (channelItem.name.indexOf("葡萄酒小知识") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_xiaoshijiu_sel));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				} else {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_xiaoshirenbai));
					tv.setTextColor(context.getResources().getColor(R.color.color_64));
				}
			}
			if (channelItem.name.indexOf("视频") != -1) {
				if (channelItem.use) {
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_selected_icon_shipin));
					tv.setTextColor(context.getResources().getColor(R.color.color_e50012));
				}
			}
		}
	}
}
