/*
 * Lists the comments on one item, chosen by the "id" extra, and lets the user post a new one. The
 * "type" extra picks the backend: "7" uses the Sales endpoints keyed by "goodsid", and any other
 * value uses the Weipai endpoints keyed by "pid". Page 1 loads through getApi, which posts 6, and
 * then getCommentsPersons. Later pages come from the bottom helper, which advances curPage.
 * Workers post 1 with a page and then -1. The handler rebuilds or extends the adapter and switches
 * between the list and the empty placeholder. A successful publishComment posts 7, which clears
 * the input and reloads page 1.
 */
package com.android.redwine.activitys.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.DengMoreCommentAdapter;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentsActivity extends BaseActivity {
    EditText commentEditText;
    DengMoreCommentAdapter dAdpter;
    DengCommentBean dengCurComment;

    ListViewBottomMoreHelper helper;
    ListView mListView;
    SwipeRefreshLayout swipeRl;
    TextView tv_nocomment;

    private final int PAGE_ZISE = 10;
    /**
     * Holds only the most recent page received, not every comment shown.
     */
    List<DengCommentBean> dengList = new ArrayList();
    /**
     * Starts at 1. The bottom helper advances it before each request, and the offline path rolls
     * it back.
     */
    int curPage = 1;

    /**
     * Refers to this activity and is used wherever the helpers need a Context.
     */
    MoreCommentsActivity context = this;
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // The placeholder replaces the list only when page 1 came back empty.
                    // Emptiness on a later page keeps the list visible.
                    if (curPage == 1 && G.isListNullOrEmpty(dengList)) {
                        tv_nocomment.setVisibility(View.VISIBLE);
                        swipeRl.setVisibility(View.GONE);
                    } else {
                        tv_nocomment.setVisibility(View.GONE);
                        swipeRl.setVisibility(View.VISIBLE);
                    }
                    MoreCommentsActivity.this.swipeRl.setRefreshing(false);
                    helper.onRefreshCompleteBeta();
                    return;
                case 1:
                    dengList = (List<DengCommentBean>) msg.obj;
                    if (msg.arg1 == 1) {
                        // Page 1 always gets a fresh adapter, which drops earlier pages. Head
                        // clicks are enabled for every type except "7", and bottom loading is
                        // switched back on.
                        mListView.setAdapter(MoreCommentsActivity.this.dAdpter = new DengMoreCommentAdapter(context, dengList));
                        dAdpter.setHeadClick(!getEString("type").equals("7"));
                        helper.setAdapter(MoreCommentsActivity.this.dAdpter);
                        helper.enableRefresh();
                        MoreCommentsActivity.this.swipeRl.setRefreshing(false);
                    } else {
                        MoreCommentsActivity.this.dAdpter.add(dengList);
                        MoreCommentsActivity.this.helper.onRefreshCompleteBeta();
                    }
                    // A page of fewer than 10 comments ends bottom loading. For example, a page of
                    // 4 leaves no further bottom fetch until page 1 is reloaded.
                    if (dengList.size() < 10) {

                        MoreCommentsActivity.this.helper.disableRefresh();
                    }
                    return;
                case 5:
                    MoreCommentsActivity.this.commentEditText.setText("");
                    getCommentsPersons();
                    return;
                case 6:
                    getCommentsPersons();
                    return;
                case 7:
                    // Posted after a successful publish. Clearing the input and reloading page 1
                    // rebuilds the list from the server.
                    MoreCommentsActivity.this.commentEditText.setText("");
                    getCommentsPersons();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Copied from the "type" extra, but every request reads getEString("type") directly instead.
     */
    public String type = "";

    /**
     * Does no network work itself. It only posts 6, which reloads page 1 on the main thread, and
     * when the network is unavailable it posts nothing and only stops the refresh spinner.
     */
    final void getApi() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        handler.sendEmptyMessage(6);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            swipeRl.setRefreshing(false);
        }
    }

    final void getCommentsPersons() {
        this.curPage = 1;
        getCommentsPersons(1);
    }

    /**
     * The request only sets page size to 10, and the end-of-list check in the handler uses the
     * same number.
     */
    final void getCommentsPersons(final int pageNum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs ha;
                        if (getEString("type").equals("7")) {
                            ha = new HttpArgs("Sales", "getCommentList");
                            ha.put("uid", UserInfoSaver.getUid());
                            ha.put("pagenum", "" + pageNum);
                            ha.put("pagesize", "10");
                            ha.put("goodsid", getEString("id"));
                        } else {
                            ha = new HttpArgs("Weipai", "getCommentList");
                            ha.put("pid", getEString("id"));
                            ha.put("uid", UserInfoSaver.getUid());
                            ha.put("pagenum", "" + pageNum);
                            ha.put("pagesize", "10");
                        }
                        JSONObject json = new JSONObject(NetAide.getJSONByPara(ha));
                        List<DengCommentBean> pageList = MJsonUtils.getCommonList(DengCommentBean.class, json);
                        handler.obtainMessage(1, pageNum, 0, pageList).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure goes to the bottom helper along with the page number and the
                        // handler. Message -1 is still sent afterwards, so the spinners stop on
                        // errors too.
                        helper.dealOnErrorThing(pageNum, handler);
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            // With no network, the page that was just advanced is rolled back. For example,
            // pageNum 3 sets curPage to 2, so the next bottom load asks for 3 again. Page 1 leaves
            // curPage unchanged.
            if (pageNum > 1) {
                curPage = pageNum - 1;
            }
            handler.sendEmptyMessage(-1);
        }
    }

    private void initBottomHelper() {
        // The footer uses the moregoodvote layout. Each bottom-reached callback advances curPage
        // and fetches that page.
        this.helper = new ListViewBottomMoreHelper(this.mListView, null, R.layout.moregoodvote);
        this.helper.addOnScrollListener(new BitmapPauseLoadOSL());
        this.helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
            public void onRefresh() {
                G.look("curPage=" + MoreCommentsActivity.this.curPage);
                MoreCommentsActivity.this.curPage += 1;
                getCommentsPersons(MoreCommentsActivity.this.curPage);
            }
        });
        this.helper.init();
        // Bottom loading stays off until page 1 arrives and the handler enables it. This keeps a
        // second page from being requested before the first.
        this.helper.disableRefresh();
    }

    private void initViews() {
        this.commentEditText = (EditText) findViewById(R.id.title_tv);
        this.swipeRl = (SwipeRefreshLayout) findViewById(R.id.pull_refresh_list);
        this.mListView = (ListView) findViewById(R.id.listitems);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        tb.setTitle("全部评论");
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        this.type = getEString("type");
        this.tv_nocomment = (TextView) findViewById(R.id.tv_nocomment);

        C.setListViewStyle(this.mListView);

        this.swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                MoreCommentsActivity.this.getApi();
            }
        });
        // The helper must exist before getApi, because every reply path in the handler calls it.
        initBottomHelper();
        C.setUpRefreshLayout(context, MoreCommentsActivity.this.swipeRl);
        getApi();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.send_iv:
                if (UserInfoSaver.isLogin()) {
                    // A non-empty input from a logged-in user is posted as a top-level comment (no
                    // parent). Empty input does nothing, and a user who is not logged in is sent
                    // to the login screen.
                    if (!G.isEmpty(this.commentEditText)) {
                        publishComment(null, this.commentEditText.getText().toString());
                        break;
                    }
                    return;
                }
                G.startActivity(context, LoginV2Activity.class);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.alldengjilist);
        getWindow().setSoftInputMode(18);
        initViews();
    }

    /**
     * The parent comment is kept in a field so the worker can read it. If the network is
     * unavailable, nothing is shown or sent.
     */
    public void publishComment(DengCommentBean _dengCurComment, final String _content) {
        dengCurComment = _dengCurComment;
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs ha = null;
                        if (getEString("type").equals("7")) {
                            if (dengCurComment == null) {
                                ha = new HttpArgs("Sales", "postComment");
                                ha.put("goodsid", "" + getEString("id"));
                                ha.put("uid", UserInfoSaver.getUid());
                                // Top-level Sales comments send "recomid" as "0", while replies
                                // send the parent's id. The Weipai branch leaves "recomid" out for
                                // top-level comments.
                                ha.put("recomid", "0");
                                ha.put("content", _content);
                            } else {
                                ha = new HttpArgs("Sales", "postComment");
                                ha.put("goodsid", "" + getEString("id"));
                                ha.put("uid", UserInfoSaver.getUid());
                                ha.put("recomid", "" + dengCurComment.id);
                                if (dAdpter == null || dAdpter.getmDialog().getCommentTV() == null || dAdpter.getmDialog().getCommentTV().getTag() == null) {
                                    ha.put("content", _content);
                                } else {
                                    // When the adapter's reply dialog has a tag on its comment
                                    // view, that tag's text is put in front of the reply content.
                                    ha.put("content", dAdpter.getmDialog().getCommentTV().getTag().toString() + _content);
                                }
                            }
                        } else {
                            ha = new HttpArgs("Weipai", "postComment");
                            ha.put("uid", UserInfoSaver.getUid());
                            ha.put("pid", "" + getEString("id"));
                            ha.put("content", _content);
                            if (dengCurComment != null) {
                                ha.put("recomid", "" + dengCurComment.id);
                            }
                        }
                        // Comments are sent with postJSONByPara, unlike the list requests, which
                        // use getJSONByPara.
                        String searchRaw = NetAide.postJSONByPara(ha);
                        JSONResult jr = new JSONResult(searchRaw);
                        if (jr.isSuccess()) {
                            handler.sendEmptyMessage(7);
                        } else {
                            G.toastInThread(context, jr.getMsg());
                        }
                    } catch (Exception e) {
                        G.toastInThread(context, "发表失败");
                        e.printStackTrace();
                    }
                    // Reached after success, a server error message, or an exception, so the
                    // progress dialog from showPd is always dismissed.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }
}
