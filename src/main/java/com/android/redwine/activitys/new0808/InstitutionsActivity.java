/*
 * Lists auction institutions in a paged, pull-to-refresh vertical list, and opens
 * InstitutionsWineActivity with the tapped row's title and id. onCreate binds the views, lets
 * initView build the adapter, asks for page 1 and wires the refresh gesture to reset pageNum to 1.
 * getData fetches one page on a worker thread. It posts message 0 with the rows, or message 1 on
 * failure, and carries the page number in arg1. The handler, created on the main thread, applies
 * only replies whose page equals pageNum. That makes pageNum the shared state: load-more raises it
 * before asking, refresh resets it, and a failed later page lowers it again.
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
import com.android.redwine.adapter.InstitutionsAdapter;
import com.android.redwine.beans.InstitutionsBean;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

/*
 * 拍卖机构页面
 */
public class InstitutionsActivity extends BaseActivity {
    @FindId(R.id.ll_root)
    private LinearLayout fwRootLayout;
    @FindId(R.id.swipe)
    private SwipeRefreshLayout swipe;
    @FindId(R.id.mRecyclerView)
    private RecyclerView mRecyclerView;
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;
    /**
     * Handed to the adapter as its starting data; later rows reach the adapter only through
     * setNewData and addData in the handler.
     */
    List<InstitutionsBean> beanList;

    private void initView() {
        MobclickAgent.onEvent(this, "paimaiJigouPage_004");
        swipe.setColorSchemeResources(R.color.mred);
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Row height keeps a 702:434 ratio against the screen width less 48 px, and multiplying
        // before the integer division keeps precision; e.g. 1080 px gives 1032 * 434 / 702 = 638.
        height = (widthPixels - 48) * 434 / 702;
        institutionsAdapter = new InstitutionsAdapter(beanList, widthPixels, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(institutionsAdapter);
        //上拉加载更多
        institutionsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter whenever it holds no rows.
        institutionsAdapter.setEmptyView(G.getEmptyView(this, "暂无拍品"));
        institutionsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data by position, so it matches what
                // is on screen after refreshes and appended pages.
                InstitutionsBean bean = (InstitutionsBean) adapter.getData().get(position);
                Intent intent = new Intent(InstitutionsActivity.this, InstitutionsWineActivity.class);
                intent.putExtra("title", bean.title);
                intent.putExtra("id", bean.id);
                startActivity(intent);
            }
        });
        institutionsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is raised before the request so that the reply's arg1 equals pageNum and
                // the handler accepts it; from page 1 this asks for page 2.
                getData(++pageNum);
            }
        });

    }

    InstitutionsAdapter institutionsAdapter;
    /**
     * A reply with fewer rows than this marks the last page; getData sends pagesize "20" as a
     * literal, so both values must stay equal.
     */
    static int PAGE_SIZE = 20;
    int pageNum = 1;

    /**
     * The request runs on a worker thread and passes its rows to the handler. Only the handler
     * touches the adapter, on the main thread. With no network, nothing is requested, the list
     * stays as it is and the page fails.
     */
    public void getData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs paramsV2 = new HttpArgs("Weipai", "getPmTopic");
                        paramsV2.put("uid", UserInfoSaver.getUid());
                        paramsV2.put("pagenum", page + "");
                        paramsV2.put("pagesize", "20");
                        String jsonByPara = NetAide.getJSONByPara(paramsV2);
                        JSONObject js = new JSONObject(jsonByPara);
                        List<InstitutionsBean> list = MJsonUtils.getCommonList(InstitutionsBean.class, js);
                        JSONResult jr = new JSONResult(jsonByPara);
                        if (jr.isSuccess() || jr.getStatus() == 9999) {
                            // Only a successful result or an empty page (9999, the list's end)
                            // reaches the adapter. On failure or an exception, the shown rows stay
                            // unchanged.
                            handler.obtainMessage(0, page, 0, list).sendToTarget();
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
        // Runs as soon as the request is queued, not when the reply comes, so the refresh spinner
        // stops before the rows arrive.
        swipe.setRefreshing(false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Drops replies for a page that is no longer current; e.g. while page 3 is
                // loading, a refresh resets pageNum to 1, so page 3's reply has arg1 3 and is
                // ignored.
                if (msg.arg1 != pageNum) {
                    return;
                }
                List<InstitutionsBean> list = (List<InstitutionsBean>) msg.obj;
                // Page 1 replaces every row, as after a refresh; any later page appends.
                if (msg.arg1 == 1) {
                    institutionsAdapter.setNewData(list);
                } else {
                    institutionsAdapter.addData(list);
                }
                // A short page ends loading; e.g. 12 rows calls loadMoreEnd and stops further
                // load-more calls, while a full 20 calls loadMoreComplete so the next scroll asks
                // for another page.
                if (list.size() < PAGE_SIZE) {
                    institutionsAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    institutionsAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else if (msg.what == 1 && msg.arg1 == pageNum) {
                // A failed later page gives its number back; a failed first page frees the footer
                // of a later page it dropped.
                if (pageNum > 1) {
                    pageNum--;
                    institutionsAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    institutionsAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    };
    /**
     * Screen width and the derived row height, set in initView and passed to the adapter's
     * constructor.
     */
    private int widthPixels;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutions);
        // Fills the @FindId fields from the layout, so it must follow setContentView and come
        // before any use of those views.
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);

        initView();
        getData(1);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; the reset also makes the handler ignore any later
                // page still in flight.
                pageNum = 1;
                // 获取最新数据
                getData(pageNum);
            }
        });
    }


}
