/*
 * Shows a question screen whose header holds score figures, a horizontal strip of featured images
 * and two mode buttons, above a paged list. The list is one of two, both fetched from the same
 * endpoint with type_id 1 or 2. onCreate builds the views, then getUserInfo and getData start
 * background work through TDUtils. Those workers store results in shared fields (list, testList,
 * score, topInfoBeans) and post message codes to the handler, which applies them on the main
 * thread. isTest chooses which list, adapter and page counter the header buttons, bottom refresh
 * and handler branches use, and a page of fewer than 20 items turns bottom refresh off.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.QuestionListAdapter;
import com.android.redwine.beans.QuestionListBean;
import com.android.redwine.beans.QuestionScoreInfoBean;
import com.android.redwine.beans.QuestionTopInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListActivity extends BaseActivity {
    /**
     * Created in initLoadMoreHelper, which initViews calls before any fetch starts, so the
     * handler's -1, 0 and 3 branches can rely on it.
     */
    ListViewBottomMoreHelper helper;
    /**
     * Featured image size, computed once in setUpHeadView; the width is the screen width minus a
     * fifth, so a 1080 px screen gives 864.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Holds only the latest fetched page of type 1 questions and is replaced on every fetch; pages
     * build up inside questionAdapter through add.
     */
    List<QuestionListBean> list;
    ListView mListView;
    private Toolbar mToolbar;
    QuestionListAdapter questionAdapter;
    /**
     * Written by dealUserInfoJson on a worker thread and read by setUpScore after message 1.
     */
    private QuestionScoreInfoBean score;
    private int screenWidth;
    QuestionListAdapter testAdapter;
    /**
     * Holds only the latest fetched page of type 2 items, replaced on every fetch; testAdapter
     * builds up the pages.
     */
    List<QuestionListBean> testList;
    private List<QuestionTopInfoBean> topInfoBeans;
    private ViewHolder vh;
    /**
     * false shows the type 1 list and true the type 2 list; the header buttons set it, and both
     * worker threads and the handler read it.
     */
    boolean isTest = false;
    /**
     * The literal 20 used for page size and the last-page check elsewhere has the same value.
     */
    private final int PAGE_SIZE = 20;
    // what: -1 refresh finished, 0 first pages loaded, 1 score loaded, 2 top items loaded, 3 next page loaded
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    QuestionListActivity.this.helper.onRefreshCompleteBeta();
                    return;
                case 0:
                    // Message 0 is sent only when both first-page fetches succeed, so until then
                    // both adapters stay null.
                    QuestionListActivity.this.questionAdapter = new QuestionListAdapter(QuestionListActivity.this.context, QuestionListActivity.this.list);
                    QuestionListActivity.this.testAdapter = new QuestionListAdapter(QuestionListActivity.this.context, QuestionListActivity.this.testList);
                    QuestionListActivity.this.testAdapter.setTestMode();
                    if (QuestionListActivity.this.isTest) {
                        QuestionListActivity.this.mListView.setAdapter(QuestionListActivity.this.testAdapter);
                        QuestionListActivity.this.helper.setAdapter(QuestionListActivity.this.testAdapter);
                        QuestionListActivity.this.helper.enableRefresh();
                        // A first page shorter than 20 means nothing more can be paged, so bottom
                        // refresh is turned off again right after being enabled; 13 items, for
                        // example, disable it.
                        if (QuestionListActivity.this.testList.size() < 20) {
                            QuestionListActivity.this.helper.disableRefresh();
                            return;
                        }
                        return;
                    }
                    QuestionListActivity.this.mListView.setAdapter(QuestionListActivity.this.questionAdapter);
                    QuestionListActivity.this.helper.setAdapter(QuestionListActivity.this.questionAdapter);
                    QuestionListActivity.this.helper.enableRefresh();
                    if (QuestionListActivity.this.list.size() < 20) {
                        QuestionListActivity.this.helper.disableRefresh();
                        return;
                    }
                    return;
                case 1:
                    QuestionListActivity.this.setUpScore();
                    return;
                case 2:
                    QuestionListActivity.this.setUpTops();
                    return;
                case 3:
                    // Here the list field holds only the newly fetched page, so add appends it;
                    // fewer than 20 items marks it as the last page.
                    if (QuestionListActivity.this.isTest) {
                        QuestionListActivity.this.testAdapter.add(QuestionListActivity.this.testList);
                        if (QuestionListActivity.this.testList.size() < 20) {
                            QuestionListActivity.this.helper.disableRefresh();
                            return;
                        }
                        return;
                    }
                    QuestionListActivity.this.questionAdapter.add(QuestionListActivity.this.list);
                    if (QuestionListActivity.this.list.size() < 20) {
                        QuestionListActivity.this.helper.disableRefresh();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * One-based number of the last page requested for each list; bottom refresh raises the active
     * counter before fetching, and getData(int) lowers it again on failure.
     */
    int curTestPage = 1;
    int curQuestionPage = 1;

    /**
     * Reloads page 1 of both lists on a worker thread and resets both counters to 1. When the
     * network is available, message -1 follows whether or not the fetches succeed, so the refresh
     * indicator finishes; otherwise nothing is sent.
     */
    private void getData() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The topic list is fetched first; if it throws, the test list isn't
                        // fetched and message 0 isn't sent.
                        QuestionListActivity.this.getTopicList(QuestionListActivity.this.curQuestionPage = 1);
                        QuestionListActivity.this.getTestList(QuestionListActivity.this.curTestPage = 1);
                        QuestionListActivity.this.handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    QuestionListActivity.this.handler.sendEmptyMessage(-1);
                }
            });
        }
    }

    /**
     * Fetches one more page of whichever list isTest selects when the worker runs; message 3
     * appends it on success.
     */
    final void getData(final int page) {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (QuestionListActivity.this.isTest) {
                            QuestionListActivity.this.getTestList(page);
                        } else {
                            QuestionListActivity.this.getTopicList(page);
                        }
                        QuestionListActivity.this.handler.sendEmptyMessage(3);
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(QuestionListActivity.this.context, e, R.string.neterr_tip_complex);
                        // The failed page is asked for again by the next bottom refresh.
                        if (QuestionListActivity.this.isTest) {
                            QuestionListActivity.this.curTestPage = page - 1;
                        } else {
                            QuestionListActivity.this.curQuestionPage = page - 1;
                        }
                    }
                    QuestionListActivity.this.handler.sendEmptyMessage(-1);
                }
            });
        }
    }

    /**
     * Blocking request, so it is called only from worker threads. It asks
     * Answers/getspecialproblems for type_id 2 at pageNum with 20 per page and replaces testList
     * with the parsed data array; a response without that array throws JSONException to the
     * caller.
     */
    final void getTestList(int pageNum) throws NetAide.NetExceptionManager.MNoResponseException, IOException, JSONException {
        NetAide.HttpArgs args = new NetAide.HttpArgs("Answers", "getspecialproblems");
        args.put("uid", UserInfoSaver.getUid());
        args.putPageInfo(pageNum, 20);
        args.put("type_id", "2");
        this.testList = MJsonUtils.getCommonList(QuestionListBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONArray("data"));
    }

    /**
     * Same request as getTestList but with type_id 1, and the result replaces list.
     */
    final void getTopicList(int pageNum) throws NetAide.NetExceptionManager.MNoResponseException, IOException, JSONException {
        NetAide.HttpArgs args = new NetAide.HttpArgs("Answers", "getspecialproblems");
        args.put("uid", UserInfoSaver.getUid());
        args.putPageInfo(pageNum, 20);
        args.put("type_id", "1");
        this.list = MJsonUtils.getCommonList(QuestionListBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONArray("data"));
    }

    /**
     * dealUserInfoJson runs both for the JSON passed to the LocalJSONCallBack and for the string
     * getJSONLocalFirst returns, so the header score and strip can be filled more than once. Any
     * failure is only printed.
     */
    private void getUserInfo() {
        if (NetAide.isNetworkAvailable(this.context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Answers", "getproblemslabel");
                        args.put("uid", UserInfoSaver.getUid());
                        QuestionListActivity.this.dealUserInfoJson(NetAide.getJSONLocalFirst(args, new NetAide.LocalJSONCallBack() {
                            @Override
                            public void dealJSON(String json) {
                                try {
                                    QuestionListActivity.this.dealUserInfoJson(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
                        QuestionListActivity.this.handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each bottom refresh raises the page counter of the active list and requests that page.
     * Refresh starts disabled and only handler case 0 enables it, so no second page is requested
     * before the first pages exist.
     */
    private void initLoadMoreHelper() {
        this.helper = new ListViewBottomMoreHelper(this.mListView, null, R.layout.layout_refresh_view_beta);
        this.helper.addOnScrollListener(new BitmapPauseLoadOSL());
        this.helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                int i;
                QuestionListActivity questionListActivity = QuestionListActivity.this;
                if (QuestionListActivity.this.isTest) {
                    i = questionListActivity.curTestPage + 1;
                    questionListActivity.curTestPage = i;
                } else {
                    i = questionListActivity.curQuestionPage + 1;
                    questionListActivity.curQuestionPage = i;
                }
                questionListActivity.getData(i);
            }
        });
        this.helper.init();
        this.helper.disableRefresh();
    }

    /**
     * Order matters: the header and helper must exist before getUserInfo and getData start,
     * because their results reach vh and helper through the handler.
     */
    private void initViews() {
        this.mListView = (ListView) findViewById(R.id.questionList);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.mToolbar.setTitle("问答");
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_back_selector);
        C.setListViewDivider(this.mListView);
        C.setListViewStyle(this.mListView);
        this.mListView.setPadding(0, DensityUtil.dip2px(this.context, 3.0f), 0, 0);
        setUpHeadView();
        initLoadMoreHelper();
        getUserInfo();
        getData();
    }

    /**
     * Rebuilds the header background from two stacked ImageViews: a full-width layer and, drawn
     * over it, a layer three fifths of the screen wide (1080 px gives 648). In test mode the full
     * layer is blue and the narrow red layer sits at the right, since gravity 5 is Gravity.RIGHT;
     * otherwise the colours swap and the narrow layer keeps the default gravity.
     */
    final void reSetTitleBg() {
        // Old layers are removed first so that repeated mode switches don't stack more views.
        this.vh.fl_bg.removeAllViews();
        if (this.isTest) {
            ImageView fullBg = new ImageView(this.context);
            fullBg.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            fullBg.setBackgroundResource(R.drawable.bg_test_list_blue);
            ImageView sideBg = new ImageView(this.context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((this.screenWidth * 3) / 5, -2);
            lp.gravity = 5;
            sideBg.setLayoutParams(lp);
            sideBg.setBackgroundResource(R.drawable.bg_test_list_red);
            this.vh.fl_bg.addView(fullBg);
            this.vh.fl_bg.addView(sideBg);
            return;
        }
        ImageView fullBg2 = new ImageView(this.context);
        fullBg2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        fullBg2.setBackgroundResource(R.drawable.bg_test_list_red);
        ImageView sideBg2 = new ImageView(this.context);
        sideBg2.setLayoutParams(new FrameLayout.LayoutParams((this.screenWidth * 3) / 5, -2));
        sideBg2.setBackgroundResource(R.drawable.bg_test_list_blue);
        this.vh.fl_bg.addView(fullBg2);
        this.vh.fl_bg.addView(sideBg2);
    }

    /**
     * Computes the featured image size, inflates the header, wires the two mode buttons, draws the
     * background and adds the header to the list.
     */
    private void setUpHeadView() {
        this.screenWidth = DensityUtil.getWidthInPx(this.context);
        this.imageWidth = this.screenWidth - (this.screenWidth / 5);
        Drawable drawable = RUtils.getDrawable(this.context, 2131232700);
        // The height keeps the drawable's aspect ratio: an imageWidth of 864 with a 400x200
        // drawable gives a ratio of 2.0 and a height of 432.
        this.imageHeight = (int) (this.imageWidth / ((double) drawable.getIntrinsicWidth() / (double) drawable.getIntrinsicHeight()));
        View headView = View.inflate(this.context, R.layout.layout_question_list_head, null);
        this.vh = new ViewHolder(headView);
        // Each mode button only swaps which existing adapter is shown and refetches nothing;
        // paging then continues from that list's own counter.
        this.vh.btn_zhdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionListActivity.this.isTest = false;
                QuestionListActivity.this.mListView.setAdapter(QuestionListActivity.this.questionAdapter);
                QuestionListActivity.this.helper.setAdapter(QuestionListActivity.this.questionAdapter);
                QuestionListActivity.this.reSetTitleBg();
            }
        });
        this.vh.btn_zhcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionListActivity.this.isTest = true;
                QuestionListActivity.this.mListView.setAdapter(QuestionListActivity.this.testAdapter);
                QuestionListActivity.this.helper.setAdapter(QuestionListActivity.this.testAdapter);
                QuestionListActivity.this.reSetTitleBg();
            }
        });
        reSetTitleBg();
        this.mListView.addHeaderView(headView);
    }

    /**
     * Runs on the main thread through message 1 and reads score as dealUserInfoJson left it. For
     * example, getIs_answer_true of 7 and getIs_answer of 10 give "7/10" followed by the suffix.
     */
    final void setUpScore() {
        this.vh.tv_zhdt.setText(this.score.getIs_answer_true() + "/" + this.score.getIs_answer() + "题");
        this.vh.tv_zhcs.setText(this.score.getTopic_num() + "套");
        this.vh.tv_ztcs.setText(this.score.getSpecialt_num() + "/" + this.score.getSpecial() + "套");
        this.vh.tv_zhpm.setText(this.score.getIs_rank() + "名");
    }

    /**
     * Makes the strip visible even when there are no items, and clears earlier images first so a
     * repeated call from dealUserInfoJson doesn't duplicate them.
     */
    final void setUpTops() {
        this.vh.hsv.setVisibility(View.VISIBLE);
        this.vh.ll_content.removeAllViews();
        if (!G.isListNullOrEmpty(this.topInfoBeans)) {
            int margin = DensityUtil.dip2px(this.context, 5.0f);
            for (int i = 0; i < this.topInfoBeans.size(); i++) {
                RoundCornerImageView image = new RoundCornerImageView(this.context);
                // Every image gets a 5 dp left margin, and only the last one also gets a right
                // margin, so the strip ends with the same gap it starts with.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
                lp.leftMargin = margin;
                if (i == this.topInfoBeans.size() - 1) {
                    lp.rightMargin = margin;
                }
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // bean is final so each click listener keeps its own item rather than reading the
                // loop index later.
                final QuestionTopInfoBean bean = this.topInfoBeans.get(i);
                NetAide.setAsyncImage(image, bean.image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the details screen for this item with test set to false and the id
                        // passed as a string.
                        QuestionListActivity.this.context.startActivity(new Intent(QuestionListActivity.this.context, QuestionDetailsActivity.class).putExtra("test", false).putExtra("isFromLable", true).putExtra("questionId", bean.id + "").putExtra("questionTitle", bean.title));
                    }
                });
                image.setScale(margin);
                this.vh.ll_content.addView(image);
            }
        }
    }

    /**
     * Called on worker threads: it parses the data object into score and posts 1, then takes the
     * multiple list from score and posts 2. A missing data object throws before either message is
     * sent.
     */
    public void dealUserInfoJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        this.score = MJsonUtils.getJsonBean(QuestionScoreInfoBean.class, data);
        this.handler.sendEmptyMessage(1);
        this.topInfoBeans = this.score.getMultiple();
        this.handler.sendEmptyMessage(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        initViews();
    }

    static final class ViewHolder {
        @FindId(R.id.btn_zhcc)
        TextView btn_zhcc;
        @FindId(R.id.btn_zhdt)
        TextView btn_zhdt;
        @FindId(R.id.fl_bg)
        FrameLayout fl_bg;
        @FindId(R.id.hsv)
        HorizontalScrollView hsv;
        @FindId(R.id.ll_content)
        LinearLayout ll_content;
        @FindId(R.id.tv_zhcs)
        TextView tv_zhcs;
        @FindId(R.id.tv_zhdt)
        TextView tv_zhdt;
        @FindId(R.id.tv_zhpm)
        TextView tv_zhpm;
        @FindId(R.id.tv_ztcs)
        TextView tv_ztcs;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
