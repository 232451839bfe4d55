/*
 * Shows the user's collected wines in a paged list with pull-to-refresh and load-more at the
 * bottom. getData() restarts at page 1, and the bottom listener raises curPage before it fetches
 * the next page. getData(int) runs the request on a background thread and passes the parsed page
 * to handler. handler replaces the list for page 1 (what 0), appends later pages (what 1) and
 * stops the refresh indicators on failure (what -1). After a first page arrives, getCountrys
 * rebuilds the set of country names.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.mine.SearchCollectionActivity;
import com.android.redwine.adapter.NewCollectWineAdapter;
import com.android.redwine.beans.CollectBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCollectWineActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.ll_addaddress)
	private LinearLayout ll_addaddress;
	@FindId(R.id.srl)
	SwipeRefreshLayout ptrlv;
	@FindId(R.id.listview)
	ListView mListView;
	List<CollectBean> list;
	NewCollectWineAdapter adapter;
	ListViewBottomMoreHelper helper;
	String keyWords;
	/**
	 * A page with fewer entries than this is taken as the last one, and bottom loading is then
	 * turned off.
	 */
	private final int PAGE_SIZE = 15;
	/**
	 * getData() resets this to 1, and the bottom listener increments it before each load-more
	 * request.
	 */
	int curPage = 1;
	String from;
	private Set<String> countrys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_collect_wine);
		from = getIntent().getStringExtra("from");
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("我的收藏");
		setSupportActionBar(toolbar);
		ll_addaddress.setVisibility(View.GONE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

		C.setListViewStyle(mListView);
		mListView.setDividerHeight(0);
		registerFinishReceiver();

		ptrlv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});

		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.common_load_finish_view);
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				curPage++;
				getData(curPage);
			}
		});
		helper.init();
		helper.disableRefresh();
		C.setUpRefreshLayout(context, ptrlv);
		getData();
	}

	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	final void getData(final int pageNum) {
		// With no network, nothing is requested and the failure message is sent.
		if (!NetAide.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		// A first-page load turns bottom loading off until handler case 0 turns it back on, so a
		// load-more does not fire while the list is being replaced.
		if (pageNum == 1) {
			if (helper != null)
				helper.disableRefresh();
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new HttpArgs("Wine", "getMyCollect");
					args.put("from", "2");
					args.put("uid", UserInfoSaver.getUid());
					args.put("keyword", keyWords);
					args.put("pagenum", pageNum + "");
					args.put("pagesize", PAGE_SIZE + "");
					String jsonstring = NetAide.getJSONByPara(args);
					JSONObject jo = new JSONObject(jsonstring);
					JSONArray data = jo.getJSONArray("data");
					// page holds only the page just fetched, not every loaded entry. handler takes
					// it from the message and stores it in list.
					final List<CollectBean> page = MJsonUtils.getCommonList(CollectBean.class, jo);
					for (CollectBean cb : page) {
						ArrayList<WineInfoBean> wineinfo = cb.wineinfo;
						if (!G.isListNullOrEmpty(wineinfo)) {
							// The bean is paired with the element of "data" at the same position,
							// and that element's raw JSON is stored on the bean's first wine info.
							wineinfo.get(0).setJson(data.getJSONObject(page.indexOf(cb)).toString());
						}
					}
					// A first page posts what 0 so the adapter is rebuilt, and any later page
					// posts what 1 so it is appended.
					handler.obtainMessage(pageNum == 1 ? 0 : 1, page).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
				// This sits after the try/catch, so it runs on both the success and the failure
				// path.
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * The handler is created when the activity is, so its messages are handled on the thread that
	 * builds the activity, where these view calls are made.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				ptrlv.setRefreshing(false);
				break;
			case 0:
				G.look("000000000");
				// A first page replaces the list and creates a new adapter, dropping every page
				// loaded before.
				list = (List<CollectBean>) msg.obj;
				adapter = new NewCollectWineAdapter(context, list);
				adapter.setFrom(from);
				mListView.setAdapter(adapter);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// For example, 15 entries keep bottom loading on, while 9 entries turn it off
				// because no further page is expected.
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				ptrlv.setRefreshing(false);
				getCountrys();
				break;
			case 1:
				// After this, list holds only the appended page, and the adapter keeps the full
				// contents.
				list = (List<CollectBean>) msg.obj;
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				if (null != adapter) {
					adapter.addAll(list);
				}
				helper.onRefreshCompleteBeta();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取所有的国家
	 */
	final void getCountrys() {
		// The LinkedHashSet keeps insertion order and drops repeated names, so "全部" stays first.
		// Each wine info adds the name of its first country only.
		countrys = new LinkedHashSet<>();
		countrys.add("全部");
		for (CollectBean b : list) {
			ArrayList<WineInfoBean> wineinfo = b.wineinfo;
			if (!G.isListNullOrEmpty(wineinfo)) {
				for (WineInfoBean winfb : wineinfo) {
					ArrayList<CountryInfoBean> country = winfb.country;
					if (!G.isListNullOrEmpty(country)) {
						String carea_name = country.get(0).carea_name;
						countrys.add(carea_name);
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search icon is always shown in the action bar and opens SearchCollectionActivity.
		MenuItem r = menu.add("搜索").setIcon(R.drawable.search);
		r.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		r.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, SearchCollectionActivity.class));
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registerFinishReceiver call made in initViews.
		unregisterFinishReceiver();
	}
}
