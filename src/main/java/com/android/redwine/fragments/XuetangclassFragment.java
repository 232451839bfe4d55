/*
 * A list fragment that inflates its shared list layout once and returns the same view on later
 * calls. Its behaviour is chosen by an integer "condition" that setCondition stores in the
 * argument bundle and getCondition reads back. refreshData sends condition 0 to the study-index
 * request, condition 1 to getBookList, and any other value to getCeshiInfo. The study-index
 * request checks for a network, then runs on a TDUtils task with the user's uid, and any exception
 * is shown through NetExceptionManager.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class XuetangclassFragment extends BaseFragment {

	@FindId(R.id.lv_base_listview)
	private ListView mListView;

	@FindId(R.id.srl_base_list)
    private SwipeRefreshLayout swipeRl;

	private	View convertView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only on the first call keeps one view, and whatever it holds, across repeated
		// onCreateView calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.frament_base_listview_bg, null);
		}
		return convertView;
	}


	// 得到学堂顶部数据
	private void getXuetangTOP() {
		// When offline, nothing is queued and nothing is shown.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Study", "index");
					args.put("uid", UserInfoSaver.getUid());
					String json = NetAide.getJSONByPara(args);
				} catch (Exception e) {
					// This reports every exception from building the request or fetching it.
					NetExceptionManager.showException(context, e);
				}
			}
		});
	}

	private void getBookList() {
	}

	private void getCeshiInfo() {
	}

	private ListViewBottomMoreHelper helper;

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.load_listview_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
			}
		});
		helper.init();
		// Bottom loading stays off after init until something enables it.
		helper.disableRefresh();
	}

	protected void refreshData() {
		// getCondition reads the bundle on each call, so the value can be read twice. For example,
		// setCondition(1) goes to getBookList, and 5 goes to getCeshiInfo.
		if (getCondition() == 0) {
			getXuetangTOP();
		} else if (getCondition() == 1) {
			getBookList();
		} else {
			getCeshiInfo();
		}
	}

	private int getCondition() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key gives 0, the same as having no bundle, so a fragment never given a
			// condition loads the study index.
			int condition = bundle.getInt("condition", 0);
			return condition;
		} else {
			return 0;
		}
	}

	/**
	 * This returns this so calls can be chained, as in new XuetangclassFragment().setCondition(1).
	 * Each call replaces the arguments with a new bundle.
	 */
	public XuetangclassFragment setCondition(int cond) {
		Bundle bundle = new Bundle();
		bundle.putInt("condition", cond);
		setArguments(bundle);
		return this;
	}

	public class studyViewHolder {

		@FindId(R.id.tv_live_live_title)
		private TextView tv_studytitle;

		@FindId(R.id.tv_live_live_bamah)
		private TextView tv_xuefen;

		@FindId(R.id.tv_live_live_browse_num)
		private TextView tv_hasstudy;

		@FindId(R.id.btn_live_livingpa)
		private Button startstudy_btn;

		@FindId(R.id.btn_live_notstartpa)
		private Button startstudyother_btn;

		@FindId(R.id.ll_live_living)
		private LinearLayout ll_studying;

		@FindId(R.id.ll_live_not_start)
		private LinearLayout ll_tuijian;

		@FindId(R.id.ll_live_end)
		private LinearLayout ll_jinjie;

		@FindId(R.id.ll_live_replay)
		private LinearLayout ll_outtuijian;

		@FindId(R.id.ll_fu)
		private LinearLayout ll_fuxiread;

		@FindId(R.id.ll_hot)
		private LinearLayout ll_fuxituijian;

		@FindId(R.id.imageBigHeight)
		private ImageView iv_study;

		public studyViewHolder() {

		}

	}

}
