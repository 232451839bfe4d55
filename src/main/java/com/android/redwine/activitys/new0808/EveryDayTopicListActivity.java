/*
 * Shows a paged, pull-to-refresh list of topics fetched from Topic/getTopicList, ten per page, and
 * opens a topic's detail screen on tap. Each fetch runs off the main thread and reports back
 * through MyHandler with the requested page number in arg1: what 0 carries the parsed page, what 1
 * a failure, and what -1 follows to stop the refresh spinner. Page 1 replaces the adapter's data
 * and later pages are appended. curpage is advanced before a load-more request and wound back if
 * that request fails. Swipe refresh is disabled while a later page loads, so a reset to page 1
 * cannot interleave with it.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.adapter.TopicAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EveryDayTopicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @FindId(R.id.contentLayout)
    private LinearLayout contentLayout;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshListView;
    @FindId(R.id.rv_list)
    private RecyclerView mListView;
    MyHandler mHandler;
    TopicAdapter adapter;
    List<WeiBoInfoBean> list = new ArrayList<>();
    int curpage = 1;
    private int PAGE_SIZE = 10;
    private MShareHelper shareHelper;

    /**
     * Restarts paging: curpage goes back to 1, so the next load-more asks for page 2.
     */
    private void getData() {
        curpage = 1;
        getData(1);
    }

    final void getData(final int page) {
        // Without a network no request is made, but the handler still gets a failure for this page
        // and the spinner stop. A pending load-more footer is therefore set to failed and curpage
        // wound back, just as for a server error.
        if (!NetAide.isNetworkAvailable(context)) {
            mHandler.obtainMessage(1, page, 0).sendToTarget();
            mHandler.sendEmptyMessage(-1);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Topic", "getTopicList");
                    //	        "pagenum":"页码",
                    args.put("pagenum", "" + page);
                    //	        "pagesize":"每页条数",
                    args.put("pagesize", PAGE_SIZE + "");
                    args.put("type", "1");
                    String json = NetAide.getJSONByParaWLocal(args);
                    // The raw response is handed to JSONSaver, keyed by the request's string form,
                    // before it is parsed.
                    JSONSaver.save(args.toString(),json);
                    JSONObject object = new JSONObject(json);
                    // arg1 carries the requested page so the handler can tell a first page, which
                    // replaces, from a later one, which appends.
                    mHandler.obtainMessage(0, page, 0, MJsonUtils.getCommonList(WeiBoInfoBean.class, object)).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(1, page, 0).sendToTarget();
                }
                // Sent after success and failure alike, so the refresh spinner stops in either
                // case.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_topic_list);
        initViews();
    }

    private void initViews() {
        // The @FindId fields are not assigned anywhere else here, so this call must run before any
        // of them is used below.
        AutoFindId.findId(context);
        tool_bar.setTitle("");
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ba);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        mRefreshListView.setOnRefreshListener(this);
        adapter = new TopicAdapter(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-to-refresh stays off until the handler reports this page, which keeps a
                // refresh from resetting curpage mid-load. Example: curpage 1 becomes 2 here; on
                // failure the handler turns it back to 1, so the next attempt asks for page 2
                // again.
                mRefreshListView.setEnabled(false);
                getData(++curpage);
            }
        });
        shareHelper = new MShareHelper(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WeiBoInfoBean weiboInfoBean = (WeiBoInfoBean) adapter.getData().get(position);
                context.startActivity(new Intent(context, TopicDetailsActivityff.class).putExtra("topic", weiboInfoBean.title));
            }
        });
        mListView.setAdapter(adapter);
        // Created before the first getData call, which posts to it from the worker thread.
        mHandler = new MyHandler(this);
        getData();
    }


    @Override
    public void onRefresh() {
        // Reloads from page 1; the spinner is cleared by the what -1 message that ends each fetch.
        mRefreshListView.setRefreshing(true);
        getData();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity only weakly, so a reply that arrives after the screen is gone does not
     * keep it alive; every case checks for null first.
     */
    static class MyHandler extends Handler {
        private WeakReference<EveryDayTopicListActivity> mActivity;

        public MyHandler(EveryDayTopicListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EveryDayTopicListActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    if (activity != null) {
                        // The field is replaced by the page just received, not accumulated; the
                        // adapter keeps the full list.
                        activity.list = (List<WeiBoInfoBean>) msg.obj;
                        if (msg.arg1 == 1) {
                            activity.adapter.setNewData(activity.list);
                        } else {
                            // A later page with no items ends paging; one with fewer than
                            // PAGE_SIZE items is appended and also ends it. Example: 10 items
                            // leave load-more open, 7 items close it.
                            if (G.isListNullOrEmpty(activity.list)) {
                                activity.adapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                activity.adapter.addData(activity.list);
                                if (activity.list.size() < activity.PAGE_SIZE) {
                                    activity.adapter.getLoadMoreModule().loadMoreEnd(true);
                                } else {
                                    activity.adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            activity.mRefreshListView.setEnabled(true);//上拉加载完成后可以下拉刷新
                        }
                    }
                    break;
                case 1:
                    // Only load-more failures are undone; a failed page 1 leaves the shown list as
                    // it is.
                    if (activity != null && msg.arg1 > 1) {
                        activity.curpage--;
                        activity.adapter.getLoadMoreModule().loadMoreFail();
                        activity.mRefreshListView.setEnabled(true);
                    }
                    break;
                case 2:
                    // Empties the adapter in place and resets the load-more footer, doing nothing
                    // when the data is already empty.
                    if (activity != null && activity.adapter != null && !G.isListNullOrEmpty(activity.adapter.getData())) {
                        activity.adapter.getData().removeAll(activity.adapter.getData());
                        activity.adapter.notifyDataSetChanged();
                        activity.adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
                case -1:
                    if (activity != null) {
                        activity.mRefreshListView.setRefreshing(false);
                    }
                    break;
            }
        }
    }
}
