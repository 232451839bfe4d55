/*
 * Shows a two-column product grid that loads page by page under a header built from three notice
 * lists, with pull-to-refresh, a cart badge, a message badge and a support-chat badge. Each
 * network call runs on a TDUtils worker and reaches the views only through the handler, keyed by
 * message code: 1 rebuilds the header, 2 shows a page, -2 and -3 report page failures, 100 shows
 * the cart count and -1 stops the refresh spinner. initView has to run after view binding, because
 * it wires listeners and starts the first header, page and cart loads. The notice lists, cart
 * count and invalid flag are written on workers and used on the main thread.
 */
package com.android.redwine.activitys.jiuyun;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.android.redwine.adapter.NewMiaoFaHeaderAdapter;
import com.android.redwine.adapter.NewshopListAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.fragments.BaseFragment;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.MyRelativeLayout;
import com.android.redwine.ui.VpSwipeRefreshLayout;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideRoundImage;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新秒发
 */
public class NewMiaoFaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnItemChildClickListener {
    @FindId(R.id.et_search)
    TextView etSearch;
    @FindId(R.id.rlv)
    RecyclerView rlv;
    /**
     * Null until the first header message arrives; initHeader inflates it once and reuses it after
     * that.
     */
    private View headerview;
    private HeaderHolder holder;
    /**
     * Cart count from the last successful getShopCarNums, shown by handler case 100.
     */
    int shopingcarnums;
    @FindId(R.id.swipelayout)
    VpSwipeRefreshLayout swipelayout;
    @FindId(R.id.iv_qx)
    ImageView ivQx;
    @FindId(R.id.guide)
    MyRelativeLayout guide;
    @FindId(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @FindId(2131297315)
    LinearLayout llTmp;
    @FindId(R.id.img_message)
    ImageView imgMessage;
    @FindId(R.id.tv_messagenum)
    private TextView tv_messagenum;
    @FindId(R.id.img_kefu)
    ImageView imgKefu;
    @FindId(R.id.tv_kefu)
    TextView tv_kefu;
    /**
     * Default cell height, half the screen width, e.g. 540px on a 1080px screen; getData gives it
     * to each bean before trying the image size.
     */
    int height4;

    @FindId(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;
    @FindId(2131296349)
    ImageView bg1;
    @FindId(2131296350)
    ImageView bg2;
    @FindId(2131296351)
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
    private RecyclerView.ItemDecoration gridDecoration;
    int mScrrenWidth;
    /**
     * 头部适配器
     */
    private NewMiaoFaHeaderAdapter headerAdapter;

    @FindId(2131296967)
    ImageView imageView2;
    @FindId(2131296968)
    ImageView imageView3;
    @FindId(R.id.tv_shopcar)
    TextView tv_shopcar;
    /**
     * Written with the cart count and passed on to the cart screen when the cart button is tapped.
     */
    boolean invalidStatus;
    private UnreadCountChangeListener unreadCountChangeListener;

    @Override
    public void onDestroyView() {
        // Passes false as the add flag, which in the Unicorn API detaches the listener registered
        // in initView; clearing the field keeps a later call from detaching it a second time.
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
            unreadCountChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again: the light-status-bar flag makes the status
        // icons draw dark, and the cart reload also turns pull-to-refresh back on.
        if (!hidden) {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(systemUiVisibility);
            getShopCarNums();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fra_new_miaofa, container, false);
        AutoFindId.findIdByView(this, rootView);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height becomes the toolbar's top margin so the toolbar starts below it;
        // if the system dimen is not found (id 0), the layout's margin is kept.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) ll_toolbar.getLayoutParams();
            margin.setMargins(0, statusBarHeight, 0, 0);
            ll_toolbar.setLayoutParams(margin);
        }
        // Views must already be bound here, because initView sets listeners on them and starts the
        // first loads.
        initView();
        return rootView;
    }

    private void initView() {
        // Spaces grid cells but leaves position 0 alone, which is the header once initHeader has
        // added it.
        gridDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemViewType = adapter.getItemViewType(itemPosition);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                if (itemPosition == 0) {
                    //第一个
                    return;
                } else {
                    outRect.top = G.dip2px(context, 10);
                    // With an even total the last position sits alone in the final row; with an
                    // odd total the final row is the last two positions. For example, 21 items
                    // (header plus 20 products) put products 19 and 20 side by side, and both get
                    // the 10dp bottom gap.
                    if (adapter.getItemCount() % 2 == 0) {
                        if (itemPosition == adapter.getItemCount() - 1) {
                            //最后一行
                            outRect.bottom = G.dip2px(context, 10);
                        }
                    } else {
                        if (itemPosition == adapter.getItemCount() - 1 || itemPosition == adapter.getItemCount() - 2) {
                            //最后两行
                            outRect.bottom = G.dip2px(context, 10);
                        }
                    }
                    // Column 0 gets 12dp outside and 6dp inside, and column 1 the mirror, so both
                    // screen edges show 12dp and the gap between cells is 6 + 6 = 12dp.
                    if (spanIndex == 0) {
                        //第一列
                        outRect.left = G.dip2px(context, 12);//第一个从0dp距离左边有12dp的间隔
                        outRect.right = G.dip2px(context, 6);
                    } else {
                        //第二列
                        outRect.left = G.dip2px(context, 6);
                        outRect.right = G.dip2px(context, 12);
                    }
                }
            }

        };
        // All cell sizes come from the screen width in pixels, read once here.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScrrenWidth = dm.widthPixels;
        int itemwidth = mScrrenWidth / 2;
        height4 = itemwidth * 1;
        // Two spans per row; each product bean takes one span.
        rlv.setLayoutManager(new GridLayoutManager(context, 2));
        rlv.addItemDecoration(gridDecoration);
        adapter = new NewshopListAdapter(list);
        rlv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-to-refresh is off while a page is appended, so a refresh can't reset
                // curPage during the load. It comes back on in handler case 2 when more pages
                // remain, in case -3 when the page fails, or on the next getShopCarNums call.
                swipelayout.setEnabled(false);
                // getData takes a copy of curPage, so the increment has to come first; the new
                // number comes back in arg1, and the page is appended.
                curPage++;
                getData();
            }
        });
        swipelayout.setOnRefreshListener(this);
        imgMessage.setOnClickListener(this);
        imgKefu.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        rl_shopcar.setOnClickListener(this);
        // The three loads run in parallel, so the header and the first page can arrive in either
        // order; the header is added whenever message 1 lands.
        getHeadData();
        getData();
        getShopCarNums();

        //获取未读数量
        unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                if (count > 0) {
                    tv_kefu.setText(String.valueOf(count));
                    tv_kefu.setVisibility(View.VISIBLE);
                } else {
                    tv_kefu.setVisibility(View.GONE);
                }
            }
        };
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener);
    }

    /**
     * 普通适配器
     */
    NewshopListAdapter adapter;
    /**
     * Created on the main thread, so handleMessage runs there; it is the only path from worker
     * results to views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int status = msg.what;
            switch (status) {
                // A failed first page only stops the spinner, and the rows already shown stay.
                case -2://第一页加载失败
                    swipelayout.setRefreshing(false);
                    break;
                case 2://列表加载成功
                    swipelayout.setRefreshing(false);
                    // Page 1, from a refresh or first load, replaces the rows. Later pages are
                    // appended. The message carries the page just fetched and its number.
                    list = (List<ShopOrderInfoBean>) msg.obj;
                    // list now refers to this page alone: with arg1 of 1 it becomes the adapter's
                    // data, otherwise its rows are copied onto the end.
                    if (msg.arg1 == 1) {
                        adapter.setNewData(list);
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // A short page, e.g. 13 rows against PAGE_SIZE 20, marks the end, so load-more
                    // stops firing. A full page of 20 allows another load and re-enables refresh.
                    if (list.size() < PAGE_SIZE) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        swipelayout.setEnabled(true);
                    }
                    break;
                case 1://头部数据
                    initHeader();
                    break;
                case -3://加载更多失败
                    // A failed later page ends load-more and hands control back to
                    // pull-to-refresh, which reloads from page 1.
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    swipelayout.setEnabled(true);
                    break;
                case -1://请求结束
                    // Sent after each worker run of getData and getShopCarNums, success or
                    // failure, so the spinner stops.
                    swipelayout.setRefreshing(false);
                    break;
                case 100://购物车数量
                    // Zero hides the cart badge; any other count is shown as text.
                    if (shopingcarnums == 0) {
                        tv_shopcar.setVisibility(View.GONE);
                    } else {
                        tv_shopcar.setVisibility(View.VISIBLE);
                        tv_shopcar.setText(shopingcarnums + "");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    int pagenum = 1;

    /**
     * 获取数量
     */
    private void getShopCarNums() {
        // Turning refresh back on here undoes the disable set by onLoadMore or by a banner drag.
        swipelayout.setEnabled(true);
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("ShoppingCart", "count_buynums");
                        // A failed request or a missing key skips message 100, leaving the
                        // previous count and flag in place.
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(httpArgs));
                        JSONObject jobj = jsonObject.getJSONObject("data");
                        shopingcarnums = jobj.getInt("buynums");
                        invalidStatus = jobj.getBoolean("invalidStatus");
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
     * Page to request next: onRefresh sets it to 1 and load-more raises it.
     */
    int curPage = 1;
    /**
     * Starts empty as the adapter's first data; handler case 2 points it at each fetched page.
     */
    List<ShopOrderInfoBean> list = new ArrayList<>();
    /**
     * Rows asked for per page; a page shorter than this is taken as the last.
     */
    int PAGE_SIZE = 20;

    /**
     * 获取普通列表数据
     */
    final void getData() {
        // The copy lets the worker request and report the page that was current at call time, even
        // if curPage changes before the response arrives.
        final int pageNum = curPage;
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs arg = new HttpArgs("Sales", "salesGoodsList");
                        arg.put("uid", UserInfoSaver.getUid());
                        arg.put("pagenum", pageNum + "");
                        arg.put("type", "3");
                        arg.put("pagesize", PAGE_SIZE + "");
                        // Fills this page on the worker thread. Handler case 2 then gets it in
                        // its message on the main thread.
                        List<ShopOrderInfoBean> page = MJsonUtils.getCommonList(ShopOrderInfoBean.class, new JSONObject(NetAide.getJSONByPara(arg)));
                        // Each bean becomes a one-span type-2 grid cell. Its width is (screen -
                        // 60) / 2, e.g. (1080 - 60) / 2 = 510px, and its height starts at height4.
                        for (ShopOrderInfoBean bean : page) {
                            bean.itemType = 2;
                            bean.spanSize = 1;
                            bean.height = height4;
                            bean.width = (mScrrenWidth - 60) / 2;
                            bean.Image = bean.Image_s;
                            try {
                                // When Image_s has the form ...=W_H, the height scales the width
                                // by H/W: for example, =400_600 gives 510 * 600 / 400 = 765px. A
                                // missing '=', parts that are not numbers or a zero width throw
                                // here and keep the default height.
                                String[] strings = bean.Image.split("=");
                                String[] images = strings[1].split("_");
                                int imgwidth = Integer.valueOf(images[0]);
                                int imgheight = Integer.valueOf(images[1]);
                                bean.height = bean.width * imgheight / imgwidth;
                            } catch (Exception e) {
                            }
                        }
                        // arg1 carries the page number, so case 2 can tell whether to replace the
                        // rows or append to them.
                        handler.obtainMessage(2, pageNum, 0, page).sendToTarget();
                    } catch (Exception e) {
                        // Any failure, including a parse error in the response, reports -2 for
                        // page 1 and -3 for later pages.
                        if (pageNum == 1) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            handler.sendEmptyMessage(-3);
                        }
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        } else {
            // Offline, a page fails as a failed request does.
            handler.sendEmptyMessage(pageNum == 1 ? -2 : -3);
        }
    }

    /**
     * 根据类型跳转
     */
    final void onArticleClick(BdTopBean bean) {
        // Routes by type_id to the matching detail screen; a type_id with no case does nothing.
        switch (bean.type_id) {
            case 1://文章
                context.startActivity(new Intent(context, NewArticleDetailsActivity.class)
                        .putExtra("id", bean.id));
                break;
            case 2://商品
                ShopOrderInfoBean shopOrderInfoBean = new ShopOrderInfoBean();
                // For goods the key is wid, not id; type 8 likewise sends wid as cate_id.
                shopOrderInfoBean.setId(bean.wid + "");
                context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class)
                        .putExtra("infoBean", shopOrderInfoBean));
                break;
            case 3://拍卖
                AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                auctionInfoBean.setId(bean.id);
                context.startActivity(new Intent(context, AuctionNewDetailsActivity.class)
                        .putExtra("infoBean", auctionInfoBean));
                break;
            case 4://酒会
                WinePartyInfoBean winePartyInfoBean = new WinePartyInfoBean();
                winePartyInfoBean.id = bean.id;
                winePartyInfoBean.title = bean.title;
                context.startActivity(new Intent(context, WinePartyDetailsActivity.class)
                        .putExtra("infoBean", winePartyInfoBean));
                break;
            case 0://网页
                context.startActivity(new Intent(context, NetJsActivity.class)
                        .putExtra("url", bean.url)
                        .putExtra("title", bean.title));
                break;
            case 7://预告
                context.startActivity(new Intent(context, EndSalesActivity.class));
                break;
            case 8://单品主题活动列表
                context.startActivity(new Intent(context, EventShopActivity.class)
                        .putExtra("title", bean.title)
                        .putExtra("cate_id", bean.wid));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the header and the list together. curPage is reset before getData, so the copy
        // is 1 and the response replaces the rows.
        getHeadData();
        curPage = 1;
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                G.startActivity(context, SearchShopNewActivity.class);
                break;
            case R.id.img_message://消息中心
                // Clearing the stored count means onResume hides the message badge when the user
                // comes back.
                PrefUtils.setInt(context, "systemNums", 0);
                G.startActivity(context, MessageActivity.class);
                break;
            case R.id.img_kefu://客服中心
                UnicornManager.inToUnicorn(getActivity());
                break;
            // The three header images map to midlist entries 0, 1 and 2. Their clicks only arrive
            // once initHeader has enabled them, which needs midlist to have at least three
            // entries.
            case R.id.img1:
                onArticleClick(midlist.get(0));
                break;
            case R.id.img2:
                onArticleClick(midlist.get(1));
                break;
            case R.id.img3:
                onArticleClick(midlist.get(2));
                break;
            case R.id.rl_shopcar:
                //购物车
                if (UserInfoSaver.isLogin(getActivity()))
                    startActivity(new Intent(getActivity(), ShopCarActivity.class)
                            .putExtra("invalidStatus", invalidStatus));
                break;
        }
    }

    /**
     * Top, middle and bottom notice lists, replaced by each successful getHeadData and read by
     * initHeader and the click handlers.
     */
    List<BdTopBean> toplist, midlist, bottonlist;

    /**
     * 获取头部数据
     */
    private void getHeadData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed request or a missing array sends no message, so the header
                        // keeps its last content, or is never added if it has not loaded before.
                        HttpArgs arg = new HttpArgs("Sales", "getSalesCarpartys");
                        arg.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(arg));
                        JSONObject object = jsonObject.getJSONObject("data");
                        toplist = MJsonUtils.getCommonList(BdTopBean.class, object.getJSONArray("mf_top_notice"));
                        midlist = MJsonUtils.getCommonList(BdTopBean.class, object.getJSONArray("mf_middle_notice"));
                        bottonlist = MJsonUtils.getCommonList(BdTopBean.class, object.getJSONArray("mf_bottom_notice"));
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 初始化头部
     */
    final void initHeader() {
        // The header is inflated, bound and added to the adapter once; later calls only bind new
        // data into it.
        if (headerview == null) {
            headerview = LayoutInflater.from(context).inflate(R.layout.header_new_miaofa, null);
            holder = new HeaderHolder(headerview);
            adapter.addHeaderView(headerview);
        }
        //初始化vp
        List<Object> stringlist = new ArrayList<>();
        for (BdTopBean bean : toplist) {
            stringlist.add(bean.tm_images);
        }
        Log.d("NewMiaoFaFragment", "img:" + stringlist.toString());
        FrameLayout.LayoutParams mBanner_layoutParams = (FrameLayout.LayoutParams) holder.banner.getLayoutParams();
        // The banner height keeps a width-to-height ratio of 344 to 111.5, e.g. 1080 * 111.5 / 344
        // = 350px after truncation.
        mBanner_layoutParams.height = (int) ((double) mScrrenWidth * 111.5 / 344);
        holder.banner.setLayoutParams(mBanner_layoutParams);
        Utils.initBanner(context, holder.banner, stringlist, 0.0F);
        // The frame around the banner is hidden when there are no top images.
        if (stringlist.size() == 0) {
            holder.fl.setVisibility(View.GONE);
        } else {
            holder.fl.setVisibility(View.VISIBLE);
        }
        holder.banner.setLoopTime(4000);
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Banner positions follow toplist order, because stringlist was built from it in
                // the same order.
                BdTopBean articleBean = toplist.get(position);
                onArticleClick(articleBean);
            }
        });
        holder.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger drag on the banner turns pull-to-refresh off, so horizontal swipes
                // don't start a refresh; once the page settles, refresh is turned back on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//手指碰到
                    swipelayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {//松开手离开
                    swipelayout.setEnabled(true);
                }
            }
        });

        if (midlist.size() == 0) {
            holder.ll_imglist.setVisibility(View.GONE);
        } else {
            holder.ll_imglist.setVisibility(View.VISIBLE);
        }
        // The images start disabled, so a disabled view swallows taps that would index a missing
        // midlist entry. With fewer than three entries, midlist.get throws before the re-enable
        // lines run.
        holder.img1.setEnabled(false);
        holder.img2.setEnabled(false);
        holder.img3.setEnabled(false);
        try {
            Glide.with(context).load(midlist.get(0).tm_images)
                    .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundImage(context, 0)})
                    .into(holder.img1);
            Glide.with(context).load(midlist.get(1).tm_images)
                    .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundImage(context, 0)})
                    .into(holder.img2);
            Glide.with(context).load(midlist.get(2).tm_images)
                    .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundImage(context, 0)})
                    .into(holder.img3);
            holder.img1.setEnabled(true);
            holder.img2.setEnabled(true);
            holder.img3.setEnabled(true);
        } catch (Exception c) {
            c.printStackTrace();
        }
        holder.img1.setOnClickListener(NewMiaoFaFragment.this);
        holder.img2.setOnClickListener(NewMiaoFaFragment.this);
        holder.img3.setOnClickListener(NewMiaoFaFragment.this);
        //初始化底部列表
        holder.rvShangouheader.setNestedScrollingEnabled(false);
        // The bottom list's adapter is built on the first call only; later calls swap in the new
        // bottom notices.
        if (headerAdapter == null) {
            holder.rvShangouheader.setLayoutManager(new LinearLayoutManager(context));
            headerAdapter = new NewMiaoFaHeaderAdapter(bottonlist);
            holder.rvShangouheader.setAdapter(headerAdapter);
        } else {
            headerAdapter.setNewData(bottonlist);
        }
        if (bottonlist.size() == 0) {
            holder.rvShangouheader.setVisibility(View.GONE);
        } else {
            holder.rvShangouheader.setVisibility(View.VISIBLE);
        }
        // Each rebuild brings the header's scroll view back to the top.
        holder.scroll_view.scrollTo(0, 0);
        // The whole header hides only when all three notice lists are empty.
        if (toplist.size() == 0 && midlist.size() == 0 && bottonlist.size() == 0) {
            holder.ll_header.setVisibility(View.GONE);
        } else {
            holder.ll_header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count comes from the stored systemNums value, which the message button clears
        // to 0; zero hides the badge.
        int nums = PrefUtils.getInt(context, "systemNums", 0);
        getShopCarNums();
        if (nums != 0) {
            tv_messagenum.setVisibility(View.VISIBLE);
            tv_messagenum.setText(String.valueOf(nums));
        } else {
            tv_messagenum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean comes from the adapter passed in, at the clicked position.
        ShopOrderInfoBean infoBean = (ShopOrderInfoBean) adapter.getData().get(position);
        // The case under the like label toggles the like, the next opens the product details, and
        // the last opens the overseas-purchase screen.
        switch (view.getId()) {
            //点赞
            case 2131297148:
                addLike(infoBean, position, view);
                break;
            case 2131296533:
                startActivity(new Intent(context, ShopOrderDetailsNewActivity.class)
                        .putExtra("infoBean", infoBean));
                break;
            case 2131299045://海外购
                G.startActivity(context, OverseasPurchaseActivity.class);
                break;
        }
    }

    /**
     * 加减赞
     */
    private void addLike(final ShopOrderInfoBean infoBean, int position, final View view) {
        // A user who is not logged in is sent to the login screen; when offline, nothing happens.
        if (UserInfoSaver.isLogin()) {
            //连网请求
            if (NetAide.isNetworkAvailable(context)) {
                MDialogUtils.showPd(context);
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpArgs arg = null;
                        try {
                            // isdigg 0 sends a like and 1 cancels it.
                            if (infoBean.isdigg == 0) {
                                arg = new HttpArgs("Sales", "dodigg");
                            } else if (infoBean.isdigg == 1) {
                                arg = new HttpArgs("Sales", "cancelDigg");
                            }
                            arg.put("goodsid", "" + infoBean.getId());
                            arg.put("uid", UserInfoSaver.getUid());
                            JSONResult result = new JSONResult(NetAide.getJSONByPara(arg));
                            if (result.isSuccess()) {
                                // On success, view.post flips the icon and isdigg on the UI
                                // thread, so the next tap sends the opposite request.
                                if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
                                    final ImageView imgDianzan = (ImageView) view;
                                    imgDianzan.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (infoBean.isdigg == 0) {
                                                imgDianzan.setImageResource(R.mipmap.ic_good_select);
                                                infoBean.isdigg = 1;
                                            } else if (infoBean.isdigg == 1) {
                                                infoBean.isdigg = 0;
                                                imgDianzan.setImageResource(R.mipmap.ic_good);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A rejected request shows the server's message as a toast.
                                G.toastInThread(context, result.getMsg());
                            }
                        } catch (Exception e) {
                        }
                        // The progress dialog closes after success, after rejection and after an
                        // exception.
                        MDialogUtils.dismissProgressDialog();
                    }
                });
            }
        } else {
            G.startActivity(context, LoginV2Activity.class);
        }
    }
}
