/*
 * Shows the result of a finished exam paper. onCreate binds the views, wires three click targets
 * and starts getData. getData fetches the paper's details on a background thread, using the "id"
 * extra and the stored uid. The worker stores the parsed bean in a field and posts message 1. The
 * handler then, on the main thread, matches the user's saved answers against the questions and
 * fills the text views. Listeners that need the bean do nothing until it has loaded.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ShijuanBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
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

public class TestResultActivity extends BaseActivity {

	@FindId(R.id.tv_paiming)
	private TextView tv_paiming;

	@FindId(R.id.tv_chenghao)
	private TextView tv_chenghao;

	@FindId(R.id.btn_operate)
	private Button btn_operate;

	@FindId(R.id.tv_cuotidetail)
	private TextView tv_cuotidetail;

	@FindId(R.id.ll_huikan)
	private LinearLayout ll_huikan;

	@FindId(R.id.ll_look)
	private LinearLayout ll_look;

	@FindId(R.id.tv_usetime)
	private TextView tv_usetime;

	@FindId(R.id.tv_score)
	private TextView tv_score;

	@FindId(R.id.tv_shijuandetail)
	private TextView tv_shijuandetail;

	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	/**
	 * One entry per question whose saved answer is non-empty; each entry carries only the question
	 * id and the user's answer, and setHasAnswer fills the list.
	 */
	private List<QuestionsBean> daanlist = new ArrayList<QuestionsBean>();
	ShijuanBean bean;// 该套试卷

	/**
	 * Incremented by setHasAnswer once for each answered question whose correct answer differs
	 * from the user's answer.
	 */
	private int errorNums = 0;// 错误的题目数量

	/**
	 * Without a network nothing is fetched, and the views keep their layout text.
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

						// bean is written on the worker thread, and it is only read on the main
						// thread after message 1 arrives.
						bean = MJsonUtils.getJsonBean(ShijuanBean.class,
								jsonObject);

						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
					// Runs after both success and failure; the handler acts only on message 1, so
					// this message has no effect.
					handler.sendEmptyMessage(-1);

				}
			});
		}

	}

	private void initViews() {
		// The annotated view fields are used right after this call, so it has to run first.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back24);

		ll_huikan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("id", bean.examid);
					// Unlike btn_operate, this opens the same screen with the same exam id but
					// adds type 2.
					intent.putExtra("type", 2);

					startActivity(intent);
				}
			}
		});

		ll_look.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NewExamimeTestActivity.class);
				// Opens the test screen with stype "2" and no exam id, so it works even before
				// bean has loaded.
				intent.putExtra("stype", "2");

				startActivity(intent);
			}
		});

		btn_operate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(context,
							ExamimeZhangjieActivity.class);
					intent.putExtra("id", bean.examid);

					startActivity(intent);
				}

			}
		});

		getData();
	}

	/**
	 * Parses bean.useranswer as a JSON object keyed by question id, once for each question. A
	 * question with no key makes getString throw JSONException, which is caught, so that question
	 * is just skipped. Needs bean to be non-null; it is called only from the handler after a
	 * successful fetch.
	 */
	final void setHasAnswer() {
		if (bean.useranswer != null
				&& !G.isListNullOrEmpty(bean.questions)) {
			for (QuestionsBean que : bean.questions) {

				try {
					JSONObject jsonObject = (JSONObject) new JSONTokener(
							bean.useranswer).nextValue();
					String userAnswer = jsonObject.getString(que.id);
					if (!G.isEmpty(userAnswer)) {

						QuestionsBean que2 = new QuestionsBean();
						que2.id = que.id;
						que2.userquestion = userAnswer;

						daanlist.add(que2);

						// Copies the answer onto every question that QuestionsBean.equals reports
						// equal to the new entry.
						for (QuestionsBean que3 : bean.questions) {
							if (que3.equals(que2)) {
								que3.userquestion = que2.userquestion;
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		// Second pass: each question is compared with every entry in daanlist, using
		// QuestionsBean.equals to pair them.
		if (!G.isListNullOrEmpty(bean.questions)
				&& !G.isListNullOrEmpty(daanlist)) {
			int quesSize = bean.questions.size();
			for (int i = 0; i < quesSize; i++) {
				int daanSize = daanlist.size();
				for (int j = 0; j < daanSize; j++) {
					// compare each question only with the user's answer to that question
					if (bean.questions.get(i).equals(daanlist.get(j))) {
						// An answer counts as wrong unless its string exactly equals
						// questionanswer.
						if (!bean.questions.get(i).questionanswer
								.equals(daanlist.get(j).userquestion)) {
							errorNums++;
						}
					}
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examime_result);

		initViews();
	}

	/**
	 * When ehtime or rank is 0, that line is not set and keeps its layout text.
	 */
	protected void setPages() {

		if (bean.ehtime != 0) {
			String timeText = "用时  " + bean.ehtime + "秒";
			SpannableString spanStr = new SpannableString(timeText);

			// For ehtime 42 the text is "用时  42秒"; indexOf("时") + 1 is 2, so "  42秒" is drawn at
			// 1.5 times the size.
			spanStr.setSpan(new RelativeSizeSpan(1.5f),
					timeText.indexOf("时") + 1, timeText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_usetime.setText(spanStr);

		}

		if (bean.rank != 0) {
			String rankText = "排名  " + bean.rank;
			SpannableString spanStr = new SpannableString(rankText);

			spanStr.setSpan(new RelativeSizeSpan(1.5f),
					rankText.indexOf("名") + 1, rankText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_paiming.setText(spanStr);
		}

		tv_score.setText("测试得分  " + bean.ehscore);

		tv_chenghao.setText("获得称号  " + bean.result_msg);

		btn_operate.setText("换套题 再试一次");

		// The count shown comes from the server's errornums field, not from errorNums.
		tv_cuotidetail.setText("做错" + bean.errornums + "题");

		tv_shijuandetail.setText(bean.title);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// setHasAnswer must run before setPages, because both rely on the bean that the worker
			// stored.
			if (msg.what == 1) {
				setHasAnswer();
				setPages();
			}
		}
	};

}
