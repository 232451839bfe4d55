/*
 * Shows a refreshable, paged list of shop items with a header holding an auto-rotating image
 * banner and a cycling text notice. The list comes from the "Sales/outSaleslist" request and the
 * header from "Sales/getOutCarparty". Both run on a background thread via TDUtils.execute and
 * report back by posting coded messages to MyHandler, which changes views on the main thread. The
 * fields curPage, rotationBean and viewHolder are shared between the worker threads, the handler
 * and the listeners. The header views from initRecycler must exist before the first fetch, and
 * rotationBean must be filled before initHeadView or setNotic reads it.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.adapter.OverseasPurchaseAdapter;
import com.android.redwine.adapter.RotationPagerAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.OverseasRotationBean;
import com.android.redwine.beans.OverseasRotationBean.OvernoticeBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.ui.MarqueeTextView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.VpAutoPlayHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OverseasPurchaseActivity extends BaseActivity {

    /**
     * Pull-to-refresh container; its listener reloads page 1, and handler codes -2, -1 and 1 stop
     * its spinner.
     */
    @FindId(R.id.swipe)
    SwipeRefreshLayout swipe;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    @FindId(R.id.recyclerview)
    private RecyclerView recyclerview;

    OverseasPurchaseAdapter adapter;
    private View headView;
    private RotationPagerAdapter pagerAdapter;
    /**
     * Wraps the inflated header so the banner pager, the indicator row, the marquee and the
     * R.id.fl view can be reached by id after the header is added.
     */
    BaseViewHolder viewHolder;
    /**
     * Filled by getBigImg on a worker thread and read only after message 0 reaches the handler.
     */
    OverseasRotationBean rotationBean;

    /**
     * Page length sent to the server; any page shorter than this tells the load-more module that
     * there is nothing further.
     */
    private final int PAGE_SIZE = 15;
    /**
     * Every background result reaches the UI through this handler, keyed by the message's what
     * code.
     */
    final MyHandler handler = new MyHandler(this);
    // Cycles through the notices every 8 seconds
    Runnable setNotic = new Runnable() {
        @Override
        public void run() {
            // A single notice is never cycled, and returning here also stops rescheduling, so the
            // loop ends.
            if (rotationBean.getNotice().size()==1) {
                return;
            }
            // Wraps the index back to 0 after the last notice; with 3 notices it shows indices 1,
            // 2, 0, 1 and so on.
            notic++;
            if (notic == rotationBean.getNotice().size()) {
                notic = 0;
            }
            // The text is sent as message 3 rather than set directly, and the runnable then
            // reposts itself until onDestroy removes it.
            handler.obtainMessage(3, rotationBean.getNotice().get(notic).getMessage()).sendToTarget();
            handler.postDelayed(this, 8000);
        }
    };
    /**
     * Page number of the last requested list page; load-more raises it before fetching, and a
     * failed load-more lowers it again.
     */
    int curPage = 1;
    /**
     * Holds the page last delivered by the handler; after an append it holds that chunk only,
     * while the adapter keeps the full list.
     */
    List<ShopOrderInfoBean> overseasList = new ArrayList<>();
    /**
     * Banner auto-play helper, created only when there is more than one banner image.
     */
    VpAutoPlayHelper vp;
    /**
     * Index of the notice now shown in the marquee.
     */
    int notic=0;

    /**
     * Fetches banner and notice data. On success it sends message 0 to build the header; status
     * 9999 sends -2. Being offline sends -1. An exception is only printed, so the header stays
     * unfilled.
     */
    final void getBigImg() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs params = new HttpArgs("Sales", "getOutCarparty");
                        params.put("uid", UserInfoSaver.getUid());
                        String data = NetAide.getJSONByPara(params);
                        JSONResult result = new JSONResult(data);
                        if (result.getStatus() == 9999) {
                            handler.sendEmptyMessage(-2);
                            return;
                        }
                        // The bean is parsed from the "data" object of a response to the same
                        // request.
                        rotationBean = MJsonUtils.getJsonBean(OverseasRotationBean.class,
                                new JSONObject(NetAide.getJSONByPara(params)).getJSONObject("data"));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Fetches one list page in the background. Page 1 replaces the list through message 1, and
     * later pages append through message 2. A failure on page 1 only stops the spinner, while a
     * failure on a later page sends -3 with the page in arg1, so the handler can roll curPage
     * back.
     */
    final void getOverseasData(final int page) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs params = new HttpArgs("Sales", "outSaleslist");
                        params.put("uid", UserInfoSaver.getUid());
                        params.put("pagenum", page + "");
                        params.put("pagesize", PAGE_SIZE + "");
                        String data = NetAide.getJSONByPara(params);
                        JSONResult result = new JSONResult(data);
                        // Status 9999 is an empty page: on page 1 it only stops the refresh spinner,
                        // on a later page it appends nothing and so ends load-more.
                        if (result.getStatus() == 9999) {
                            handler.obtainMessage(page == 1 ? -2 : 2, new ArrayList<ShopOrderInfoBean>()).sendToTarget();
                            return;
                        }
                        List<ShopOrderInfoBean> list = MJsonUtils.getCommonList(ShopOrderInfoBean.class, data);
                        handler.obtainMessage(page == 1 ? 1 : 2, list).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            handler.obtainMessage(-3, page, 0).sendToTarget();
                        }
                    }
                }
            });
        } else {
            // Offline during load-more needs both messages: -3 to roll back the page and mark the
            // load as failed, and -1 to show the toast.
            if (page > 1) {
                handler.obtainMessage(-3, page, 0).sendToTarget();
            }
            handler.sendEmptyMessage(-1);
        }
    }

    private void init() {
        // Binds the @FindId fields, so it must run before swipe, mToolbar or recyclerview is
        // touched.
        AutoFindId.findId(context);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        swipe.setColorSchemeResources(R.color.main_red);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets curPage to 1 inside the call, so a later load-more continues from page 2.
                getOverseasData(curPage = 1);
            }
        });
        // Posting delays the first fetches until after initRecycler below has run, so the adapter
        // and viewHolder exist when results come back.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                getOverseasData(curPage);
                getBigImg();
            }
        });
        initRecycler();
    }

    /**
     * Builds the header from rotationBean, the banner pager with its indicator bars and the notice
     * marquee; it runs on the main thread on message 0.
     */
    final void initHeadView() {
        if (!G.isListNullOrEmpty(rotationBean.getOvernotice())) {
            // With one banner image the indicator row is hidden and no auto-play is started.
            if (rotationBean.getOvernotice().size() == 1) {
                viewHolder.setVisible(R.id.ll_indicator, false);
            }
            ViewPager pager = viewHolder.getView(R.id.vp_top);
            if (rotationBean.getOvernotice().size() > 1) {
                // Any earlier helper is stopped before a new one replaces it, so two timers never
                // drive the same pager.
                if (vp != null) {
                    vp.stopPlay();
                    vp = null;
                }
                vp = new VpAutoPlayHelper(pager, rotationBean.getOvernotice().size());
                vp.startPlay();
            }
            pager.setAdapter(pagerAdapter = new RotationPagerAdapter(rotationBean.getOvernotice(), context));
            pagerAdapter.setOnItemClickListener(new RotationPagerAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, List<OvernoticeBean> homeRotationList, int pos) {
                    OvernoticeBean bean = homeRotationList.get(pos);
                    // Opens a screen by banner type: 0 a web page with url and title, 1 an
                    // article, 2 a product, 3 an auction, 4 an event; any other type_id does
                    // nothing.
                    switch (bean.type_id) {
                        case 0://普通链接
                            context.startActivity(new Intent(context, ZsBankYHActivty.class).putExtra("url", bean.url).putExtra("title", bean.title));
                            break;
                        case 1://文章
                            context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bean.id));
                            break;
                        case 2://商品
                            // The detail screens take a bean, so one is built holding only the id,
                            // or the id and title for an event.
                            ShopOrderInfoBean infoBean3 = new ShopOrderInfoBean();
                            infoBean3.setId(bean.id + "");
                            context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean3));
                            break;
                        case 3://拍卖
                            AuctionInfoBean infoBean4 = new AuctionInfoBean();
                            infoBean4.setId(bean.id);
                            context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", infoBean4));
                            break;
                        case 4://活动
                            WinePartyInfoBean infoBean5 = new WinePartyInfoBean();
                            infoBean5.id = bean.id;
                            infoBean5.title = bean.title;
                            context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", infoBean5));
                            break;
                    }
                }
            });
            // Adds one indicator bar per banner image, each 14 by 1 dp and white; the first is
            // fully opaque to mark the page shown, and the rest are half transparent.
            for (int i = 0; i < rotationBean.getOvernotice().size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundColor(getResources().getColor(android.R.color.white));
                if (i == 0) {
                    imageView.setAlpha(1);
                } else {
                    imageView.setAlpha(0.5f);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 1));
                // These margins are raw pixels, not dp.
                params.leftMargin = 2;
                params.rightMargin = 2;
                imageView.setLayoutParams(params);
                LinearLayout mPointRealContainerLl = viewHolder.getView(R.id.ll_indicator);
                mPointRealContainerLl.addView(imageView);
            }
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private int preItem = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    /*根据位移修改点击滑动的变化，突出当前的%size点*/
                    if (position == preItem) {
                        return;
                    }
                    if (position > preItem || position < preItem) {
                        setIndicator(position, preItem);
                        preItem = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Shows the first notice at once and starts the 8-second cycle; with no notices the
        // marquee is hidden.
        if (!G.isListNullOrEmpty(rotationBean.getNotice())) {
            viewHolder.setText(R.id.tv_marquee, rotationBean.getNotice().get(0).getMessage());
            MarqueeTextView mMarqueeTextView = viewHolder.getView(R.id.tv_marquee);
            mMarqueeTextView.setMarqueeEnable(true);
            handler.postDelayed(setNotic, 8000);
        } else {
            viewHolder.setVisible(R.id.tv_marquee, false);
        }
    }

    @SuppressWarnings("unchecked")
    private void initRecycler() {
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        adapter = new OverseasPurchaseAdapter(overseasList);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopOrderInfoBean infoBean = (ShopOrderInfoBean) adapter.getData().get(position);
                // Only a tap on the item's image opens the product details; other child views are
                // ignored here.
                switch (view.getId()) {
                    case R.id.iv_image_web:
                        startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
                        break;
                }
            }
        });
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; on failure, handler case -3 lowers it
                // back.
                getOverseasData(++curPage);
            }
        });
        headView = getLayoutInflater().inflate(R.layout.head_overseas_purchase_rotation, null);
        viewHolder = new BaseViewHolder(headView);
        ViewPager pager = viewHolder.getView(R.id.vp_top);
        // The banner height is the screen width divided by this factor: on a 1080 px wide screen
        // the pager becomes 1080 by 540 px.
        float scale = 2;//设置顶部banner高度倍数
        float height = context.getResources().getDisplayMetrics().widthPixels * 1 / scale;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // The cast assumes the pager's parent in the header layout is a FrameLayout.
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) pager.getLayoutParams();
        ll.width = (int) width;
        ll.height = (int) height;
        pager.setLayoutParams(ll);
        adapter.addHeaderView(headView);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Uses the page positions directly as child indexes in the indicator row, lighting the new bar
     * and dimming the old one.
     */
    final void setIndicator(final int position, int preItem) {
        LinearLayout mPointRealContainerLl = viewHolder.getView(R.id.ll_indicator);
        ImageView mRealPointView = (ImageView) mPointRealContainerLl.getChildAt(position);
        mRealPointView.setAlpha(1);
        ImageView mPrevRealPointView = (ImageView) mPointRealContainerLl.getChildAt(preItem);
        mPrevRealPointView.setAlpha(0.5f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_purchase);
        init();
    }

    @Override
    protected void onDestroy() {
        // Removed before the activity goes away so the notice loop stops reposting itself.
        handler.removeCallbacks(setNotic);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner auto-play is paused while the screen is not visible and resumed in onResume.
        if (vp != null) {
            vp.stopPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vp != null) {
            vp.startPlay();
        }
    }

    /**
     * Holds the activity only weakly, so messages still queued from worker threads do not keep it
     * alive; once it has been collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        private final WeakReference<OverseasPurchaseActivity> mActivity;

        public MyHandler(OverseasPurchaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OverseasPurchaseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case -3:
                        // The page is rolled back only if curPage still equals the failed page. If
                        // load of page 3 fails, curPage goes from 3 to 2, so the next load-more
                        // asks for page 3 again; a refresh that already reset curPage to 1 is left
                        // alone.
                        if (activity.curPage == msg.arg1) {
                            activity.curPage--;
                        }
                        activity.adapter.getLoadMoreModule().loadMoreFail();
                        break;
                    case -2:
                        activity.swipe.setRefreshing(false);
                        break;
                    case -1:
                        activity.swipe.setRefreshing(false);
                        // The toast asks the user to check the network connection.
                        G.toast(activity.context, "请检查网络连接");
                        break;
                    case 0:
                        activity.initHeadView();
                        break;
                    case 1:
                        // The first page replaces all data. With 9 items, fewer than 15, load-more
                        // is closed at once; with 15 it stays open.
                        activity.viewHolder.setVisible(R.id.fl, true);
                        activity.overseasList = (List<ShopOrderInfoBean>) msg.obj;
                        activity.adapter.setNewData(activity.overseasList);
                        activity.adapter.getLoadMoreModule().loadMoreComplete();
                        if (activity.overseasList.size() < activity.PAGE_SIZE) {
                            activity.adapter.getLoadMoreModule().loadMoreEnd();
                        }
                        activity.swipe.setRefreshing(false);
                        break;
                    case 2:
                        activity.overseasList = (List<ShopOrderInfoBean>) msg.obj;
                        // Appends the new page. An empty or short page closes load-more, which is
                        // how the empty result on status 9999 ends paging.
                        activity.adapter.addData(activity.overseasList);
                        activity.adapter.getLoadMoreModule().loadMoreComplete();
                        if (activity.overseasList.size() < activity.PAGE_SIZE) {
                            activity.adapter.getLoadMoreModule().loadMoreEnd();
                        }
                        break;
                    case 3:

                        // Text sent by setNotic for the next notice in the cycle.
                        String notic = (String) msg.obj;
                        activity.viewHolder.setText(R.id.tv_marquee, notic);
                        break;
                }
            }
        }
    }
}
