/*
 * Drives a sale-goods screen: a pull-to-refresh RecyclerView whose header holds a banner, a
 * scrolling bulletin ticker and three tabs, plus a second copy of the tabs on the fragment itself
 * that is shown once the list has scrolled far enough. Network calls run as runnables on TDUtils
 * and report back only through the handler's message codes, so views and the adapter change on the
 * handler's thread. A refresh goes onRefresh, getHeadData, message 0, initHeader, then getData and
 * message 5, and load-more calls getData with the next page. The fields type and curPage are
 * shared state: every list request is tagged with both, and replies that no longer match are
 * dropped. The cart badge, the message badge and the service badge are refreshed separately, on
 * resume, on unhide and from a listener.
 */
package com.android.redwine.activitys.jiuyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.message.MessageActivity;
import com.android.redwine.activitys.new0808.EventShopActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.OverseasPurchaseActivity;
import com.android.redwine.activitys.shop.SearchShopNewActivity;
import com.android.redwine.activitys.shop.ShopCarActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.adapter.ShanGouNewAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.fragments.BaseFragment;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.MyRelativeLayout;
import com.android.redwine.ui.VpSwipeRefreshLayout;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideImageLoader;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewShanGouFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnItemChildClickListener {

    /**
     * Spacing for list rows, built in initView; its getItemOffsets sets the gap for each position.
     */
    private RecyclerView.ItemDecoration linDecoration;
    @FindId(R.id.swipelayout)
    VpSwipeRefreshLayout swipelayout;
    @FindId(R.id.mListView)
    RecyclerView mListView;
    @FindId(R.id.img_kefu)
    ImageView imgKefu;
    @FindId(R.id.tv_shopcar)
    TextView tv_shopcar;
    @FindId(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;
    @FindId(R.id.tv_kefu)
    TextView tv_kefu;
    @FindId(R.id.bg1)
    ImageView bg1;
    @FindId(R.id.bg2)
    ImageView bg2;
    @FindId(R.id.bg3)
    ImageView bg3;
    @FindId(R.id.tv1)
    TextView tv1;
    @FindId(R.id.tv2)
    TextView tv2;
    @FindId(R.id.tv3)
    TextView tv3;
    @FindId(R.id.fl1)
    FrameLayout fl1;
    @FindId(R.id.fl2)
    FrameLayout fl2;
    @FindId(R.id.fl3)
    FrameLayout fl3;
    @FindId(R.id.llTmp)
    LinearLayout llTmp;
    @FindId(R.id.iv_quxiao)
    ImageView iv_qx;
    @FindId(R.id.ll_toolbar)
    LinearLayout ll_toolbar;

    /**
     * Never attached to a layout; it only counts the list's vertical scroll, through scrollBy in
     * the scroll listener and scrollTo in scrolltoheader.
     */
    View getHeightView;
    @FindId(R.id.guide)
    private MyRelativeLayout guide;
    @FindId(R.id.img_message)
    ImageView imgMessage;
    @FindId(R.id.tv_messagenum)
    TextView tv_messagenum;
    @FindId(R.id.et_search)
    TextView etSearch;
    private AudioEffect swipeRl;
    private int imageY;

    View headerView;
    ViewHolder holder;

    public ShanGouNewAdapter adapter;
    /**
     * Header row data filled by getHeadData on a worker thread; read by initHeader and by the
     * ticker click handler after message 0 arrives.
     */
    ShopOrderInfoBean headerData;
    ShopOrderInfoBean footerData;
    List<ShopOrderInfoBean> list;
    List<ShopOrderInfoBean> overList;
    List<BdTopBean> overseaRecylist;
    int mScrrenWidth;
    int height;
    int height2;
    /**
     * Current list page, starting at 1; getData() resets it, load-more pre-increments it, and
     * handler case 5 drops replies for any other page.
     */
    int curPage = 1;
    List<BdTopBean> topRecylist = new ArrayList<>();
    List<BdTopBean> taglist = new ArrayList<>();
    private List<ShopCarGoodsBean> shopCarList = new ArrayList<>();

    /**
     * Written by getShopCarNums on a worker thread and shown by handler case 100; zero hides the
     * badge.
     */
    int shopingcarnums;
    boolean invalidStatus;
    private UnreadCountChangeListener unreadCountChangeListener;
    /**
     * Bound to the looper of the thread that creates the fragment; the worker runnables post their
     * results here so views and the adapter are touched only on that thread.
     */
    Handler handler = new Handler() {
        private int PAGE_SIZE = 20;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message turns pull-to-refresh back on, undoing the disable done by load-more
            // and by a banner drag.
            swipelayout.setEnabled(true);
            switch (msg.what) {
                // -5: a later page failed or there was no network, so load-more is ended.
                case -5:
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    break;
                // -2: page 1 failed, so the list is emptied, load-more is ended and the list is
                // scrolled back to the top.
                case -2:
                    swipelayout.setRefreshing(false);
                    try {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        adapter.setNewData(new ArrayList<ShopOrderInfoBean>());
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                        scrolltoheader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // -1 only stops the spinner; getData and getShopCarNums send it when they finish
                // whatever the result, and getHeadData sends it on failure or without network.
                case -1:
                    swipelayout.setRefreshing(false);
                    break;
                // 0: header data is ready, so the header is bound before page 1 of the list is
                // requested.
                case 0:
                    initHeader(headerData);
                    getData();
                    break;
                case 1001:
                    llTmp.setVisibility(View.VISIBLE);
                    break;
                case 1002:
                    llTmp.setVisibility(View.GONE);
                    break;
                // The page arrives in the message, tagged with its page number and tab. A result
                // for another page or tab is dropped. Page 1
                // replaces the adapter data. Later pages are appended to the adapter's own list.
                case 5:
                    swipelayout.setRefreshing(false);
                    if (msg.arg1 != curPage || msg.arg2 != type) {
                        break;
                    }
                    List<ShopOrderInfoBean> page = (List<ShopOrderInfoBean>) msg.obj;
                    if (curPage == 1) {
                        adapter.setNewData(page);
                    } else {
                        adapter.getData().addAll(page);
                        adapter.notifyDataSetChanged();
                    }
                    // A page shorter than PAGE_SIZE is taken as the last one: with 12 items
                    // load-more ends, with 20 or more it stays enabled for the next page.
                    if (page.size() < PAGE_SIZE) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        swipelayout.setEnabled(true);
                    }
                    break;
                // 100: cart count from getShopCarNums; a count of 3 shows "3" on the badge.
                case 100:
                    if (shopingcarnums == 0) {
                        tv_shopcar.setVisibility(View.GONE);
                    } else {
                        tv_shopcar.setVisibility(View.VISIBLE);
                        tv_shopcar.setText("" + shopingcarnums);
                    }
                    break;
            }
        }
    };
    int type = 0;
    boolean isfirst = true;


    /**
     * Toggles the like on a goods item: isdigg 0 calls dodigg, isdigg 1 calls cancelDigg. On
     * success the icon and bean.isdigg are flipped in a runnable posted to the clicked view, so
     * the change happens on the UI thread; a failed result shows the server message as a toast.
     * The progress dialog is dismissed after the request whether it succeeded, failed or threw.
     * Without login the login screen opens; without network nothing happens.
     */
    private void addLike(ShopOrderInfoBean bean, int position, View view) {
        if (UserInfoSaver.isLogin()) {
            if (NetAide.isNetworkAvailable(context)) {
                MDialogUtils.showPd(context);
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetAide.HttpArgs args = null;
                            if (bean.isdigg == 0) {
                                args = new NetAide.HttpArgs("Sales", "dodigg");
                            } else if (bean.isdigg == 1) {
                                args = new NetAide.HttpArgs("Sales", "cancelDigg");
                            }
                            args.put("goodsid", "" + bean.getId());
                            args.put("uid", UserInfoSaver.getUid());
                            String response = NetAide.getJSONByPara(args);
                            JSONResult result = new JSONResult(response);
                            if (result.isSuccess()) {
                                // The icon is only updated while the adapter still holds data; if
                                // the list was emptied meanwhile the change is skipped.
                                if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
                                    ImageView imageView = (ImageView) view;
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (bean.isdigg == 0) {
                                                imageView.setImageResource(R.drawable.ic_new_sg_like_sec);
                                                bean.isdigg = 1;
                                            } else if (bean.isdigg == 1) {
                                                bean.isdigg = 0;
                                                imageView.setImageResource(R.drawable.ic_new_sg_like);
                                            }
                                        }
                                    });
                                }
                            } else {
                                G.toastInThread(context, result.getMsg());
                            }

                        } catch (Exception e) {
                        }
                        MDialogUtils.dismissProgressDialog();
                    }
                });
            }
        } else {
            G.startActivity(context, LoginV2Activity.class);
        }
    }

    /**
     * Restarts the list at page 1 for the current tab; used after a tab change and once the header
     * is bound.
     */
    final void getData() {
        curPage = 1;
        getData(curPage);
    }

    /**
     * Fetches one page of goods for the current tab on a worker thread and posts it as message 5
     * with pageNum in arg1 and the tab in arg2.
     */
    final void getData(final int pageNum) {
        swipelayout.setEnabled(true);
        // The tab is captured now, before the worker runs, so the reply carries the tab it was
        // asked for even if the user switches tabs meanwhile.
        final int reqType = type;
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "salesGoodsList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", "" + pageNum);
                        args.put("type", "" + reqType);
                        args.put("pagesize", "" + 30);
                        String response = NetAide.getJSONByPara(args);
                        JSONObject json = new JSONObject(response);
                        List<ShopOrderInfoBean> pageList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, json);
                        for (ShopOrderInfoBean bean : pageList
                                ) {
                            // Each goods row is list item type 2, defaulting to the screen width
                            // less 15dp on each side and to height2 as its height.
                            bean.itemType = 2;
                            bean.spanSize = 1;
                            bean.height = height2;
                            bean.width = mScrrenWidth - G.dip2px(context, 15) * 2;
                            // The image address is read as carrying its size after "=" as
                            // width_height, and the row height keeps that aspect. Example: a row
                            // width of 990 and a suffix 800_600 give 990 * 600 / 800 = 742. If
                            // that part is missing, not numeric or has a zero width, the default
                            // height2 stays.
                            try {
                                String[] sizes = bean.Image.split("=");
                                String str = sizes[1];
                                sizes = str.split("_");
                                int w = Integer.valueOf(sizes[0]);
                                int h = Integer.valueOf(sizes[1]);
                                bean.height = bean.width * h / w;
                            } catch (Exception e) {
                            }
                        }
                        // Posted with the request's page and tab so handler case 5 can discard
                        // stale results.
                        handler.obtainMessage(5, pageNum, reqType, pageList).sendToTarget();
                        G.look("11111111111111");

                    } catch (Exception e) {
                        // A failed first page empties the list (-2); a failed later page only ends
                        // load-more (-5).
                        if (pageNum == 1) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            handler.sendEmptyMessage(-5);
                        }
                        G.look("e.toString: " + e.toString());
                        e.printStackTrace();
                    }
                    // Sent after every attempt, success or failure, to stop the refresh spinner.
                    handler.sendEmptyMessage(-1);
                }
            });
        } else if (pageNum > 1) {
            handler.sendEmptyMessage(-5);
        }
    }

    /**
     * Loads the header content: the banner (sysnotice), tags, bulletin ticker, and the oversea
     * notices and goods kept in footerData and overList. Any failure or a missing network only
     * stops the refresh spinner, so the list is not reloaded either.
     */
    private void getHeadData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getSalesCarpartyList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("type", "1");
                        String response = NetAide.getJSONByPara(args);
                        JSONObject json = new JSONObject(response);
                        json = json.getJSONObject("data");

                        topRecylist = MJsonUtils.getCommonList(BdTopBean.class, json.getJSONArray("sysnotice"));
                        taglist = MJsonUtils.getCommonList(BdTopBean.class, json.getJSONArray("Tag"));

                        // The header row is item type 1, sized to the screen width and to height,
                        // which initView sets to half the screen width (1080 px wide gives 540
                        // high); initHeader copies this size onto the banner.
                        headerData = new ShopOrderInfoBean();
                        headerData.topList = topRecylist;
                        headerData.tagList = taglist;
                        headerData.itemType = 1;
                        headerData.height = height;
                        headerData.width = mScrrenWidth;
                        headerData.bulletin = MJsonUtils.getCommonList(BdTopBean.class, json.getJSONArray("bulletin"));
                        headerData.spanSize = 1;

                        overseaRecylist = MJsonUtils.getCommonList(BdTopBean.class, json.getJSONArray("overnotice"));
                        footerData = new ShopOrderInfoBean();
                        // footerData is list item type 3, beside the header's type 1 and the goods
                        // rows' type 2.
                        footerData.itemType = 3;
                        footerData.topList = overseaRecylist;
                        overList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, json.getJSONArray("overseas"));

                        // Sent only after all five arrays have parsed; initHeader reads headerData
                        // once this arrives.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Fetches the cart count and invalidStatus into fields, then message 100 redraws the badge;
     * invalidStatus is later handed to the cart screen from onClick. It sends -1 afterwards in
     * every case, and nothing at all without network.
     */
    private void getShopCarNums() {
        swipelayout.setEnabled(true);
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("ShoppingCart", "count_buynums");
                        args.put("uid", UserInfoSaver.getUid());
                        String response = NetAide.getJSONByPara(args);
                        JSONObject json = new JSONObject(response);
                        shopingcarnums = json.getJSONObject("data").getInt("buynums");
                        invalidStatus = json.getJSONObject("data").getBoolean("invalidStatus");
                        handler.sendEmptyMessage(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        }
    }

    /**
     * Binds header data to the list header. The header view, its holder and the ticker setup are
     * created on the first call only; every call, one per successful header load, rebinds the
     * ticker titles, the banner size, images and clicks, the tab styling, and the scroll and tab
     * listeners.
     */
    final void initHeader(ShopOrderInfoBean bean) {
        swipelayout.setRefreshing(false);
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.rw_jiujiu_shangou_top, null);
            adapter.addHeaderView(headerView);
            holder = new ViewHolder(headerView);

            // The height is read after layout, since before it the row measures zero; the scroll
            // listener subtracts it from the header height.
            holder.llTmp.post(new Runnable() {
                @Override
                public void run() {
                    llTmpheight = holder.llTmp.getHeight();
                }
            });

            holder.tv_kuaibao.setText(13, 5, getResources().getColor(2131099829));
            holder.tv_kuaibao.setTextStillTime(3000);
            final VerticalTextview vt_kuaibao = holder.tv_kuaibao;
            vt_kuaibao.setFactory(vt_kuaibao);
            // New titles slide up from 300 px below and old ones leave 300 px upward, each over
            // 300 ms.
            Animation animIn = new TranslateAnimation(0, 0, 300, 0);
            animIn.setDuration(300);
            animIn.setInterpolator(new AccelerateInterpolator());
            Animation animOut = new TranslateAnimation(0, 0, 0, -300);
            animOut.setDuration(300);
            animOut.setInterpolator(new AccelerateInterpolator());
            vt_kuaibao.setInAnimation(animIn);
            vt_kuaibao.setOutAnimation(animOut);
            // The ticker click looks up headerData at click time, so it follows the latest header
            // load. type_id picks the target: 0 web page by url, 1 article, 2 goods detail by wid,
            // 3 auction, 4 wine party, 7 ended sales, 8 event shop with wid as cate_id; other
            // values do nothing.
            holder.tv_kuaibao.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BdTopBean dto = headerData.bulletin.get(position);
                    switch (dto.type_id) {
                        case 0:
                            context.startActivity(new Intent(context, NetJsActivity.class).putExtra("url", dto.url).putExtra("title", dto.title));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", dto.id));
                            break;
                        case 2:
                            ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
                            infoBean.setId("" + dto.wid);
                            context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
                            break;
                        case 3:
                            AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                            auctionInfoBean.setId(dto.id);
                            context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean));
                            break;
                        case 7:
                            context.startActivity(new Intent(context, EndSalesActivity.class));
                            break;
                        case 8:
                            context.startActivity(new Intent(context, EventShopActivity.class).putExtra("title", dto.title).putExtra("cate_id", dto.wid));
                            break;
                        case 4:
                            WinePartyInfoBean infoBean2 = new WinePartyInfoBean();
                            infoBean2.id = dto.id;
                            infoBean2.title = dto.title;
                            context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", infoBean2));
                            break;
                    }
                }
            });
        }
        // The banner's layout params are changed in place here; posting setLayoutParams makes the
        // view lay out again with the new size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.banner.getLayoutParams();
        params.width = bean.width;
        params.height = bean.height;
        final FrameLayout.LayoutParams pp = params;
        ArrayList<String> dataList = new ArrayList<>();
        for (BdTopBean bdTopBean : bean.bulletin
                ) {
            dataList.add(bdTopBean.title);
        }
        holder.tv_kuaibao.setTextList(dataList);
        holder.tv_kuaibao.startAutoScroll();
        // The row is shown first so a refresh with titles restores it after an empty load; one
        // title stops the scroll just started, and no titles hide the row.
        holder.ll_kuaibao.setVisibility(View.VISIBLE);
        if (dataList.size() == 1) {
            holder.tv_kuaibao.stopAutoScroll();
        } else if (dataList.size() == 0) {
            holder.ll_kuaibao.setVisibility(View.GONE);
        }
        holder.banner.post(new Runnable() {
            @Override
            public void run() {
                holder.banner.setLayoutParams(pp);
            }
        });

        // Banner images come from topList in order, so a click position maps straight back to the
        // same entry.
        List<String> baners = new ArrayList<>();
        for (BdTopBean dto : bean.topList
                ) {
            baners.add(dto.tm_images);
        }
        Log.d("NewShanGouFragment", "img:" + baners.toString());
        holder.banner.setAdapter(new GlideImageLoader(0f));
        holder.banner.setDatas(baners);
        holder.banner.setLoopTime(4000);
        // Reads the bean passed to this call; the type_id mapping matches the ticker's.
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BdTopBean dto = bean.topList.get(position);
                switch (dto.type_id) {
                    case 1:
                        context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", dto.id));
                        break;
                    case 2:
                        ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
                        infoBean.setId("" + dto.wid);
                        context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
                        break;
                    case 3:
                        AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                        auctionInfoBean.setId(dto.id);
                        context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean));
                        break;
                    case 0:
                        context.startActivity(new Intent(context, NetJsActivity.class).putExtra("url", dto.url).putExtra("title", dto.title));
                        break;
                    case 7:
                        context.startActivity(new Intent(context, EndSalesActivity.class));
                        break;
                    case 8:
                        context.startActivity(new Intent(context, EventShopActivity.class).putExtra("title", dto.title).putExtra("cate_id", dto.wid));
                        break;
                    case 4:
                        WinePartyInfoBean infoBean2 = new WinePartyInfoBean();
                        infoBean2.id = dto.id;
                        infoBean2.title = dto.title;
                        context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", infoBean2));
                        break;
                }
            }
        });
        holder.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // While the banner is dragged sideways, pull-to-refresh is disabled so the gesture
            // stays with the banner; settling turns it back on.
            @Override
            public void onPageScrollStateChanged(int state) {

                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    swipelayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {

                    swipelayout.setEnabled(true);
                }
            }
        });
        holder.banner.start();

        // Applies the selected-tab styling for the current type to both tab rows now that holder
        // exists.
        ontypechanged();
        // setOnScrollListener replaces any listener set by an earlier call.
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (headerView == null) {
                    return;
                }

                // Each dy adds to the detached view's scroll, so getScrollY is the total scroll
                // since the last scrolltoheader.
                getHeightView.scrollBy(0, dy);


                // The fragment's llTmp appears once the scroll total exceeds the header height
                // less the header llTmp height: with a 900 px header and a 120 px row it shows
                // beyond 780 px.
                if (getHeightView.getScrollY() > (headerView.getHeight() - llTmpheight)) {
                    llTmp.setVisibility(View.VISIBLE);
                } else {
                    llTmp.setVisibility(View.GONE);
                }
            }


        });
        // Header tab clicks map fl1, fl2, fl3 to type 0, 1, 2, then restyle both rows, return to
        // the top and reload page 1, as the fragment's own tabs do in onClick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeChoose(getActivity());
                switch (v.getId()) {
                    case R.id.fl1:
                        type = 0;
                        break;
                    case R.id.fl2:
                        type = 1;
                        break;
                    case R.id.fl3:
                        type = 2;
                        break;
                }
                ontypechanged();
                scrolltoheader();
                getData();
            }
        };
        holder.fl1.setOnClickListener(listener);
        holder.fl2.setOnClickListener(listener);
        holder.fl3.setOnClickListener(listener);
    }

    /**
     * Marks one tab selected in both the fragment row (img, up) and the header row (img2, low):
     * indicator shown, brown_heigh text at 16 sp in bold.
     */
    private void choose(Context context, ImageView img, TextView up, ImageView img2, TextView low) {
        img.setVisibility(View.VISIBLE);
        up.setTextColor(context.getResources().getColor(R.color.brown_heigh));
        up.setTextSize(16);
        up.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        img2.setVisibility(View.VISIBLE);
        low.setTextColor(context.getResources().getColor(R.color.brown_heigh));
        low.setTextSize(16);
        low.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Resets all tabs, then selects the one for type in both rows; a type outside 0 to 2 leaves
     * every tab unselected.
     */
    final void ontypechanged() {
        resumeChoose(context);
        switch (type) {
            case 0:
                choose(context, bg1, tv1, holder.bg1, holder.tv1);
                break;
            case 1:
                choose(context, bg2, tv2, holder.bg2, holder.tv2);
                break;
            case 2:
                choose(context, bg3, tv3, holder.bg3, holder.tv3);
                break;
        }

    }

    /**
     * Puts all six tabs, three per row, back to hidden indicators and gray_666 text at 14 sp; it
     * uses holder, so initHeader must have run first.
     */
    final void resumeChoose(Context context) {
        bg1.setVisibility(View.INVISIBLE);
        tv1.setTextColor(context.getResources().getColor(R.color.gray_666));
        tv1.setTextSize(14);
        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        bg2.setVisibility(View.INVISIBLE);
        tv2.setTextColor(context.getResources().getColor(R.color.gray_666));
        tv2.setTextSize(14);
        tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        bg3.setVisibility(View.INVISIBLE);
        tv3.setTextColor(context.getResources().getColor(R.color.gray_666));
        tv3.setTextSize(14);
        tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        holder.bg1.setVisibility(View.INVISIBLE);
        holder.tv1.setTextColor(context.getResources().getColor(R.color.gray_666));
        holder.tv1.setTextSize(14);
        holder.tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.bg2.setVisibility(View.INVISIBLE);
        holder.tv2.setTextColor(context.getResources().getColor(R.color.gray_666));
        holder.tv2.setTextSize(14);
        holder.tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.bg3.setVisibility(View.INVISIBLE);
        holder.tv3.setTextColor(context.getResources().getColor(R.color.gray_666));
        holder.tv3.setTextSize(14);
        holder.tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Jumps the list to the first position and resets the scroll counter to 0 so the llTmp test in
     * the scroll listener starts from the top again.
     */
    final void scrolltoheader() {

        mListView.scrollToPosition(0);
        getHeightView.scrollTo(0, 0);
    }

    /**
     * Child clicks on list rows: the like icon toggles the like, the row body opens the goods
     * detail with its bean, and img_go opens the overseas purchase screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {
        final ShopOrderInfoBean bean = (ShopOrderInfoBean) adapter.getData().get(position);
        switch (views.getId()) {
            case R.id.shake_img:
                addLike(bean, position, views);
                break;
            case R.id.r_main:
                startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
                break;
            case R.id.img_go:
                G.startActivity(context, OverseasPurchaseActivity.class);
                break;

        }
    }

    /**
     * Sets up the screen once per view: toolbar offset, size values, adapter, list, load-more,
     * click handlers and the service unread badge, and starts the header and cart requests.
     */
    private void initView() {

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The toolbar is pushed down by the status bar height only when the platform exposes that
        // dimension.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
            lp.setMargins(0, statusBarHeight1, 0, 0);
            ll_toolbar.setLayoutParams(lp);
        }

        // Created before any scroll event can reach the listener that uses it.
        getHeightView = new View(getActivity());

        getHeadData();
        getShopCarNums();
        mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Sizes in pixels: height is half the screen width, for the banner; height2 is the default
        // goods image height, the content width scaled by 396 / 640. With 1080 px and 15dp as 45
        // px, 990 * 396 / 640 gives 612.
        height = (1) * mScrrenWidth / 2;
        float temp = mScrrenWidth - G.dip2px(context, 15) * 2;
        height2 = (int) (temp * 396 / 640);

        list = new ArrayList<>();
        adapter = new ShanGouNewAdapter(list);
        // Position 0 is the header and gets no offsets; position 1 starts flush; every later row
        // gets 10dp above it, and the last row also gets 10dp below.
        linDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    return;
                } else if (position == 1) {
                    outRect.top = G.dip2px(context, 0);
                } else {
                    outRect.top = G.dip2px(context, 10);
                }
                outRect.left = G.dip2px(context, 0);
                outRect.right = G.dip2px(context, 0);
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = G.dip2px(context, 10);
                } else {
                    outRect.bottom = G.dip2px(context, 0);
                }
            }
        };

        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.addItemDecoration(linDecoration);
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(NewShanGouFragment.this);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more turns pull-to-refresh off while the next page loads, and the handler turns it
        // back on; curPage is incremented before the request so handler case 5 accepts the reply.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipelayout.setEnabled(false);
                getData(++curPage);
            }
        });
        swipelayout.setOnRefreshListener(this);
        imgMessage.setOnClickListener(this);
        imgKefu.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        fl1.setOnClickListener(this);
        fl2.setOnClickListener(this);
        fl3.setOnClickListener(this);
        iv_qx.setOnClickListener(this);
        rl_shopcar.setOnClickListener(this);
        // Shows the customer service unread count on tv_kefu, hidden at zero or below.
        unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int i) {
                if (i > 0) {
                    tv_kefu.setText(String.valueOf(i));
                    tv_kefu.setVisibility(View.VISIBLE);
                } else {
                    tv_kefu.setVisibility(View.GONE);
                }
            }
        };
        // Unregistered again in onDestroyView.
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rw_fragment_new_shangou, container, false);

        FragmentActivity activity = getActivity();
        int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);

        AutoFindId.findIdByView(this, v);
        initView();

        return v;
    }


    private void showGuide() {
    }

    /**
     * Screen y of the fragment's llTmp, read with getLocationOnScreen.
     */
    public int getDistanceY() {
        int[] location = new int[2];
        llTmp.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void onDestroyView() {
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
            unreadCountChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getShopCarNums();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("NewShanGouFragment", "onresume");
        int systemNums = PrefUtils.getInt(context, "systemNums", 0);
        getShopCarNums();
        if (systemNums != 0) {
            tv_messagenum.setVisibility(View.VISIBLE);
            tv_messagenum.setText(String.valueOf(systemNums));
        } else {
            tv_messagenum.setVisibility(View.GONE);
        }
    }

    int llTmpheight;

    @Override
    public void onRefresh() {
        swipelayout.setRefreshing(true);
        curPage = 1;
        if (holder != null)
            holder.tv_kuaibao.stopAutoScroll();
        getHeadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_kefu:
                UnicornManager.inToUnicorn(getActivity());
                break;
            case R.id.img_message:
                PrefUtils.setInt(context, "systemNums", 0);
                G.startActivity(context, MessageActivity.class);
                break;
            case R.id.et_search:
                G.startActivity(context, SearchShopNewActivity.class);
                break;
            case R.id.iv_quxiao:
                guide.setVisibility(View.GONE);
                PrefUtils.setBoolean(getActivity(), "newShopShowGuide", true);
                break;
            case R.id.fl1:
                resumeChoose(getActivity());
                type = 0;
                ontypechanged();
                scrolltoheader();
                getData();
                break;
            case R.id.fl2:
                resumeChoose(getActivity());
                type = 1;
                ontypechanged();
                scrolltoheader();
                getData();
                break;
            case R.id.fl3:
                resumeChoose(getActivity());
                type = 2;
                ontypechanged();
                scrolltoheader();
                getData();
                break;
            case R.id.rl_shopcar:
                if (UserInfoSaver.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), ShopCarActivity.class).putExtra("invalidStatus", invalidStatus));
                }
                break;
        }
    }

    /**
     * Views inside the list header, bound by AutoFindId from the inflated header; several ids
     * match fragment fields, but these resolve within the header view and so give the second tab
     * row.
     */
    static class ViewHolder {


        @FindId(R.id.banner)
        Banner banner;
        @FindId(R.id.bg1)
        ImageView bg1;
        @FindId(R.id.bg2)
        ImageView bg2;
        @FindId(R.id.bg3)
        ImageView bg3;
        @FindId(R.id.tv1)
        TextView tv1;
        @FindId(R.id.tv2)
        TextView tv2;
        @FindId(R.id.tv3)
        TextView tv3;
        @FindId(R.id.fl1)
        FrameLayout fl1;
        @FindId(R.id.fl2)
        FrameLayout fl2;
        @FindId(R.id.fl3)
        FrameLayout fl3;
        @FindId(R.id.llTmp)
        LinearLayout llTmp;
        @FindId(R.id.tv_kuaibao)
        VerticalTextview tv_kuaibao;
        @FindId(R.id.ll_kuaibao)
        LinearLayout ll_kuaibao;
        @FindId(R.id.fl)
        FrameLayout fl;

        ViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

}
