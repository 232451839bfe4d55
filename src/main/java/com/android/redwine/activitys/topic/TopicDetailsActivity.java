/*
 * Shows one topic: it fetches the topic's detail on a worker thread, fills the header with the
 * cover image, HTML body, counts, avatar row and share content, and then loads the topic's posts
 * ten per page into a list inside a scroll view. Worker runnables never touch views. They send
 * what/arg1/obj messages to the handler, which owns the adapter, the refresh indicators and the
 * paging state. The fields curPage and canScoll tie paging together: reaching the bottom claims
 * the next page, and the handler or an error path opens the gate again. Three tabs switch the
 * isGood and isimage filters and restart from page 1, and a broadcast or a pull-to-refresh reloads
 * the screen.
 */
package com.android.redwine.activitys.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ShowImageActivity;
import com.android.redwine.activitys.message.ZanTopicUserListActivity;
import com.android.redwine.adapter.TopicCommentAdapter;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.ui.MyListview;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.ui.ScrollBottomScrollView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *话题详情
 */
public class TopicDetailsActivity extends BaseActivity implements ScrollBottomScrollView.ScrollBottomListener {
    /**
     * None of the annotated view fields are assigned anywhere in this class, so they are null
     * until the AutoFindId.findId call at the start of initViews. No view should be touched before
     * that call.
     */
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;
    @FindId(R.id.top_iv)
    private ImageView top_iv;
    @FindId(R.id.publisher_iv)
    private RoundImageView publisher_iv;
    @FindId(R.id.tv_intro)
    private TextView tv_intro;
    /**
     * Holds the topic body as HTML, which initHeadView loads with loadDataWithBaseURL.
     */
    @FindId(R.id.tv_content)
    private WebView tv_content;
    @FindId(R.id.tv_weiguannums)
    private TextView tv_weiguannums;
    @FindId(R.id.tv_publishtime)
    private TextView tv_publishtime;
    @FindId(R.id.ll_zans)
    private LinearLayout ll_zans;
    @FindId(R.id.scrollview)
    private  ScrollBottomScrollView scrollView;
    @FindId(R.id.ll_publishcomment)
    private LinearLayout ll_publishcomment;
    @FindId(R.id.mListView)
    MyListview mListView;
    /**
     * A broadcast with this action reaches RefreshReceiver while the activity is between onCreate
     * and onDestroy.
     */
    public static final String refreshWeiboList = "com.refresh.weibolist";
    @FindId(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.iv_huifu)
    ImageView iv_huifu;
    @FindId(R.id.iv_shenhuifu)
    ImageView iv_shenhuifu;
    @FindId(R.id.ll_huati)
    private FrameLayout ll_huati;
    @FindId(R.id.ll_shenhui)
    private FrameLayout ll_shenhui;
    @FindId(R.id.ll_hasimage)
    private FrameLayout ll_hasimage;
    @FindId(R.id.tv_canyutotal)
    TextView tv_canyutotal;
    @FindId(R.id.iv_hasimage)
    ImageView iv_hasimage;
    @FindId(R.id.tv_hasimage)
    private TextView tv_hasimage;
    @FindId(R.id.tv_goodtotal)
    private TextView tv_goodtotal;
    @FindId(R.id.iv_share)
    private ImageView iv_share;

    TopicCommentAdapter adapter;
    int mScrrenWidth;
    MShareHelper shareHelper;
    ListViewBottomMoreHelper helper;

    /**
     * Set by measureIconLength: the width of one avatar square in the ll_zans row and the gap
     * between two squares.
     */
    private int iconDistance;
    private int iconWidth;
    private int imageWidth = 0;
    /**
     * Pixel sizes for list images, computed once from the screen width in initViews and copied
     * into every item by setItemType.
     */
    private int image1width;
    private int image1height;
    private int imagecy2width;
    private int imagecy2height;
    private int imagecy3width;
    /**
     * Seeded from bean.weibonums in initHeadView, then raised by one for each refresh broadcast.
     */
    int total;

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is raised locally rather than re-read from the server, and then page 1 is
            // reloaded.
            total++;
            tv_canyutotal.setText("话题评论("+total+")");
            getList();
        }
    }
    private RefreshReceiver refreshreceiver = new RefreshReceiver();
    WeiBoInfoBean bean;
    /**
     * The highest page requested so far. It is reset to 1 by getList() and by the tabs, and raised
     * only in scrollBottom.
     */
    int curPage;
    /**
     * A gate that allows one page request in flight from scrollBottom at a time.
     */
    boolean canScoll = true;
    @Override
    public void scrollBottom() {
        // Closing the gate before the request means repeated bottom callbacks ask for a single
        // page, not several.
        if (canScoll){
            canScoll = false;
            getList(++curPage);
        }
    }

    /**
     * Messages from the loaders. 1 means the topic detail has loaded. 0 means a page of posts is
     * ready in obj, with arg1 holding its page number. -1 stops the refresh indicators, and -2
     * stops further paging.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    initHeadView();
                    getList();
                    break;
                case 0:
                    // The gate reopens one second after any page arrives, even a dropped one,
                    // which throttles how fast bottom hits can chain requests.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canScoll = true;
                        }
                    }, 1000);
                    // A later page asked before a tab switch or refresh reset curPage is dropped.
                    if (msg.arg1 > 1 && msg.arg1 != curPage)
                        break;
                    list = (List<WeiBoInfoBean>) msg.obj;
                    // Reverses each item's comment list in place, on the page just received.
                    reverseCommentList();
                    // Page 1 replaces the adapter, so items left over from another tab or an
                    // earlier load disappear.
                    if (msg.arg1==1){
                        adapter = new TopicCommentAdapter(context,list);
                        mListView.setAdapter(adapter);
                        helper.setAdapter(adapter);
                        helper.enableRefresh();
                        // A page shorter than the page size of 10 is treated as the last one. For
                        // example, 7 items turn the load-more footer off.
                        if (list.size()<10){
                            helper.disableRefresh();
                        }
                    }else {
                        if (list.size()<10){
                            helper.disableRefresh();
                        }
                        adapter.add(list);
                    }
                    break;
                // arg1 is 1 only on getData's paths, which only need the pull indicator stopped.
                // getList sends arg1 0, which also completes the footer through
                // onRefreshCompleteBeta.
                case -1:
                    swipeRl.setRefreshing(false);
                    if (msg.arg1 == 1){
                        swipeRl.setRefreshing(false);
                    }else {
                        helper.onRefreshCompleteBeta();
                    }
                    break;
                case -2:
                    helper.disableRefresh();
                    break;
            }
        }
    };
    /**
     * Loads the topic detail off the main thread. On success the handler builds the header and
     * then loads page 1 of the posts. On failure or no network it only stops the pull indicator.
     */
    final void getData(){
        if (NetAide.isNetworkAvailable(context)){
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs para = new NetAide.HttpArgs("Topic", "topicdetail");
                        para.put("uid", UserInfoSaver.getUid());
                        para.put("topic", getIntent().getStringExtra("topic"));
                        JSONResult result = new JSONResult(para);
                        if (result.isSuccess()) {
                            // bean is written on the worker. initHeadView reads it only after
                            // message 1 is handled, so the handler hop keeps the order.
                            bean = MJsonUtils.getJsonBean(WeiBoInfoBean.class, result.getObj().getJSONObject("data"));
                            handler.sendEmptyMessage(1);
                        } else {
                            G.toastInThread(context, result.getMsg());
                            handler.obtainMessage(-1,1,0).sendToTarget();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        G.toastInThread(context, "加载失败");
                        handler.obtainMessage(-1,1,0).sendToTarget();
                    }

                }
            });
        }else {
            // Without a network no request is made. The pull indicator is stopped after 500 ms.
            handler.sendMessageDelayed(handler.obtainMessage(-1, 1, 0),500);
        }
    }

    /**
     * Builds one square avatar cell for ll_zans, sized by iconWidth and spaced by iconDistance.
     */
    private View getDiggView(final ScanUserBean scanUserBean, final ArrayList<ScanUserBean> list){
        FrameLayout roundImageView = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        // The position comes from indexOf, so a bean that appears twice in the list takes the
        // index of its first occurrence.
        int index = list.indexOf(scanUserBean);
        if (index!=0){
            params.leftMargin = iconDistance;
        }
        roundImageView.setLayoutParams(params);
        RoundImageView imageView = new RoundImageView(context);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-1,-1);
        imageView.setLayoutParams(lp1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        NetAide.setAsyncImage(imageView, scanUserBean.avatar_image);
        roundImageView.addView(imageView);
        // The eleventh cell, index 10, shows the total digg count over the avatar and opens the
        // full user list. Every other cell jumps to that user's page.
        if (index==10){
            TextView tv = new TextView(context);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-1,-1);
            tv.setLayoutParams(lp2);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(bean.diggnums+"");
            tv.setShadowLayer(1.0F, 2.0F, 2.0F, RUtils.getColor(context, R.color.holo_blue_dark));
            roundImageView.addView(tv);
            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, ZanTopicUserListActivity.class).putExtra("list", list));
                }
            });
        }else {
            C.addJumpUserCenterListener(roundImageView, scanUserBean.uid);
        }
        roundImageView.setTag(scanUserBean);
        return roundImageView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share helper.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    boolean isGood = false;
    private int isFirstChange=1;
    private List<WeiBoInfoBean> alladapteroldlist = new ArrayList<WeiBoInfoBean>();
    List<WeiBoInfoBean> shenghuifuadapteroldlist = new ArrayList<WeiBoInfoBean>();
    boolean isimage = false;


    /**
     * Restarts paging: curPage goes back to 1 before page 1 is requested, so the handler accepts
     * the reply.
     */
    final void getList(){
        curPage = 1;
        getList(1);
    }

    /**
     * Fetches one page of posts for the topic on a worker thread, with the current tab's filters.
     * The page travels to the handler in message 0 with its page number in arg1.
     */
    final void getList(final int pagenum){
        if (NetAide.isNetworkAvailable(context)){
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs para = new NetAide.HttpArgs("Weibo", "getWeibolist");
                        para.put("from", "2");
                        para.put("type", "0");
                        para.put("city", UserInfoSaver.getCity());
                        para.put("uid", UserInfoSaver.getUid());
                        para.put("pagenum", pagenum + "");
                        para.put("pagesize", "10");
                        // Each tab sets at most one flag: isGood adds isgod=1, isimage adds
                        // hasimg=1, and the all-posts tab sends neither.
                        if (isGood || isimage){
                            if (isGood){
                                para.put("isgod",1+"");
                            }
                            if (isimage){
                                para.put("hasimg",1+"");
                            }
                        }
                        para.put("wid", "0");
                        para.put("topic", getIntent().getStringExtra("topic"));
                        para.put("posxy", UserInfoSaver.getLatitude()+","+ UserInfoSaver.getLontitude());
                        String result = NetAide.getJSONByPara(para);
                        JSONResult jsonResult = new JSONResult(result);
                        // Status 9999 turns paging off, but the body is still parsed and sent as a
                        // normal page.
                        if (jsonResult.getStatus()==9999){
                            handler.sendEmptyMessage(-2);
                        }
                        // This page's items travel in the message, not in a shared field. The
                        // handler either shows them as page 1 or appends them to the adapter.
                        List<WeiBoInfoBean> page = MJsonUtils.getCommonList(WeiBoInfoBean.class, result);
                        for (WeiBoInfoBean b: page){
                            setItemType(b);
                        }
                        handler.obtainMessage(0,pagenum,0,page).sendToTarget();
                    }catch (Exception e) {
                        // Posted so that canScoll and curPage change on the main thread. The
                        // rollback applies only if this is still the newest page. For example,
                        // page 3 failing while curPage is 3 sets curPage to 2, so the next bottom
                        // hit asks for page 3 again. A tab switch that reset curPage to 1 is left
                        // alone.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                canScoll = true;
                                if (pagenum > 1 && pagenum == curPage)
                                    curPage = pagenum - 1;
                            }
                        });
                        helper.dealOnErrorThing(pagenum, handler);
                    }
                    // Sent after success and failure alike, with arg1 0, so the footer always
                    // completes.
                    handler.sendEmptyMessage(-1);
                }
            });
        }else{
            // Without a network this does the same rollback and reopens the gate at once, on the
            // calling thread.
            canScoll = true;
            if (pagenum > 1 && pagenum == curPage)
                curPage = pagenum - 1;
            handler.sendEmptyMessageDelayed(-1, 100);
            helper.dealOnErrorThing(pagenum, handler);
        }
    }

    /**
     * Fills the header from bean. It runs on the main thread after each successful getData, so a
     * pull-to-refresh rebuilds everything, listeners included.
     */
    final void initHeadView(){
        total = bean.weibonums;
        // A zero count shows the bare label without brackets, for example "参与者发布" rather than
        // "参与者发布(0)".
        tv_canyutotal.setText(total==0?"参与者发布":"参与者发布("+ total+")");
        int goodtotal = bean.godnums;
        tv_goodtotal.setText(goodtotal==0?"神回复":"神回复("+goodtotal+")");
        int imgtotal = bean.imgweibos;
        tv_hasimage.setText(imgtotal==0?"带图评论":"带图评论("+imgtotal+")");
        // Each tab shows only its own indicator, sets the two filter flags, and reloads from page
        // 1.
        ll_huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_huifu.setVisibility(View.VISIBLE);
                iv_shenhuifu.setVisibility(View.INVISIBLE);
                iv_hasimage.setVisibility(View.INVISIBLE);
                    isimage = false;isGood = false;
                    curPage = 1;
                    getList();

            }
        });
        ll_shenhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!G.isListNullOrEmpty(shenghuifuadapteroldlist)){
                    curPage =  shenghuifuadapteroldlist.size()/10+1;
                }
                iv_huifu.setVisibility(View.INVISIBLE);
                iv_shenhuifu.setVisibility(View.VISIBLE);
                iv_hasimage.setVisibility(View.INVISIBLE);
                    isimage = false;isGood = true;
                    curPage = 1;
                    getList(curPage);
            }
        });
        ll_hasimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_huifu.setVisibility(View.INVISIBLE);
                iv_shenhuifu.setVisibility(View.INVISIBLE);
                iv_hasimage.setVisibility(View.VISIBLE);
                    isimage = true;isGood = false;
                    curPage = 1;
                    getList(curPage);
            }
        });
        NetAide.setAsyncImage(top_iv, bean.image);
        top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShowImageActivity.class).putExtra("url", bean.image));
            }
        });
        NetAide.setAsyncImage(publisher_iv, bean.avatar_image);
        tv_intro.setText("话题来自:"+bean.nickname);
        // The body is shown without scroll bars because the outer scroll view does the scrolling.
        NetAide.setUpWebView(tv_content);
        C.makeWebViewClickable(tv_content);
        tv_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓存模式
        tv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        tv_content.setVerticalScrollBarEnabled(false);
        tv_content.setVerticalScrollbarOverlay(false);
        tv_content.setHorizontalScrollBarEnabled(false);
        tv_content.setHorizontalScrollbarOverlay(false);
        tv_content.getSettings().setPluginState(WebSettings.PluginState.ON);
        // With a null base URL, relative links in the HTML have no base to resolve against.
        tv_content.loadDataWithBaseURL(null , bean.content, "text/html", "utf-8", null);
        // When the view count is zero the label keeps whatever the layout gave it.
        if (bean.viewnums!=0){
            tv_weiguannums.setText("围观次数:"+bean.viewnums +"次");
        }
        tv_publishtime.setText("发布时间:"+bean.addtime);
        // The avatar row is rebuilt with the header, eleven avatars at most.
        ll_zans.removeAllViews();
        if (bean.scanuser!=null){
            for (ScanUserBean user : bean.scanuser){
                // Stops once the index passes 10, so at most indices 0 to 10 are added, which is
                // the eleven cells measureIconLength sizes the row for.
                if (bean.scanuser.indexOf(user)>10) break;
                ll_zans.addView(getDiggView(user, bean.scanuser));
            }
        }
        // Share text and image come from the loaded topic, and the link is built from its id.
        MShareHelper.SimpleShareContent shareContent = new MShareHelper.SimpleShareContent();
        shareContent.setDescription(bean.title);
        shareContent.setImage(bean.image);
        shareContent.setTitle(bean.title);
        shareContent.setUrl("http://mp.topicshare.example/wapwine.php/Topic/topicdetail/id/"+bean.id);
        shareHelper.setShareContent(shareContent);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.show2share();
            }
        });
    }

    /**
     * Holds the most recent page handed to the handler. Page 1 becomes the adapter's list, and
     * later pages are appended to the adapter through add.
     */
    List<WeiBoInfoBean> list = new ArrayList<>();
    /**
     * The footer starts disabled. The handler enables it only after a full page 1.
     */
    private void initLoadMoreHelper() {
        helper = new ListViewBottomMoreHelper(mListView, null, R.layout.view_bottom_pullmore);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.init();
        helper.disableRefresh();
    }

    /**
     * findId must run before any view field is used. The receiver registered here is unregistered
     * in onDestroy. measureIconLength runs before any avatar cell is built.
     */
    private void initViews() {
        AutoFindId.findId(context);
        registerReceiver(refreshreceiver,new IntentFilter(refreshWeiboList));
        measureIconLength();
        scrollView.smoothScrollTo(0, 0);
        shareHelper = new MShareHelper(context);

        mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
        image1width = mScrrenWidth;
        // Example for a 1080 px wide screen where 5 dp is 15 px: the full image is 1080×720, a
        // half cell is (1080−15)/2 = 532 wide and (720−15)/2 = 352 high, and a third is
        // (1080−15)/3 = 355 wide.
        image1height = image1width*2/3;
        imagecy2width  = (mScrrenWidth - Utils.dip2px(context, 5))/2;
        imagecy2height  = (image1height - Utils.dip2px(context,5))/2;
        imagecy3width =  (mScrrenWidth - Utils.dip2px(context, 5))/3;
        C.setListViewDivider(mListView);
        C.setListViewStyle(mListView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // Starts with an empty list until page 1 arrives and replaces this adapter.
        adapter = new TopicCommentAdapter(context,list);
        mListView.setAdapter(adapter);
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        C.setUpRefreshLayout(context, swipeRl);
        // getData runs before initLoadMoreHelper. The handler was created on this thread, so its
        // messages are handled only after onCreate returns, by which time helper exists.
        getData();
        initLoadMoreHelper();
        ll_publishcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, TakePartInTopicActivity.class).putExtra("topic", getIntent().getStringExtra("topic")), 10086);
            }
        });
        scrollView.setScrollBottomListener(this);
    }

    /**
     * Fits eleven squares and ten gaps into the screen width minus 20 dp. For example, a 1080 px
     * screen where 20 dp is 60 px and 3 dp is 9 px gives (1080 − 60 − 90) / 11 = 84 px after
     * integer division.
     */
    private void measureIconLength() {
        imageWidth = DensityUtil.getWidthInPx(context);
        iconDistance = DensityUtil.dip2px(context, 3);
        iconWidth = (imageWidth - DensityUtil.dip2px(context, 20) - iconDistance*10)/11;
    }

    /**
     * Reverses the order of each item's comment list in place. Lists that are null or empty are
     * skipped.
     */
    final void reverseCommentList(){
        if (!G.isListNullOrEmpty(list)){
            for (WeiBoInfoBean bean : list){
                ArrayList<Hotcomment> commentlist= bean.commentlist;
                if (!G.isListNullOrEmpty(commentlist)){
                    Collections.reverse(commentlist);
                }
            }
        }
    }

    /**
     * Chooses the row layout and image sizes from the image count. Type-1 posts and posts with no
     * images, like single-image posts, use one full-width image. Two images get two 532-wide
     * halves at full height. Three or more get a 710-wide left image at full height and a 355-wide
     * right image at 352 high, using the 1080 px example in initViews.
     */
    final void setItemType(WeiBoInfoBean b){
        if (b.type==1 || G.isListNullOrEmpty(b.images)){
            b.image1width = image1width;b.image1height = image1height;
            b.itemType = 1;
        }else {
            if (b.images.size() == 1) {
                b.itemType = 1;
                b.image1width = image1width;b.image1height = image1height;
            }
            if (b.images.size() == 2) {
                b.itemType = 2;
                b.image1width = imagecy2width;b.image1height =  image1height;
                b.image2width = imagecy2width;b.image2height = image1height ;
            }
            if (b.images.size() >=3) {
                b.itemType = 3;
                b.image1width =  imagecy3width*2 ;b.image1height =  image1height;
                b.image2width = imagecy3width*1 ;b.image2height =  imagecy2height;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_details_activity);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(refreshreceiver);
        super.onDestroy();
    }
}
