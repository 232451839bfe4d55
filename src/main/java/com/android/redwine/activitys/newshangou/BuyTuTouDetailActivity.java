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
     * Runs on the main thread. Only what == 0 is handled. The first page replaces the adapter rows
     * and later pages append. A page shorter than PAGE_SIZE ends load-more: 20 rows calls
     * loadMoreComplete, 7 rows calls loadMoreEnd.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A null or empty page leaves the adapter and its load-more state untouched.
                if (!G.isListNullOrEmpty(data)) {
                    if (pagenums == 1) {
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
                }

            }
        }
    };
    BuyTuTouLogAdapter buyTuTouLogAdapter;

    /**
     * With no network nothing is sent. Otherwise the request runs on a TDUtils worker. The worker
     * stores the page in the shared data field, and the handler then shows it on the main thread.
     */
    final void getData(final int pageNum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // 网络出错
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
                        if (result.isSuccess()) {

                            JSONObject jsonObject = new JSONObject(infoStr);

                            // Each page overwrites data, so the handler always reads the latest
                            // page.
                            data = MJsonUtils.getCommonList(
                                    BuyTuTouLogBean.class,
                                    jsonObject.getJSONArray("data"));
                            handler.sendEmptyMessage(0);
                            // pagenums counts the pages fetched so far; load-more asks for
                            // pagenums + 1.
                            pagenums += 1;
                        }
                    } catch (Exception e) {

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
