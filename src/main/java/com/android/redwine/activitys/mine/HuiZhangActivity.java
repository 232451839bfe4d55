/*
 * Shows the user's badges in two tabs, all badges and the user's own, from the same server call
 * with type "0" or "1". Each fetch runs on a worker thread, replaces alllist or minelist, then
 * posts message 0 or 1 to the main-thread handler. The handler groups the list into rows of three
 * and inflates one row view per group into ll_allxjg or ll_minexjg. Drawing the all tab also
 * counts status-1 badges into dianliangNums, which feeds the tab labels, and tapping any badge
 * opens a HuizhangDialog for it.
 */
package com.android.redwine.activitys.mine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.HuiZhangBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.HuizhangDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HuiZhangActivity extends Activity implements View.OnClickListener{

	@FindId(R.id.tv_mine)
	private TextView tv_mine;

	@FindId(R.id.tv_all)
	private TextView tv_all;
	@FindId(R.id.tv_yhd)
	private TextView tv_yhd;

	@FindId(R.id.ll_all)
	private LinearLayout ll_all;
	@FindId(R.id.ll_mine)
	private LinearLayout ll_mine;
	@FindId(R.id.ll_return)
	private LinearLayout ll_return;
	@FindId(R.id.tv_info)
	private TextView tv_info;


	@FindId(R.id.ll_allxjg)
	LinearLayout ll_allxjg;
	@FindId(R.id.ll_minexjg)
	LinearLayout ll_minexjg;
	@FindId(R.id.swipe_layout)
	private SwipeRefreshLayout swipeRl;

	Activity context;
	/**
	 * Count of earned badges, rebuilt only when the all tab redraws and shown in tv_yhd and
	 * tv_mine.
	 */
	private int dianliangNums=0;
	String uid;
	/**
	 * Both lists are replaced whole by the worker threads, never changed in place, so the handler
	 * groups whatever list was assigned last.
	 */
	List<HuiZhangBean> alllist = new ArrayList<HuiZhangBean>();
	List<HuiZhangBean> minelist = new ArrayList<HuiZhangBean>();

	/**
	 * [dealList 整理数据为每展示一组数据]
	 * @param list
	 * @return void [返回类型]
	 */
	final void dealList(List<HuiZhangBean> list){
		// Clearing first drops rows left from an earlier fetch; an empty list leaves the map empty
		// and initLayout then draws nothing.
		map.clear();
		int count=0;
		int k=0;
		// Packs the list three at a time under keys 0, 1, 2 and so on: 7 badges give 0 → [0,1,2],
		// 1 → [3,4,5], 2 → [6].
		while (count<list.size()) {
			List<HuiZhangBean> ll = new ArrayList<HuiZhangBean>();
			if(count<=list.size()-1){
				ll.add(list.get(count));
			}
			if(count+1<=list.size()-1){
				ll.add(list.get(count+1));
			}
			if(count+2<=list.size()-1){
				ll.add(list.get(count+2));
			}
			count+=3;
			map.put(k, ll);

			k++;
		}
	}
	/**
	 * Same three-per-row grouping as dealList, but it fills minemap for the mine tab.
	 */
	final void dealMineList(List<HuiZhangBean> list){
		minemap.clear();
		int count=0;
		int k=0;
		while (count<list.size()) {
			List<HuiZhangBean> ll = new ArrayList<HuiZhangBean>();
			if(count<=list.size()-1){
				ll.add(list.get(count));
			}
			if(count+1<=list.size()-1){
				ll.add(list.get(count+1));
			}
			if(count+2<=list.size()-1){
				ll.add(list.get(count+2));
			}
			count+=3;
			minemap.put(k, ll);

			k++;
		}
	}

	/**
	 * Runs on the main thread, so the views are only touched here. Message 0 redraws the all tab
	 * and message 1 redraws the mine tab, each after regrouping its list.
	 */
	final Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				dealList(alllist);
				initLayout(ll_allxjg, 0);
				break;
			case 1:
				dealMineList(minelist);
				initLayout(ll_minexjg,1);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * True while the mine tab is shown; initLayout then leaves the count labels unchanged.
	 */
	private boolean isMine = false;
	/**
	 * [getAllData 获取全部勋爵数据]
	 * @return void [返回类型]
	 */
	private void getAllData() {
		// With no network nothing is requested and the tab keeps its current rows.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						HttpArgs ha = new HttpArgs("User","getBadgeList");
						// Another user's uid from the intent takes priority; when it is empty the
						// signed-in user's uid is sent.
						ha.put("uid", G.isEmpty(uid)?UserInfoSaver.getUid():uid);
						ha.put("istemp", "1");
						ha.put("type", "0");
						String json = NetAide.getJSONByPara(ha);
						JSONObject jo=new JSONObject(json);
						alllist=MJsonUtils.getCommonList(HuiZhangBean.class, jo);
						// The list is assigned before the message is sent, so the handler reads
						// the new data.
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
				};
			});
		}
	}

	/**
	 * [getMineData 获取我的勋爵数据]
	 * @return void [返回类型]
	 */
	private void getMineData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						HttpArgs ha = new HttpArgs("User","getBadgeList");
						ha.put("uid", G.isEmpty(uid)?UserInfoSaver.getUid():uid);
						ha.put("type", "1");
						ha.put("istemp", "1");
						String json = NetAide.getJSONByPara(ha);
						JSONObject jo=new JSONObject(json);
						minelist=MJsonUtils.getCommonList(HuiZhangBean.class, jo);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
				};
			});
		}
	}

	/**
	 * [initViews 初始化控件]
	 * @return void [返回类型]
	 */
	private void initViews() {
		MobclickAgent.onEvent(HuiZhangActivity.this, "myXunjueguanPage_001");
		// Fills every @FindId field, so it must run before tv_mine or any other view is used
		// below.
		AutoFindId.findId(HuiZhangActivity.this);

		uid = getIntent().getStringExtra("uid");
		// An empty uid extra means the page shows the user's own badges, otherwise another user's,
		// and the label wording follows.
		if (G.isEmpty(uid))
			tv_mine.setText("我的勋爵  " + dianliangNums);
		else
			tv_mine.setText("TA的勋爵  "+ dianliangNums);

		ll_all.setOnClickListener(this);
		ll_mine.setOnClickListener(this);
		ll_return.setOnClickListener(this);
		// Only the all tab is loaded at start; the mine tab loads on its first click.
		getAllData();// 开始获取全部数据
	}

	/**
	 * [initLayout 绘制数据]
	 * @param ll_all
	 * @param i i为0时表示展示全部数据，为1时是我的数据
	 * @return void [返回类型]
	 */
	protected void initLayout(LinearLayout ll_all, int i) {
		// Old rows are removed so a refetch replaces the tab instead of appending to it.
		ll_all.removeAllViews();
		// Only the all tab resets the count, because only that tab adds to it below.
		if (i==0) {
			dianliangNums = 0;
		}

		Map<Integer, List<HuiZhangBean>> map_ = new TreeMap<Integer, List<HuiZhangBean>>();
		if (i==0) {
			map_ = map;
		}else {
			map_ = minemap;
		}
		/**
		 * 绘制每组勋爵
		 */
		if (!map_.isEmpty()) {
			// Because map and minemap are TreeMaps, values() yields the rows in key order 0, 1, 2,
			// matching the list order.
			for (List<HuiZhangBean> sl : map_.values()) {
				View v = LayoutInflater.from(context).inflate(
						R.layout.huizhang_item, null);
				ViewHolder holder = new ViewHolder(v);
				holder.ll_content0.setVisibility(View.VISIBLE);
				holder.ll_content1.setVisibility(View.VISIBLE);
				holder.ll_content2.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the empty slots' space, so a last row of one or
				// two badges stays aligned with the full rows above it.
				if (sl.size()==1) {// 不满三个时，设置部分内容隐藏
					holder.ll_content1.setVisibility(View.INVISIBLE);
					holder.ll_content2.setVisibility(View.INVISIBLE);
				}
				if (sl.size()==2) {
					holder.ll_content2.setVisibility(View.INVISIBLE);
				}
				if (!G.isListNullOrEmpty(sl)) {// 添加勋爵内容并绘制
					for (int j = 0; j < sl.size(); j++) {
						final HuiZhangBean bean = sl.get(j);

						// Slot views are found by name from the index, so slot j uses iv j,
						// tv_content j and ll_content j, for j from 0 to 2.
						ImageView iv = (ImageView) v.findViewById(AutoFindId
								.getViewId("iv" + j));
						// Status 1 counts as earned on the all tab. The count grows across every
						// row drawn in this pass.
						if (i==0 && bean.status==1) {
							dianliangNums++;
						}
						// The drawable name joins demand and status, so demand 5 with status 1
						// looks up "5_1", and a badge's image changes with its status.
						iv.setBackgroundResource(AutoFindId
								.getDrawableId(bean.demand+"_"+bean.status));

						TextView tv_content = (TextView) v
								.findViewById(AutoFindId
										.getViewId("tv_content" + j));
						tv_content.setText(bean.title);
						LinearLayout ll_ = (LinearLayout) v
								.findViewById(AutoFindId
										.getViewId("ll_content" + j));
						// bean is final so each listener keeps its own badge, and each tap builds
						// a new dialog for it.
						ll_.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog = new HuizhangDialog(
										HuiZhangActivity.this.context, bean);
								dialog.show();
							}
						});
					}
				}
				ll_all.addView(v);
			}
			// Labels change only on the all tab and only when it has data, so after visiting the
			// mine tab they keep the last all-tab counts, e.g. "已获得  4/12".
			if (!G.isListNullOrEmpty(alllist)) {// 展示勋爵数量等信息
				if (!isMine) {
					tv_yhd.setText("已获得  " + dianliangNums + "/"
							+ alllist.size());
					tv_all.setText("全部勋爵  " + alllist.size());
					if (G.isEmpty(uid))
						tv_mine.setText("我的勋爵  " + dianliangNums);
					else
						tv_mine.setText("TA的勋爵  " + dianliangNums);
				}

			}
		}

	}

	/**
	 * Holds the views of one inflated huizhang_item row, bound by annotation from that row rather
	 * than from the activity.
	 */
	public class ViewHolder{
		@FindId(R.id.iv0)
		private ImageView iv0;

		@FindId(R.id.iv1)
		private ImageView iv1;

		@FindId(R.id.iv2)
		private ImageView iv2;

		@FindId(R.id.tv_content0)
		private TextView tv_content0;

		@FindId(R.id.tv_content1)
		private TextView tv_content1;

		@FindId(R.id.tv_content2)
		private TextView tv_content2;
		@FindId(R.id.view_last)
		private View view_last;
		@FindId(R.id.ll_content0)
		LinearLayout ll_content0;
		@FindId(R.id.ll_content1)
		LinearLayout ll_content1;
		@FindId(R.id.ll_content2)
		LinearLayout ll_content2;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

	/**
	 * Each tab click switches which container and label color is shown and then fetches that tab
	 * again, so returning to a tab always reloads it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return:
			finish();
			break;
		case R.id.ll_all:
			tv_mine.setTextColor(Color.parseColor("#6E7072"));
			tv_all.setTextColor(getResources().getColor(R.color.wine_red));
			ll_allxjg.setVisibility(View.VISIBLE);
			ll_minexjg.setVisibility(View.GONE);
			tv_info.setVisibility(View.VISIBLE);
			isMine = false;
			getAllData();
			break;
		case R.id.ll_mine:
			tv_all.setTextColor(Color.parseColor("#6E7072"));
			tv_mine.setTextColor(getResources().getColor(R.color.wine_red));
			ll_allxjg.setVisibility(View.GONE);
			ll_minexjg.setVisibility(View.VISIBLE);
			tv_info.setVisibility(View.GONE);
			isMine = true;
			getMineData();
			break;

		default:
			break;
		}
	}

	/**
	 * TreeMap keeps row keys sorted, which sets the drawing order in initLayout.
	 */
	Map<Integer,List<HuiZhangBean>> map=new TreeMap<Integer, List<HuiZhangBean>>();
	Map<Integer,List<HuiZhangBean>> minemap=new TreeMap<Integer, List<HuiZhangBean>>();


	HuizhangDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huizhang);
		// context must be set before initViews, because the fetch and the view inflation use it.
		context=this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		C.setStatusBarTrans(context);
		C.setDarkStatusIcon(false,HuiZhangActivity.this);
		initViews();
		super.onCreate(savedInstanceState);
	}

}
