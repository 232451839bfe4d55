/*
 * Shows a paged list of wines for one level, given as the "type" argument, inside a
 * swipe-to-refresh list. onCreateView binds the view fields through AutoFindId, then init reads
 * the type, requests page 1 and sets up the bottom load-more helper. getData runs the request
 * through TDUtils.execute and posts the parsed TOP100 list, or an error code, to handler. For page
 * 1 the handler swaps in a new adapter; for later pages it appends. curPage is shared:
 * pull-to-refresh resets it to 1, load-more increments it and case -3 steps it back.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.adapter.LandonAustralianWinesAdapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.OnItemClickListener;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class LandonAustralianWinesFragment extends  Fragment {
	/**
	 * Series level sent as the "level" request field; init fills it from the arguments, with 0
	 * when the bundle lacks the key.
	 */
	int type;
	@FindId(R.id.lv)
	ListView mListView;
	@FindId(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	

	int curPage = 1;

	List<TOP100> list = new ArrayList<TOP100>();

	LandonAustralianWinesAdapter adapter;
	ListViewBottomMoreHelper helper;

	/**
	 * Stores type in the argument bundle so it survives fragment re-creation; init reads it back.
	 */
	public static LandonAustralianWinesFragment getInstrace(int type) {
		LandonAustralianWinesFragment shopOrderFragment = new LandonAustralianWinesFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		shopOrderFragment.setArguments(bundle);
		return shopOrderFragment;
	}

	/**
	 * Requests one page of 10 wines. On page 1, success posts what 1 and failure posts -2; on any
	 * other page they are 2 and -3. With no network it posts -3 whatever the page is.
	 */
	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(getContext())) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wine", "getSeriesWine");
						args.put("from", "2");
						args.put("level", type + "");
						args.put("pagenum", page + "");
						args.put("pagesize", "10");
						args.put("keyword", "");
						String json = NetAide.getJSONByPara(args);
						JSONResult jsonResult = new JSONResult(json);
						// A status of 9999 counts as a failed request, and the body is not parsed.
						if (jsonResult.getStatus() == 9999) {
							handler.sendEmptyMessage(page == 1 ? -2 : -3);
							return;
						}

						List<TOP100> result = MJsonUtils.getCommonList(TOP100.class, json);
						// The what code tells the handler whether to replace the adapter or append
						// to it.
						handler.obtainMessage(page == 1 ? 1 : 2, result).sendToTarget();

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(page == 1 ? -2 : -3);
					}
				}
			});

		} else {
			handler.sendEmptyMessage(-3);
		}
	}
	// 1: first page loaded, 2: next page loaded, negative values: errors
	Handler handler = new Handler() {
		// The Handler was built without an explicit Looper, so this runs on the looper of the
		// thread that created the fragment. All list and adapter changes happen there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list = (List<TOP100>) msg.obj;
				// Page 1 builds a fresh adapter, which drops any rows from an earlier refresh.
				adapter = new LandonAustralianWinesAdapter(list);
				adapter.setItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View v,
							int position) {
						TOP100 w = (TOP100) adapter.getItem(position);
						startActivity(
								new Intent(getContext(),
										WineDetailsActivity.class).putExtra("pid", w.md5wid).putExtra("wname", w.winename).putExtra("wename", w.wename).putExtra("canTaste", false));
						
					}
				});
				mListView.setAdapter(adapter);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRefreshLayout.setRefreshing(false);
				// Load-more is enabled for the new adapter, then turned off again when fewer than
				// 10 rows came back. For example, 7 rows leaves it disabled.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 2:
				list = (List<TOP100>) msg.obj;
				// Later pages are appended; list holds only the rows of that page.
				adapter.addAll(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				swipeRefreshLayout.setRefreshing(false);
				break;
			case -1:
				G.toast(getContext(), "请检查网络连接");
				swipeRefreshLayout.setRefreshing(false);
				break;
			case -2:
				swipeRefreshLayout.setRefreshing(false);
				break;
			// When a later page fails, curPage is stepped back so the next load-more asks for the
			// same page again. Load-more is paused for 1000 ms so that staying at the bottom does
			// not fire it again at once.
			case -3:
				swipeRefreshLayout.setRefreshing(false);
				--curPage;
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				postDelayed(new Runnable() {

					@Override
					public void run() {
						helper.enableRefresh();
					}
				}, 1000);
				break;
			default:
				break;
			}
		};
	};

	 
	private void init() {
		Bundle b = getArguments();
		if (b != null) {
			type = b.getInt("type", 0);
		}
		swipeRefreshLayout.setColorSchemeResources(R.color.title_red);
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipeRefreshLayout.setRefreshing(true);
				// The assignment sets curPage to 1 and passes 1.
				getData(curPage = 1);
				
			}
			
		});
		getData(curPage);
		
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				2131099846)));
		mListView.setSelector(android.R.color.transparent);
		mListView.setDividerHeight(DensityUtil.dip2px(getContext(), 1));
		initBottomHelper();
	}

	/**
	 * The helper starts disabled; the handler's case 1 enables it once the first page is shown.
	 */
	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				2131427890);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Increments before requesting, so after page 1 the next call asks for page 2.
				getData(++curPage);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.activity_landon_australian_wines, container, false);
		// Fills the @FindId fields from the inflated view; init depends on them.
		AutoFindId.findIdByView(this, convertView);
		init();
		return convertView;
	}
}
