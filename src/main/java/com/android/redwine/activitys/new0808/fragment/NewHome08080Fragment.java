/*
 * Builds a home screen that combines a collapsing app-bar header, a banner carousel, a horizontal
 * strip of headline cards, a day-type calendar summary and a paged article list filtered by six
 * category tabs. Network and calendar-file work runs inside runnables passed to TDUtils.execute,
 * and the results come back as messages to handler (article pages, banner, header images,
 * load-more state) or rlHandler (calendar). Both handlers run handleMessage on the looper of the
 * thread that created the fragment. The runnables and handlers share fields such as list,
 * lunboList, horList, daysInfos, curCondition and the two load-finished flags. onCreateView builds
 * the layout once and caches it in convertView, and initHeaderView must run before initViews
 * because initViews gives the header view to the adapter. Pull-to-refresh stops spinning only
 * after both the article load and the top-info load have set their finished flags.
 */
package com.android.redwine.activitys.new0808.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.InformationActivity;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.SearchActivity;
import com.android.redwine.activitys.WineCalendarActivity;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.grapetoolkit.GrapeToolkitActivity;
import com.android.redwine.activitys.jiuyun.SheQuActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.message.MessageActivity;
import com.android.redwine.activitys.mine.EveryTaskCenterActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.activitys.xuetang.XuetangActivity;
import com.android.redwine.adapter.Zixun0808Adapter;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.StartPageBean;
import com.android.redwine.beans.WineCalendarInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.fragments.BaseFragment;
import com.android.redwine.fragments.NewShopOrderListV2Fragment;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.VpSwipeRefreshLayout;
import com.android.redwine.utils.AppBarStateChangeListener;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DownLoadCalendar;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideImageLoader;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also its own refresh listener, header click listener and load-more listener;
 * onRefresh reloads both data sources, onClick routes header taps, and onLoadMore asks for the
 * next article page of the current tab.
 */
public class NewHome08080Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnLoadMoreListener {

    /**
     * Fields marked with FindId are filled from the fragment layout by the AutoFindId.findIdByView
     * call in onCreateView, so they can be used only after that call.
     */
    @FindId(R.id.abl)
    AppBarLayout appBarLayout;
    @FindId(R.id.ctLayout)
    CollapsingToolbarLayout ctLayout;
    @FindId(R.id.guid)
    RelativeLayout guid;
    @FindId(R.id.imageView2)
    ImageView imageView2;
    @FindId(R.id.imageView4)
    ImageView imageView4;
    @FindId(R.id.llTmp)
    LinearLayout llTmp;
    @FindId(R.id.ll_toolbar)
    private LinearLayout ll_toolbar;
    @FindId(R.id.btn)
    LinearLayout btn;
    /**
     * Article list; initViews gives it a vertical LinearLayoutManager and the Zixun0808Adapter
     * that carries headerView as its header.
     */
    @FindId(R.id.mListView)

    private RecyclerView mListView;

    @FindId(R.id.mSwipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    @FindId(R.id.toolbar)
    Toolbar toolbar;
    @FindId(R.id.fl_message)
    private FrameLayout fl_message;
    @FindId(R.id.top_backimg)
    private ImageView top_backimg;
    @FindId(R.id.top_imgtitle)
    private ImageView top_imgtitle;

    /**
     * These six tab cells (text, selection background, clickable frame) belong to the fragment
     * layout; the header has its own copies in htv1..htv6 and hbg1..hbg6, and choose1..choose6 and
     * resumeChoose update both sets together.
     */
    @FindId(R.id.tv1)
    private TextView tv1;
    @FindId(R.id.bg1)
    private ImageView bg1;
    @FindId(R.id.fl1)
    private FrameLayout fl_1;
    @FindId(R.id.tv2)
    private TextView tv2;
    @FindId(R.id.bg2)
    private ImageView bg2;
    @FindId(R.id.fl2)
    private FrameLayout fl_2;
    @FindId(R.id.tv3)
    private TextView tv3;
    @FindId(R.id.bg3)
    private ImageView bg3;
    @FindId(R.id.fl3)
    private FrameLayout fl_3;
    @FindId(R.id.tv4)
    private TextView tv4;
    @FindId(R.id.bg4)
    private ImageView bg4;
    @FindId(R.id.fl4)
    private FrameLayout fl_4;
    @FindId(R.id.tv5)
    private TextView tv5;
    @FindId(R.id.bg5)
    private ImageView bg5;
    @FindId(R.id.fl5)
    private FrameLayout fl_5;
    @FindId(R.id.tv6)
    private TextView tv6;
    @FindId(R.id.bg6)
    private ImageView bg6;
    @FindId(R.id.fl6)
    private FrameLayout fl_6;

    /**
     * Created in initViews with the article list and headerView as header; the handler messages 7,
     * 8 and 9 change its contents and load-more state.
     */
    Zixun0808Adapter adapter;
    private TextView wine_time;
    /**
     * Status bar height in pixels, or -1 when the system dimension cannot be found; onCreateView
     * uses it as the top margin of the toolbar row and the title image.
     */
    private int statusBarHeight1;
    /**
     * Multiplier from app-bar scroll offset to pixels taken off the search button width; set once
     * in the global layout listener in initViews.
     */
    double scrollRatio;
    /**
     * Laid-out width of the search button, captured once after the first layout; changeView does
     * nothing while it is still 0.
     */
    int width;
    private int mScrrenWidth;
    /**
     * Screen y of llTmp, recorded on every scroll state change and compared with the header row
     * position in onScrolled.
     */
    int imageY = 0;
    /**
     * Holds only the most recently fetched page, not everything shown; getData replaces it and
     * handler case 7 or 8 hands it to the adapter.
     */
    List<ArticleInfoBean> list = new ArrayList<>();
    /**
     * Banner items from the article1 array of getIndexInfo; getTopInfo replaces the whole list on
     * each successful load.
     */
    List<Sjiuwen> lunboList = new ArrayList<>();
    /**
     * Headline card items from the article2 array of getIndexInfo.
     */
    List<Sjiuwen> horList = new ArrayList<>();

    /**
     * Category id sent as cid with each article request; "0" is the first tab. getData compares it
     * with the condition of each response to drop results for a tab that is no longer selected.
     */
    String curCondition = "0";
    private LinearLayout btn_shequ;
    private View convertView;
    private FrameLayout bannerContainer;
    private Banner banner;
    private LinearLayout ll_tmp;
    private LinearLayout ll_tab;
    private LinearLayout ll_rili;
    @FindId(R.id.tv_sign1)
    private TextView tv_sign1;
    private TextView tv_suit;
    private TextView tv_day;
    private ImageView iv_rili;
    private ImageView ivrili;
    private HorizontalScrollView hsv_toutiao;
    private LinearLayout ll_toutiao;
    private ImageView hbg1;
    private TextView htv1;
    @FindId(R.id.tv_unreadTuisong)
    private TextView tv_unreadTuisong;

    private ImageView hbg2;
    private TextView htv2;
    private ImageView hbg3;
    private TextView htv3;
    private ImageView hbg4;
    private TextView htv4;
    private ImageView hbg5;
    private TextView htv5;
    private ImageView hbg6;
    private TextView htv6;
    private long currentdatetime;
    private long tomorrowdatetime;
    private int height;
    private File jpg;

    /**
     * Switches the article list to tab postion (0 to 5): sets the category id, restarts paging at
     * page 1, requests page 1 and highlights the tab. Example: postion 3 sets curCondition to
     * "19", requests cid "19" page 1 and calls choose4. Any other value leaves everything
     * unchanged.
     */
    final void changeTag(int postion) {

        switch (postion) {
            case 0:
                curCondition = "0";
                curpage = 1;
                curpage = 1;
                getData(1, curCondition);
                choose1();
                break;
            case 1:
                curCondition = "14";
                curpage = 1;
                curpage = 1;
                getData(1, curCondition);
                choose2();
                break;
            case 2:
                curCondition = "15";
                curpage = 1;
                curpage = 1;
                getData(1, curCondition);
                choose3();
                break;
            case 3:

                curCondition = "19";
                curpage = 1;
                curpage = 1;
                getData(1, curCondition);
                choose4();
                break;
            case 4:
                curCondition = "25";
                curpage = 1;
                curpage = 1;
                getData(1, curCondition);
                choose5();
                break;
            case 5:

                curpage = 1;
                curCondition = "22";
                curpage = 1;
                getData(1, curCondition);
                choose6();
                break;
        }

    }

    /**
     * Message codes: -1 checks whether both loads are done, 0 shows banner and headlines, 1 loads
     * header images, 7 replaces the list with page 1, 8 appends a later page, 9 ends load-more.
     */
    final Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case -1:// 是否都加载完成
                    // getData and getTopInfo each send -1 with a 100 ms delay after setting their
                    // flag, so the spinner stops only once the second of the two loads has
                    // finished; onRefresh clears both flags first.
                    if (loadDataFinish && loadTopDataFinish) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                case 0:// 轮播
                    setLunbo();
                    setHor();
                    break;

                case 1:// 背景
                    setPage();
                    break;
                case 7:
                    G.look("list.size=" + list.size());
                    // Page 1 replaces whatever the adapter held before, which is how switching
                    // tabs or refreshing clears the old articles.
                    adapter.setNewData(list);

                    break;
                case 8:// 加载更多
                    // Pages are requested 10 at a time. A full page keeps load-more open; a short
                    // page ends it, except on tab "0", where it stays open; an empty or null page
                    // always ends it. Example: tab "14" returns 7 items, so they are appended and
                    // loadMoreEnd(true) is called.
                    if (!G.isListNullOrEmpty(list)) {// 每次加载10条
                        adapter.addData(list);
                        if (list.size() < 10) {
                            G.look("list.size=" + list.size());
                            G.look("<<<<<<<<<<<<10");
                            if ("0".equals(curCondition)) {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            }
                        } else {
                            G.look("1010101010100");
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    break;
                case 9:// 没有更多
                    // Sent by getData when the server answers with status 9999 for the current
                    // tab.
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    break;
            }

        }
    };

    /**
     * 设置轮播
     */
    final void setLunbo() {
        // The container is shown only when there are banner items and is hidden otherwise, so an
        // empty article1 array removes the carousel.
        if (!G.isListNullOrEmpty(lunboList)) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Images are added in the order of the list captured here, so a banner position
            // indexes that list directly.
            final List<Sjiuwen> bannerList = lunboList;
            List<String> images = new ArrayList<>();
            for (final Sjiuwen sjiuwen : bannerList) {
                images.add(sjiuwen.tm_images);

            }
            // Each call installs a fresh image adapter and click listener, so a refresh replaces
            // the old data and the old positions.
            banner.setAdapter(new GlideImageLoader(0f));

            banner.setDatas(images);
            // Slides advance every 2000 ms.
            banner.setLoopTime(2000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    Sjiuwen sjiuwen = bannerList.get(position);
                    Intent intent;
                    // type_id picks the target: 0 opens NetJsActivity with the item title and url,
                    // 1 an article, 2 a shop item, 3 an auction, 4 a wine party, 6 a post, 7 the
                    // auction list, 8 end sales; 5 and unlisted values do nothing. For types 3 and
                    // 4, wid must be a decimal integer because Integer.parseInt reads it.
                    switch (sjiuwen.type_id) {
                        case 0:// 外部链接
                            intent = new Intent(context, NetJsActivity.class);
                            intent.putExtra("title", sjiuwen.title);
                            intent.putExtra("url", sjiuwen.url);
                            startActivity(intent);
                            break;
                        case 1:// 文章
                            context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", sjiuwen.wid));
                            break;
                        case 2:// 线上商城
                            ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
                            infoBean.setId(sjiuwen.wid);
                            context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
                            break;
                        case 3:// 拍卖
                            AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                            auctionInfoBean.setId(Integer.parseInt(sjiuwen.wid));
                            context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean).putExtra("noContent", true));
                            break;
                        case 4:
                            WinePartyInfoBean winePartyInfoBean = new WinePartyInfoBean();
                            winePartyInfoBean.id = Integer.parseInt(sjiuwen.wid);
                            winePartyInfoBean.title = sjiuwen.title;
                            context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", winePartyInfoBean));
                            break;
                        case 5:
                            break;
                        case 6:
                            //帖子详情
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", sjiuwen.wid));
                            break;
                        case 7:
                            //拍卖
                            G.startActivity(context, AuctionActivity.class);
                            break;
                        case 8:
                            context.startActivity(new Intent(context, EndSalesActivity.class));
                            break;

                    }

                }
            });
            banner.start();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the headline strip from horList each time it is called, or hides the strip when
     * horList is empty or null.
     */
    final void setHor() {
        if (!G.isListNullOrEmpty(horList)) {
            hsv_toutiao.setVisibility(View.VISIBLE);
            // Clearing the old cards first keeps repeated refreshes from adding duplicate cards.
            ll_toutiao.removeAllViews();
            for (final Sjiuwen sjiuwen : horList) {
                // One card layout is inflated per item, and ToutiaoHolder binds its image and two
                // text views.
                View view = LayoutInflater.from(context).inflate(R.layout.home_toutiao0808, null);
                ToutiaoHolder holder = new ToutiaoHolder(view);
                NetAide.setAsyncImage(holder.iv, sjiuwen.tm_images);
                holder.tv_title.setText("" + sjiuwen.title);
                holder.tv_details.setText("" + sjiuwen.message);
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Cards handle type_id 0 to 4 as the banner does; 5 and any other value,
                        // including the banner's 6 to 8, do nothing.
                        switch (sjiuwen.type_id) {
                            case 0:// 外部链接
                                intent = new Intent(context, NetJsActivity.class);
                                intent.putExtra("title", sjiuwen.title);
                                intent.putExtra("url", sjiuwen.url);
                                startActivity(intent);
                                break;
                            case 1:// 文章
                                startActivity(new Intent(context,
                                        NewArticleDetailsActivity.class).putExtra("id", sjiuwen.wid));
                                break;
                            case 2:// 线上商城
                                ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
                                infoBean.setId(sjiuwen.wid);
                                context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", infoBean));
                                break;
                            case 3:// 拍卖
                                AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                                auctionInfoBean.setId(Integer.parseInt(sjiuwen.wid));
                                context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean).putExtra("noContent", true));
                                break;
                            case 4:
                                WinePartyInfoBean winePartyInfoBean = new WinePartyInfoBean();
                                winePartyInfoBean.id = Integer.parseInt(sjiuwen.wid);
                                winePartyInfoBean.title = sjiuwen.title;
                                context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", winePartyInfoBean));
                                break;
                            case 5:
                                break;
                        }
                    }
                });
                ll_toutiao.addView(view);
            }

        } else {
            hsv_toutiao.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true when the top-info load and the article load finish, on success or failure;
     * onRefresh clears both flags before reloading.
     */
    boolean loadTopDataFinish = false;
    boolean loadDataFinish = false;
    boolean isLoadAllData = false;

    /**
     * Page last requested for the current tab. onLoadMore raises it before the request, a failed
     * later page lowers it again, and changeTag and onRefresh reset it to 1.
     */
    private int curpage = 1;

    /**
     * Requests one page of 10 articles for a category through Article/getArticleList, sending uid,
     * cid, pagenum and pagesize. Page 1 replaces the list and later pages append, through handler
     * messages 7 and 8.
     */
    private void getData(final int page, final String condition) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs mHttpArgs = new NetAide.HttpArgs(
                                "Article",
                                "getArticleList");
                        mHttpArgs.put("uid", UserInfoSaver.getUid());
                        mHttpArgs.put("cid", "" + condition);
                        mHttpArgs.put("pagenum", "" + page);
                        mHttpArgs.put("pagesize", "10");
                        String jsonString = NetAide.getJSONByParaWLocal(mHttpArgs);
                        List<ArticleInfoBean> pageList = MJsonUtils.getCommonList(ArticleInfoBean.class, jsonString);
                        // The category is checked when the response arrives, so a late answer for
                        // a tab the user has left is dropped. Example: tapping tab "14" and then
                        // "15" quickly leaves curCondition at "15", so the "14" response does not
                        // touch list or the adapter.
                        boolean current = condition.equals(curCondition);
                        if (current) list = pageList;
                        // Page 1 goes out as message 7 (replace) and any later page as message 8
                        // (append).
                        if (current) handler.sendEmptyMessage(page == 1 ? 7 : 8);
                        // Status 9999 in the response body marks that no more data exists; message
                        // 9 then closes load-more for the current tab.
                        if (current && new JSONResult(jsonString).getStatus() == 9999) {
                            isLoadAllData = true;
                            handler.sendEmptyMessage(9);// 没有更多
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only load-more pages roll back, and the rollback is posted to the
                        // handler so it runs with the other list updates. It applies only if the
                        // tab and curpage still match this request. Example: page 3 fails, curpage
                        // becomes 2, and the next load-more asks for page 3 again.
                        if (page > 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (condition.equals(curCondition) && curpage == page) {
                                        curpage = page - 1;
                                        adapter.getLoadMoreModule().loadMoreFail();
                                    }
                                }
                            });
                        }
                    }
                    // The flag is set even after a failure, so the refresh spinner can still stop.
                    loadDataFinish = true;
                    handler.sendEmptyMessageDelayed(-1, 100);
                }
            });
        } else {
            // With no network nothing is fetched; a load-more page rolls back and is marked failed
            // at once, and the finished flag is set as in the network path.
            if (page > 1) {
                curpage = page - 1;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            loadDataFinish = true;
            handler.sendEmptyMessageDelayed(-1, 100);
        }
    }

    /**
     * 获取轮播和头条数据
     */
    private void getTopInfo() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs mHttpArgs = new NetAide.HttpArgs(
                                "Article",
                                "getIndexInfo");
                        mHttpArgs.put("uid", UserInfoSaver.getUid());

                        String jsonParaWLocal = NetAide.getJSONByParaWLocal(mHttpArgs);

                        JSONObject jsonObject = new JSONObject(
                                jsonParaWLocal).getJSONObject("data");
                        lunboList = MJsonUtils.getCommonList(
                                Sjiuwen.class,
                                jsonObject.getJSONArray("article1"));
                        horList = MJsonUtils.getCommonList(
                                Sjiuwen.class,
                                jsonObject.getJSONArray("article2"));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadTopDataFinish = true;
                    handler.sendEmptyMessageDelayed(-1, 100);
                }
            });
        } else {
            loadTopDataFinish = true;
            handler.sendEmptyMessageDelayed(-1, 100);
        }
    }

    /**
     * Maps an hour of the day to one of four six-hour slots numbered 1 to 4, the same numbers the
     * calendar entries carry in sTime. Example: hour 14 fails the first two tests and returns 3.
     */
    final int getStime(int hour) {
        int sTime;
        if (hour < 6) {// 00:00-05:59
            sTime = 1;
        } else if (hour < 12) {// 06:00-11:59
            sTime = 2;
        } else if (hour < 18) {// 12:00-17:59
            sTime = 3;
        } else {// 18:00-23:59
            sTime = 4;
        }
        return sTime;
    }

    /**
     * One day in milliseconds (86,400,000); adding it to the current time gives the timestamp used
     * for tomorrow's date string.
     */
    private long dayMill = 24 * 60 * 60 * 1000l;
    /**
     * Today's and tomorrow's dates as yyyy-MM-dd and the current hour as HH; getWineCalendar or
     * strToWinenCalendar refresh them before rlHandler reads them.
     */
    String date;
    String tomorrodate;
    String hour;
    /**
     * Calendar entries whose create_time equals today's or tomorrow's date string; getWineCalendar
     * fills both lists off the handler, so they are CopyOnWriteArrayList instances.
     */
    List<WineCalendarInfoBean> daysInfos;
    List<WineCalendarInfoBean> tomorrodaysInfos;
    /**
     * On message 0 it saves both dates, shows the day type of the current slot and previews the
     * next slot's day type in wine_time. Example: hour "19" gives slot 4, so today's sTime 4 entry
     * sets the header text, and tomorrow's sTime 1 entry supplies the preview, because slot 4 is
     * the last slot of the day.
     */
    Handler rlHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:

                    //这里还要再判断一次明天的数据是否为空
                    if (!G.isEmpty(hour)) {
                        // hour comes from an HH format, so it parses to 0 through 23.
                        int stime = getStime(Integer.parseInt(hour));
                        UserInfoSaver.saveJsonCalendar(date);
                        UserInfoSaver.saveTomorroJsonCalendar(tomorrodate);
                        if (!G.isListNullOrEmpty(daysInfos)) {
                            for (WineCalendarInfoBean b : daysInfos) {
                                if (b.getsTime() == stime) {
                                    String flower = b.getFlower();
                                    getLongImageByFlower(flower);
                                } else if (b.getsTime() == stime + 1) {
                                    //预告下一个时间段
                                    String flower = b.getFlower();
                                    getLongImageByFlower(flower, b.getsTime());
                                }
                            }
                            // The stored day JSON is cleared and then written again from
                            // daysInfos, so the saved copy always matches the entries just shown.
                            UserInfoSaver.saveJsonCalendarDayJson("");
                            saveWineCalendarJson(daysInfos);
                        }

                        // Tomorrow's entries are used only in the last slot, when the next slot
                        // falls after midnight.
                        if (stime == 4 && !G.isListNullOrEmpty(tomorrodaysInfos)) {
                            for (WineCalendarInfoBean b : tomorrodaysInfos) {
                                if (b.getsTime() == 1) {
                                    //预告下一个时间段
                                    String flower = b.getFlower();
                                    getLongImageByFlower(flower, b.getsTime());
                                }
                            }
                            UserInfoSaver.saveTomorroJsonCalendarDayJson("");
                            saveTomorroWineCalendarJson(tomorrodaysInfos);
                        }
                    }
                    break;
            }

        }
    };
    /**
     * Despite the name, this holds the collapse range: the collapsing layout height minus the
     * toolbar height, in pixels.
     */
    int ctLayoutWidth;

    /**
     * Inflates the list header, looks up its views, sends its taps to onClick and sizes the
     * banner. It must run before initViews, which hands headerView to the adapter and reads ll_tab
     * in showGuide.
     */
    private void initHeaderView() {
        headerView = View.inflate(context, R.layout.new_home0808_head, null);
        ll_tmp = (LinearLayout) headerView.findViewById(R.id.ll_tmp);
        ll_tab = (LinearLayout) headerView.findViewById(R.id.ll_tab);
        btn_shequ = (LinearLayout) headerView.findViewById(R.id.btn_shequ);
        iv_rili = (ImageView) headerView.findViewById(R.id.iv_rili);
        tv_day = (TextView) headerView.findViewById(R.id.tv_day);
        tv_suit = (TextView) headerView.findViewById(R.id.tv_suit);
        wine_time = (TextView) headerView.findViewById(R.id.wine_time);
        bannerContainer = (FrameLayout) headerView.findViewById(R.id.flheader);
        banner = (Banner) headerView.findViewById(R.id.banner);
        ll_rili = (LinearLayout) headerView.findViewById(R.id.ll_rili);
        ll_rili.setOnClickListener(this);
        ivrili = (ImageView) headerView.findViewById(R.id.iv_rili1);
        hsv_toutiao = (HorizontalScrollView) headerView.findViewById(R.id.hsv_toutiao);
        ll_toutiao = (LinearLayout) headerView.findViewById(R.id.ll_toutiao);
        headerView.findViewById(R.id.ll_article).setOnClickListener(this);//资讯
        headerView.findViewById(R.id.ll_auction).setOnClickListener(this);//拍卖
        headerView.findViewById(R.id.ll_course).setOnClickListener(this);//课程
        headerView.findViewById(R.id.btn_shequ).setOnClickListener(this);//社区
        headerView.findViewById(R.id.ll_online).setOnClickListener(this);//在线
        headerView.findViewById(R.id.ll_invite).setOnClickListener(this);//邀约
        headerView.findViewById(R.id.fl1).setOnClickListener(this);
        headerView.findViewById(R.id.fl2).setOnClickListener(this);
        headerView.findViewById(R.id.fl3).setOnClickListener(this);
        headerView.findViewById(R.id.fl4).setOnClickListener(this);
        headerView.findViewById(R.id.fl5).setOnClickListener(this);
        headerView.findViewById(R.id.fl6).setOnClickListener(this);
        headerView.findViewById(R.id.ll_end).setOnClickListener(this);
        headerView.findViewById(R.id.ll_new).setOnClickListener(this);
        headerView.findViewById(R.id.ll_quickPost).setOnClickListener(this);
        htv1 = headerView.findViewById(R.id.tv1);
        hbg1 = headerView.findViewById(R.id.bg1);
        htv2 = headerView.findViewById(R.id.tv2);
        hbg2 = headerView.findViewById(R.id.bg2);
        htv3 = headerView.findViewById(R.id.tv3);
        hbg3 = headerView.findViewById(R.id.bg3);
        htv4 = headerView.findViewById(R.id.tv4);
        hbg4 = headerView.findViewById(R.id.bg4);
        htv5 = headerView.findViewById(R.id.tv5);
        hbg5 = headerView.findViewById(R.id.bg5);
        htv6 = headerView.findViewById(R.id.tv6);
        hbg6 = headerView.findViewById(R.id.bg6);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The banner is the screen width minus the pixel value Utils.dip2px gives for 30, with a
        // 690:333 shape. Example: a 1080 px screen with 90 px taken off gives 990 wide and 990 *
        // 333 / 690 = 477 px high after integer division.
        mScrrenWidth = dm.widthPixels - Utils.dip2px(context, 15 * 2);
        height = mScrrenWidth * 333 / 690;
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        mParams.width = mScrrenWidth;
        mParams.height = height;
        banner.setLayoutParams(mParams);
    }

    /**
     * Narrows the search button as the app bar collapses, from its measured width by scrollRatio
     * pixels per pixel of offset. Example: width 600, ratio 0.5 and offset -100 give 600 - 0.5 *
     * 100 = 550.
     */
    final void changeView(int verticalOffset) {


        if (this.width != 0) {
            ViewGroup.LayoutParams layoutParams = btn.getLayoutParams();

            layoutParams.width = (int) (this.width - (scrollRatio * -verticalOffset));
            btn.setLayoutParams(layoutParams);
        }


    }

    /**
     * Attaches tab switching to the six tab cells of the fragment layout; the header's own cells
     * reach changeTag through onClick.
     */
    private void initOnClick() {

        fl_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(0);
            }
        });
        fl_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(1);
            }
        });
        fl_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(2);

            }
        });

        fl_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(3);
            }
        });

        fl_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(4);
            }
        });

        fl_6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTag(5);
            }
        });
    }

    /**
     * Wires the toolbar buttons, measures the search button, sets up the list and adapter, starts
     * the first article and top-info loads, and links app-bar and scroll state to refresh and the
     * tab row.
     */
    private void initViews() {
        showGuide();
        tv_sign1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 每日签到
                if (UserInfoSaver.isLogin()) {
                    G.startActivity(context, EveryTaskCenterActivity.class);
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });

        fl_message.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设置信息已读
                PrefUtils.setInt(context, "systemNums", 0);
                G.startActivity(context, MessageActivity.class);

            }
        });

        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 搜索
                G.startActivity(context, SearchActivity.class);
            }
        });
        // The listener removes itself after the first layout pass, so width and the collapse range
        // are captured once, from the expanded layout.
        btn.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        width = btn.getWidth();
                        ctLayoutWidth = ctLayout.getHeight() - toolbar.getHeight();
                        btn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The ratio divides the converted 110 value by the collapse range, and
                        // changeView multiplies it by the app-bar offset.
                        scrollRatio = G.dip2px(getActivity(), 110) / ctLayoutWidth;
                    }
                }
        );
        LinearLayoutManager mLinearlayoutManager = new LinearLayoutManager(context);
        // 1 is LinearLayoutManager.VERTICAL.
        mLinearlayoutManager.setOrientation(1);
        mListView.setLayoutManager(mLinearlayoutManager);

        adapter = new Zixun0808Adapter(list, context);
        adapter.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        // The first page and the banner data start loading here; the refresh flags begin false and
        // each load sets its own.
        getData(1, curCondition);
        getTopInfo();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.black);
        mSwipeRefreshLayout.setOnRefreshListener(this);//添加监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);//添加监听
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());//设置自定义的loadMoreView
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    // Tapping an item's ll_container opens the article details with that row's id
                    // and name; position indexes the adapter's data list.
                    case R.id.ll_container:// 分享
                        if (adapter1 != null) {
                            final ArticleInfoBean articleInfoBean = (ArticleInfoBean) adapter1
                                    .getData().get(position);
                            Intent intent = new Intent(context, NewArticleDetailsActivity.class).putExtra("id", articleInfoBean.id).putExtra("title", articleInfoBean.name);
                            context.startActivity(intent);
                        }
                        break;
                }
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (headerView == null) {
                    return;
                }
                //通过判断当前的Y轴距离是否大于imageY 这个值，确定当它滚动多少距离时候做什么操作
                if (getDistanceY() <= imageY) {
                    llTmp.setVisibility(View.VISIBLE);
                } else {
                    llTmp.setY(0);
                    llTmp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // llTmp's screen position is recorded again on every scroll state change, and
                // onScrolled compares against it.
                int[] location = new int[2];
                llTmp.getLocationOnScreen(location);
                // 记录 llTmp 在屏幕上的 y 坐标
                imageY = location[1];
            }
        });


        // Pull-to-refresh is allowed only when the app bar is fully expanded; intermediate states
        // leave the enabled flag as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mSwipeRefreshLayout.setEnabled(true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onStateChangedInt(int state) {
                /**滑动*/
                changeView(state);
            }
        });
        // Tapping the guide overlay hides it and stores newHomeGuide, so showGuide skips it from
        // then on.
        final View iv_guide = convertView.findViewById(R.id.iv_guide);
        iv_guide.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                guid.setVisibility(View.GONE);

                PrefUtils.setBoolean(getActivity(), "newHomeGuide", true);
            }
        });
    }

    /**
     * Shows the one-time guide overlay until newHomeGuide is stored. The pointer images are placed
     * in a posted runnable because ll_tab.getY() and the app bar height are only valid after
     * layout: imageView2 at the tab row, imageView4 80 dp above it with a -60 dp left margin.
     */
    private void showGuide() {
        if (!PrefUtils.getBoolean(getActivity(), "newHomeGuide", false)) {
            guid.setVisibility(View.VISIBLE);
            ll_tab.post(new Runnable() {

                @Override
                public void run() {
                    float dex = ll_tab.getY() + appBarLayout.getHeight();
                    imageView2.setY(dex);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                    layoutParams.setMargins(G.dip2px(context, -60), 0, 0, 0);
                    imageView4.setLayoutParams(layoutParams);
                    imageView4.setY(dex + G.dip2px(context, -80));
                }
            });
        }
    }

    /**
     * Like choose1 and choose3..choose6: resumeChoose clears every tab, then the tab with this
     * number is highlighted in black in both the fragment-layout and header copies.
     */
    private void choose2() {
        resumeChoose();
        bg2.setVisibility(View.VISIBLE);
        tv2.setTextColor(0xff000000);

        hbg2.setVisibility(View.VISIBLE);
        htv2.setTextColor(0xff000000);
    }

    private void choose1() {
        resumeChoose();
        bg1.setVisibility(View.VISIBLE);
        tv1.setTextColor(0xff000000);

        hbg1.setVisibility(View.VISIBLE);
        htv1.setTextColor(0xff000000);
    }

    private void choose3() {
        resumeChoose();
        bg3.setVisibility(View.VISIBLE);
        tv3.setTextColor(0xff000000);
        hbg3.setVisibility(View.VISIBLE);
        htv3.setTextColor(0xff000000);
    }

    private void choose4() {
        resumeChoose();
        bg4.setVisibility(View.VISIBLE);
        tv4.setTextColor(0xff000000);
        hbg4.setVisibility(View.VISIBLE);
        htv4.setTextColor(0xff000000);
    }

    private void choose5() {
        resumeChoose();
        bg5.setVisibility(View.VISIBLE);
        tv5.setTextColor(0xff000000);
        hbg5.setVisibility(View.VISIBLE);
        htv5.setTextColor(0xff000000);
    }

    private void choose6() {
        resumeChoose();
        bg6.setVisibility(View.VISIBLE);
        tv6.setTextColor(0xff000000);
        hbg6.setVisibility(View.VISIBLE);
        htv6.setTextColor(0xff000000);
    }

    /**
     * Hides all twelve selection backgrounds and resets all twelve labels to the title color, so
     * exactly one tab shows as selected after a chooseN call.
     */
    private void resumeChoose() {
        bg1.setVisibility(View.INVISIBLE);
        tv1.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        bg2.setVisibility(View.INVISIBLE);
        tv2.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        bg3.setVisibility(View.INVISIBLE);
        tv3.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        bg4.setVisibility(View.INVISIBLE);
        tv4.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        bg5.setVisibility(View.INVISIBLE);
        tv5.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        bg6.setVisibility(View.INVISIBLE);
        tv6.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));

        hbg1.setVisibility(View.INVISIBLE);
        htv1.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        hbg2.setVisibility(View.INVISIBLE);
        htv2.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        hbg3.setVisibility(View.INVISIBLE);
        htv3.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        hbg4.setVisibility(View.INVISIBLE);
        htv4.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        hbg5.setVisibility(View.INVISIBLE);
        htv5.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
        hbg6.setVisibility(View.INVISIBLE);
        htv6.setTextColor(context.getResources().getColor(R.color.colorTextTitleBlack));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ll_rili has no break, so tapping the calendar row runs the iv_rili1 branch too: it
            // opens the calendar and resets the list to the first tab.
            case R.id.ll_rili://日历

            case R.id.iv_rili1:
                startActivity(new Intent(context, WineCalendarActivity.class));
                changeTag(0);
                break;
            case R.id.ll_article://资讯
                startActivity(new Intent(context, InformationActivity.class));
                break;
            case R.id.ll_auction://拍卖
                // Auction, online and new items switch the main screen with gotoshangou, passing
                // types 3, 1 and 4.
                gotoshangou(3);
                break;
            case R.id.ll_course://课程

                startActivity(new Intent(context, WinePartyActivity.class));
                break;
            case R.id.btn_shequ://社区

                startActivity(new Intent(context, SheQuActivity.class));

                break;
            case R.id.ll_online://在线

                gotoshangou(1);
                break;
            case R.id.ll_invite://邀约

                // The invite screen opens only when isLogin(context) returns true.
                if (UserInfoSaver.isLogin(context)) {
                    startActivity(new Intent(context, XuetangActivity.class));
                }
                break;
            case R.id.ll_quickPost://葡萄技巧活

                startActivity(new Intent(context, GrapeToolkitActivity.class));
                break;
            case R.id.fl1:
                changeTag(0);
                break;
            case R.id.fl2:
                changeTag(1);
                break;
            case R.id.fl3:
                changeTag(2);
                break;
            case R.id.fl4:
                changeTag(3);
                break;
            case R.id.fl5:
                changeTag(4);
                break;
            case R.id.fl6:
                changeTag(5);
                break;
            case R.id.ll_end:

                context.startActivity(new Intent(context, EndSalesActivity.class));
                break;
            case R.id.ll_new:
                gotoshangou(4);
                break;
        }
    }

    /**
     * Asks the host activity to switch pages, which requires the host to be a MainActivity because
     * of the cast; exceptions from onTypeChanged are printed and do not escape.
     */
    private void gotoshangou(int type) {
        ((MainActivity) getActivity()).trun2Third();
        NewShopOrderListV2Fragment newShopOrderListFragment = new NewShopOrderListV2Fragment();
        try {
            newShopOrderListFragment.onTypeChanged(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View headerView;

    /**
     * The layout is built only on the first call and cached in convertView, so later calls reuse
     * the same views and do not reload data. The margins below are applied on every call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_new0808home, null);
            // The annotated fields must be filled before anything below uses them.
            AutoFindId.findIdByView(this, convertView);
            // A non-null arguments bundle is required. When it carries a StartPageBean the header
            // images load at once; otherwise getstartPage fetches one and message 1 loads them
            // later.
            startPageBean = (StartPageBean) getArguments().getSerializable("startPageBean");
            if (startPageBean != null) {
                setPage();
            } else {
                getstartPage();
            }

            initHeaderView(); // 加载listView头布局
            tv_sign1 = (TextView) convertView.findViewById(R.id.tv_sign1);
            fl_message = (FrameLayout) convertView.findViewById(R.id.fl_message);
            btn = (LinearLayout) convertView.findViewById(R.id.btn);

            initViews(); // 加载数据，初始化
            initOnClick(); // 加载点击事件
        }
        statusBarHeight1 = -1;
        // The status bar height is looked up by the system dimension name; when it is not found,
        // statusBarHeight1 stays -1 and is used as the margin as it is.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }

        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ll_toolbar.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight1, 0, 0);

        ll_toolbar.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) top_imgtitle.getLayoutParams();
        // The title image sits 45 raw pixels below the status bar; the 45 is not converted from
        // dp.
        layoutParams1.setMargins(0, statusBarHeight1 + 45, 0, 0);
        top_imgtitle.setLayoutParams(layoutParams1);

        return convertView;
    }


    @Override
    public void onRefresh() {
        loadDataFinish = false;
        loadTopDataFinish = false;
        curpage = 1;
        getData(1, curCondition);
        getTopInfo();
    }

    /**
     * Loads the header background and title images from startPageBean.app_menu when their URLs are
     * present; any exception, such as a missing bean, is printed and the images stay as they were.
     */
    final void setPage() {
        try {
            if (!G.isEmpty(startPageBean.app_menu.top_backimg)) {//头部的背景图片
                GlideLoad.with(this)
                        .load(startPageBean.app_menu.top_backimg)
                        .placeholder(R.mipmap.iv_default)
                        .into(top_backimg);
            }
            if (!G.isEmpty(startPageBean.app_menu.top_imgtitle)) {//标题
                GlideLoad.with(this)
                        .load(startPageBean.app_menu.top_imgtitle)
                        .into(top_imgtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so curpage already holds the requested page when getData runs; a failure
        // lowers it again.
        getData(++curpage, curCondition);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("NewHome08080Fragment", "onPause");
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("NewHome08080Fragment", "onResume");
        MobclickAgent.onPageStart("首页");
        DUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        DUtils.format(System.currentTimeMillis() + dayMill, "yyyy-MM-dd");
        getWineCalendar();
        int systemNums = PrefUtils.getInt(context, "systemNums", 0);
        if (systemNums != 0) {
            tv_unreadTuisong.setVisibility(View.VISIBLE);
            tv_unreadTuisong.setText(String.valueOf(systemNums));
        } else {
            tv_unreadTuisong.setVisibility(View.GONE);
        }

    }

    /**
     * Serialises today's entries as a JSON array of objects with id, flower, create_time, month,
     * sTime and constellation and stores it; an empty or null list stores an empty array. A field
     * that fails to put is printed and the object is still added.
     */
    final void saveWineCalendarJson(List<WineCalendarInfoBean> daysInfos) {
        JSONArray jsonArray = new JSONArray();
        if (!G.isListNullOrEmpty(daysInfos)) {

            for (WineCalendarInfoBean b : daysInfos) {
                JSONObject json = new JSONObject();
                try {
                    json.put("id", b.getId());
                    json.put("flower", b.getFlower());
                    json.put("create_time", b.getCreate_time());
                    json.put("month", b.getMonth());
                    json.put("sTime", b.getsTime());
                    json.put("constellation", b.getConstellation());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                jsonArray.put(json);
            }

        }
        UserInfoSaver.saveJsonCalendarDayJson(jsonArray.toString());

    }


    /**
     * Same as saveWineCalendarJson but stores tomorrow's entries under the tomorrow key.
     */
    final void saveTomorroWineCalendarJson(List<WineCalendarInfoBean> daysInfos) {
        JSONArray jsonArray = new JSONArray();
        if (!G.isListNullOrEmpty(daysInfos)) {

            for (WineCalendarInfoBean b : daysInfos) {
                JSONObject json = new JSONObject();
                try {
                    json.put("id", b.getId());
                    json.put("flower", b.getFlower());
                    json.put("create_time", b.getCreate_time());
                    json.put("month", b.getMonth());
                    json.put("sTime", b.getsTime());
                    json.put("constellation", b.getConstellation());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                jsonArray.put(json);
            }

        }
        UserInfoSaver.saveTomorroJsonCalendarDayJson(jsonArray.toString());

    }

    /**
     * Rebuilds today's and tomorrow's entry lists from the stored JSON, not from the calendar
     * file, and triggers rlHandler when today has four entries. A malformed stored string is
     * printed and leaves the lists as far as they were built.
     */
    protected void strToWinenCalendar() {
        Log.d("NewHome08080Fragment", "strToWinenCalendar");
        try {
            currentdatetime = System.currentTimeMillis();
            date = DUtils.format(currentdatetime, "yyyy-MM-dd");
            tomorrowdatetime = currentdatetime + dayMill;
            tomorrodate = DUtils.format(tomorrowdatetime, "yyyy-MM-dd");
            hour = DUtils.format(currentdatetime, "HH");
            String calendarJson = UserInfoSaver.getJsonCalendarDayJson();//今天解析的数据
            String tomorroCalendarJson = UserInfoSaver.getTomorroJsonCalendarDayJson();//明天解析的数据

            if (!G.isEmpty(calendarJson)) {
                daysInfos = new CopyOnWriteArrayList<WineCalendarInfoBean>();
                JSONArray jsonArray = new JSONArray(calendarJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    WineCalendarInfoBean b = MJsonUtils.getJsonBean(WineCalendarInfoBean.class, jsonArray.getJSONObject(i));
                    daysInfos.add(b);
                }
            }
            if (!G.isEmpty(tomorroCalendarJson)) {
                JSONArray jsonArray = new JSONArray(tomorroCalendarJson);
                tomorrodaysInfos = new CopyOnWriteArrayList<WineCalendarInfoBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WineCalendarInfoBean b = MJsonUtils.getJsonBean(WineCalendarInfoBean.class, jsonArray.getJSONObject(i));
                    tomorrodaysInfos.add(b);
                }
            }
            if (!G.isListNullOrEmpty(daysInfos)) {
                // Exactly four entries are required, one for each six-hour slot that getStime can
                // return.
                if (daysInfos.size() == 4) {
                    rlHandler.sendEmptyMessage(0);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Hides the calendar row on the main thread, for the calendar task's worker thread. */
    final Runnable hideCalendarRow = new Runnable() {
        @Override
        public void run() {
            ll_rili.setVisibility(View.GONE);
        }
    };

    /**
     * Computes the date strings before starting the background task, then fills fresh entry lists
     * from the downloaded calendar file by matching create_time against today's and tomorrow's
     * dates. A missing file or a parse error hides the calendar row through hideCalendarRow.
     */
    private void getWineCalendar() {
        Log.d("NewHome08080Fragment", "getWineCalendar");
        currentdatetime = System.currentTimeMillis();
        date = DUtils.format(currentdatetime, "yyyy-MM-dd");
        tomorrowdatetime = currentdatetime + dayMill;
        tomorrodate = DUtils.format(tomorrowdatetime, "yyyy-MM-dd");
        hour = DUtils.format(currentdatetime, "HH");
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                daysInfos = new CopyOnWriteArrayList<WineCalendarInfoBean>();
                tomorrodaysInfos = new CopyOnWriteArrayList<WineCalendarInfoBean>();
                try {
                    DownLoadCalendar downLoadCalendar = DownLoadCalendar.getInstance();
                    if (!downLoadCalendar.fileExists()) {
                        Log.e("NewHome08080Fragment", "!downLoadCalendar.fileExists()");
                        ll_rili.post(hideCalendarRow);
                        // Returning here skips the four-entry check below; the lists are empty at
                        // this point anyway.
                        return;
                    }
                    for (WineCalendarInfoBean b : downLoadCalendar.parseData()) {
                        if (b.getCreate_time().equals(date)) {//当天花日
                            daysInfos.add(b);
                        }
                        if (b.getCreate_time().equals(tomorrodate)) {//明天花日
                            tomorrodaysInfos.add(b);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("NewHome08080Fragment", String.valueOf(e.getMessage()));
                    ll_rili.post(hideCalendarRow);
                }
                // rlHandler is triggered only when today has exactly four entries, one per slot;
                // otherwise the header keeps its earlier calendar text.
                if ((!G.isListNullOrEmpty(daysInfos) && daysInfos.size() == 4)) {
                    rlHandler.sendEmptyMessage(0);
                }
            }
        });
    }


    /**
     * Sets the calendar header for the current slot's day type. Two of the four known values get
     * iv_rili1 with the drinking-suitable text, the other two get iv_rili with the not-suitable
     * text, and any other value is shown as an empty day.
     */
    public void getLongImageByFlower(String flower) {

        if (flower.equals("花日")) {
            tv_day.setText("花日 Flower Day");
            tv_suit.setText("此刻适宜饮酒");

            iv_rili.setBackgroundResource(R.mipmap.iv_rili1);
        } else if (flower.equals("果日")) {
            iv_rili.setBackgroundResource(R.mipmap.iv_rili1);
            tv_day.setText("果日 Fruit Day");
            tv_suit.setText("此刻适宜饮酒");
        } else if (flower.equals("根日")) {
            iv_rili.setBackgroundResource(R.mipmap.iv_rili);
            tv_day.setText("根日 Root Day");
            tv_suit.setText("此刻不适宜饮酒");


        } else if (flower.equals("叶日")) {
            iv_rili.setBackgroundResource(R.mipmap.iv_rili);
            tv_day.setText("叶日 Leat Day");
            tv_suit.setText("此刻不适宜饮酒");
        } else {
            tv_day.setText("空日 Empty Day");
            tv_suit.setText("此刻不适宜饮酒");
            iv_rili.setBackgroundResource(R.mipmap.iv_rili);
        }
    }

    /**
     * Writes the preview line for the slot numbered now, naming its start time and day type; "无"
     * is shown as the empty-day name. Slot numbers other than 1 to 4 leave wine_time unchanged.
     */
    public void getLongImageByFlower(String flower, int now) {
        if (flower.equals("无")) {
            flower = "空日";
        }
        switch (now) {
            case 1:
                wine_time.setText("凌晨00:00进入".concat(flower + ""));
                break;

            case 2:
                wine_time.setText("早上6:00进入".concat(flower + ""));
                break;
            case 3:
                wine_time.setText("中午12:00进入".concat(flower + ""));

                break;
            case 4:
                wine_time.setText("下午6:00进入".concat(flower + ""));
                break;
        }
    }

    /**
     * Screen y of the header's ll_tmp row, compared with imageY in the list scroll listener.
     */
    public int getDistanceY() {
        int[] location = new int[2];
        // 获取ll_tmp在屏幕上的坐标，location[1]是y坐标
        ll_tmp.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * * 启动页
     */
    StartPageBean startPageBean;

    /**
     * Fetches Article/startPage, keeps its data object as startPageBean and sends message 1 so
     * setPage runs on the handler. Failures are swallowed and nothing happens when the network
     * check fails, so the header images simply stay as they are.
     */
    public void getstartPage() {
        if (NetAide.isNetworkAvailable(getActivity(), false)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs mHttpArgs = new NetAide.HttpArgs("Article", "startPage");
                        mHttpArgs.put("uid", UserInfoSaver.getUid());
                        String jsonString = NetAide.getJSONByPara(mHttpArgs);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        /** 图片数据*/
                        startPageBean = MJsonUtils.getJsonBean(StartPageBean.class, jsonObject.getJSONObject("data"));
                        handler.sendEmptyMessage(1);

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Holds one headline card's image, title and details views, found in the inflated card by
     * AutoFindId.
     */
    public class ToutiaoHolder {
        @FindId(R.id.iv)
        ImageView iv;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_details)
        TextView tv_details;

        public ToutiaoHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }

    }

}
