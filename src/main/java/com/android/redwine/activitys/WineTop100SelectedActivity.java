/*
 * Shows the selection list for the TOP100 wine passed in the intent under "top100". init binds the
 * annotated views, fills the header from that bean and starts the first load. getData fetches the
 * list on a TDUtils worker using the bean's fwid, stores it in the list field and reports to the
 * handler, which builds the adapter on the main thread. Message 1 means a result arrived, and
 * message 0 means a failure or no network; both stop the spinner. Each refresh reloads the whole
 * list in one request rather than by pages.
 */
package com.android.redwine.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.Wine100SelectAdapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.List;

/**
 * 选酒界面
 */
public class WineTop100SelectedActivity extends BaseActivity {
	Wine100SelectAdapter adapter;
	private final int PAGE_SIZE = 15;
	List<TOP100> list;
	private ListViewBottomMoreHelper helper;
	
	@FindId(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	
	@FindId(R.id.list)
	ListView mListView;
	private int curPage = 0;
	
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	
	// title头
	@FindId(R.id.iv_img)
	private ImageView iv_img;
	@FindId(R.id.tv_name)
	private TextView tv_name;
	@FindId(R.id.tv_ename)
	private TextView tv_ename;
	@FindId(R.id.tv_winery)
	private TextView tv_winery;
	@FindId(R.id.iv_winery)
	private ImageView iv_winery;
	
	/**
	 * Returns null when the intent has no extras; otherwise it returns the fwid of the "top100"
	 * bean, which is sent as the fwid argument.
	 */
	final String getFwid() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			TOP100 top100 = (TOP100) b.getSerializable("top100");
			return top100.fwid;
		}
		return null;
	}

	final void getData() {
		if (!NetAide.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(0);// 刷新失败
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args=new HttpArgs("Wine", "getSelectionList");
					args.put("from", "2");
					args.put("fwid", getFwid());

					String jsonDtail=NetAide.getJSONByParaWLocal(args);
					// The list field is written here on the worker thread and read by the handler
					// only after message 1 is posted below.
					list = MJsonUtils.getCommonList(TOP100.class, jsonDtail);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);// 刷新失败
				}

			}

		});
	}
	
	/**
	 * 处理发送过来的消息
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				swipeRefreshLayout.setRefreshing(false);
				break;
			case 1:
				// A null or empty result keeps whatever adapter was already set, so an empty
				// response does not clear rows already shown.
				if (!G.isListNullOrEmpty(list)) {
					adapter = new Wine100SelectAdapter(list, context);
					mListView.setAdapter(adapter);
				}
				swipeRefreshLayout.setRefreshing(false);
				break;
			}
		};
	};
	
	private void init() {
		// This must run before any @FindId field is used, because this class assigns those fields
		// nowhere else.
		AutoFindId.findId(this);
		
		/*************** 定制toolbar*************/
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// 返回图标
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationicon_back);
		
		//title
		TOP100 top100 = (TOP100) getIntent().getExtras().getSerializable("top100");
		if(top100 !=null){
		    NetAide.setAsyncImage(iv_img, top100.master_image);
		    tv_name.setText(top100.winename);
		    tv_ename.setText(top100.wename);
		    // With no area name, the winery text and its icon are both hidden.
		    if(!G.isEmpty(top100.carea_name)){
		    	tv_winery.setText("# "+  top100.carea_name);
		    	tv_winery.setVisibility(View.VISIBLE);
		    	iv_winery.setVisibility(View.VISIBLE);
		    }else{
		    	tv_winery.setVisibility(View.GONE);
		    	iv_winery.setVisibility(View.GONE);
		    }
		}
		
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		//list
		mListView.setDivider(new ColorDrawable(context.getResources().getColor((R.color.bgMainColor))));
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(DensityUtil.dip2px(context, 1));
		
		getData();
		// A load started in code does not fire the refresh listener, so the spinner is switched on
		// here by hand for the first fetch.
		swipeRefreshLayout.setRefreshing(true);
	}
	
	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			swipeRefreshLayout.setRefreshing(true);
			getData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top100_selected_activity);
		init();
	}
	
}
