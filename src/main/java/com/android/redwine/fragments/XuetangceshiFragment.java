/*
 * Shows a test screen made of a header with the user's test summary and shortcut tiles, above a
 * paged list of past exams. getCeshi and getData run their requests on TDUtils workers: getCeshi
 * fills bean with the summary, and getData fetches history pages of 15. Both post to handler,
 * which on the main thread fills the header through setTestTop or builds or extends the list
 * adapter. curPage ties each bottom load to its reply, so after a pull-to-refresh resets it to 1,
 * late replies for older pages are dropped. onCreateView builds everything once and then returns
 * the cached view.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.xuetang.ExamimeZhangjieActivity;
import com.android.redwine.activitys.xuetang.MyCommentActivity;
import com.android.redwine.activitys.xuetang.NewExamimeTestActivity;
import com.android.redwine.activitys.xuetang.SpecialTestActivity;
import com.android.redwine.adapter.ExamHistoryAdapter;
import com.android.redwine.beans.CeshiTotalBean;
import com.android.redwine.beans.ExamHistory;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.RoundImageView;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 学堂测试
 */
public class XuetangceshiFragment extends BaseFragment {

	/**
	 * Taken directly from convertView in onCreateView; messages 1 and -1 and every accepted page
	 * stop its spinner.
	 */
	@FindId(R.id.swipe_rl)
	SwipeRefreshLayout swipeRl;

	@FindId(R.id.lv)
	ListView lv;
	/**
	 * Inflated once and kept, so a recreated view reuses the same list, header and loaded pages.
	 */
	private View convertView;
	/** 适配器 */
	ExamHistoryAdapter adapter;
	/** 加载更多的扩展类 */
	ListViewBottomMoreHelper helper;
	/** 总的bean */
	CeshiTotalBean bean;
	/** 当前页 */
	int curPage;
	/** 每页加载15条 */
	private final int PAGE_SIZE = 15;
	/** 列表数据 */
	List<ExamHistory> list = new ArrayList<ExamHistory>();
	/**
	 * Created the first time the header is added; the tile listeners and setTestTop write through
	 * it.
	 */
	TopViewHolder holder;

	/**
	 * Fetches the user's summary; when offline it returns without posting any message.
	 */
	final void getCeshi() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// 请求数据~
					HttpArgs args = new HttpArgs("Exam", "uinfo");
					args.put("uid", UserInfoSaver.getUid());
					JSONObject jsonObject = new JSONObject(
							NetAide.getJSONByPara(args));
					// bean is written on the worker and read on the main thread only after message
					// 1 arrives.
					bean = MJsonUtils.getJsonBean(CeshiTotalBean.class,
							jsonObject.getJSONObject("data"));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
				}
				// Sent after success or failure with arg1 0, so it only stops the spinner.
				handler.sendEmptyMessage(-1);
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setUpRefreshListView must run first because the header and the load-more helper both use
		// lv.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_xuetangceshi,
					null);
			swipeRl = (SwipeRefreshLayout) convertView
					.findViewById(R.id.swipe_rl);
			swipeRl.setColorSchemeResources(R.color.common_blue);

			setUpRefreshListView();
			initTopView();
			initLoadMoreHelper();

			// The header is added before any adapter is set, as older ListView versions require,
			// so the list shows only the header until page 1 arrives.
			lv.setAdapter(null);
			getCeshi();
			getData();
			swipeRl.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					getCeshi();
					getData();
				}
			});
			C.setUpRefreshLayout(context, swipeRl);
		}
		return convertView;
	}

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
				R.layout.layout_list_load_more);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// curPage is raised before the request, so the reply's arg1 can be compared with
				// it in handler.
				getData(++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until page 1 has set an adapter and enabled it.
		helper.disableRefresh();

	}

	private void initTopView() {

		// Adds the header only once, so repeated calls do not stack headers.
		if (lv.getHeaderViewsCount() == 0) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_xuetang_header_ceshi, null);
			holder = new TopViewHolder(view);
			lv.addHeaderView(view);
		}

		holder.ll_zxtest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				G.startActivity(context, SpecialTestActivity.class);
			}
		});
		holder.ll_modi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// bean is null until the summary arrives; until then taps on this tile and the
				// next two are ignored.
				if (bean != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("id", bean.md_examid);
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
		});
		holder.ll_cd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("id", bean.cd_examid);
					startActivity(intent);
				}
			}
		});
		holder.ll_moni.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null && bean.mn_exam != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("id", bean.mn_exam.id);
					startActivity(intent);
				}
			}
		});
		holder.ll_cuoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NewExamimeTestActivity.class);
				// stype "2" and "3" select two modes of the same test screen for the two tiles.
				intent.putExtra("stype", "2");
				startActivity(intent);
			}
		});
		holder.ll_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NewExamimeTestActivity.class);
				intent.putExtra("stype", "3");
				startActivity(intent);
			}
		});
		holder.ll_biji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				G.startActivity(context, MyCommentActivity.class);
			}
		});

	}

	private void setUpRefreshListView() {

		// Assigns lv, which the later setup steps dereference.
		lv = (ListView) convertView.findViewById(R.id.lv);
		C.setListViewStyle(lv);
		lv.setDividerHeight(0);
		lv.setScrollingCacheEnabled(false);
	}

	// 默认取1页
	protected void getData() {
		// A refresh always restarts at page 1, which rebuilds the adapter in handler.
		curPage = 1;
		getData(curPage);
	}

	// 获取考试历史列表页数据
	protected void getData(final int pagenum) {
		if (!NetAide.isNetworkAvailable(getActivity())) {
			// Offline, arg1 carries the page, so a failed bottom load gives its number back in
			// case -1.
			handler.obtainMessage(-1, pagenum, 0).sendToTarget();
			return;
		}

		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				// Stays 0 on success, so the trailing -1 message then only stops the spinner.
				int failedPage = 0;
				try {
					// 请求数据~
					HttpArgs args = new HttpArgs("Exam", "getExamHistory");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", pagenum + "");
					// Must match PAGE_SIZE, because a shorter page is taken as the last one.
					args.put("pagesize", "15");
					JSONObject object = new JSONObject(
							NetAide.getJSONByPara(args));
					// 解析列表数据
					handler.obtainMessage(0, pagenum, 0,
							MJsonUtils.getCommonList(ExamHistory.class, object)).sendToTarget();

				} catch (Exception e) {
					failedPage = pagenum;
				}
				// As in getCeshi, -1 always follows, so the spinner stops even on failure; it
				// carries the number of a page that failed.
				handler.obtainMessage(-1, failedPage, 0).sendToTarget();

			}
		});
	}

	class TopViewHolder {
		// 学堂界面
		/** 综合正确率 */
		@FindId(R.id.tv_rightlv)
		TextView tv_rightlv;
		/** 共答题 */
		@FindId(R.id.tv_alltest)
		TextView tv_alltest;
		/** 已测试 */
		@FindId(R.id.tv_hastest)
		TextView tv_hastest;
		/** 最高正确率 */
		@FindId(R.id.tv_highlv)
		TextView tv_highlv;
		/** 重复答题 */
		@FindId(R.id.tv_repeatnums)
		TextView tv_repeatnums;
		/** 段位图标 */
		@FindId(R.id.iv_duanwei)
		RoundImageView iv_duanwei;
		/** 段位文本 */
		@FindId(R.id.tv_duanwei)
		TextView tv_duanwei;
		/** 排名 */
		@FindId(R.id.tv_rank)
		TextView tv_rank;
		@FindId(R.id.tv_modi)
		private TextView tv_modi;
		@FindId(R.id.tv_modidetail)
		private TextView tv_modidetail;
		/** 模拟考试 */
		@FindId(R.id.tv_moni)
		private TextView tv_moni;
		/** 模拟考试时间详情 */
		@FindId(R.id.tv_monidetail)
		TextView tv_monidetail;
		/** 挑战 */
		@FindId(R.id.tv_cd)
		private TextView tv_cd;
		/** 挑战等待详情 */
		@FindId(R.id.tv_cddetail)
		TextView tv_cddetail;

		@FindId(R.id.ll_zxtest)
		LinearLayout ll_zxtest;
		@FindId(R.id.ll_modi)
		LinearLayout ll_modi;
		@FindId(R.id.ll_moni)
		LinearLayout ll_moni;
		@FindId(R.id.ll_cd)
		LinearLayout ll_cd;
		@FindId(R.id.ll_cuoti)
		LinearLayout ll_cuoti;
		@FindId(R.id.ll_collect)
		LinearLayout ll_collect;
		@FindId(R.id.ll_biji)
		LinearLayout ll_biji;

		public TopViewHolder(View v) {
			// Fills each @FindId field from the inflated header view.
			AutoFindId.findIdByView(this, v);
		}

	}

	/**
	 * Worker runnables report here by message code: 0 for a history page, 1 for the summary, -1 to
	 * stop the spinner (arg1: the number of a page that failed or was asked offline, else 0).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 加载考试历史列表
			case 0:
				// A later page asked before a refresh reset curPage is dropped.
				if (msg.arg1 > 1 && msg.arg1 != curPage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				list = (List<ExamHistory>) msg.obj;
				swipeRl.setRefreshing(false);
				// Page 1 replaces the whole list with a fresh adapter; later pages are appended.
				if (msg.arg1 == 1) {
					lv.setAdapter(adapter = new ExamHistoryAdapter(context,
							list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
				} else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				// For example, a page of 7 items means no further page, so bottom loading is
				// turned off.
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case 1:
				swipeRl.setRefreshing(false);
				setTestTop();
				break;
			case -1:
				swipeRl.setRefreshing(false);
				// A later page ends the bottom load and gives its number back, unless a refresh
				// has reset curPage since.
				if (msg.arg1 > 1) {
					if (msg.arg1 == curPage) {
						// For example, if page 3 fails while curPage is 3, curPage drops to 2, and
						// the next bottom scroll asks for page 3 again.
						curPage--;
					}
					helper.onRefreshCompleteBeta();
				}
				break;
			}
		};
	};

	/**
	 * 列表顶部信息
	 */

	protected void setTestTop() {
		// -1 means no rate yet; otherwise the numeric part is enlarged.
		if (bean.zhrate != -1) {

			String str = "综合正确率" + "  " + bean.zhrate + "%";

			SpannableString ss = new SpannableString(str);
			RelativeSizeSpan size = new RelativeSizeSpan(1.5f);// 前面文字大小
			// For "综合正确率  85%", the span starts just after "率" and makes "  85%" 1.5 times larger.
			ss.setSpan(
					size,
					(str.indexOf("率") + 1),
					str.length(),

					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_rightlv.setText(ss);

		} else {
			holder.tv_rightlv.setText("你还没有参加测试");
		}

		if (bean.totalnums != 0) {

			String str = "共答题" + "  " + bean.totalnums + "题";

			SpannableString ss = new SpannableString(str);

			RelativeSizeSpan size = new RelativeSizeSpan(1.5f);// 前面文字大小
			// indexOf finds the "题" in "共答题", so for 120 the span covers "  120题".
			ss.setSpan(
					size,
					(str.indexOf("题") + 1),
					str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_alltest.setText(ss);

		} else {
			holder.tv_alltest.setText("你还没有参加答题");
		}
		holder.tv_hastest.setText(bean.donenums + "次");
		// A maximum rate of -1 shows as "0%", and a rank of 0 shows as "999+".
		holder.tv_highlv.setText(bean.maxrate != -1 ? bean.maxrate + "%" : "0%");
		holder.tv_repeatnums.setText(bean.reaptnums + "题");
		NetAide.setAsyncImage(holder.iv_duanwei, bean.avatar_image);
		holder.tv_duanwei.setText(bean.levelname);
		holder.tv_rank.setText(bean.rank == 0 ? "999+" : bean.rank + "名");

		// Level 0 shows only the modi tile; any other level shows the simulation and challenge
		// tiles instead.
		if (bean.level == 0) {
			holder.ll_moni.setVisibility(View.GONE);
			holder.ll_cd.setVisibility(View.GONE);
			holder.ll_modi.setVisibility(View.VISIBLE);
		} else {
			holder.ll_moni.setVisibility(View.VISIBLE);
			holder.ll_cd.setVisibility(View.VISIBLE);
			holder.ll_modi.setVisibility(View.GONE);

			if (bean.level > 0) {
				// lefttime is in seconds; 0 means a challenge can be started now.
				if (bean.lefttime == 0) {

					// 目前可以挑战
					holder.ll_cd.setClickable(true);

				} else {

					// 计算离下次考试剩余多少时间 秒
					int t = bean.lefttime;
					holder.ll_cd.setClickable(false);
					// Hours and minutes are truncated: 5400 s shows 1 hour, and 150 s shows 2
					// minutes.
					if (t >= 3600) {
						// 如果出来时间大于1小时
						// 换成小时
						int unit = t / 3600;
						holder.tv_cddetail.setText("距离下次挑战还约需" + unit + "小时");
					} else if (t <= 60) {
						// 小于1分钟,先表示离下次考试还有多少秒.然后过这么多秒后自动显示离下次挑战时间,不然界面不怎么会自动改为正常显示的状态

						holder.tv_cddetail.setText("距离下次挑战还需" + t + "秒");

						// 倒数t秒后显示允许挑战
						handler.postDelayed(new Runnable() {
							// Runs on the main thread after t seconds and makes the tile clickable
							// again; the seconds text is left as it was set.
							public void run() {
								holder.ll_cd.setClickable(true);
							}
						}, t * 1000L);
					} else {
						// 大于1分钟小于1小时
						// 换成分钟
						int unit = t / 60;
						holder.tv_cddetail.setText("距离下次挑战还约需" + unit + "分钟");
					}
				}

				if (bean.mn_exam != null && bean.mn_exam.settings != null) {
					setTotalNums();

					// The text reads as the question count followed by the exam time in minutes.
					holder.tv_monidetail.setText("共" + setTotalNums() + "题"
							+ "  " + "约需" + bean.mn_exam.settings.examtime
							+ "分钟");
				}
			}

		}

	}

	/**
	 * Sums the "number" field across the question-type entries stored as a JSON string under keys
	 * "1" to "9"; empty entries are skipped.
	 */
	protected int setTotalNums() {
		int totalnum = 0;
		if (bean.mn_exam != null && bean.mn_exam.settings != null
				&& bean.mn_exam.settings.questype != null) {

			try {
				JSONObject jobJsonObject = (JSONObject) new JSONTokener(
						bean.mn_exam.settings.questype).nextValue();
				// A missing key makes getString throw, so the sum collected up to that key is
				// returned; for example, 10 and 20 under "1" and "2" with no "3" gives 30.
				for (int i = 1; i < 10; i++) {
					String str = jobJsonObject.getString(String.valueOf(i));
					if (!G.isEmpty(str)) {
						JSONObject jsonobj = (JSONObject) new JSONTokener(str)
								.nextValue();
						int num = jsonobj.getInt("number");
						totalnum += num;

					}
				}
			} catch (JSONException e) {
				// The error is only logged, and the partial total is still returned.
				e.printStackTrace();
			}
		}
		return totalnum;
	}

}
