/*
 * Runs a practice exam screen. onCreate registers a broadcast receiver, binds the views and
 * fetches the exam paper on a background task. The parsed paper goes to the main thread as message
 * 0 on the handler, which builds the question pager, restores earlier answers, lays out numbered
 * index buttons in rows of six, and fills the right/wrong counters and collect labels. Answers to
 * question types 1 and 3 arrive as broadcasts on the DATI action and update the shared index,
 * counters and ivList colors. Back or finish() first collects the answers in doQueList into JSON
 * and submits them, then closes the screen.
 */
package com.android.redwine.activitys.xuetang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TimuAdapter;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ShijuanBean;
import com.android.redwine.ui.MultiDirectionSlidingDrawer;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import com.android.redwine.ui.MultiDirectionSlidingDrawer.OnDrawerScrollListener;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the drawer listeners only so that onScrollEnded can toggle the dim background and the
 * collect bar; the open, close and scroll-start callbacks do nothing.
 */
public class ExamimeTestActivity extends BaseActivity implements OnDrawerCloseListener,
        OnDrawerOpenListener, OnDrawerScrollListener {
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.ll_comment)
    LinearLayout ll_comment;
    @FindId(R.id.ll_index)
    private LinearLayout ll_index;
    /************************** 抽屉滑动效果 *****************************/
    @FindId(R.id.sliding)
    private MultiDirectionSlidingDrawer sliding;
    /**
     * Public list handed to TimuAdapter in setTimu; refreshIndex colors slots from it and
     * setanswerjson submits from it, so its contents decide both what is shown as answered and
     * what is sent.
     */
    public List<QuestionsBean> doQueList = new ArrayList<QuestionsBean>();
    /**
     * 显示题目的viewpager
     */
    @FindId(R.id.vp)
    ViewPager vp;
    /**
     * Broadcast action the receiver is registered for in onCreate; a sender must put the answered
     * QuestionsBean under the extra key "qb".
     */
    public static final String DATI = "com.android.answer";
    /**
     * Scores one live answer. Broadcasts without a "qb" extra, or with a question type other than
     * 1 or 3, are ignored. On a correct answer, index is advanced at once but the pager moves 500
     * ms later. On the last question nothing advances: with 10 questions and index 9, 9 + 1 < 10
     * fails, so only rightNums grows.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QuestionsBean qb = (QuestionsBean) intent.getSerializableExtra("qb");
            if (qb != null) {
                if (qb.questiontype == 1) {
                    // An answer counts as correct only when the stored answer is non-empty and
                    // equals the user's answer, so a question whose stored answer is empty always
                    // lands in the wrong branch.
                    if (!G.isEmpty(qb.questionanswer) && qb.questionanswer.equals(qb.userquestion)) {
                        if (index + 1 < bean.questions.size()) {
                            index++;
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    vp.setCurrentItem(index);
                                }
                            }, 500L);
                        }
                        rightNums++;
                    } else {
                        ll_comment.setVisibility(View.VISIBLE);
                        errNums++;
                    }
                    // Recolors every slot from doQueList, then rewrites the counter labels and the
                    // "current/total" text.
                    refreshIndex();
                    setDuiCuoInfo();
                } else if (qb.questiontype == 3) {
                    if (!G.isEmpty(qb.questionanswer) && qb.questionanswer.equals(qb.userquestion)) {
                        if (index + 1 < bean.questions.size()) {
                            index++;
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    vp.setCurrentItem(index);
                                }
                            }, 500L);
                        }
                        rightNums++;
                    } else {
                        ll_comment.setVisibility(View.VISIBLE);
                        errNums++;
                    }
                    refreshIndex();
                    setDuiCuoInfo();
                }
            }
        }
    };
    /**
     * Answers restored by setHasAnswer; each entry holds only an id and userquestion, and
     * setIndexBg and setDuiCuo match entries to questions with equals.
     */
    private List<QuestionsBean> daanlist = new ArrayList<>();
    /**
     * Main-thread side of the paper fetch. The order matters: setTimu creates the adapter first,
     * setHasAnswer fills daanlist before setIndex colors the slots from it, and setDuiCuo counts
     * the restored answers before setDuiCuoInfo displays the counts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                G.look("size==" + bean.questions.size());
                setTimu();
                setHasAnswer();
                setIndex();
                setDuiCuo();
                setBottomInfo();
                setDuiCuoInfo();
            }
        };
    };
    /**
     * Index ImageViews in question order, each tagged with its question id. setCurrentIndexBg
     * looks one up by the pager position, so this order must match bean.questions. setIndex
     * appends to the list and never clears it.
     */
    private List<ImageView> ivList = new ArrayList<ImageView>();

    /**
     * Holds the six slots of one inflated item_answer row; the constructor fills the annotated
     * fields from the row view through AutoFindId.
     */
    class IndexHolder {
        @FindId(R.id.ll_0)
        FrameLayout ll_0;
        @FindId(R.id.tv_0)
        TextView tv_0;
        @FindId(R.id.iv_0)
        ImageView iv_0;
        @FindId(R.id.ll_1)
        FrameLayout ll_1;
        @FindId(R.id.tv_1)
        TextView tv_1;
        @FindId(R.id.iv_1)
        ImageView iv_1;
        @FindId(R.id.ll_2)
        FrameLayout ll_2;
        @FindId(R.id.tv_2)
        TextView tv_2;
        @FindId(R.id.iv_2)
        ImageView iv_2;
        @FindId(R.id.ll_3)
        FrameLayout ll_3;
        @FindId(R.id.tv_3)
        TextView tv_3;
        @FindId(R.id.iv_3)
        ImageView iv_3;
        @FindId(R.id.ll_4)
        FrameLayout ll_4;
        @FindId(R.id.tv_4)
        TextView tv_4;
        @FindId(R.id.iv_4)
        ImageView iv_4;
        @FindId(R.id.ll_5)
        FrameLayout ll_5;
        @FindId(R.id.tv_5)
        TextView tv_5;
        @FindId(R.id.iv_5)
        ImageView iv_5;

        public IndexHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

    /**
     * Stays null until the background fetch parses the paper; the methods run from message 0 and
     * later callbacks assume it is set.
     */
    ShijuanBean bean;
    TimuAdapter adapter;
    @FindId(R.id.ll_collect)
    private LinearLayout ll_collect;
    @FindId(R.id.tv_cuoti)
    private TextView tv_cuoti;
    @FindId(R.id.bg)
    private View bg;
    @FindId(R.id.tv_duiti)
    private TextView tv_duiti;
    @FindId(R.id.tv_all)
    TextView tv_all;
    /**
     * Start at zero. setDuiCuo adds the restored answers once, and each live broadcast answer adds
     * one more.
     */
    int errNums = 0;
    int rightNums = 0;
    /**
     * Zero-based pager position, changed by onPageSelected and by the receiver's advance; it also
     * picks the question that collect acts on.
     */
    int index = 0;

    /**
     * 根据题目id获取index
     *
     * @param id
     * @return index
     */
    final int getIndexByQuestionId(String id) {
        // Scans the whole list and keeps the position of the last match. An id that matches
        // nothing returns 0, so the pager jumps to the first question.
        int index = 0;
        for (QuestionsBean questionsBean : bean.questions) {
            if (questionsBean.id.equals(id)) {
                index = bean.questions.indexOf(questionsBean);
            }
        }
        return index;
    }

    private void initViews() {
        // Fills every @FindId field of the activity; this must run before any of them is used
        // below.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        sliding.setOnDrawerOpenListener(this);
        sliding.setOnDrawerCloseListener(this);
        sliding.setOnDrawerScrollListener(this); // 设置抽屉滑动的监听事件
        // The fetch starts before the click listeners are set; its result reaches the UI only
        // later, through message 0.
        getExamBytype();
        tv_topshoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollectorNot();
            }
        });
        // The comment bar opens the adapter's dialog. It does nothing until setTimu has created
        // the adapter, or while the adapter has no dialog.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (adapter.getmDialog() != null) {
                        adapter.getmDialog().show();
                    }
                }
            }
        });
    }

    @FindId(R.id.tv_topshoucang)
    TextView tv_topshoucang;
    @FindId(R.id.tv_shoucang)
    TextView tv_shoucang;

    /**
     * 收藏和不收藏
     */
    final void doCollectorNot() {
        // Toggles the collect state of the current question. Without a network nothing happens. A
        // question with iscollect 0 is sent opt 1; any other value is sent opt 0.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs h = new HttpArgs("Exam", "docollect");
                        h.put("uid", UserInfoSaver.getUid());
                        // The question is taken from index on the worker thread, and that same
                        // object is updated later even if the user has paged on meanwhile.
                        QuestionsBean qb = bean.questions.get(index);
                        // 1是收藏0是取消收藏
                        final int opt = qb.iscollect == 0 ? 1 : 0;
                        h.put("qid", qb.id);
                        h.put("opt", opt + "");
                        JSONResult result = new JSONResult(NetAide.getJSONByPara(h));
                        final JSONResult collectResult = result;
                        final QuestionsBean collectedQuestion = qb;
                        // On success, the bean's iscollect and both labels' icon and text are set
                        // together, so setBottomInfo shows the same state when the user pages
                        // back. On failure the toast names the attempted action.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (collectResult.isSuccess()) {
                                    if (opt == 1) {// 需求已经收藏
                                        collectedQuestion.iscollect = 1;
                                        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.shoucang1, 0, 0, 0);
                                        tv_shoucang.setText("已收藏");
                                        tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.shoucang1, 0, 0, 0);
                                        tv_topshoucang.setText("已收藏");
                                    } else {
                                        collectedQuestion.iscollect = 0;
                                        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.shoucang, 0, 0, 0);
                                        tv_shoucang.setText("收藏");
                                        tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.shoucang, 0, 0, 0);
                                        tv_topshoucang.setText("收藏");
                                    }
                                } else {
                                    TUtils.toastError(context, opt == 1 ? "收藏失败" : "取消收藏失败");
                                }
                                // Makes both collect labels clickable again once the result has
                                // been handled.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_shoucang.setClickable(true);
                                        tv_topshoucang.setClickable(true);
                                    }
                                });
                            }
                        });
                        // The progress dialog is dismissed on both the success path and the
                        // exception path.
                        G.dismissProgressDialogInThread();
                    } catch (Exception e) {
                        G.dismissProgressDialogInThread();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TUtils.toastError(context, "收藏失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Does not close at once: setanswerjson ends in super.finish(), either directly when nothing
     * was answered or through submitAnswer.
     */
    @Override
    public void finish() {
        // 得到全部的答案
        setanswerjson();
    }

    /**
     * 获取考试试卷
     */
    private void getExamBytype() {
        // Sends the intent extras typeid, itemid and stype with the user id, then maps the
        // response's "data" object into ShijuanBean. Any exception, including a missing "data"
        // key, only shows a toast: message 0 is never sent and the pager stays empty. Without a
        // network nothing is requested.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs h = new HttpArgs("Exam", "getExamBytype");
                        h.put("uid", UserInfoSaver.getUid());
                        h.put("typeid", getIntent().getStringExtra("typeid"));
                        h.put("itemid", getIntent().getStringExtra("itemid"));
                        h.put("stype", getIntent().getStringExtra("stype"));
                        String json = NetAide.getJSONByPara(h);
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject examData = jsonObject.getJSONObject("data");
                        // bean is assigned on the worker thread, and the empty message hands
                        // control to the handler, which reads it.
                        bean = MJsonUtils.getJsonBean(ShijuanBean.class, examData);
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TUtils.toastError(context, "获取试卷失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 设置当前题号的背景
     */
    final void setCurrentIndexBg() {
        // First resets every unanswered slot to the plain background, then marks the current slot
        // as selected only if its question is still unanswered. For example, on index 2 with no
        // answer, slot 3 turns selected and the other unanswered slots turn plain, while answered
        // slots keep their right or wrong color.
        if (!G.isListNullOrEmpty(ivList)) {
            G.look("index=" + index);
            // Relies on ivList having one entry per question in pager order.
            ImageView iv = ivList.get(index);
            if (G.isEmpty(bean.questions.get(index).userquestion)) {
                for (ImageView iv1 : ivList) {
                    String qid = (String) iv1.getTag();
                    for (QuestionsBean qb : bean.questions) {
                        if (G.isEmpty(qb.userquestion) && qb.id.equals(qid)) {
                            iv1.setBackgroundResource(R.drawable.item_index_bg1);
                        }
                    }
                }
                iv.setBackgroundResource(R.drawable.item_index_bg_sel);
            } else {
                for (ImageView iv1 : ivList) {
                    String qid = (String) iv1.getTag();
                    for (QuestionsBean qb : bean.questions) {
                        if (G.isEmpty(qb.userquestion) && qb.id.equals(qid)) {
                            iv1.setBackgroundResource(R.drawable.item_index_bg1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置历史答案
     */
    final void setHasAnswer() {
        // bean.useranswer is read as a JSON object keyed by question id. It is parsed again for
        // each question, and getString throws for an id that is missing, so the catch just skips
        // that question and the loop continues.
        if (bean.useranswer != null && !G.isListNullOrEmpty(bean.questions)) {
            for (QuestionsBean qb : this.bean.questions) {
                try {
                    JSONTokener token = new JSONTokener(bean.useranswer);
                    JSONObject userAnswers = (JSONObject) token.nextValue();
                    String answer = userAnswers.getString(qb.id);
                    if (!G.isEmpty(answer)) {
                        // The copy carries only id and answer. The inner loop writes the answer
                        // onto every question that compares equal to it, so later code sees the
                        // restored userquestion.
                        QuestionsBean qb1 = new QuestionsBean();
                        qb1.id = qb.id;
                        qb1.userquestion = answer;
                        daanlist.add(qb1);
                        for (QuestionsBean qb2 : this.bean.questions) {
                            if (qb2.equals(qb1)) {
                                qb2.userquestion = qb1.userquestion;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置答案及正确与否
     *
     * @param iv
     * @param qb
     */
    private void setIndexBg(ImageView iv, QuestionsBean qb) {
        // If any answers were restored, only slots whose question matches a daanlist entry are
        // painted, right or wrong, and other slots are left as inflated. Only when nothing was
        // restored is each slot set to selected for the current index and plain for the rest.
        if (!G.isListNullOrEmpty(daanlist)) {
            int length = daanlist.size();
            for (int i = 0; i < length; i++) {
                if (daanlist.get(i).equals(qb)) {
                    iv.setBackgroundResource(qb.questionanswer.equals(daanlist.get(i).userquestion) ? R.drawable.item_index_bg_r
                            : R.drawable.item_index_bg_e);
                }
            }
        } else if (!G.isListNullOrEmpty(this.bean.questions)) {
            int length = this.bean.questions.size();
            for (int i = 0; i < length; i++)
                if (this.bean.questions.get(i).equals(qb))
                    iv.setBackgroundResource(index == i ? R.drawable.item_index_bg_sel
                            : R.drawable.item_index_bg1);
        }
    }

    /**
     * Built by setanswerjson on the main thread and read by the worker in submitAnswer.
     */
    String answerJson;

    /**
     * Builds an object that maps question id to user answer for types 1 and 3 in doQueList; other
     * types are left out. With an empty doQueList the screen closes without submitting. After a
     * JSONException it still submits whatever answerJson already holds.
     */
    private void setanswerjson() {
        if (!G.isListNullOrEmpty(doQueList)) {
            try {
                int size = doQueList.size();
                JSONObject json = new JSONObject();
                for (int i = 0; i < size; i++) {
                    if (doQueList.get(i).questiontype == 1 || doQueList.get(i).questiontype == 3) {
                        json.put("" + doQueList.get(i).id, doQueList.get(i).userquestion);
                    }
                }
                answerJson = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitAnswer();
        }else {
            super.finish();
        }

    }

    // 提交答案并关闭页面
    private void submitAnswer() {
        // Posts the paper id (stid) and the answer JSON and ignores the response. super.finish()
        // runs right after the task is queued, not after the request, so a failure toast appears
        // after the screen has started closing. Without a network the screen just closes.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs h = new HttpArgs("Exam", "postPracticeAnser");
                        h.put("uid", UserInfoSaver.getUid());
                        h.put("stid", bean.id);
                        h.put("answer", answerJson);
                        NetAide.getJSONByPara(h);
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TUtils.toastError(context, "提交答案失败");
                            }
                        });
                    }
                }
            });
        }
        super.finish();
    }

    public int getCurrentIndex() {
        return index;
    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onDrawerOpened() {

    }

    /**
     * An open drawer hides the dim background and shows the collect bar; a closed drawer shows the
     * background and hides the bar.
     */
    @Override
    public void onScrollEnded() {
        if (sliding.isOpened()) {
            bg.setVisibility(View.GONE);
            bg.setAlpha(0);
            ll_collect.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.VISIBLE);
            bg.setAlpha(200);
            ll_collect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back is routed through setanswerjson, so pressing it submits the answers before the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        setanswerjson();
    }

    @Override
    public void onScrollStarted() {

    }

    /**
     * 刷新题号的对错背景
     */
    protected void refreshIndex() {
        // For each slot, the doQueList entries whose id equals the slot's tag paint it right or
        // wrong; slots without an entry keep their current background.
        for (ImageView iv : ivList) {
            if (!G.isListNullOrEmpty(doQueList)) {
                for (QuestionsBean qb : doQueList) {
                    if (qb.id.equals((String) iv.getTag())) {
                        iv.setBackgroundResource(qb.questionanswer
                                .equals(qb.userquestion) ? R.drawable.item_index_bg_r
                                : R.drawable.item_index_bg_e);
                    }
                }
            }
        }
    }

    /**
     * 底部实时信息
     */
    protected void setBottomInfo() {
        // Mirrors the current question's collect state on both labels: 0 means not collected, and
        // any other value means collected.
        if (bean != null && !G.isListNullOrEmpty(bean.questions)) {
            int iscollect = bean.questions.get(index).iscollect;
            if (iscollect == 0) {
                tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucang, 0, 0, 0);
                tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucang, 0, 0, 0);
                tv_shoucang.setText("收藏");
                tv_topshoucang.setText("收藏");
            } else {
                tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucang1, 0, 0, 0);
                tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucang1, 0, 0, 0);
                tv_shoucang.setText("已收藏");
                tv_topshoucang.setText("已收藏");
            }
        }
    }

    /**
     * Adds the restored answers to the counters without resetting them first, so it must run once
     * per loaded paper. Each question is counted once for every daanlist entry that equals it.
     */
    protected void setDuiCuo() {
        if (!G.isListNullOrEmpty(bean.questions)) {
            for (QuestionsBean qb : bean.questions) {
                if (!G.isListNullOrEmpty(daanlist)) {
                    for (QuestionsBean qb1 : daanlist) {
                        if (qb1.equals(qb)) {
                            if (qb1.userquestion.equals(qb.questionanswer)) {
                                rightNums++;
                            } else {
                                errNums++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the position as index + 1 over the question count, for example index 4 of 20 questions
     * gives "5/20".
     */
    protected void setDuiCuoInfo() {
        tv_duiti.setText("" + rightNums);
        tv_cuoti.setText("" + errNums);
        tv_all.setText((index + 1) + "/" + bean.questions.size());
    }

    /**
     * Builds one row per six questions, starting rows at i = 0, 6, 12 and so on. With 14 questions
     * there are 3 rows; the last row fills slots 0 and 1 with numbers 13 and 14 and hides slots 2
     * to 5.
     */
    protected void setIndex() {
        if (bean != null && !G.isListNullOrEmpty(bean.questions)) {
            final int length = bean.questions.size();
            // Clears the old rows from the layout; ivList is not cleared here.
            ll_index.removeAllViews();
            for (int i = 0; i < length; i += 6) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_answer, null);
                final IndexHolder holder = new IndexHolder(v);
                holder.tv_0.setText((i + 1) + "");
                QuestionsBean qb = bean.questions.get(i);
                setIndexBg(holder.iv_0, qb);
                holder.iv_0.setTag(qb.id);
                ivList.add(holder.iv_0);
                // Slot 0 always holds a question, but its container is set visible only in the row
                // whose first question is current; otherwise it keeps the visibility from the
                // layout.
                if (index == i) {
                    holder.ll_0.setVisibility(View.VISIBLE);
                }
                if ((i + 1) < length) {
                    holder.ll_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText((i + 2) + "");
                    qb = bean.questions.get(i + 1);
                    setIndexBg(holder.iv_1, qb);
                    holder.iv_1.setTag(qb.id);
                    ivList.add(holder.iv_1);
                } else {
                    holder.ll_1.setVisibility(View.INVISIBLE);
                }

                if ((i + 2) < length) {
                    holder.ll_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText((i + 3) + "");
                    qb = bean.questions.get(i + 2);
                    setIndexBg(holder.iv_2, qb);
                    holder.iv_2.setTag(qb.id);
                    ivList.add(holder.iv_2);
                } else {
                    holder.ll_2.setVisibility(View.INVISIBLE);
                }

                if ((i + 3) < length) {
                    holder.ll_3.setVisibility(View.VISIBLE);
                    holder.tv_3.setText((i + 4) + "");
                    qb = bean.questions.get(i + 3);
                    // The tag is set before coloring here and after it in the other slots;
                    // setIndexBg does not read the tag, so the order makes no difference.
                    holder.iv_3.setTag(qb.id);
                    setIndexBg(holder.iv_3, qb);
                    ivList.add(holder.iv_3);
                } else {
                    holder.ll_3.setVisibility(View.INVISIBLE);
                }

                if ((i + 4) < length) {
                    holder.ll_4.setVisibility(View.VISIBLE);
                    holder.tv_4.setText((i + 5) + "");
                    qb = bean.questions.get(i + 4);
                    setIndexBg(holder.iv_4, qb);
                    holder.iv_4.setTag(qb.id);
                    ivList.add(holder.iv_4);
                } else {
                    holder.ll_4.setVisibility(View.INVISIBLE);
                }

                if ((i + 5) < length) {
                    holder.ll_5.setVisibility(View.VISIBLE);
                    holder.tv_5.setText((i + 6) + "");
                    qb = bean.questions.get(i + 5);
                    setIndexBg(holder.iv_5, qb);
                    holder.iv_5.setTag(qb.id);
                    ivList.add(holder.iv_5);
                } else {
                    holder.ll_5.setVisibility(View.INVISIBLE);
                }
                // Each slot click turns its tagged id into a pager position and moves the pager.
                // setCurrentIndexBg then recolors using the field index, which onPageSelected
                // updates; the local index only shadows that field.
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
                // Rows are added in order, so slot numbers run top to bottom, six to a row.
                ll_index.addView(v);
            }
        }
    }

    /**
     * 添加试题
     */
    protected void setTimu() {
        // The adapter shares doQueList with this activity. Selecting a page hides the comment bar,
        // stores the new position in the field index, and then refreshes the position text, the
        // slot colors and the collect labels.
        adapter = new TimuAdapter(context, bean.questions, doQueList);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                ll_comment.setVisibility(View.GONE);
                ExamimeTestActivity.this.index = index;
                tv_all.setText((ExamimeTestActivity.this.index + 1)
                        + "/" + bean.questions.size());
                setCurrentIndexBg();
                setBottomInfo();
            }

            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_test);
        // Registered on context before initViews so that answers can be received as soon as the
        // pager exists; onDestroy unregisters the same receiver.
        context.registerReceiver(receiver, new IntentFilter(DATI));
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
