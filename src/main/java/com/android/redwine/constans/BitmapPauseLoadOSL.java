/*
 * Scroll listener for list views that pauses picture loading through NetAide while the user drags
 * or flings, and resumes it when scrolling becomes idle; onScroll does nothing.
 */
package com.android.redwine.constans;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.redwine.utils.NetAide;

public class BitmapPauseLoadOSL implements OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动时暂停加载图片，停止后恢复
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			NetAide.resumeLoadPics();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			NetAide.pauseLoadPics();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			NetAide.pauseLoadPics();
			break;

		// Any other state leaves picture loading as it was.
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
