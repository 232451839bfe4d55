/*
 * Shows the user's score with a counting animation, plus a fixed table of the points needed for
 * levels 1 to 20. The menu item opens IntegrationRecordActivity. The score string comes from
 * getEString("score"). Counting starts 100 ms after setup and advances through repeated handler
 * posts until it reaches the score.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyIntegrationActivity extends BaseActivity {
	/**
	 * Delay in milliseconds before the count starts.
	 */
	private final int LONG_TIME = 100;
	/**
	 * Value currently displayed, advanced by the posted runnable.
	 */
	int curIndex;
	int score;

	@FindId(R.id.tool_bar)
	private Toolbar mToolbar;
	@FindId(R.id.ll)
	private LinearLayout ll;
	@FindId(R.id.tv_score)
	TextView tv_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_integration);
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("积分记录");
		// 设置该菜单显示的一个位置，如果有剩余的位置就显示在活动栏，没有就显示在扩展菜单中。
		// 此方法的flags参数指定的常量有：SHOW_AS_ACTION_ALWAYS–he item
		// should always be shown in the action bar.
		// SHOW_AS_ACTION_IF_ROOM–如果有足够多的位置，则显示到活动栏上面，否则显示到扩展菜单上
		// SHOW_AS_ACTION_NEVER–永远不显示在活动栏上，仅仅显示到扩展菜单上
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// 设置菜单项的点击事件
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, IntegrationRecordActivity.class));
				return true;
			}
		});
		return true;
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置返回键可用
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.g_top_arrow);

		tv_score.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnim();
			}
		}, LONG_TIME);
		addJiFenList();

	}

	/**
	 * 获取积分方式和记录
	 */
	private void addJiFenList() {
		// LinkedHashMap keeps insertion order, so rows appear from level 1 to 20.
		Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();// 等级和对应积分
		// 积分为达到该等级所需的总和，例如1级积分为0，2级积分为4
		map.put(1, 0);
		map.put(2, 4);
		map.put(3, 8);
		map.put(4, 12);
		map.put(5, 16);
		map.put(6, 24);
		map.put(7, 32);
		map.put(8, 40);
		map.put(9, 48);
		map.put(10, 56);
		map.put(11, 68);
		map.put(12, 80);
		map.put(13, 96);
		map.put(14, 104);
		map.put(15, 116);
		map.put(16, 132);
		map.put(17, 148);
		map.put(18, 180);
		map.put(19, 196);
		map.put(20, 216);

		int i = 0;
		Map.Entry<Integer, Integer> entry;
		for (Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator(); iterator
				.hasNext();) {
			entry = iterator.next();
			i++;
			View view = LayoutInflater.from(context).inflate(
					R.layout.adp_integration, null);
			TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
			TextView tv_score = (TextView) view.findViewById(R.id.tv_level_score);
			tv_level.setText("等级" + entry.getKey());
			tv_score.setText(entry.getValue() + "积分");
			ll.addView(view);
			// A separator follows every row except the last, so 20 levels produce 19 lines.
			if (i != map.size()) {
				View lineView = C.getLineView(context);
				ll.addView(lineView);
			}
		}

	}

	/**
	 * 开始动画
	 */
	final void startAnim() {
		try {
			int steps;
			// A non-numeric or missing score throws, and the catch shows the raw string instead.
			score = Integer.parseInt(getEString("score"));
			// The step is about a hundredth of the score, with a minimum of 1. For example, 250
			// gives step 2 and about 125 ticks, while 50 gives 0, raised to 1.
			steps = (score / 100);
			steps = steps <= 0 ? 1 : steps;
			G.look("step:" + steps);
			curIndex = 0;
			final int step = steps;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The count can overshoot; for example, 251 with step 2 briefly shows 252,
					// then the next tick writes the exact "251". A score of zero or below goes
					// straight to the final text.
					if (curIndex < score) {
						curIndex += step;
						tv_score.setText("" + curIndex);
						// Reposts itself with a 1 ms delay; actual spacing depends on the thread's
						// message loop.
						handler.postDelayed(this, 1);
					} else {
						tv_score.setText(getEString("score"));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			tv_score.setText(getEString("score"));
		}
	}

	/**
	 * Used only to post the counting runnable; handleMessage takes no action on what it reads.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

}
