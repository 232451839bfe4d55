/*
 * Shows one category's auction goods as a paged list and lets the user like an item or open its
 * details. onCreate reads the category id and title from the intent, builds the list, then loads
 * page 1; reaching the list's end moves pagenum forward and loads the next page. Each page is
 * fetched on a worker thread, stored in commonList and handed to the main-thread handler, which
 * replaces or appends the rows and sets the footer to ended, complete or failed. Likes go through
 * addLike, which needs a logged-in user and changes the tapped heart icon once the server accepts.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.adapter.NewshopVipListAdapter;
import com.android.redwine.beans.ShopOrderInfoBean;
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

/**
 * 红酒拍卖分类商品页面
 */
public class EventShopActivity extends
        BaseActivity {
    /**
     * Annotated for AutoFindId.findId, which onCreate calls before initView first uses this field.
     */
    @FindId(R.id.check_my_result)
    private RecyclerView rlv;
    @FindId(R.id.tool_bar)
    private Toolbar mToolbar;
    NewshopVipListAdapter adapter;
    /**
     * Holds only the latest page parsed on the worker thread, not the whole list; the handler
     * reads it after message 0.
     */
    List<ShopOrderInfoBean> commonList;
    /**
     * A page with fewer rows than this ends load-more; getData sends the same size as the literal
     * "20".
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Number of the page most recently requested, starting at 1; the handler uses it to choose
     * between replacing and appending.
     */
    int pagenum = 1;
    String cate_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventshop);
        AutoFindId.findId(context);
        // Category id sent with every list request; it is read before getData starts the first
        // one.
        cate_id=getIntent().getStringExtra("cate_id");
        initView();
        getData(pagenum);

    }

    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
       getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        initRecyclerView();

    }
    /**
     * Created on the main thread while the activity is built, so its messages run there and may
     * touch the adapter. Message 0 means commonList holds a new page; message 1 means a request
     * failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (pagenum ==1) {
                    adapter.setNewData(commonList);
                } else {
                    adapter.addData(commonList);
                }
                // Example: 20 rows keep load-more on, while 7 rows end it.
                if (commonList.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else if (msg.what == 1 && pagenum > 1) {
                // A failed load-more gives back its page number and lets the footer retry.
                pagenum = pagenum - 1;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }

        ;
    };

    /**
     * Runs the request off the main thread; offline it fails at once. Only a successful result
     * or an empty page writes commonList and posts message 0; a failed request posts message 1.
     */
    final void getData(int pageNum) {
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        //红酒拍卖分类商品列表接口
                        HttpArgs args = new HttpArgs("Sales", "searchSalesList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pageNum + "");
                        // Kept equal to PAGE_SIZE so that the short-page test in the handler
                        // works.
                        args.put("pagesize", "20");
                        args.put("cate_id", cate_id + "");
                        String jsonByPara = NetAide.getJSONByPara(args);
                        JSONResult jr = new JSONResult(jsonByPara);

                        // 9999 is an empty page: the list's end, not a failure.
                        if (jr.isSuccess() || jr.getStatus() == 9999) {
                            JSONObject obj = new JSONObject(jsonByPara);
                            // commonList is written here and read in the handler only after
                            // message 0 arrives.
                            commonList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, obj);
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }

                    } catch (Exception e) {
                        // Network and JSON errors are handled the same way as a failure reported
                        // by the server.
                        handler.sendEmptyMessage(1);
                    }

                }
            });
        } else {
            // Offline on page 1 nothing visible changes, because the handler only reacts to
            // failures after page 1.
            handler.sendEmptyMessage(1);
        }
    }
    /**
     * 红酒拍卖订单详情赞接口
     */
    final void addLike(final ShopOrderInfoBean bean, final int index,
                       final View pos) {
        // Guests are sent to the login screen instead of liking.
        if (!UserInfoSaver.isLogin()) {
            G.startActivity(context, LoginV2Activity.class);
            return;
        }

        // An item that is already liked, or a missing network, returns silently with no request
        // and no dialog.
        if (bean.isdigg != 0 || !NetAide.isNetworkAvailable(context)) {
            return;
        }
        // The dialog is dismissed at the end of the worker task, whether the request succeeds,
        // fails or throws.
        MDialogUtils.showPd(context);

        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    HttpArgs args = new HttpArgs("Sales", "dodigg");
                    args.put("goodsid", bean.getId() + "");
                    args.put("uid", UserInfoSaver.getUid());
                    JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
                    G.look("jr=" + jr);
                    if (jr.isSuccess()) {
                        G.look("issuccess");
                        // Setting isdigg makes further taps on this item stop at the early return
                        // above.
                        bean.isdigg = 1;

                        if (adapter != null
                                && !G
                                .isListNullOrEmpty(adapter.getData())) {

                            ((ImageView) pos).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((ImageView) pos)
                                    .setImageResource(R.drawable.zan_hei);
                                }
                            });

                        }
                    } else {
                        G.look("jr.getMsg()=" + jr.getMsg());
                        // toastInThread is used because this code runs off the main thread.
                        G.toastInThread(context, jr.getMsg());
                    }

                } catch (Exception e) {
                }
                MDialogUtils.dismissProgressDialog();

            }
        });
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv.setLayoutManager(layoutManager);

        // commonList is still unset here; the first page arrives later through setNewData.
        adapter = new NewshopVipListAdapter(commonList);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        rlv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter moves forward before the request and is moved back by the
                // handler if that request fails.
                pagenum=(pagenum+1);
                getData(pagenum);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is made up of all pages
                // loaded so far.
                ShopOrderInfoBean shopOrderInfoBean = (ShopOrderInfoBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // The heart likes the item; the row body opens its details with the bean
                    // passed as "infoBean".
                    case R.id.iv_heart:
                        addLike(shopOrderInfoBean, position, view);
                        break;
                    case R.id.fl_item:
                        startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopOrderInfoBean));
                        break;
                }
            }
        });


    }
}
