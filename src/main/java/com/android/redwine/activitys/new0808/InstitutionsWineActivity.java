/*
 * Shows the auction items of the institution whose id and title arrive in the intent, as a paged
 * two-column grid with pull-to-refresh. getData fetches a page on a worker thread and posts
 * message 0 with the rows, or 1 on failure, with the page number in arg1. The main-thread handler
 * applies only replies for the current pageNum. Refresh resets pageNum to 1, load-more raises it
 * before asking, and a failed later page lowers it again. A tap on a tile opens its details. A tap
 * on its like icon goes through addLike, which sends the like off the main thread and swaps the
 * icon through the view's queue.
 */
package com.android.redwine.activitys.new0808;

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
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.New0906AuctionAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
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

import org.json.JSONObject;

import java.util.List;

/*
 * 机构拍品
 */
public class InstitutionsWineActivity extends BaseActivity {
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;
    /**
     * Topic id from the intent, sent as topicid with each page request.
     */
    String id;

    @FindId(R.id.swipe)
    SwipeRefreshLayout swipe;
    @FindId(R.id.mRecyclerView)
    private RecyclerView mRecyclerView;

    //接口数据bean
    List<AuctionInfoBean> list;

    New0906AuctionAdapter adapter;

    /**
     * A reply with fewer rows than this is the last page; getData sends pagesize "20" as a
     * literal, so both must stay equal.
     */
    static int PAGE_SIZE = 20;
    int pageNum = 1;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A page asked before a refresh reset pageNum is dropped.
            if (msg.what == 0 && msg.arg1 == pageNum) {
                list = (List<AuctionInfoBean>) msg.obj;
                if (msg.arg1 == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // E.g. a page of 7 rows calls loadMoreEnd and no further page is asked for, while
                // 20 rows calls loadMoreComplete so the next scroll asks for pageNum + 1.
                if (list.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // The refresh spinner is cleared when a page arrives or the request fails.
                swipe.setRefreshing(false);
            } else if (msg.what == 1) {
                swipe.setRefreshing(false);
                // A failed later page gives its number back and lets the footer retry it; a failed
                // first page frees the footer of a later page it dropped.
                if (msg.arg1 == pageNum && pageNum > 1) {
                    pageNum--;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else if (msg.arg1 == pageNum) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    };


    /**
     * Likes one item for the signed-in user. Signed-out users are sent to the login screen
     * instead, an item whose isdigg is nonzero is left alone, and without a network nothing
     * happens. The request runs on a worker thread behind a progress dialog. The icon change is
     * posted to the view because views may only be touched on the main thread. A failed result is
     * shown as a toast with the server's message.
     */
    final void addLike(final AuctionInfoBean bean, final int position, final View view) {
        if (!UserInfoSaver.isLogin()) {
            G.startActivity(context, LoginV2Activity.class);
            return;
        }
        if (bean.isdigg != 0)//已经点过了
            return;
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs paramsV2 = new HttpArgs("Weipai", "weipaiDigg");
                        paramsV2.put("goodsid", bean.getId() + "");
                        paramsV2.put("uid", UserInfoSaver.getUid());
                        String jsonByPara = NetAide.getJSONByPara(paramsV2);
                        JSONResult jr = new JSONResult(jsonByPara);
                        G.look("jr=" + jr);
                        if (jr.isSuccess()) {
                            G.look("issuccess");
                            // Marks the bean liked, so the isdigg check at the top makes later
                            // taps on this item return early.
                            bean.isdigg = 1;
                            if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
                                final ImageView view1 = (ImageView) view;
                                view1.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view1.setImageResource(R.drawable.icon_collected);
                                    }
                                });
                            }
                        } else {
                            G.look("jr.getMsg()=" + jr.getMsg());
                            G.toastInThread(context, jr.getMsg());
                        }
                    } catch (Exception e) {
                    }
                    // Placed after the try/catch, so the dialog closes on success, on a failed
                    // result and after an exception alike.
                    MDialogUtils.dismissProgressDialog();
                }
            });

        }
    }

    /**
     * Every outcome posts exactly one message with the page in arg1. Success or the empty-page
     * status 9999 posts the rows; anything else posts a failure, including when there is no
     * network.
     */
    final void getData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs paramsV2 = new HttpArgs("Weipai", "getTopicWeipai");
                        paramsV2.put("uid", UserInfoSaver.getUid());
                        paramsV2.put("topicid", id);
                        paramsV2.put("pagenum", page + "");
                        paramsV2.put("pagesize", "20");
                        String jsonByPara = NetAide.getJSONByPara(paramsV2);
                        JSONObject js = new JSONObject(jsonByPara);
                        // Each request keeps its own page, and the handler receives it with the
                        // message.
                        List<AuctionInfoBean> pageList = MJsonUtils.getCommonList(AuctionInfoBean.class, js);
                        JSONResult jr = new JSONResult(jsonByPara);
                        // 9999 is an empty page: the list's end, not a failure.
                        if (jr.isSuccess() || jr.getStatus() == 9999) {
                            handler.obtainMessage(0, page, 0, pageList).sendToTarget();
                        } else {
                            handler.obtainMessage(1, page, 0).sendToTarget();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        handler.obtainMessage(1, page, 0).sendToTarget();
                    }

                }
            });
        } else {
            handler.obtainMessage(1, page, 0).sendToTarget();
        }
    }

    /**
     * 设置条目点击事件
     */
    private void initView() {
        swipe.setColorSchemeResources(R.color.mred);
        adapter = new New0906AuctionAdapter(false, list);
        // Two tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        //上拉加载更多
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the reset also makes the handler drop any later page
                // still in flight.
                pageNum = 1;
                // 获取最新数据
                getData(pageNum);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so that the reply's arg1 equals pageNum; from page 2
                // this asks for page 3.
                getData(++pageNum);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field; the tile is read from its current data
                // by position.
                final AuctionInfoBean auctionInfoBean = (AuctionInfoBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_root:
                        // Sends the whole bean as the "infoBean" extra, so AuctionInfoBean has to
                        // be Serializable or Parcelable for this putExtra call to compile.
                        context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean));
                        break;
                    case R.id.iv_addLike://点赞
                        addLike(auctionInfoBean, position, view);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutions_wine);
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        // Must be read before getData(1) below; a missing extra leaves id null.
        id = getIntent().getStringExtra("id");
        // The toolbar title is the tapped institution's title.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        C.setUpRefreshLayout(context, swipe);
        initView();
        getData(1);
    }

}
