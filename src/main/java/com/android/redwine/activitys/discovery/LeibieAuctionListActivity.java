/*
 * Shows a two-column, paged grid of auction items of the type given by the "pmtype" extra, and
 * lets the user like an item or open its details. Pull-to-refresh and the first load go through
 * getData(), which resets curPage to 1. onLoadMore advances curPage and requests the next page.
 * Each request runs on a TDUtils worker that only posts messages, and the handler applies them to
 * the adapter and the refresh layout on the main thread. curPage is shared by the request code and
 * the handler, which rolls it back when a page fails.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.mine.PersonAuctionListActivity;
import com.android.redwine.adapter.New0906AuctionAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeibieAuctionListActivity extends BaseActivity implements OnLoadMoreListener {
    New0906AuctionAdapter adapter;
    /**
     * Number of the page most recently requested. onLoadMore advances it before the request goes
     * out, so a failed reply can be matched against it.
     */
    private int curPage;
    /**
     * Holds only the last page received, not the whole grid. It is still null when initViews hands
     * it to the adapter.
     */
    List<AuctionInfoBean> list;
    private RecyclerView mListView;
    SwipeRefreshLayout refreshListView;
    /**
     * Runs on the main thread. Workers post -2 (no more pages), 0 (page is in obj, arg1 = page
     * number) or -3 (request failed, arg1 = page number), and -1 (stop the pull spinner), in that
     * order, so -1 arrives last even after a failed request.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case -2:
                    if (adapter != null) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                        return;
                    }
                    return;
                case -3:
                    // The rollback applies only if no newer request has changed curPage. For
                    // example, page 3 failing while curPage is 3 sets it to 2, so the next
                    // load-more asks for page 3 again. A failed page 1 drops curPage to 0, and the
                    // next load-more asks for page 1.
                    if (message.arg1 == curPage) {
                        curPage--;
                    }
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                case -1:
                    refreshListView.setRefreshing(false);
                    return;
                case 0:
                    list = (List<AuctionInfoBean>) message.obj;
                    // Page 1 always replaces the grid, even when it is empty, so a refresh clears
                    // old items. Later pages are appended only when they hold items.
                    if (message.arg1 == 1 || !G.isListNullOrEmpty(list)) {
                        if (message.arg1 == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                    // A short page ends paging. With PAGE_SIZE 10, a page of 7 items calls
                    // loadMoreEnd, while a full page of 10 leaves load-more armed.
                    if (list.size() < PAGE_SIZE) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    refreshListView.setEnabled(true);
            }
        }
    };
    /**
     * Sent as "pagesize" and also used as the threshold that decides whether more pages may exist.
     */
    int PAGE_SIZE = 10;
    /**
     * Set from the "pmtype" extra (default -1) and sent as "type". Only 0 selects the first
     * analytics event; every other value, -1 included, selects the second.
     */
    int pmtype = 0;

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        RefreshListener() {
        }

        public void onRefresh() {
            getData();
        }
    }

    class AuctionItemClickListener implements OnItemChildClickListener {
        AuctionItemClickListener() {
        }

        /**
         * The position indexes the adapter's current data. The like icon starts addLike, and the
         * card background opens AuctionNewDetailsActivity with the bean as the "infoBean" extra.
         */
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            AuctionInfoBean bean = (AuctionInfoBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_zan:
                    addLike(bean, position, view);
                    break;
                case R.id.whole_bg:
                    LeibieAuctionListActivity.this.context.startActivity(new Intent(LeibieAuctionListActivity.this.context, AuctionNewDetailsActivity.class).putExtra("infoBean", bean));
                    break;
            }
        }
    }

    /**
     * Users who are not logged in go to the login screen. An item already liked (isdigg != 0) or a
     * missing network ends the method with no feedback.
     */
    final void addLike(final AuctionInfoBean bean, int position, final View view) {
        if (UserInfoSaver.isLogin()) {
            if (bean.isdigg == 0) {
                if (!NetAide.isNetworkAvailable(context)) {
                    return;
                }
                MDialogUtils.showPd(context);
                TDUtils.execute(new Runnable() {
                    public void run() {
                        try {
                            HttpArgs args = new HttpArgs("Weipai", "weipaiDigg");
                            args.put("goodsid", bean.getId() + "");
                            args.put("uid", UserInfoSaver.getUid());
                            JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
                            G.look("jr=" + jr);
                            if (jr.isSuccess()) {
                                G.look("issuccess");
                                // The bean is marked as liked so that further taps on this item
                                // return early.
                                bean.isdigg = 1;
                                if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
                                    ImageView imageView = (ImageView) view;
                                    final ImageView imageView2 = imageView;
                                    // This runs on a worker thread, so the icon change is posted
                                    // to the view's own thread.
                                    imageView.post(new Runnable() {
                                        public void run() {
                                            imageView2.setImageResource(R.drawable.ic_heart);
                                        }
                                    });
                                }
                            } else {
                                G.look("jr.getMsg()=" + jr.getMsg());
                                G.toastInThread(LeibieAuctionListActivity.this.context, jr.getMsg());
                            }
                        } catch (Exception e) {
                        }
                        MDialogUtils.dismissProgressDialog();
                    }
                });
                return;
            }
            return;
        }
        G.startActivity(context, LoginV2Activity.class);
    }

    final void getData() {
        curPage = 1;
        getData(curPage);
    }

    /**
     * pageNum is captured per request and sent back as arg1, so the handler knows which page each
     * reply belongs to, even with several requests in flight.
     */
    private void getData(final int pageNum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Weipai", "getWeipaiList");
                        args.put("pagenum", pageNum + "");
                        args.put("pagesize", PAGE_SIZE + "");
                        args.put("type", pmtype + "");
                        args.put("uid", UserInfoSaver.getUid() + "");
                        String jsonObject = NetAide.getJSONByPara(args);
                        // status 9999 ends paging
                        if (new JSONResult(jsonObject).getStatus() == 9999) {
                            handler.sendEmptyMessage(-2);
                        }
                        List<AuctionInfoBean> page = MJsonUtils.getCommonList(AuctionInfoBean.class, jsonObject);
                        handler.obtainMessage(0, pageNum, 0, page).sendToTarget();
                    } catch (Exception e) {
                        handler.obtainMessage(-3, pageNum, 0).sendToTarget();
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            // Nothing is fetched without a network; -3 fails the load-more footer and the delayed
            // -1 stops the spinner the user started.
            handler.obtainMessage(-3, pageNum, 0).sendToTarget();
            handler.sendEmptyMessageDelayed(-1, 500);
        }
    }

    private void initViews() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        tb.setTitle(getEString("title"));
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // pmtype must be read before the analytics event is chosen and before getData sends it as
        // "type".
        pmtype = getIntent().getIntExtra("pmtype", -1);
        String eventId;
        if (pmtype == 0) {
            eventId = "paimaiJiuyouPage_003";
        } else {
            eventId = "paimaiTufubiPage_002";
        }
        MobclickAgent.onEvent(this, eventId);
        refreshListView = (SwipeRefreshLayout) findViewById(R.id.pull_refresh_list);
        C.setUpRefreshLayout(context, refreshListView);
        mListView = (RecyclerView) findViewById(R.id.list);
        mListView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new New0906AuctionAdapter(true, list);
        mListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new RefreshListener());
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The reply arrives as a handler message on this same thread, so it is handled only after
        // initViews returns. The child-click listener registered below is therefore in place
        // before any item appears.
        getData();
        adapter.setOnItemChildClickListener(new AuctionItemClickListener());
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_auction:
                // Only a logged-in user is sent to PersonAuctionListActivity, with "from" set to
                // true. Otherwise nothing more happens here.
                if (UserInfoSaver.isLogin(this)) {
                    Intent intent = new Intent(context, PersonAuctionListActivity.class);
                    intent.putExtra("from", true);
                    startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(2131427401);
        initViews();
    }

    public void onLoadMore() {
        // Stops the pull spinner so that it and the load-more footer don't show at the same time.
        refreshListView.setRefreshing(false);
        int i = curPage + 1;
        curPage = i;
        getData(i);
    }
}
