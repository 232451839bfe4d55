/*
 * Runs a question-and-answer screen. It loads a list of questions in the background, shows them
 * one at a time with up to four lettered choices, and scores each tap. Every answer is recorded in
 * a JSON log, and at the end a summary is shown and the log is posted to the server. The handler
 * connects the pieces: message 0 starts the quiz once loading ends, and message 1 drives the
 * optional once-per-second countdown. In practice mode each answer shows right/wrong feedback; in
 * test mode answers advance straight on and a score of at least 90 passes. index, rightCount,
 * wrongCount, logslist and isFinish are shared state that each restart resets together.
 */
package com.android.redwine.activitys.discovery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.AnswerInfoBean;
import com.android.redwine.beans.QuestionInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailsActivity extends BaseActivity {
	
	@FindId(R.id.tv_title) private TextView tv_title;
	@FindId(R.id.tv_num) private TextView tv_num;
	@FindId(R.id.btn_next) private TextView btn_next;
	@FindId(R.id.iv_title) private ImageView iv_title;
	@FindId(R.id.tv_a) private TextView tv_a;
	@FindId(R.id.tv_b) private TextView tv_b;
	@FindId(R.id.tv_c) private TextView tv_c;
	@FindId(R.id.tv_d) private TextView tv_d;
	@FindId(R.id.tv_1) private TextView tv_1;
	@FindId(R.id.tv_2) private TextView tv_2;
	@FindId(R.id.tv_3) private TextView tv_3;
	@FindId(R.id.tv_tnum) private TextView tv_tnum;
	@FindId(R.id.btn_re) private Button btn_re;
	@FindId(R.id.sv) private ScrollView sv;
	@FindId(R.id.ll_btn) private LinearLayout ll_btn;
	@FindId(R.id.ll_btns) private LinearLayout ll_btns;
	@FindId(R.id.ll_result) private LinearLayout ll_result;
	@FindId(R.id.ll_btm) private LinearLayout ll_btm;
	@FindId(R.id.btn_start) private ImageView btn_start;
	@FindId(R.id.iv_could) private ImageView iv_could;
	
	@FindId(R.id.tv_date) private TextView tv_date;
	@FindId(R.id.tv_day) private TextView tv_day;
	@FindId(R.id.tv_tips) private TextView tv_tips;
	@FindId(R.id.tv_joins) private TextView tv_joins;
	
	@FindId(R.id.iv1) private ImageView iv1;
	@FindId(R.id.iv2) private ImageView iv2;
	@FindId(R.id.iv3) private ImageView iv3;
	
	 /**
	  * Filled on a worker thread by getData and stays null if loading never succeeds, which is why
	  * the click and answer paths check it first.
	  */
	 List<QuestionInfoBean> list;
	 /**
	  * Set true once the summary is shown; finish() reads it to decide whether leaving needs
	  * confirmation.
	  */
	 private boolean isFinish = false;
	 /**
	  * Zero-based position of the current question. The restart branch of doClick sets it to -1 so
	  * that the increment in showNextQuestion lands on 0.
	  */
	 private int index = 0;
	 private int rightCount = 0;
	 private int wrongCount = 0;
	 String questionId = "";
	 /**
	  * Holds one JSON object per answered question. A new array is created at every start and
	  * restart.
	  */
	 JSONArray logslist;
	 /**
	  * Seconds left on the countdown, read from the "questionTimes" extra. A value of 0 or less
	  * means no countdown runs.
	  */
	 int questionTimes;
	 @FindId(R.id.tv_seconds) TextView tv_seconds;
	 private String questionTitle = "";
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.mz_question_detail_lay);
	 	initViews();
	 }
	
	/**
	 * 当前是否答题模式(在联系专题或者每日一测时直接进入并需要直接答题)
	 */
	private boolean test = false;
	/**
	 * Created as a field on the main thread, so messages posted from the getData worker are
	 * handled on the UI thread where views can be touched.
	 */
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startQuestion();
				break;
			case 1:
				// Decrements and then redraws the count, in orange once it is 10 or less. Starting
				// from 30, the 30th tick reaches 0 and ends the quiz; otherwise the tick re-posts
				// itself.
				questionTimes--;
				tv_seconds.setText("剩余时间:");
				tv_seconds.append(Html.fromHtml(G.getHtmlColor(questionTimes+"", questionTimes<=10?getColorByBase(R.color.orange):-1)+"秒"));
				if(questionTimes ==0){
					showTotalResult();
				}else{
					handler.sendEmptyMessageDelayed(1, 1000);					
				}
				break;
			}
		};
	};
	/**
	 * Chooses the request endpoint in getData, the header image, and the type_id sent in
	 * commitTestInfo.
	 */
	boolean isFromLable=false;
	private void initViews() {
		// Binds every @FindId field, so it must run before any view field is used.
		AutoFindId.findId(context);
		
		questionId = getEString("questionId");
		questionTitle = getEString("questionTitle");
		test = getIntent().getBooleanExtra("test", false);
		isFromLable=getIntent().getBooleanExtra("isFromLable", false);
		
		// Test mode takes priority over isFromLable when choosing the header image.
		if(test){
			iv_title.setBackgroundResource(R.drawable.q_78);
		}else{
			if(isFromLable){
				iv_title.setBackgroundResource(R.drawable.q_57);
			}else{
				iv_title.setBackgroundResource(R.drawable.q_77);				
			}
		}
		initImages();
		// The date and the weekday are both taken from the same timestamp so the two labels always
		// agree.
		long currentTimeMillis = System.currentTimeMillis();
		String formatTime = DUtils.format(currentTimeMillis,"yyyy/MM/dd");
		tv_date.setText(formatTime);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(currentTimeMillis);
		int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);
		String englishDay = getWeekDayEnglish(dayForWeek);
		tv_day.setText(englishDay);
		
		getData();
	}
	/**
	 * Shrinks three images to fit the screen width less 20dp, giving each a share proportional to
	 * its intrinsic width. Since every new width equals dispWidth*wi/allWidth, every image has the
	 * same ratio rate1. Example: widths 100, 200 and 300 with dispWidth 300 become 50, 100 and
	 * 150, and all heights are halved. Images that already fit keep their layout.
	 */
	private void initImages(){
		int dispWidth = DensityUtil.getWidthInPx(context)-DensityUtil.dip2px(context, 20);
		Drawable drawable1 = RUtils.getDrawable(context, R.drawable.q_51);
		Drawable drawable2 = RUtils.getDrawable(context, R.drawable.q_52);
		Drawable drawable3 = RUtils.getDrawable(context, R.drawable.q_54);
		int width1 = drawable1.getIntrinsicWidth();
		int width2 = drawable2.getIntrinsicWidth();
		int width3 = drawable3.getIntrinsicWidth();
		int height1 = drawable1.getIntrinsicHeight();
		int height2 = drawable2.getIntrinsicHeight();
		int height3 = drawable3.getIntrinsicHeight();
		double allWidth = width1+width2+width3;
		double pre1 = width1/allWidth;
		double pre2 = width2/allWidth;
		double pre3 = width3/allWidth;
		
		if(allWidth>dispWidth){
			double width1New = dispWidth*pre1;
			double rate1 = width1New/width1;
			iv1.setLayoutParams(new LinearLayout.LayoutParams((int)width1New, (int)(height1*rate1)));
			double width2New = dispWidth*pre2;
			iv2.setLayoutParams(new LinearLayout.LayoutParams((int)(width2New), (int)(height2*rate1)));
			double width3New = dispWidth*pre3;
			iv3.setLayoutParams(new LinearLayout.LayoutParams((int)(width3New), (int)(height3*rate1)));
		}
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) to a name; any other value
	 * yields an empty string.
	 */
	private String getWeekDayEnglish(int dayForWeek) {
		String englishDay = "";
		switch (dayForWeek) {
		case 1:
			englishDay="SUNDAY";
			break;
		case 2:
			englishDay="MONDAY";
			break;
		case 3:
			englishDay="TUESDAY";
			break;
		case 4:
			englishDay="WEDNESDAY";
			break;
		case 5:
			englishDay="THURSDAY";
			break;
		case 6:
			englishDay="FRIDAY";
			break;
		case 7:
			englishDay="SATURDAY";
			break;
		}
		return englishDay;
	}

	/**
	 * Returns silently when offline, leaving list null so that every click is ignored. The request
	 * runs on a worker; success posts message 0, and failure shows an error and closes the screen.
	 * The progress dialog is dismissed in both cases.
	 */
	private void getData(){
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		MDialogUtils.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs para;
					// Label lists use "getmultiplelist" with "lid", and the other lists use
					// "getproblemsquestion" with "answer_id"; both pass the same questionId.
					if(isFromLable){
						para = new NetAide.HttpArgs("Answers", "getmultiplelist");
						para.addUserInfo();
						para.put("lid", questionId+"");
					}else{
						para = new NetAide.HttpArgs("Answers", "getproblemsquestion");
						para.addUserInfo();
						para.put("answer_id",questionId+"");
					}
					list = MJsonUtils.getCommonList(QuestionInfoBean.class, NetAide.getJSONByPara(para));
					
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e, R.string.q_load_error);
					// logslist is still null on the first load, so the finish() override closes
					// the screen without a confirmation dialog.
					finish();
				}
				MDialogUtils.dismissProgressDialog();
			}
		});
	}
	
	/**
	 * 开始答题
	 */
	final void startQuestion() {
		// The counters are not touched here; the btn_start path resets them before calling. In
		// practice mode the quiz resumes at the first question flagged isCheck, and otherwise
		// starts at 0.
		index=0;
		startTime();
		if(!test){
			Iterator<QuestionInfoBean> iterator = list.iterator();
			lab:while (iterator.hasNext()) {
				QuestionInfoBean questionInfoBean = iterator.next();
				if(questionInfoBean.isCheck()){
					index = list.indexOf(questionInfoBean);
					break lab;
				}
			}
			
		}
		setUpQuestion();		
		// A fresh log is created so a new run never carries entries from the previous one.
		logslist = new JSONArray();
		isFinish = false;
	}

	private void startTime() {
		questionTimes = getIntent().getIntExtra("questionTimes", 0);
		if(questionTimes>0){
			tv_seconds.setText("剩余时间:");
			tv_seconds.append(questionTimes+"秒");
			// Clears any pending tick before posting a new one so restarts do not stack two chains
			// ticking twice per second.
			handler.removeMessages(1);
		    handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 *  显示每一题
	 */
	private void setUpQuestion() {
		//显示选择题目
		showChooseAnswer();
		// Past the end, only the choice panel is switched back, and the previous question's text
		// stays.
		if(index >= list.size()){
			return;
		}
		// Shown one-based: index 0 of 5 questions reads "1" and "/5".
		tv_num.setText(""+(index+1));
		tv_tnum.setText("/"+list.size());
		
		
		QuestionInfoBean questionInfoBean = list.get(index);
		if(questionInfoBean.getNickname()!=null)			
			tv_joins.setText("问题创建者:"+questionInfoBean.getNickname());
		else
			tv_joins.setText("");
		tv_title.setText(questionInfoBean.getTitle());
		setUpAnswers(questionInfoBean);
	}

	private void setUpAnswers(QuestionInfoBean questionInfoBean) {
		List<AnswerInfoBean> list2 = questionInfoBean.getList();
		// An empty answer list leaves the previous option texts in place.
		if(G.isListNullOrEmpty(list2)){
			return;				
		}
		setWordText(tv_a, getAnswerWord(list2, 0));
		setWordText(tv_b, getAnswerWord(list2, 1));
		setWordText(tv_c, getAnswerWord(list2, 2));
		setWordText(tv_d, getAnswerWord(list2, 3));
	}
	
	private String getAnswerWord(List<AnswerInfoBean> list2, int position) {
		try {
			// A position without an answer throws and yields "", so a three-choice question gets
			// an empty D, which setWordText clears.
			return getWord(position)+"."+list2.get(position).title;
		} catch (Exception e) {
			return "";
		}
	}
	
	private void setWordText(TextView textView, String text) {
		if(G.isEmpty(text)){
			textView.setText("");
			return;
		}
		SpannableString spannableString = new SpannableString(text);
		// Enlarges only the first character, the option letter, to 18sp.
		spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(textView.getContext(), 18)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/**
	 * 显示选择a,b,c,d等选项的页面
	 */
	private void showChooseAnswer() {
		ll_btns.setVisibility(View.VISIBLE);
		ll_btn.setVisibility(View.GONE);
		sv.setVisibility(View.VISIBLE);
		ll_btm.setVisibility(View.VISIBLE);
		ll_result.setVisibility(View.GONE);
	}
	
	
	/**
	 * 显示下一道题目
	 */
	private void showNextQuestion() {
		index++;
		if(index >= list.size()){
			showTotalResult();
		}else
			setUpQuestion();		
	}
	
	/**
	 * 显示结果
	 */
	final void showTotalResult() {
		// Stops the countdown first so a pending tick cannot trigger the summary a second time.
		handler.removeMessages(1);
		showAnswerResult();
		if(test){
			// The percentage is truncated: 9 of 10 gives 90 and passes, while 8 of 9 gives 88.88
			// and becomes 88, which fails.
			double d = rightCount/(double)list.size()*100;
			int g = (int) d;
			tv_1.setText(g>=90?"测试结果：通过":"测试结果：未通过");
			tv_2.setText("得分:"+g+"分");
			tv_3.setText("(专题得分超过90分，才能通过专题测试)");
		}else{
			tv_1.setText("恭喜您,完成了《"+questionTitle+"》的"+list.size()+"道题!");
			tv_2.setText("答对"+rightCount+"题,答错"+wrongCount+"题");
			tv_3.setText("");
		}
		btn_re.setVisibility(View.GONE);
		tv_tips.setVisibility(View.GONE);
		// doClick detects a restart by comparing against these exact strings, so they must stay
		// identical in both places.
		btn_next.setText(test ? "重新测试" : "重新答题");
		commitTestInfo();
		isFinish=true;
	}

	final void commitTestInfo() {
		// The log is turned into a string before handing it to the worker, so a restart that
		// replaces logslist does not change what gets uploaded.
		final String logs = logslist.toString();
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs para = new NetAide.HttpArgs("Answers", "pushanswerlogs");
					para.addUserInfo();
					para.put("type_id", isFromLable?"1":"2");
					para.put("problemsid",  questionId);
					para.put("logslist",  logs);
					G.look("logslist.toString()="+logs);
					NetAide.postJSONByPara(para);
				} catch (Exception e) {
					// Upload failures are only printed, with no retry.
					e.printStackTrace();
					//提交出错也没关系
				}
			}
		});
	}
	
	/**
	 * 显示答题的结果
	 */
	private void showAnswerResult() {
		ll_btns.setVisibility(View.GONE);
		ll_btn.setVisibility(View.VISIBLE);
		sv.setVisibility(View.GONE);
		ll_btm.setVisibility(View.GONE);
		ll_result.setVisibility(View.VISIBLE);
		// On the last question the button reads "查看结果", and otherwise "下一题"; showTotalResult
		// overwrites it afterwards.
		if(index == list.size()-1){
			btn_next.setText("查看结果");
		}else{
			btn_next.setText("下一题");
		}
	}
	
	/**
	 * 重新查看当前题目
	 */
	private void reviewQuestion() {
		ll_btns.setVisibility(View.GONE);
		ll_btn.setVisibility(View.VISIBLE);
		btn_re.setVisibility(View.GONE);
		sv.setVisibility(View.VISIBLE);
		ll_btm.setVisibility(View.VISIBLE);
		ll_result.setVisibility(View.GONE);
	}
	
	private String getWord(int position){
		String word = "";
		switch (position) {
		case 0:
			word="A";
			break;
		case 1:
			word="B";
			break;
		case 2:
			word="C";
			break;
		case 3:
			word="D";
			break;
		}
		return word;
	}
	
	private AnswerInfoBean getRightAnswer(List<AnswerInfoBean> list2){
		for (int i = 0; i < list2.size(); i++) {
			if(list2.get(i).isTrue()){
				return list2.get(i);
			}
		}
		// Callers pass a non-empty list, so get(0) is reached only when no answer is flagged true.
		return list2.get(0);//没有就返回第一个
	}
	
	/**
	 * 通过选择答案的位置，判断并改变问题及答题条或结果，并记录答题日志
	 * @param answerPosition
	 */
	private void checkAnswer(int answerPosition) {
		// Taps are silently ignored when the user is not logged in.
		if(!UserInfoSaver.isLogin(context)){
			return;
		}
		if(G.isListNullOrEmpty(list)){
			return;
		}
		QuestionInfoBean questionInfoBean = list.get(index);
		List<AnswerInfoBean> list2 = questionInfoBean.getList();
		// Tapping a letter beyond the available choices, such as D on a three-choice question,
		// shows a toast and does not score.
		if(G.isListNullOrEmpty(list2) || answerPosition>= list2.size()){
			G.toast(context, "无此选项");
			return;
		}
		AnswerInfoBean rightAnswerBean = getRightAnswer(list2);
		int rightPositon = list2.indexOf(rightAnswerBean);
		boolean isTrue = list2.get(answerPosition).isTrue();
		if(isTrue){
			rightCount++;
		}else{
			wrongCount++;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("problems_id", questionInfoBean.getId());
			object.put("answerid", list2.get(answerPosition).id);
			// Flags are sent as the strings "1" and "0"; is_end is "1" only for the last question
			// in the list.
			object.put("is_ture", isTrue?"1":"0");
			object.put("is_end", index==list.size()-1?"1":"0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		logslist.put(object);
		// Test mode advances with no feedback, while practice mode shows the result panel and a
		// review button.
		if(test){
			showNextQuestion();
		}else{			
			showAnswerResult();
			if(isTrue){
				tv_1.setText("答对了!");
				tv_2.setText("正确答案:"+getWord(answerPosition));
				tv_3.setText("");
			}else{
				tv_1.setText("答错了!");
				tv_2.setText("正确答案:"+getWord(rightPositon));
				tv_3.setText(getWord(rightPositon)+"."+rightAnswerBean.title);
			}
			btn_re.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending countdown ticks are removed so none of them touches views after the screen is
		// destroyed.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Confirmation is asked only when at least one answer is logged and the summary has not
		// been reached. Confirming posts the partial log and then closes the screen; otherwise the
		// screen stays open.
		if (list != null && logslist != null && logslist.length() != 0 && !isFinish) {
			MDialogUtils.showDialog(context, "请确认", "您还没有答完，确认放弃？", new Runnable() {
				@Override
				public void run() {
					commitTestInfo();
					QuestionDetailsActivity.super.finish();
				}
			});
		}else{
			super.finish();			
		}
	}
	
	public void doClick(View view){
		// Every button is inert until the questions have loaded.
		if(G.isListNullOrEmpty(list)){
			return;
		}
		int id = view.getId();
		switch (id) {
		
		// Switches into test mode and restarts from scratch. Because test is now true,
		// startQuestion stays at index 0 instead of jumping to a flagged question.
		case R.id.btn_start:
			btn_start.setVisibility(View.GONE);
			iv_could.setVisibility(View.VISIBLE);
			test = true;
			rightCount = 0;
			wrongCount = 0;
			startQuestion();
			break;
		
		case R.id.btn_a:
			checkAnswer(0);
			break;
		case R.id.btn_b:
			checkAnswer(1);
			break;
		case R.id.btn_c:
			checkAnswer(2);
			break;
		case R.id.btn_d:
			checkAnswer(3);
			break;
		case R.id.btn_next:
			// After the summary this button restarts the quiz; otherwise it just advances. The
			// countdown is restarted only in test mode.
			if(btn_next.getText().toString().equals("重新答题") || btn_next.getText().toString().equals("重新测试")){
				index = -1;
				rightCount = 0;
				wrongCount = 0;
				logslist = null;
				logslist = new JSONArray();
				isFinish = false;
				if(test){					
					startTime();
				}
			}
			showNextQuestion();
			break;
		// Returns to the current question's text while the answer buttons stay hidden.
		case R.id.btn_re:
			reviewQuestion();
			break;
		}
	}
}
