/*
 * Shows a paged list of celebrity entries, fetched from the server twenty at a time, with
 * pull-to-refresh and load-more. onCreate, the swipe refresh and the load-more listener all go
 * through initData, which does the request on a TDUtils worker and posts the parsed page or a
 * failure to the handler. The handler runs on the main thread: it records the delivered page in
 * pagenums, replaces or appends rows, sets the load-more state and stops the refresh spinner.
 * Tapping a row opens that user's page, and the apply button opens identity certification; both go
 * to login instead when the user is not logged in.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.settings.certification.PersonCertificationStep1Activity;
import com.android.redwine.adapter.CelebrityAdapter;
import com.android.redwine.beans.CelebrityBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.List;

public class CelebrityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    List<CelebrityBean> list;
    CelebrityAdapter celebrityAdapter;
    @FindId(R.id.rlv)
    private RecyclerView rlv;
    /**
     * Used only for the end-of-list test; initData sends the literal "20" as pagesize, so the two
     * must be changed together.
     */
    static int PAGE_SIZE = 20;
    /**
     * Last page the handler delivered, 0 before the first; load-more asks for pagenums + 1.
     */
    int pagenums = 0;
    @FindId(R.id.swipe)
    SwipeRefreshLayout swipe;
    @FindId(R.id.tv_apply)
    private TextView tv_apply;

    /**
     * Messages with what 0 carry a parsed page in obj and its page number in arg1; what 1 reports
     * a failed or impossible request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                List<CelebrityBean> list = (List<CelebrityBean>) msg.obj;
                // Taken from the message, so a refresh resets the count: after page 3 a refresh
                // delivers page 1, pagenums becomes 1, and the next load-more asks for page 2.
                pagenums = msg.arg1;
                // Page 1 replaces every row, which is how a refresh drops older pages; later pages
                // append.
                if (pagenums == 1) {
                    celebrityAdapter.setNewData(list);
                } else {
                    celebrityAdapter.addData(list);
                }
                // A short page ends load-more: 20 rows keeps it open, 12 rows marks the list as
                // finished.
                if (list.size() < PAGE_SIZE) {
                    celebrityAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    celebrityAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The spinner is stopped on both success and failure, so a refresh never stays
                // spinning.
                swipe.setRefreshing(false);
            } else if (msg.what == 1) {
                celebrityAdapter.getLoadMoreModule().loadMoreFail();
                swipe.setRefreshing(false);
            }
        }
    };

    private void initView() {
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(R.color.red_text);
        celebrityAdapter = new CelebrityAdapter(list, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlv.setLayoutManager(linearLayoutManager);
        rlv.setAdapter(celebrityAdapter);
        celebrityAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(pagenums + 1);
            }
        });
        celebrityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // The row is read from the adapter's current data, so the position stays right
                // after pages are appended.
                CelebrityBean bean = (CelebrityBean) quickAdapter.getData().get(position);
                if (UserInfoSaver.isLogin()) {
                    startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.uid));

                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });
    }

    /**
     * With no network the load is marked failed. The parsed page travels in its own message, and
     * the handler then shows it on the main thread.
     */
    public void initData(final int pageNum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // 网络出错
            handler.sendEmptyMessage(1);
        } else
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "getCelebrityList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pageNum + "");
                        // Must match PAGE_SIZE, or the end-of-list test in the handler counts
                        // against a different size.
                        args.put("pagesize", "20");
                        String infoStr = NetAide.getJSONByParaWLocal(args);
                        JSONObject jsonObject = new JSONObject(infoStr);

                        // pagenums is set to the delivered page by the handler; load-more requests pagenums + 1.
                        handler.obtainMessage(0, pageNum, 0, MJsonUtils.getCommonList(CelebrityBean.class, jsonObject)).sendToTarget();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including a body that is not valid JSON, ends as
                        // loadMoreFail and a stopped spinner.
                        handler.sendEmptyMessage(1);
                    }
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhg_celebrity);
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.title_back_hbg_selector);
        // Runs before initData(1) so the adapter exists by the time the first message, even an
        // immediate no-network failure, is handled.
        initView();
        initData(1);

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserInfoSaver.isLogin()) {
                    //身份认证
                    G.startActivity(context, PersonCertificationStep1Activity.class);
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Asks for page 1, which the handler uses to replace all rows and reset pagenums.
        initData(1);
    }
}
