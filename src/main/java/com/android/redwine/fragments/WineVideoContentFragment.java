/*
 * Loads a single list of wine videos into a pull-to-refresh ListView. getData() sends a
 * "Video"/"getCateList" request with the stored user id inside a Runnable handed to
 * TDUtils.execute, keeps the parsed rows in the list field and posts 1 or -1 and then 0 to
 * handler. The handler shows the list or hides the refresh layout, then stops the spinner. Every
 * load fetches the whole list, with no page parameter.
 */
package com.android.redwine.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.WineVideoAdapter;
import com.android.redwine.beans.WineVideoBean;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class WineVideoContentFragment extends BaseFragment {

	private final int PAGE_SIZE = 15;
	SwipeRefreshLayout mRefreshLayout;
	ListView mListView;
	private int curPage = 0;
	WineVideoAdapter adapter;

	// 1: list loaded, -1: loading failed, 0: loading finished
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mRefreshLayout.setRefreshing(false);
				break;
			case 1:
				mRefreshLayout.setVisibility(View.VISIBLE);
				if (!G.isListNullOrEmpty(list)) {
					// Each successful load swaps in a new adapter; an empty result keeps whatever
					// adapter was shown before.
					mListView.setAdapter(adapter = new WineVideoAdapter(list, context));
				}
				break;
			case -1:
				// On failure the whole refresh layout is hidden, and only a later load that
				// succeeds makes it visible again.
				mRefreshLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	};

	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			getData();
		}
	};

	/**
	 * Pull refresh and the first onCreateView both call this, and curPage is only ever set to 1.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	private View convertView;
	List<WineVideoBean> list;

	private void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {

			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Video", "getCateList");
						args.put("temp", "1");
						args.put("uid", UserInfoSaver.getUid());
						String json = NetAide.getJSONByParaWLocal(args);
						
						list = MJsonUtils.getCommonList(WineVideoBean.class, json);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
					// Sent after success or failure alike, so the spinner stops in both cases.
					handler.sendEmptyMessage(0);
				}
			});
		} else {
			// Offline, nothing is fetched and the spinner is just stopped after 100 ms.
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built and loaded once per instance; later calls hand back the cached view.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.wine_video_item, null);
			mRefreshLayout = (SwipeRefreshLayout) convertView
					.findViewById(R.id.swipe_container);
			mListView = (ListView) convertView.findViewById(R.id.list);
			mListView.setDivider(new ColorDrawable(context.getResources().getColor(
					R.color.my_gray_e)));
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0x00000000);
			mListView.setDividerHeight(DensityUtil.dip2px(context, 6));
			mRefreshLayout.setOnRefreshListener(mRefreshListener);

			getData();
		}
		return convertView;
	}

}
