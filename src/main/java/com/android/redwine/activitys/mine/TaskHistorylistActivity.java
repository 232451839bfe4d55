/*
 * Lists the user's task log from User/getTaskLog, ten rows per page, with pull-to-refresh and
 * load-more. The first load and pull-to-refresh call getData(), which resets curPage to 1, while
 * the bottom helper raises curPage and requests that page. Requests run on a worker thread and
 * their results reach the list through the handler on the main thread. The handler replaces or
 * appends rows and turns paging off after a short page.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.TaskHistoryAdapter;
import com.android.redwine.beans.TaskBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class TaskHistorylistActivity extends BaseActivity {

    @FindId(R.id.listview)
    ListView lv;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    @FindId(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRl;
    /**
     * The last page requested. The bottom helper raises it before each request, and it is lowered
     * when that request fails or there is no network.
     */
    int curPage = 1;

    List<TaskBean> list = new ArrayList<TaskBean>();
    ListViewBottomMoreHelper helper;
    TaskHistoryAdapter adapter;

    final void getData() {
        curPage = 1;
        getData(1);
    }

    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // list holds only the page just received, not every row shown.
                    list = (List<TaskBean>) msg.obj;
                    if (msg.arg1 == 1) {
                        lv.setAdapter(adapter = new TaskHistoryAdapter(context, list));
                        helper.setAdapter(adapter);
                        // 做完这个之后就可以翻页了
                        helper.enableRefresh();
                    } else {
                        adapter.add(list);
                        helper.onRefreshCompleteBeta();
                    }
                    // 10 must match the pagesize sent in getData. A page of 10 rows keeps paging
                    // on, and one of 7 marks the end.
                    if (list.size() < 10) {
                        helper.disableRefresh();
                    }
                    break;
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
            }
        }
    };

    private void initBottomHelper() {
        // 初始化
        helper = new ListViewBottomMoreHelper(lv, null, R.layout.listviewfooter);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                getData(++curPage);
            }
        });
        helper.init();
        // Paging stays off until page 1 has built the adapter, since appending needs it.
        helper.disableRefresh();
    }

    private void initViews() {

        AutoFindId.findId(context);
        registerFinishReceiver();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        C.setListViewStyle(lv);
        swipeRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The bottom helper is built before the first getData, so the handler has a helper to
        // enable when page 1 arrives.
        initBottomHelper();
        C.setUpRefreshLayout(context, swipeRl);
        getData();
    }

    /**
     * page is sent as pagenum. Any exception from the request or the parsing goes to the catch,
     * which sends no rows.
     */
    protected void getData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {

                    // 实现网络访问
                    try {
                        HttpArgs args = new HttpArgs("User", "getTaskLog");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", page + "");
                        args.put("pagesize", "10");

                        String re = NetAide.getJSONByPara(args);
                        List<TaskBean> data = MJsonUtils.getCommonList(TaskBean.class, re);

                        // arg1 carries the page number and obj its rows. Page 1 replaces the
                        // adapter and later pages append to it.
                        handler.obtainMessage(0, page, 0, data).sendToTarget();

                    } catch (Exception e) {
                        // The rollback is posted to the handler, so curPage and the helper are
                        // changed on the main thread, as in the success path.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (page > 1) {
                                    // Step back so the next bottom refresh asks for this page again.
                                    if (curPage == page) {
                                        curPage--;
                                    }
                                    helper.onRefreshCompleteBeta();
                                }
                            }
                        });
                    }
                    // Sent after both success and a failed request. On error the list shown stays
                    // unchanged.
                    handler.sendEmptyMessage(-1);
                }

            });
        } else {
            // When offline, a later page is given back without the equality check used after a
            // failed request, and then the spinner stops. For page 1 this branch only stops the
            // spinner.
            if (page > 1) {
                curPage--;
                helper.onRefreshCompleteBeta();
            }
            handler.sendEmptyMessage(-1);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history_list);
        initViews();
    }

}
