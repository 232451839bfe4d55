/*
 * Shows a user's badges as a grid, three badges per row. initViews reads the uid extra, and
 * getMineData fetches the badge list on a worker thread into minelist, then sends message 1. The
 * handler then splits minelist into groups of three in minemap with dealMineList, and initLayout
 * inflates one row per group into ll_minexjg. Tapping a cell opens a HuizhangDialog for that
 * badge.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.HuiZhangBean;
import com.android.redwine.constans.HuizhangDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TAHuiZhangActivity extends BaseActivity {

	@FindId(R.id.ll_minexjg)
	LinearLayout ll_minexjg;
	String uid;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.tv_info)
	private TextView tv_info;

	HuizhangDialog dialog;

	/**
	 * The worker thread replaces this list as a whole before it sends message 1. The list is read
	 * only in the handler after that.
	 */
	List<HuiZhangBean> minelist = new ArrayList<HuiZhangBean>();
	/**
	 * Created with the no-argument constructor while the activity is built, so its messages are
	 * handled on the main thread, where views may be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				dealMineList(minelist);

				ll_minexjg.setVisibility(View.VISIBLE);
				initLayout(ll_minexjg, 1);

			}
		}
    };

	/**
	 * TreeMap keeps the integer keys sorted, so initLayout walks the groups in the order
	 * dealMineList created them.
	 */
	Map<Integer, List<HuiZhangBean>> minemap = new TreeMap<Integer, List<HuiZhangBean>>();

	/**
	 * Cuts list into consecutive groups of at most three under keys 0, 1, 2 and so on. With 7
	 * badges, begin 0 puts items 0–2 under key 0 and begin 3 puts items 3–5 under key 1. Begin 6
	 * puts item 6 alone under key 2, and begin 9 ends the loop. An empty list adds nothing.
	 */
	final void dealMineList(List<HuiZhangBean> list) {

		int begin = 0;
		int key = 0;

		while (begin < list.size()) {
			// 每三个分为一组
			List<HuiZhangBean> xi = new ArrayList<HuiZhangBean>();
			if (begin <= list.size() - 1) {
				xi.add(list.get(begin));
			}
			// Only the last group can be short, and these bounds checks decide whether it holds
			// one, two or three items.
			if (begin + 1 <= list.size() - 1) {
				xi.add(list.get(begin + 1));
			}
			if (begin + 2 <= list.size() - 1) {
				xi.add(list.get(begin + 2));
			}

			begin += 3;

			minemap.put(key++, xi);

		}

	}

	/**
	 * Does nothing without network, so the layout stays empty. A request or parse error is shown
	 * and message 1 is not sent.
	 */
	private void getMineData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						HttpArgs args = new HttpArgs("User", "getBadgeList");
						args.put("uid", uid);
						args.put("type", "1");
						args.put("istemp", "1");
						String resultStr = NetAide.getJSONByPara(args);
						JSONObject josn = new JSONObject(resultStr);

						minelist = MJsonUtils.getCommonList(HuiZhangBean.class, josn);
						handler.sendEmptyMessage(1);

					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}

				}
			});
		}

	}

	private void initViews() {

		AutoFindId.findId(context);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

		uid = getIntent().getStringExtra("uid");

		getMineData();
	}

	protected void initLayout(LinearLayout layout, int type) {
		layout.removeAllViews();
		Map<Integer, List<HuiZhangBean>> map = new TreeMap<Integer, List<HuiZhangBean>>();

		map = minemap;

		if (!map.isEmpty()) {
			Collection<List<HuiZhangBean>> list = map.values();
			for (final List<HuiZhangBean> clist : list) {

				View v = LayoutInflater.from(context).inflate(R.layout.item_huizhang, null);
				ViewHolder vh = new ViewHolder(v);
				// All three cells are shown first, then unused ones are hidden with INVISIBLE
				// rather than GONE, so a short last row still takes the space of three cells.
				vh.ll_content0.setVisibility(View.VISIBLE);
				vh.ll_content1.setVisibility(View.VISIBLE);
				vh.ll_content2.setVisibility(View.VISIBLE);
				if (clist.size() == 1) {
					vh.ll_content1.setVisibility(View.INVISIBLE);
					vh.ll_content2.setVisibility(View.INVISIBLE);
				}
				if (clist.size() == 2) {
					vh.ll_content2.setVisibility(View.INVISIBLE);
				}

				if (!G.isListNullOrEmpty(clist)) {

					for (int cc = 0; cc < clist.size(); cc++) {

						final HuiZhangBean bean = clist.get(cc);

						// The drawable is looked up by the name demand + "_" + status. The views
						// are found by name with the cell index cc, which runs 0–2 because a group
						// holds at most three beans.
						int id = AutoFindId.getDrawableId(bean.demand + "_" + bean.status);
						ImageView k = (ImageView) v.findViewById(AutoFindId.getViewId("iv" + cc));
						k.setBackgroundResource(id);

						TextView tv = (TextView) v.findViewById(AutoFindId.getViewId("tv_content" + cc));
						tv.setText(bean.title);

						LinearLayout ll = (LinearLayout) v.findViewById(AutoFindId.getViewId("ll_content" + cc));
						ll.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// bean is final for each loop pass, so each cell's listener opens
								// the dialog for its own badge.
								dialog = new HuizhangDialog(context, bean);
								dialog.show();

							}
						});
					}

				}

				layout.addView(v);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView comes first so the views exist when initViews looks them up and sets up
		// the toolbar.
		setContentView(R.layout.activity_tahuizhang);
		initViews();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds one inflated item_huizhang row. ll_content0–2 are read right after construction, so
	 * findIdByView has to set them from view.
	 */
	public class ViewHolder {

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

		@FindId(R.id.iv0)
		private ImageView iv0;

		@FindId(R.id.tv_content0)
		private TextView tv_content0;
		@FindId(R.id.iv1)
		private ImageView iv1;

		@FindId(R.id.tv_content1)
		private TextView tv_content1;
		@FindId(R.id.iv2)
		private ImageView iv2;

		@FindId(R.id.tv_content2)
		private TextView tv_content2;

		@FindId(R.id.ll_content0)
		LinearLayout ll_content0;
		@FindId(R.id.ll_content1)
		LinearLayout ll_content1;
		@FindId(R.id.ll_content2)
		LinearLayout ll_content2;

		@FindId(R.id.view_last)
		private View view_last;

	}

}
