/*
 * Shows the score for a chapter test. It fetches the exam details on a background thread, keyed by
 * the "id" extra and the stored uid, stores the bean and posts 1. The handler then, on the main
 * thread, fills in the title, time and score, and sets a row of images by score band. Both action
 * buttons are hidden at start, and nothing shown here makes them visible again. Once bean has
 * loaded, btn_nexttest would reopen the chapter exam with type 1.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.ShijuanBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class ZhangjieScoreActivity extends BaseActivity {

	@FindId(R.id.iv1)
	private ImageView iv1;

	@FindId(R.id.iv2)
	private ImageView iv2;

	@FindId(R.id.iv3)
	private ImageView iv3;

	@FindId(R.id.iv_wancheng1)
	private ImageView iv_wancheng1;

	@FindId(R.id.iv_wancheng2)
	private ImageView iv_wancheng2;

	@FindId(R.id.iv_wancheng3)
	private ImageView iv_wancheng3;

	@FindId(R.id.tv_title)
	private TextView tv_title;

	@FindId(R.id.tv_usetime)
	private TextView tv_usetime;

	@FindId(R.id.tv_score)
	private TextView tv_score;

	@FindId(R.id.btn_nexttest)
	private Button btn_nexttest;

	@FindId(R.id.btn_studynext)
	private Button btn_studynext;

	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	ShijuanBean bean;// 该套试卷

	/**
	 * Without a network nothing is fetched and the handler never runs setPages.
	 */
	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Exam", "getExamDetail");
						args.put("uid", UserInfoSaver.getUid());
						args.put("stid", getIntent().getStringExtra("id"));

						String result = NetAide.getJSONByPara(args);
						JSONObject jsonObject = new JSONObject(result)
								.getJSONObject("data");

						bean = MJsonUtils.getJsonBean(ShijuanBean.class,
								jsonObject);

						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
					// Sent after both success and failure; the handler ignores every message
					// except 1.
					handler.sendEmptyMessage(-1);

				}
			});
		}

	}

	private void initViews() {

		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back24);

		// Called before the listeners are set. Its results reach the views only through the
		// main-thread handler, which runs after initViews returns.
		getData();

		btn_studynext.setVisibility(View.GONE);
		btn_nexttest.setVisibility(View.GONE);

		btn_nexttest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("id", bean.examid);
					intent.putExtra("type", 1);

					startActivity(intent);
				}
			}
		});

		btn_studynext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuetang_examime_result);

		initViews();
	}

	/**
	 * Needs bean to be non-null; it is called only after message 1.
	 */
	protected void setPages() {

		if (bean.ehtime != 0) {
			String timeText = "用时  " + bean.ehtime + "秒";
			SpannableString spanStr = new SpannableString(timeText);

			spanStr.setSpan(new RelativeSizeSpan(1.5f),
					timeText.indexOf("时") + 1, timeText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_usetime.setText(spanStr);

		}

		String scoreText = "得分  " + bean.ehscore;
		SpannableString spanStr = new SpannableString(scoreText);

		// For ehscore 75 the text is "得分  75"; indexOf("分") + 1 is 2, so "  75" is enlarged 1.5
		// times.
		spanStr.setSpan(new RelativeSizeSpan(1.5f), scoreText.indexOf("分") + 1,
				scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_score.setText(spanStr);

		tv_title.setText(bean.title);

		// Three separate checks cover every score: below 60, both iv2 and iv3 get bad_score and
		// both marks are hidden; from 60 to below 80, iv2 is good, iv3 is bad and only the second
		// mark shows; 80 and above, both are good and both show. A score of exactly 80 matches
		// only the last check. iv1 and iv_wancheng1 are never changed.
		if (bean.ehscore < 60) {
			iv2.setBackgroundResource(R.drawable.bad_score);
			iv3.setBackgroundResource(R.drawable.bad_score);
			iv_wancheng2.setVisibility(View.GONE);
			iv_wancheng3.setVisibility(View.GONE);
		}

		if (bean.ehscore >= 60 && bean.ehscore < 80) {
			iv2.setBackgroundResource(R.drawable.good_score);
			iv3.setBackgroundResource(R.drawable.bad_score);
			iv_wancheng2.setVisibility(View.VISIBLE);
			iv_wancheng3.setVisibility(View.GONE);
		}
		if (bean.ehscore >= 80) {
			iv2.setBackgroundResource(R.drawable.good_score);
			iv3.setBackgroundResource(R.drawable.good_score);
			iv_wancheng2.setVisibility(View.VISIBLE);
			iv_wancheng3.setVisibility(View.VISIBLE);
		}

	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Only message 1 is handled; -1 falls through with no effect.
			if (msg.what == 1) {
				setPages();

			}

		};
	};

}
