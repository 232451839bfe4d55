/*
 * Shows a user's grape entries, fetched page by page from "getGrapeWinenums" into a ListView
 * inside a SwipeRefreshLayout, optionally dropping entries whose wine count is "0". A header with
 * a MagnificentChart and up to four percentage labels is built from the "countrys" argument. The
 * worker thread stores each fetched page in the shared list field, then posts a message: 0
 * installs a new adapter, 1 appends, and 2 reports a failure. Instances must come from
 * getInstance, because putUid, putCountryInfo and getUid all use the arguments Bundle that it
 * sets.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.GrapeInfoListAdapter;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.TTopInterface;
import com.android.redwine.ui.MagnificentChart;
import com.android.redwine.ui.MagnificentChartItem;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GrapeListFragment extends BaseFragment implements TTopInterface {
	private String uid;
	ListView mListView;
	SwipeRefreshLayout ptrListView;
	GrapeInfoListAdapter adapter;
	List<GrapeInfoBean> list;
	ListViewBottomMoreHelper helper;
	/**
	 * Starts at 0; getData() sets it to 1, and a failed bottom load steps it back.
	 */
	int curPage;
	private final int PAGE_SIZE = 20;

	/**
	 * Restarts paging from page 1, which the handler treats as a replacement.
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}

	@Override
	public boolean is2Top() {
		G.look("is2Top:" + helper.is2Top());
		return helper.is2Top();
	}

	/**
	 * With no network, or when the request throws, the list is left as it was and the loading
	 * indicators are stopped.
	 */
	final void getData(final int pageNum) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("User",
								"getGrapeWinenums");
						httpArgs.put("uid", getEString("uid"));
						httpArgs.put("pagenum", "" + pageNum);
						httpArgs.put("pagesize", "" + PAGE_SIZE);
						JSONObject json = new JSONObject(
								NetAide.getJSONByPara(httpArgs));
						// The page is kept in the field, not in the message, so the handler uses
						// whatever list holds when the message arrives.
						list = MJsonUtils.getCommonList(GrapeInfoBean.class,
								json);
						// Taken before filtering so that hidden entries don't end paging. Example:
						// 20 received, 5 dropped, 15 shown, and arg1 is still 20, so more pages
						// stay loadable.
						final int rawSize = list.size();
						sortList();
						handler.obtainMessage(pageNum == 1 ? 0 : 1, rawSize, 0).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						// pageNum goes in arg1 so the handler can tell a failed first load from a
						// failed bottom load.
						handler.obtainMessage(2, pageNum, 0).sendToTarget();
					}
				}
			});
		} else {
			handler.obtainMessage(2, pageNum, 0).sendToTarget();
		}
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mListView
						.setAdapter(adapter = new GrapeInfoListAdapter(context,
								list, getUid()));
				ptrListView.setRefreshing(false);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// The check uses the size of the page as received, before hideEmpty filtering.
				if (msg.arg1 < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case 1:
				if (msg.arg1 < PAGE_SIZE) {
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			// A failed first page only stops the spinner. A failed later page rolls curPage back,
			// e.g. 3 to 2, so the next bottom trigger asks for page 3 again. Bottom loading stays
			// enabled.
			case 2:
				ptrListView.setRefreshing(false);
				if (msg.arg1 != 1) {
					curPage--;
					helper.onRefreshCompleteBeta();
				}
				break;
			}
		};
	};

	public static GrapeListFragment getInstance(String uid) {
		GrapeListFragment f = new GrapeListFragment();
		Bundle b = new Bundle();
		b.putString("uid", uid);
		f.setArguments(b);
		return f;
	}
	
	// with "hideEmpty" set, drops the entries whose wine count is "0"
	final void sortList() {
		boolean b = getEBoolean("hideEmpty");
		if (!b)
			return;
		ArrayList<GrapeInfoBean> nonEmptyGrapes = new ArrayList<GrapeInfoBean>();
		for (GrapeInfoBean bean : list) {
			// A bean with a null wcount throws here; inside run() that is caught and reported as
			// message 2.
			if (!bean.wcount.equals("0")) {
				nonEmptyGrapes.add(bean);
			}
		}
		this.list = nonEmptyGrapes;
	}
	public static GrapeListFragment getInstance(String uid, boolean hideEmpty) {
		GrapeListFragment f = new GrapeListFragment();
		Bundle b = new Bundle();
		b.putString("uid", uid);
		b.putBoolean("hideEmpty", hideEmpty);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built and the first load runs only once; later calls return the same
		// layout.
		if (ptrListView == null) {
			ptrListView = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ptrListView.setLayoutParams(layoutParams);
			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ptrListView.addView(mListView);
			C.setListViewStyle(mListView);
			C.setListViewDivider(mListView);
			ptrListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					getData();
				}
			});
			// The header is added here, before the handler sets any adapter; older ListView
			// versions require headers to be added before setAdapter.
			initBottomHelper();
			initHeadViews();
			C.setUpRefreshLayout(context, ptrListView);
			getData();
		}
		return ptrListView;
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				2131427890);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				getData(++curPage);
			}
		});
		helper.init();
		// Stays off until the first page arrives and message 0 turns it on.
		helper.disableRefresh();
	}

	private void initHeadViews() {
		View headView = View.inflate(context, 2131427899, null);
		final ViewHolder holder = new ViewHolder(headView);
		holder.precentViews = new ArrayList<TextView>();
		// Finds tv_percent0 to tv_percent3 by name, so the header has exactly four labels.
		for (int i = 0; i < 4; i++) {
			holder.precentViews.add(((TextView) headView
					.findViewById(AutoFindId.getViewId("tv_percent"
							+ String.valueOf(i)))));
		}
		holder.magnificentChart.setAnimationSpeed(30);
		// Chart values are percentages, so a full circle is 100.
		holder.magnificentChart.setMaxValue(100);
		holder.magnificentChart
				.setAnimationFinishCallBack(new MagnificentChart.AnimationFinishCallBack() {
					@Override
					public void onAnimationFinish() {
						G.look("---onAnimationFinish----");
						holder.magnificentChart.setAnimationState(false);
					}
				});
		// All labels are hidden first; only those matched to a country are shown again.
		for (TextView view : holder.precentViews) {
			view.setVisibility(View.GONE);
		}
		ArrayList<UserDetailsInfo.CounryPercent> countryInfo = getCountryInfo();
		// With no country data the header is never added to the list.
		if (G.isListNullOrEmpty(countryInfo))
			return;
		List<MagnificentChartItem> chartItemsList = new ArrayList<MagnificentChartItem>();
		// countryInfo must hold at most four entries, one per label. Example: the second entry
		// uses index 1, so tv_percent1 shows its carea_name and percent, e.g. 35%, and chart color
		// country_colors[1].
		for (UserDetailsInfo.CounryPercent info : countryInfo) {
			int index = countryInfo.indexOf(info);
			holder.precentViews.get(index).setVisibility(View.VISIBLE);
			holder.precentViews.get(index)
					.setText(info.carea_name + " " + info.getPercent() + "%");
			chartItemsList.add(new MagnificentChartItem("test" + String.valueOf(index),
					info.getPercent(), SnailMineFragment.country_colors[index]));
		}
		holder.magnificentChart.setChartItemsList(chartItemsList);
		holder.magnificentChart.setAnimationState(true);
		mListView.addHeaderView(headView);
	}

	public String getUid() {
		// Throws when the fragment has no arguments; getInstance always sets them.
		return getArguments().getString("uid");
	}

	public GrapeListFragment putUid(String uid) {
		getArguments().putString("uid", uid);
		return this;
	}

	/**
	 * Must be called before the view is first built, because the header reads this only once.
	 */
	public GrapeListFragment putCountryInfo(ArrayList<UserDetailsInfo.CounryPercent> countrys) {
		getArguments().putSerializable("countrys", countrys);
		return this;
	}

	public ArrayList<UserDetailsInfo.CounryPercent> getCountryInfo() {
		return (ArrayList<UserDetailsInfo.CounryPercent>) getArguments().getSerializable(
				"countrys");
	}

	static final class ViewHolder {
		@FindId(R.id.magnificentChart)
		MagnificentChart magnificentChart;

		List<TextView> precentViews;

		public ViewHolder(View parent) {
			AutoFindId.findIdByView(this, parent);
		}
	}

}
