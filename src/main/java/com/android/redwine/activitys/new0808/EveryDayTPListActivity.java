/*
 * Shows a paged list of daily question posts with two vote buttons and pull-to-refresh. getData()
 * restarts at page 1 for the first load and for a refresh, while the load-more footer requests
 * ++curpage and turns refresh off. Worker threads fetch pages and send votes, then report to
 * MyHandler, which runs on the main thread and holds the activity weakly. In MyHandler, message 0
 * delivers a page, 3 reports a failed page, 5 carries a vote reply and -1 stops the refresh
 * spinner. A successful vote is applied in place to the tapped bean and the list is redrawn.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.EveryTp0808Adapter;
import com.android.redwine.beans.Answer;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日一题列表页面
 */
public class EveryDayTPListActivity extends BaseActivity implements OnRefreshListener {
    @FindId(R.id.check_my_result)
    private RecyclerView mListView;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.refresh_listview)
    SwipeRefreshLayout mRefreshListView;
    @FindId(R.id.ll)
    private LinearLayout ll;

    /**
     * Created in initViews before the first request, because worker tasks report through it.
     */
    MyHandler mHandler;
    /**
     * Rows of the latest delivered page; case 0 overwrites this field with each new page.
     */
    List<WeiBoInfoBean> list = new ArrayList<>();
    EveryTp0808Adapter adapter;

    /**
     * Used by the first load and by pull-to-refresh; it always restarts from page 1.
     */
    private void getData() {
        curpage = 1;
        getData(curpage);
    }
    /**
     * Page last requested; case 3 moves it back when a later page fails.
     */
    int curpage = 1;
    /**
     * A later page with fewer rows than this ends load-more.
     */
    int PAGE_SIZE = 10;
    /**
     * bean and index hold the most recent tap; post sets them back to its own vote just before
     * case 5 applies that vote's reply.
     */
    WeiBoInfoBean bean;
    public int index;

    final void getData(final int pageNum) {

        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weibo",
                                "getForumlist");
                        // from, type and the empty filters are fixed for this screen; only city,
                        // uid, page and position vary.
                        args.put("from", "2");
                        args.put("type", "4");
                        args.put("wid", "");
                        args.put("topicid", "");
                        args.put("isgod", "");
                        args.put("cateid", "");
                        args.put("city", UserInfoSaver.getCity());
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pageNum + "");
                        args.put("pagesize", PAGE_SIZE + "");

                        // The position is sent as one "latitude,longitude" string.
                        args.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
                        String jsonByPara = NetAide
                                .getJSONByParaWLocal(args);
                        // The raw reply is saved under the request's text form before it is
                        // parsed.
                        JSONSaver.save(args.toString(), jsonByPara);
                        JSONObject json = new JSONObject(jsonByPara);
                        List<WeiBoInfoBean> list = MJsonUtils.getCommonList(
                                WeiBoInfoBean.class, json);

                        // Vote posts (type 3) get itemType 4 when myvote is -1, meaning no vote
                        // yet, and 8 otherwise; case 5 also switches a row to 8 after a vote.
                        if (!G.isListNullOrEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                WeiBoInfoBean weiBoInfoBean = list.get(i);
                                if (weiBoInfoBean.type == 3) {
                                    if (weiBoInfoBean.myvote == -1) {
                                        weiBoInfoBean.itemType = 4;
                                    } else {
                                        weiBoInfoBean.itemType = 8;
                                    }
                                }
                            }
                        }
                        // arg1 carries the page number, so the handler chooses between replacing
                        // and appending without reading curpage.
                        mHandler.obtainMessage(0, pageNum, 0, list).sendToTarget();
                    } catch (Exception e) {
                        G.look("e=" + e.toString());
                        // An error sends 3 with the page number, and so does the offline branch
                        // below.
                        mHandler.obtainMessage(3, pageNum, 0).sendToTarget();
                    }
                    // -1 follows every list request, whether it succeeded or failed, to end any
                    // refresh spinner.
                    mHandler.sendEmptyMessage(-1);
                }
            });
        } else {
            mHandler.obtainMessage(3, pageNum, 0).sendToTarget();
            mHandler.sendEmptyMessage(-1);
        }
    };


    private void initViews() {
        // Must run first, because the views used below are the annotated fields.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setColorSchemeResources(R.color.themeColor);
        adapter = new EveryTp0808Adapter(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-to-refresh is turned off while a page loads. It is turned on again when
                // the page arrives in case 0 or fails in case 3.
                mRefreshListView.setEnabled(false);
                // The pre-increment sends the new page number: curpage 1 requests page 2.
                getData(++curpage);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept in bean; button A votes answer 0 and button B votes
                // answer 1.
                bean = (WeiBoInfoBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.checkvote_A:

                        index = 0;
                        post(bean, index);
                        break;
                    case R.id.checkvote_B:

                        index = 1;
                        post(bean, index);
                        break;
                }

            }
        });


        mListView.setAdapter(adapter);
        // Created before getData() so that the worker thread has a handler to report to.
        mHandler = new MyHandler(this);
        getData();
    }

    /**
     * Offline, a tap does nothing: no request is sent and no message is posted.
     */
    final void post(final WeiBoInfoBean bean, final int answer) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weibo",
                                "dovote");
                        args.put("uid", UserInfoSaver.getUid());
                        // answer is 0 or 1, and case 5 later uses it to pick which voteinfo entry
                        // gets the extra count.
                        args.put("answer", answer + "");
                        args.put("weiboid", bean.weibo_id);
                        String jsonByPara = NetAide
                                .getJSONByPara(args);
                        final JSONResult jr = new JSONResult(jsonByPara);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EveryDayTPListActivity.this.bean = bean;
                                index = answer;
                                // handleMessage is called directly instead of being sent, so case
                                // 5 runs right after bean and index are set and no other tap can
                                // change them in between.
                                mHandler.handleMessage(mHandler.obtainMessage(5, jr));
                            }
                        });
                    } catch (Exception e) {
                    }
                    // -1 is sent whether or not the vote request succeeded.
                    mHandler.sendEmptyMessage(-1);
                }
            });
        }
    }

    /**
     * Static and holding a weak reference, so pending messages do not keep a closed activity
     * alive; the cases check for a null activity once it is gone.
     */
    static class MyHandler extends Handler {
        private WeakReference<EveryDayTPListActivity> mActivity;

        public MyHandler(EveryDayTPListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EveryDayTPListActivity theActivity = mActivity.get();
            switch (msg.what) {
                // Empties the adapter's list in place, because removeAll of the list itself
                // removes every row, then redraws it.
                case 2:
                    if (theActivity != null) {
                        if (theActivity.adapter==null||G.isListNullOrEmpty(theActivity.adapter.getData())) {

                        }else{
                            theActivity.adapter.getData().removeAll(theActivity.adapter.getData());
                            theActivity.adapter.notifyDataSetChanged();
                            theActivity.adapter.getLoadMoreModule().loadMoreComplete();
                        }

                    }
                    break;
                case 0:
                    if (theActivity != null) {
                        theActivity.list = (List<WeiBoInfoBean>) msg.obj;
                        // arg1 is the requested page number; pages start at 1
                        if (msg.arg1 == 1) {
                            // Page 1 replaces all rows and leaves the footer and refresh switch
                            // alone, since only load-more turns refresh off.
                            theActivity.adapter.setNewData(theActivity.list);
                        } else {
                            // An empty later page adds nothing and means no further pages.
                            if (!G.isListNullOrEmpty(theActivity.list)) {
                                theActivity.adapter.addData(theActivity.list);
                                // Example: 10 rows keep load-more on, while 6 rows end it.
                                if (theActivity.list.size() < theActivity.PAGE_SIZE) {
                                    theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
                                } else {
                                    theActivity.adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
                            }
                            // Turns back on the refresh that onLoadMore turned off.
                            theActivity.mRefreshListView.setEnabled(true);
                        }

                    }
                    break;
                case 3:
                    // Only later pages are rolled back: a failed page 3 sets curpage to 2, so the
                    // next load-more asks for page 3 again. A failed page 1 leaves the list as it
                    // was.
                    if (theActivity != null && msg.arg1 > 1) {
                        theActivity.curpage = msg.arg1 - 1;
                        theActivity.adapter.getLoadMoreModule().loadMoreFail();
                        theActivity.mRefreshListView.setEnabled(true);
                    }
                    break;
                case 5:
                    // Reached from post's main-thread Runnable, with bean and index already set to
                    // the vote just answered.
                    JSONResult jr = (JSONResult) msg.obj;
                    if (jr.isSuccess()) {
                        {
                            if (theActivity != null) {
                                if (theActivity.bean != null) {
                                    // Marks the row as voted with the chosen answer and switches
                                    // it to itemType 8.
                                    theActivity.bean.myvote = theActivity.index;
                                    theActivity.bean.itemType = 8;
                                    Answer answer;
                                    if (theActivity.index == 0) {
                                        // Answer 0 adds to the first entry; any other index adds
                                        // to the second.
                                        answer = theActivity.bean.voteinfo.answer.get(0);
                                    } else {
                                        answer = theActivity.bean.voteinfo.answer.get(1);
                                    }
                                    answer.vote = answer.vote + 1;
                                    // wid is used as a running count here: "7" becomes "8", and an
                                    // empty value becomes "1".
                                    if (!G.isEmpty(theActivity.bean.wid)) {
                                        int wid = Integer.parseInt(theActivity.bean.wid);
                                        wid = wid + 1;
                                        theActivity.bean.wid = "" + wid;
                                    } else {
                                        theActivity.bean.wid = "1";
                                    }

                                    // The whole list is redrawn because only the bean is kept, not
                                    // its adapter position.
                                    theActivity.adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    } else {
                        // A rejected vote shows the server's message and changes nothing.
                        G.toast(theActivity, jr.getMsg());
                    }

                    break;
                // Sent after each list request and each online vote request to stop the
                // pull-to-refresh spinner.
                case -1:
                    if (theActivity!=null)
                    theActivity.mRefreshListView.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everydaytplist);
        initViews();
    }

    @Override
    public void onRefresh() {
        // Message -1 turns the spinner off again once the page 1 request ends.
        mRefreshListView.setRefreshing(true);
        getData();
    }
}
