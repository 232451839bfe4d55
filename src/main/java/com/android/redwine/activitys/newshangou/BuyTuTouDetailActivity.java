package com.android.redwine.activitys.newshangou;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.BuyTuTouLogAdapter;
import com.android.redwine.beans.BuyTuTouLogBean;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.List;

public class BuyTuTouDetailActivity extends BaseActivity {

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    @FindId(R.id.rlv)
    private RecyclerView rlv;
    List<BuyTuTouLogBean> data;
    static int PAGE_SIZE = 20;
    int pagenums = 0;
    /**
     * Runs on the main thread. what == 0 carries a page and what == 1 reports a failed request. The
     * first page replaces the adapter rows
     * and later pages append. A page shorter than PAGE_SIZE ends load-more: 20 rows calls
     * loadMoreComplete, 7 rows calls loadMoreEnd.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                List<BuyTuTouLogBean> data = (List<BuyTuTouLogBean>) msg.obj;
                // A null or empty page leaves the adapter as it is and ends load-more.
                if (!G.isListNullOrEmpty(data)) {
                    if (msg.arg1 == 1) {
                        buyTuTouLogAdapter.setNewData(data);
                        if (data.size() < PAGE_SIZE) {
                            buyTuTouLogAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            buyTuTouLogAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        buyTuTouLogAdapter.addData(data);
                        if (data.size() < PAGE_SIZE) {
                            buyTuTouLogAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            buyTuTouLogAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                } else {
                    buyTuTouLogAdapter.getLoadMoreModule().loadMoreEnd();
                }

            } else if (msg.what == 1) {
                buyTuTouLogAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    };
    BuyTuTouLogAdapter buyTuTouLogAdapter;

    /**
     * With no network the load is marked failed. Otherwise the request runs on a TDUtils worker.
     * The worker passes the page in a message, and the handler then shows it on the main thread.
     */
    final void getData(final int pageNum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // 网络出错
            handler.sendEmptyMessage(1);
        } else
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Virtual", "buyrabbitlog");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pageNum + "");
                        args.put("pagesize", PAGE_SIZE + "");
                        JSONResult result = new JSONResult(args);
                        String infoStr = NetAide.getJSONByPara(args);
                        // 9999 is an empty page: the list's end, not a failure.
                        if (result.isSuccess() || result.getStatus() == 9999) {

                            JSONObject jsonObject = new JSONObject(infoStr);

                            // Each page travels in its own message, together with its page
                            // number.
                            List<BuyTuTouLogBean> page = MJsonUtils.getCommonList(
                                    BuyTuTouLogBean.class,
                                    jsonObject.getJSONArray("data"));
                            // pagenums counts the pages fetched so far; load-more asks for
                            // pagenums + 1.
                            pagenums += 1;
                            handler.obtainMessage(0, pageNum, 0, page).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(1);

                        e.printStackTrace();
                    }
                }
            });
    }

    private View getEmptyView() {
        return View.inflate(this, R.layout.empty_coachs, null);
    }

    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.title_back_hbg_selector);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv.setLayoutManager(layoutManager);
        // data is normally still unset here, because the first page reaches the adapter later
        // through setNewData.
        buyTuTouLogAdapter = new BuyTuTouLogAdapter(data);
        buyTuTouLogAdapter.setEmptyView(getEmptyView());
        rlv.setAdapter(buyTuTouLogAdapter);
        buyTuTouLogAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(pagenums + 1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhg_buy_tutou_detail);
        AutoFindId.findId(this);
        // This can run before initView because the handler's message is only processed after
        // onCreate returns, by which time the adapter exists.
        getData(1);
        initView();
    }
}
