/*
 * Runs a timed online exam. It fetches a paper by the "id" extra on a worker thread, then shows
 * the questions in a ViewPager alongside a countdown, right and wrong counters, and a numbered
 * grid of six per row inside a sliding drawer. Answer events arrive as DATI broadcasts; each one
 * updates the counters and the grid, moves to the next page, and sends a JIAOJUAN broadcast that
 * checks whether everything is answered. Submission goes through a confirmation dialog, which
 * computes elapsed time, builds answer and score JSON from doQueList, and posts it before opening
 * a result screen. The finish flag decides whether finish() and Back close the screen or show that
 * dialog first.
 */
package com.android.redwine.activitys.xuetang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ZhangjieAdapter;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ShijuanBean;
import com.android.redwine.ui.ExamineCountDownTimerView;
import com.android.redwine.ui.MultiDirectionSlidingDrawer;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerScrollListener;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.JiaoJuanFailDialog.Builder;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 考生在线
 */
public class ExamimeZhangjieActivity extends BaseActivity implements
        OnDrawerCloseListener, OnDrawerOpenListener, OnDrawerScrollListener {
    /**
     * Action of the per-answer broadcast consumed by receiver; the intent carries the answered
     * question as the serializable extra "qb".
     */
    public final static String DATI = "com.android.answer";// 答题
    /**
     * Action sent by shouldJiaojuan after every answer broadcast and consumed by jiaojuanreceiver,
     * which offers submission once every question is answered.
     */
    public final static String JIAOJUAN = "com.android.answer.jiaojuan";// 交卷
    @FindId(2131298836)
    private TextView tv_topshoucang;
    @FindId(2131297474)
    private LinearLayout ll_index;
    @FindId(2131297384)
    private LinearLayout ll_collect;
    @FindId(2131298764)
    private TextView tv_shoucang;
    @FindId(2131298248)
    private ExamineCountDownTimerView timerView;
    @FindId(2131298313)
    TextView tv_all;
    @FindId(2131298453)
    private TextView tv_duiti;
    @FindId(2131298408)
    private TextView tv_cuoti;

    @FindId(2131299045)
    ViewPager vp;
    @FindId(2131298162)
    MultiDirectionSlidingDrawer sliding;
    @FindId(2131297363)
    LinearLayout ll_bottom;
    @FindId(2131298262)
    Toolbar tool_bar;
    @FindId(2131296348)
    View bg;

    /**
     * Answered questions; handed to ZhangjieAdapter in setTimu and read by setanswerjson,
     * refreshIndex and the completeness checks that compare its size with bean.questions.
     */
    public List<QuestionsBean> doQueList = new ArrayList<QuestionsBean>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only question types 1 and 3 are counted here; other types skip the counters and the
            // auto-advance but still trigger the submission check below.
            QuestionsBean qb = (QuestionsBean) intent
                    .getSerializableExtra("qb");
            if (qb != null
                    && (qb.questiontype == 1 || qb.questiontype == 3)) {
                // Right means the expected answer is non-empty and equals the user's answer
                // exactly; an empty expected answer always counts as wrong.
                if (!G.isEmpty(qb.questionanswer)
                        && qb.questionanswer.equals(qb.userquestion)) {
                    rightNums++;
                } else {
                    errNums++;
                }
                refreshIndex();
                setDuiCuoInfo();
                // Advances only when a next page exists, so on the last question index stays put.
                // The 500 ms delay leaves the chosen answer visible before the pager moves, and
                // onPageSelected then stores the same position in index.
                if (index + 1 < bean.questions.size()) {
                    index++;
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            vp.setCurrentItem(index);
                        }
                    }, 500);
                }
            }
            shouldJiaojuan();
        }
    };

    private BroadcastReceiver jiaojuanreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Submission is offered only when the answered count equals the question count, e.g.
            // 20 of 20; with 19 of 20 nothing happens.
            if (bean != null && !G.isListNullOrEmpty(doQueList)
                    && !G.isListNullOrEmpty(bean.questions)
                    && doQueList.size() == bean.questions.size()) {
                // The 2 s delay gives the last answer time to show before the dialog covers it.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showJiaoJuan();
                    }
                }, 2000);
            }
        }
    };
    // 三种题型的分数
    private int type1Score = 0;
    private int type2Score = 0;
    private int type3Score = 0;
    /**
     * Counts of correctly answered questions per type, reset and refilled by setanswerjson each
     * time the payload is built.
     */
    private int numsType1 = 0;
    private int numsType2 = 0;
    private int numsType3 = 0;
    //记录用户时间
    int usertime = 0;

    // 交卷结果：答案，分数
    String answerJson, scoreJson;
    // 总分
    int scoreTotal;
    /**
     * When true, finish() and onBackPressed close the screen directly; when false they show the
     * submit dialog first. Set by the dialog buttons and by the paths taken when no paper is
     * loaded.
     */
    boolean finish = false;

    /**
     * Exam paper loaded by getExamBytype; null until the request succeeds, so listeners that can
     * run earlier check it.
     */
    ShijuanBean bean;
    /**
     * Grid icons in question order, one per question, so position i here matches bean.questions
     * position i; setCurrentIndexBg relies on that.
     */
    private List<ImageView> ivList = new ArrayList<ImageView>();
    private ZhangjieAdapter adapter;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427612);
        // Paired with the unregisterReceiver calls in onDestroy, made on the same context.
        registerAppReceiver(receiver, new IntentFilter(DATI));
        registerAppReceiver(jiaojuanreceiver, new IntentFilter(JIAOJUAN));
        initViews();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API)
                .build();
    }

    private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported; on older versions a sender must
        // hold the package-scoped permission named below.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(r, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
        }
    }

    private void getExamBytype() {
        // Without network nothing is requested and no message is sent, so the bottom bar, drawer
        // and timer stay in their initial state.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Exam",
                                "getExamTestByid");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("examid", getIntent().getStringExtra("id"));
                        // Runs on the TDUtils worker. The parsed bean reaches the UI thread
                        // through handler message 0, and any exception, including a missing "data"
                        // object, becomes message -1.
                        JSONObject examResponse = new JSONObject(
                                NetAide.getJSONByPara(args));
                        bean = MJsonUtils.getJsonBean(ShijuanBean.class,
                                examResponse.getJSONObject("data"));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }
                    // Reached on both success and failure, so the progress dialog started above is
                    // dismissed either way.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Order matters: setTimu installs the adapter before setIndex builds the grid, and
                // setDuiCuoInfo needs bean.questions for the "n/total" text. setTypeScore fills
                // the per-type scores that setanswerjson uses at submission.
                case 0:
                    tool_bar.setTitle(bean.title);
                    ll_bottom.setVisibility(View.VISIBLE);
                    sliding.setVisibility(View.VISIBLE);
                    G.look("size==" + bean.questions.size());

                    setTimu();
                    setDaojishi();
                    setIndex();
                    setDuiCuo();
                    setBottomInfo();

                    setDuiCuoInfo();
                    setTypeScore();
                    break;
                case -1:
                    G.toast(context, "没有获取到试卷，请稍后再试");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * settings.questype is JSON keyed by question type, and each value is JSON holding "score";
     * e.g. {"1":{"score":2}} sets type1Score to 2. getString returns a nested object as text,
     * which the second JSONTokener parses again. A missing type key throws, is logged, and leaves
     * that type's score unchanged. Every question of one type writes the same value.
     */
    protected void setTypeScore() {
        // 题型1，2，3的分数
        if (bean.settings != null
                && bean.settings.questype != null) {
            for (QuestionsBean qb : bean.questions) {
                try {
                    JSONObject jo = (JSONObject) new JSONTokener(
                            bean.settings.questype).nextValue();
                    String js = jo.getString("" + qb.questiontype);
                    if (!G.isEmpty(js)) {
                        JSONObject jo2 = (JSONObject) new JSONTokener(js)
                                .nextValue();
                        if (qb.questiontype == 1) {
                            type1Score = jo2.getInt("score");
                        } else if (qb.questiontype == 2) {
                            type2Score = jo2.getInt("score");
                        } else if (qb.questiontype == 3) {
                            type3Score = jo2.getInt("score");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void setBottomInfo() {
    }

    /**
     * Shows running right and wrong counts and the 1-based position, e.g. "3/20" when index is 2.
     */
    protected void setDuiCuoInfo() {
        tv_duiti.setText("" + rightNums);
        tv_cuoti.setText("" + errNums);
        tv_all.setText("" + (index + 1) + "/" + bean.questions.size());
    }

    /**
     * Each question found equal to a daanlist entry adds one to rightNums or errNums, depending on
     * whether that entry's user answer equals the expected answer. With an empty daanlist the
     * counters stay as they are.
     */
    protected void setDuiCuo() {
        // 错对多少题
        if (!G.isListNullOrEmpty(bean.questions)) {
            for (QuestionsBean qb : bean.questions) {
                if(!G.isListNullOrEmpty(daanlist)){
                    for(QuestionsBean qq : daanlist){
                        if(qq.equals(qb)){
                            if(qq.userquestion.equals(qb.questionanswer)){
                                rightNums++;
                            }else{
                                errNums++;
                            }
                        }
                    }

                }
            }
        }
    }

    int errNums = 0;
    int rightNums = 0;

    /**
     * examtime is in minutes. Above 60 it is split into hours and minutes, e.g. 90 gives 1 h 30
     * min. Exactly 60 is shown as 59:59 with the hour fields hidden. Below 60 it becomes minutes
     * with the hours hidden, e.g. 45 gives 45:00. Without settings the timer is made visible but
     * never set or started.
     */
    protected void setDaojishi() {
        timerView.setVisibility(View.VISIBLE);
        if (bean.settings != null) {
            if (bean.settings.examtime > 60) {
                int hour = bean.settings.examtime / 60;
                int min = bean.settings.examtime % 60;
                timerView.setTime(0, hour, min, 0);
            } else if (bean.settings.examtime == 60) {
                // 显示钟和秒
                timerView.setTime(0, 0, 59, 59);
                timerView.getLl_hour().setVisibility(View.GONE);
                timerView.getView_hour().setVisibility(View.GONE);
            } else {
                // 显示到秒
                timerView.getLl_hour().setVisibility(View.GONE);
                timerView.getView_hour().setVisibility(View.GONE);
                timerView.setTime(0, 0, bean.settings.examtime, 0);
            }
            timerView.start();
        }
    }

    // 根据答题情况设置索引的背景
    private void setIndexBg(ImageView iv, QuestionsBean qb) {
        // When qb is in daanlist, the background is set once per entry, so the comparison of qb's
        // expected answer with the last entry's user answer decides between the right and wrong
        // images. Without recorded answers, only the icon of the current index gets the highlight
        // and the others get the plain background.
        if (!G.isListNullOrEmpty(daanlist)) {
            int len = daanlist.size();
            for (int i = 0; i < len; i++) {
                if (daanlist.contains(qb)) {
                    iv.setBackgroundResource(qb.questionanswer.equals(daanlist.get(i).userquestion)
                            ? 2131231450 : 2131231305);
                }
            }
        } else if (!G.isListNullOrEmpty(bean.questions)) {
            int len = bean.questions.size();
            for (int i = 0; i < len; i++) {
                // Identity comparison matches the exact list element, not an equal copy.
                if (bean.questions.get(i) == qb) {
                    iv.setBackgroundResource(i == index ? 2131231444 : 2131233167);
                }
            }
        }
    }

    /**
     * Builds the grid in rows of six. For example, 14 questions give rows starting at 0, 6 and 12;
     * the last row shows 13 and 14, and its four remaining cells are INVISIBLE so the cells keep
     * their width. Labels are 1-based, while tags hold question ids that the click handlers map
     * back to a page.
     */
    protected void setIndex() {
        if (bean != null
                && !G.isListNullOrEmpty(bean.questions)) {
            int len = bean.questions.size();
            ll_index.removeAllViews();
            for (int i = 0; i < len; i += 6) {
                View view = LayoutInflater.from(context).inflate(
                        2131428096, null);
                final IndexHolder holder = new IndexHolder(view);
                holder.tv_0.setText((i + 1) + "");
                QuestionsBean bean0 = bean.questions.get(i);
                setIndexBg(holder.iv_0, bean0);
                holder.iv_0.setTag(bean0.id);
                ivList.add(holder.iv_0);
                // The first cell's container is only switched to VISIBLE here, when its question
                // is the current one; otherwise it keeps the visibility from the inflated layout.
                if (index == i) {
                    holder.ll_0.setVisibility(View.VISIBLE);
                }

                if (i + 1 < len) {
                    holder.ll_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText((i + 2) + "");
                    QuestionsBean bean1 = bean.questions.get(i + 1);
                    setIndexBg(holder.iv_1, bean1);
                    holder.iv_1.setTag(bean1.id);
                    ivList.add(holder.iv_1);
                } else {
                    holder.ll_1.setVisibility(View.INVISIBLE);
                }

                if (i + 2 < len) {
                    holder.ll_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText((i + 3) + "");
                    QuestionsBean bean2 = bean.questions.get(i + 2);
                    setIndexBg(holder.iv_2, bean2);
                    holder.iv_2.setTag(bean2.id);
                    ivList.add(holder.iv_2);
                } else {
                    holder.ll_2.setVisibility(View.INVISIBLE);
                }
                if (i + 3 < len) {
                    holder.ll_3.setVisibility(View.VISIBLE);
                    holder.tv_3.setText((i + 4) + "");
                    QuestionsBean bean3 = bean.questions.get(i + 3);
                    holder.iv_3.setTag(bean3.id);
                    setIndexBg(holder.iv_3, bean3);
                    ivList.add(holder.iv_3);
                } else {
                    holder.ll_3.setVisibility(View.INVISIBLE);
                }
                if (i + 4 < len) {
                    holder.ll_4.setVisibility(View.VISIBLE);
                    holder.tv_4.setText((i + 5) + "");
                    QuestionsBean bean4 = bean.questions.get(i + 4);
                    setIndexBg(holder.iv_4, bean4);
                    holder.iv_4.setTag(bean4.id);
                    ivList.add(holder.iv_4);
                } else {
                    holder.ll_4.setVisibility(View.INVISIBLE);
                }
                if (i + 5 < len) {
                    holder.ll_5.setVisibility(View.VISIBLE);
                    holder.tv_5.setText((i + 6) + "");
                    QuestionsBean bean5 = bean.questions.get(i + 5);
                    setIndexBg(holder.iv_5, bean5);
                    holder.iv_5.setTag(bean5.id);
                    ivList.add(holder.iv_5);
                } else {
                    holder.ll_5.setVisibility(View.INVISIBLE);
                }
                // Each cell maps its tagged id back to a page and moves the pager. The local index
                // shadows the field; setCurrentIndexBg reads the field, which the page listener in
                // setTimu updates on page change.
                holder.iv_0.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_0.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                holder.iv_1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_1.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                holder.iv_2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_2.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                holder.iv_3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_3.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                holder.iv_4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_4.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                holder.iv_5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String id = (String) holder.iv_5.getTag();
                        int index = getIndexByQuestionId(id);
                        vp.setCurrentItem(index);
                        setCurrentIndexBg();
                    }
                });
                ll_index.addView(view);
            }
        }
    }

    /**
     * Current page position, 0-based; set by the page listener and advanced by receiver.
     */
    int index = 0;

    public int getCurrentIndex() {
        return index;
    }

    /* 根据选中的id获得索引值 */
    int getIndexByQuestionId(String id) {
        // Scans every question and returns the position of the last id match, or 0 when no id
        // matches, which sends the pager to the first page.
        int r = 0;
        for (QuestionsBean qb : bean.questions) {
            if (qb.id.equals(id)) {
                r = bean.questions.indexOf(qb);
            }
        }
        return r;
    }

    private void initViews() {
        // Must run first, because every view field used below is filled from its @FindId resource
        // id.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Kept hidden until setDaojishi shows it after the paper loads.
        timerView.setVisibility(View.GONE);
        sliding.setOnDrawerOpenListener(this);
        sliding.setOnDrawerCloseListener(this);
        sliding.setOnDrawerScrollListener(this);
        // Tapping the dimmed backdrop closes the drawer and hides the backdrop.
        bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.close();
                bg.setVisibility(View.GONE);
                bg.setAlpha(0.0f);
            }
        });
        // The request is asynchronous and the listeners below are registered before the paper
        // arrives, which is why they check bean.
        getExamBytype();
        tv_topshoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a loaded paper, the button logs an analytics event and opens the submit
                // dialog. Otherwise it sets the flag first, so finish() goes through onBackPressed
                // and closes directly.
                if (bean != null
                        && !G.isListNullOrEmpty(bean.questions)) {
                    MobclickAgent.onEvent(
                            ExamimeZhangjieActivity.this,
                            "schoolTestSubmit_003");
                    showJiaoJuan();
                } else {
                    finish = true;
                    finish();
                }
            }
        });
        // Behaves the same as the top button.
        tv_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean != null
                        && !G.isListNullOrEmpty(bean.questions)) {
                    MobclickAgent.onEvent(
                            ExamimeZhangjieActivity.this,
                            "schoolTestSubmit_003");
                    showJiaoJuan();
                } else {
                    finish = true;
                    finish();
                }
            }
        });
    }

    // 记录用户所用的时间
    void countUsertime() {
        // Reads the remaining time from the countdown's digit views: h1/h2 come from the hour
        // digits, s1/s2 from the minute digits and m1/m2 from the second digits, each pair being
        // tens and units.
        String h1 = timerView.getTv_hour_decade().getText().toString();
        String h2 = timerView.getTv_hour_unit().getText().toString();
        String s1 = timerView.getTv_min_decade().getText().toString();
        String s2 = timerView.getTv_min_unit().getText().toString();
        String m1 = timerView.getTv_sec_decade().getText().toString();
        String m2 = timerView.getTv_sec_unit().getText().toString();
        if (bean != null
                && bean.settings != null) {
            int totalTime = bean.settings.examtime*60;
            int cou1 = 0;
            int cou2 = 0;
            int cou3 = 0;
            int cou4 = 0;
            int cou5 = 0;
            int cou6 = 0;
            if (!G.isEmpty(h1))
                cou1 = 10 * Integer
                        .parseInt(h1);
            if (!G.isEmpty(h2))
                cou2 = Integer.parseInt(h2);
            if (!G.isEmpty(s1))
                cou3 = 10 * Integer
                        .parseInt(s1);
            if (!G.isEmpty(s2))
                cou4 = Integer.parseInt(s2);
            if (!G.isEmpty(m1))
                cou5 = 10 * Integer
                        .parseInt(m1);
            if (!G.isEmpty(m2))
                cou6 = Integer.parseInt(m2);
            // Remaining seconds; e.g. 0:30:15 on the timer gives 1815.
            int totalUsetime = cou1 * 3600 + cou2 * 3600
                    + cou3 * 60 + cou4 * 60 + cou5 + cou6;
            // Elapsed equals total minus remaining. For example, a 90 minute exam has 5400 s, so
            // 1815 remaining gives usertime 3585. If the timer still shows at least the full time,
            // e.g. 1:30:00 at the start, rtime is 0 or less and usertime falls back to the full
            // 5400.
            int rtime = totalTime - totalUsetime;
            if (rtime <= 0) {
                usertime = totalTime;
            } else {
                usertime = rtime;
            }
        }
    }

    // 提交答案
    private void submitAnswer() {
        // Without network the dialog has already closed, and nothing is sent or shown.
        if (NetAide.isNetworkAvailable(context)) {
            // Blocks further taps on the top button while the request runs; the post at the end
            // re-enables it on the UI thread whatever the outcome.
            tv_topshoucang.setClickable(false);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Sends the values prepared by countUsertime and setanswerjson, so both
                        // must run before this.
                        HttpArgs args = new HttpArgs("Exam", "postTestAnser");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("stid", bean.id);
                        args.put("answer", answerJson);
                        args.put("scorelist", scoreJson);
                        args.put("ehscore", "" + scoreTotal);
                        args.put("ehtime", usertime + "");
                        JSONResult submitResult = new JSONResult(
                                NetAide.getJSONByPara(args));
                        if (submitResult.isSuccess()) {
                            G.toastInThread(context,
                                    "恭喜您成功交卷!");
                            // The "type" extra chooses the result screen: 1 opens
                            // ZhangjieScoreActivity, and anything else, including no extra, opens
                            // TestResultActivity. Both receive the paper id.
                            if (getIntent().getIntExtra("type", 0) == 1) {
                                Intent intent = new Intent(context,
                                        ZhangjieScoreActivity.class);
                                intent.putExtra("id", bean.id);
                                context.startActivity(intent);
                                // The submit dialog set the flag to true before this path, so the
                                // override below ends in super.finish.
                                finish();
                            } else {
                                Intent intent = new Intent(context,
                                        TestResultActivity.class);
                                intent.putExtra("id", bean.id);
                                context.startActivity(intent);
                                finish();
                            }
                        } else {
                            G.toastInThread(context,
                                    "很抱歉交卷失败!");

                        }
                    } catch (Exception e) {
                        G.toastInThread(context,
                                "很抱歉交卷失败!");
                    }
                    tv_topshoucang.post(new Runnable() {

                        @Override
                        public void run() {
                            tv_topshoucang.setClickable(true);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void finish() {
        // Every close, including the one after a successful submit, goes through onBackPressed, so
        // the finish flag decides between closing and asking.
        onBackPressed();
    }

    /**
     * Builds two JSON objects keyed by question id. The answer object maps each id to the user's
     * answer. The score object maps it to the type score as text for a correct answer, or "0"
     * otherwise. For example, type scores of 2 and 5 with three correct type 1 and one correct
     * type 3 questions give scoreTotal 3*2 + 1*5 = 11. A correct question of another type gets no
     * score entry.
     */
    void setanswerjson() {
        if (!G.isListNullOrEmpty(doQueList)) {
            try {
                int lenq = doQueList.size();
                JSONObject jo_answer = new JSONObject();
                JSONObject jo_score = new JSONObject();
                // Reset so that a repeated submit attempt does not add onto the previous counts.
                numsType1 = 0;
                numsType2 = 0;
                numsType3 = 0;
                for (int j = 0; j < lenq; j++) {
                    jo_answer.put("" + doQueList.get(j).id,
                            doQueList.get(j).userquestion);
                    if (!G
                            .isEmpty(doQueList.get(j).questionanswer)
                            && doQueList
                            .get(j).questionanswer
                            .equals(doQueList.get(j)
                                    .userquestion)) {
                        if(doQueList.get(j).questiontype==1){
                            jo_score.put(
                                    "" + doQueList.get(j).id,
                                    "" + type1Score);
                            numsType1++;
                        }else if(doQueList.get(j).questiontype==2){
                            jo_score.put(
                                    "" + doQueList.get(j).id,
                                    "" + type2Score);
                            numsType2++;
                        }else if(doQueList.get(j).questiontype==3){
                            jo_score.put(
                                    "" + doQueList.get(j).id,
                                    "" + type3Score);
                            numsType3++;
                        }
                    } else {
                        jo_score.put(
                                "" + doQueList.get(j).id,
                                "0");
                    }
                }
                answerJson = jo_answer.toString();
                scoreJson = jo_score.toString();
                scoreTotal = numsType1
                        * type1Score
                        + numsType2
                        * type2Score + numsType3
                        * type3Score;
            } catch (JSONException e) {

                // On a JSON error, answerJson and scoreJson keep their earlier values, and those
                // are still submitted below.
                e.printStackTrace();
            }
            submitAnswer();
        } else {
            // With no answers nothing is sent, and the screen closes directly through
            // super.finish.
            super.finish();
        }
    }

    /**
     * The message depends only on whether the answered count equals the question count. Both
     * buttons set the flag, but only the submit button goes on to timing, payload building and the
     * request.
     */
    void showJiaoJuan() {
        Builder builder = new Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage(bean != null
                && !G.isListNullOrEmpty(doQueList)
                && !G.isListNullOrEmpty(bean.questions)
                && doQueList.size() == bean.questions.size() ? "已答完所有题目，是否交卷？"
                : "还没有答完所有题目，是否交卷？");
        builder.setNegativeButton("我要交卷", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before setanswerjson, so the close after a successful submit, or
                // super.finish for an empty answer list, ends the screen instead of reopening this
                // dialog.
                finish = true;
                //记录用户时间
                countUsertime();
                setanswerjson();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("稍等一下", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keeps Back and finish() routed to this dialog.
                finish = false;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * For each grid icon whose tag matches an answered question, sets the right or wrong
     * background by exact comparison of the expected and user answers; unanswered icons keep their
     * background.
     */
    protected void refreshIndex() {

        for (ImageView iv : ivList) {
            if (!G.isListNullOrEmpty(doQueList)) {
                for (QuestionsBean qb : doQueList) {
                    if (qb.id.equals((String) iv.getTag())) {
                        if (qb.questionanswer.equals(qb.userquestion)) {
                            iv.setBackgroundResource(2131231450);
                        } else {
                            iv.setBackgroundResource(2131231305);
                        }
                    }
                }
            }
        }
    }

    /**
     * ivList.get(index) is the current cell only because ivList follows question order. Every
     * unanswered icon is reset to the plain background. When the current question is itself
     * unanswered, its icon then gets the highlight; an answered current question keeps its right
     * or wrong colour.
     */
    void setCurrentIndexBg() {
        if (!G.isListNullOrEmpty(ivList)) {
            G.look("index=" + index);
            ImageView iview = ivList.get(index);
            if (G.isEmpty(bean.questions.get(index).userquestion)) {
                for (ImageView iv : ivList) {
                    String id = (String) iv.getTag();
                    for (QuestionsBean qb : bean.questions) {
                        if (G.isEmpty(qb.userquestion)
                                && qb.id.equals(id)) {
                            iv.setBackgroundResource(2131233167);
                        }
                    }

                }
                iview.setBackgroundResource(2131231444);
            } else {

                for (ImageView iv : ivList) {
                    String id = (String) iv.getTag();
                    for (QuestionsBean qb : bean.questions) {
                        if (G.isEmpty(qb.userquestion)
                                && qb.id.equals(id)) {
                            iv.setBackgroundResource(2131233167);
                        }
                    }

                }
            }
        }
    }

    /**
     * Binds the six cells of one inflated grid row; each cell has a container, a number label and
     * an icon that carries the question id as its tag.
     */
    class IndexHolder {
        @FindId(2131297316)
        FrameLayout ll_0;
        @FindId(2131297050)
        ImageView iv_0;
        @FindId(2131297319)
        FrameLayout ll_1;
        @FindId(2131298299)
        TextView tv_1;
        @FindId(2131297051)
        ImageView iv_1;
        @FindId(2131297322)
        FrameLayout ll_2;
        @FindId(2131298300)
        TextView tv_2;
        @FindId(2131297052)
        ImageView iv_2;
        @FindId(2131297323)
        FrameLayout ll_3;
        @FindId(2131298301)
        TextView tv_3;
        @FindId(2131297053)
        ImageView iv_3;
        @FindId(2131297324)
        FrameLayout ll_4;
        @FindId(2131298302)
        TextView tv_4;
        @FindId(2131297054)
        ImageView iv_4;
        @FindId(2131297325)
        FrameLayout ll_5;
        @FindId(2131298303)
        TextView tv_5;
        @FindId(2131297055)
        ImageView iv_5;
        @FindId(2131298298)
        TextView tv_0;

        public IndexHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

    @Override
    public void onDrawerOpened() {

    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onScrollStarted() {

    }

    /**
     * Runs when the drawer's movement ends. An opened drawer hides the backdrop and shows
     * ll_collect; a closed one shows the backdrop and hides ll_collect.
     */
    @Override
    public void onScrollEnded() {
        if (sliding.isOpened()) {
            bg.setVisibility(View.GONE);
            bg.setAlpha(0.0f);
            ll_collect.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.VISIBLE);
            bg.setAlpha(200.0f);
            ll_collect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the pager adapter over the questions and the shared doQueList. Every page change
     * stores the new position in index, refreshes the "n/total" text and recolours the grid.
     */
    protected void setTimu() {
        adapter = new ZhangjieAdapter(context, bean.questions,doQueList);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                tv_all.setText("" + (index + 1) + "/"
                        + bean.questions.size());
                setCurrentIndexBg();
                setBottomInfo();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    protected void shouldJiaojuan() {
        Intent intent = new Intent(JIAOJUAN);
        // Limits delivery to this package; jiaojuanreceiver then decides whether to offer
        // submission.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Recorded answers consulted by setDuiCuo and setIndexBg; starts empty.
     */
    private List<QuestionsBean> daanlist = new ArrayList<QuestionsBean>();

    @Override
    public void onStart() {
        super.onStart();
        // Connects before starting the App Indexing view, and onStop ends the view before
        // disconnecting, in mirror order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
    /**
     * Describes this screen to App Indexing as a completed view action with a fixed name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("ExamimeZhangjie Page").setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder("http://schema.org/ViewAction").setObject(object).setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in onCreate, on the same context.
        context.unregisterReceiver(receiver);
        context.unregisterReceiver(jiaojuanreceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The flag path closes for real. Without a loaded paper, the flag is set and the method
        // calls itself once, which then takes the first branch, so Back before loading closes
        // immediately.
        if (finish) {
            super.finish();
        } else {
            if (bean != null
                    && !G.isListNullOrEmpty(bean.questions)) {
                showJiaoJuan();
            } else {
                finish = true;
                onBackPressed();
            }
        }
    }
}
