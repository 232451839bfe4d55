/*
 * Shows the posts of one category, named by the catename extra, in a paged list with
 * pull-to-refresh and load-more. initViews sets up the toolbar, list and adapter, then loads page
 * 1. getData fetches a page on a worker thread and tags each post with a layout type and image
 * sizes through setItemType. It posts the outcome to MyHandler, which replaces or appends adapter
 * data on the main thread and updates the load-more and refresh state. The curpage field is shared
 * by the load-more listener and the handler, which rolls it back on failure; taps on item children
 * are routed by view id and itemType to detail, vote-list or user screens.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.PraiseLinstener;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 *
 */
public class BankuaiPostListActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Its enabled state is turned off during load-more, so a pull refresh cannot start while a
     * later page is loading.
     */
    @FindId(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshListView;
    @FindId(R.id.listview)
    private RecyclerView mListView;

    @FindId(R.id.tb_id_forum)
    private Toolbar tool_bar;
    @FindId(R.id.tv_id_actionbar_title)
    private TextView tv_title;

    /**
     * Created in initViews before the first getData call; every fetch result reaches the UI
     * through it.
     */
    MyHandler mHandler;

    /**
     * Initial empty data handed to the adapter when it is constructed.
     */
    List<WeiBoInfoBean> list = new ArrayList<WeiBoInfoBean>();
    New0808HotandAttAdapter adapter;
    private MShareHelper shareHelper;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * each case checks for null first. The what codes are 0 for a loaded page, 1 for a failed
     * page, 2 to clear all items and -1 to stop the refresh spinner.
     */
    private static class MyHandler extends Handler {

        private WeakReference<BankuaiPostListActivity> mActivity;

        public MyHandler(BankuaiPostListActivity activity) {
            mActivity = new WeakReference<BankuaiPostListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BankuaiPostListActivity bankuaiPostListActivity = mActivity.get();
            switch (msg.what) {
                case 0:
                    if (bankuaiPostListActivity != null) {
                        // arg1 carries the page number from getData: 1 replaces the adapter's
                        // data, any other value appends the page just loaded, carried in obj.
                        List<WeiBoInfoBean> page = (List<WeiBoInfoBean>) msg.obj;
                        if (msg.arg1 == 1) {
                            bankuaiPostListActivity.adapter.setNewData(page);
                        } else {
                            // Example: page 3 returning 4 posts appends them, then 4 < 10 ends
                            // load-more; returning exactly 10 completes it, so another page can be
                            // requested.
                            if (!G.isListNullOrEmpty(page)) {
                                bankuaiPostListActivity.adapter.addData(page);
                            }
                            // A page shorter than PAGE_SIZE (10) is taken as the last one, so
                            // load-more is ended; either way the swipe refresh that onLoadMore
                            // turned off is re-enabled.
                            if (G.isListNullOrEmpty(page) || page.size()<10)
                               bankuaiPostListActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
                            else { 
                            	bankuaiPostListActivity.adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            bankuaiPostListActivity.mRefreshListView.setEnabled(true);
                        }
                    }
                    break;
                case 1:
                    // A failed fetch of a later page rolls the page counter back and lets
                    // load-more retry it.
                    if (bankuaiPostListActivity != null && msg.arg1 != 1) {
                        // Example: page 3 fails, curpage becomes 2, and the next onLoadMore's
                        // ++curpage asks for page 3 again. A page-1 failure leaves the shown data
                        // as it is.
                        bankuaiPostListActivity.curpage = msg.arg1 - 1;
                        bankuaiPostListActivity.adapter.getLoadMoreModule().loadMoreFail();
                        bankuaiPostListActivity.mRefreshListView.setEnabled(true);
                    }
                    break;
                // Empties the adapter's list in place and redraws; nothing happens when the list
                // is already empty.
                case 2:
                    if (bankuaiPostListActivity != null && bankuaiPostListActivity.adapter != null && !G.isListNullOrEmpty(bankuaiPostListActivity.adapter.getData())) {
                        bankuaiPostListActivity.adapter.getData().removeAll(bankuaiPostListActivity.adapter.getData());
                        bankuaiPostListActivity.adapter.notifyDataSetChanged();
                        bankuaiPostListActivity.adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
                // Sent after every fetch attempt, success or failure, so the spinner started by
                // onRefresh stops.
                case -1:
                    if (bankuaiPostListActivity != null) {
                    	bankuaiPostListActivity.mRefreshListView.setRefreshing(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Screen width in pixels, read in initViews; the image sizes below are derived from it and
     * copied onto each post by setItemType.
     */
    int mScrrenWidth;
    private int image1width;
    private int image1height;
    private int imagecy2width;
    private int imagecy2height;


    /**
     * 处理点赞
     */
    final void dealPraiseAction(final WeiBoInfoBean contentBean, final View viewList) {
        // Runs the like request for this post; only startPraise has a body, updating the bean and
        // the tapped view, while the other callbacks are left empty.
        CommonRequest.doPraise(context, contentBean.weibo_id, false, new PraiseLinstener() {

            @Override
            public void startPraise() {
                // Called before diggnums is read below, so the count text shows the value after
                // this update.
                contentBean.diggSuccess();
                AnimationDrawable drawable = new AnimationDrawable();
                // Builds a one-shot animation of 29 frames named dianzan_1 to dianzan_29 at 50 ms
                // each, so it lasts 29 × 50 = 1450 ms.
                for (int i = 1; i <= 29; i++) {
                    // 根据名称获取对应的drawable id
                    final Drawable pic1 = context.getResources().getDrawable(AutoFindId.getDrawableId("dianzan_" + i));
                    long duration = 50;
                    drawable.addFrame(pic1, (int) duration);
                }
                drawable.setOneShot(true);
                // The tapped view must be a LinearLayout whose first child is the icon ImageView
                // and whose second is the count TextView; any other shape fails the casts.
                LinearLayout layout = (LinearLayout) viewList;
                if (layout != null) {
                    if (layout.getChildCount() != 0) {
                        ImageView imageView = (ImageView) layout.getChildAt(0);
                        TextView textView = (TextView) layout.getChildAt(1);
                        if (imageView != null) {
                            imageView.setBackgroundDrawable(drawable);
                            drawable.run();
                        }
                        if (textView != null) {
                            textView.setText(contentBean.diggnums + "");
                            textView.setTextColor(context.getResources().getColor(R.color.app_style_red));
                        }
                    }
                }

            }

            @Override
            public void praiseSuccess() {

            }

            @Override
            public void cancelPraiseSuccess() {

            }

            @Override
            public void praiseFinish() {

            }
        });
    }

    /**
     * Page last requested: reset to 1 by getData(), incremented by load-more and decremented by
     * the handler when a later page fails.
     */
    int curpage=1;
    /**
     * Sent as pagesize; the handler's literal 10 for detecting the last page matches this value.
     */
    int PAGE_SIZE=10;
    /**
     * Starts over from page 1, for the first load and for pull refresh; the handler then replaces
     * the whole list.
     */
    private void getData() {
    	curpage=1;
    	getData(1);
	}
    /**
     * The parameter shadows the curpage field, so the request and both messages carry the page
     * number passed in, even if the field changes while the request runs.
     */
    final void getData(final int curpage) {
        if (NetAide.isNetworkAvailable(context)) {
            // The request runs off the main thread, and results reach the UI only through
            // mHandler. Nothing is requested when there is no network; a failure is posted.
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    String request;
                    try {
                        // Request to Weibo/getForumlist with fixed filter values; only city, uid,
                        // page number, position and the cateid value from getEString vary.
                        HttpArgs argsArgs = new HttpArgs("Weibo", "getForumlist");
                        argsArgs.put("from", "2");
                        argsArgs.put("type", "1");
                        argsArgs.put("wid", "");
                        argsArgs.put("topicid", "");
                        argsArgs.put("isgod", "");
                        argsArgs.put("city", UserInfoSaver.getCity());
                        argsArgs.put("uid", UserInfoSaver.getUid());
                        argsArgs.put("pagenum", curpage + "");
                        argsArgs.put("pagesize", PAGE_SIZE + "");
                        argsArgs.put("posxy", UserInfoSaver.getLatitude() + "," + UserInfoSaver.getLontitude());
                        argsArgs.put("cateid",getEString( "cateid"));
                        
                        argsArgs.put("ispromote", "2");
                        request = NetAide.getJSONByParaWLocal(argsArgs);
                        JSONSaver.save(argsArgs.toString(), request);
                        // Any network or parse exception lands in the catch below and is posted as
                        // a failure for this page.
                        JSONObject object = new JSONObject(request);
                        List<WeiBoInfoBean> page = MJsonUtils.getCommonList(WeiBoInfoBean.class, object);
                        // Each post gets its itemType and image sizes here, off the main thread,
                        // before the adapter sees it.
                        if (!G.isListNullOrEmpty(page)) {
                            for (WeiBoInfoBean contentBean : page) {
                                setItemType(contentBean);
                            }
                        }

                        // what 0, with arg1 as the page and obj as the parsed list, which the
                        // handler checks for null or empty.
                        Message message = mHandler.obtainMessage(0, curpage, 0, page);
                        message.sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(1, curpage, 0).sendToTarget();
                    }

                    // Posted after either outcome so the refresh spinner stops.
                    mHandler.sendEmptyMessage(-1);
                }
            });
        } else {
            // Without network, a failure for this page is posted at once, the same as for a thrown
            // exception.
            mHandler.obtainMessage(1, curpage, 0).sendToTarget();
            mHandler.sendEmptyMessage(-1);
        }
    }

    private void initViews() {
        // Comes before any annotated view field such as tool_bar is used.
        AutoFindId.findId(context);
        String catename=getIntent().getStringExtra("catename");
        G.look("catename="+catename+"---"+getEString( "cateid"));
        tool_bar.setTitle("");
        // The title comes from the catename extra; the toolbar's own title is blanked so only this
        // TextView shows it.
        tv_title.setText(catename);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hm_back);
        mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
        image1width = mScrrenWidth;
        // Example with a width of 1080 px and 5 dp = 15 px: image1height 720, imagecy2width
        // (1080-15)/2 = 532, imagecy2height (720-15)/2 = 352, imagecy3width (1080-15)/3 = 355.
        image1height = image1width * 2 / 3;
        imagecy2width = (mScrrenWidth - Utils.dip2px(context, 5)) / 2;
        imagecy2height = (image1height - Utils.dip2px(context, 5)) / 2;
        imagecy3width = (mScrrenWidth - Utils.dip2px(context, 5)) / 3;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        mRefreshListView.setOnRefreshListener(this);
        adapter = new New0808HotandAttAdapter(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        // Swipe refresh stays off while the next page loads; the handler turns it
                        // back on once the page is handled.
                        mRefreshListView.setEnabled(false);
                        // Pre-increments the field, so page 2 is requested after page 1; a failure
                        // rolls it back in the handler.
                        getData(++curpage);
                    }
                });
        // Routes taps on item children by view id, then by the post's itemType: mostly 1, 2, 3 and
        // 5 open PostDetailsActivity, 6 and 7 open WeiboDetailsActivity, and 4 and 8 open
        // EveryDayTPListActivity, though each case checks its own subset. Several ids are matched
        // as raw numbers, and an id matching no case does nothing.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Looks up the post at the adapter position passed in.
                final WeiBoInfoBean contentBean = (WeiBoInfoBean) baseQuickAdapter
                        .getData().get(i);
                switch (view.getId()) {
                    case 2131297023:
                        if (contentBean.itemType == 4 || contentBean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        break;

                    case 2131297024:
                    case 2131297469:
                    case 2131297470:
                        if(contentBean.itemType==1 || contentBean.itemType==2 || contentBean.itemType==3){
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        break;

                    // For itemType 6 the first wine entry opens its details, and canTaste is true
                    // only when the post's author is the logged-in user; nothing opens for type 6
                    // with an empty wine list.
                    case 2131297084:
                        if (contentBean.itemType == 6) {
                            if (!G.isListNullOrEmpty(contentBean.wineinfo)) {
                                WineInfoBean wineInfoBean = contentBean.wineinfo.get(0);
                                boolean canTaste = contentBean.uid.equals(UserInfoSaver.getUid());
                                context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", wineInfoBean.md5wid)
                                        .putExtra("wname", wineInfoBean.winename).putExtra("wename", wineInfoBean.wename).putExtra("uid", contentBean.uid).
                                                putExtra("hastaste", wineInfoBean.hasTaste()).putExtra("weibo_id", contentBean.weibo_id).putExtra("data", contentBean).putExtra("canTaste", canTaste));
                            }
                        }
                        if (contentBean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if(contentBean.itemType==5){
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        break;

                    case 2131297130://帖子发帖人
                    case R.id.tv_topname:
                        // Anonymous users go to login; tapping one's own name does nothing.
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        if (!contentBean.uid.equals(UserInfoSaver.getUid())) {
                            BankuaiPostListActivity.this.startActivity(new Intent(BankuaiPostListActivity.this.context,
                                    SnailOtherUserPageActivity.class).putExtra("uid", contentBean.uid).putExtra("name", contentBean.nickname));
                        }
                        break;

                    case 2131297445:
                    case 2131297448:
                    case 2131298357:
                        G.startActivity(context, EveryDayTPListActivity.class);
                        break;

                    case 2131297466:
                        if (contentBean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 6 || contentBean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if(contentBean.itemType==1 || contentBean.itemType==2 || contentBean.itemType==3){
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 4 || contentBean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        break;

                    case 2131297502://点赞
                        // Returns without liking when this check fails.
                        if (!UserInfoSaver.isLogin(context)) {
                            return;
                        }
                        dealPraiseAction(contentBean, view);
                        break;

                    // Opens WeiboDetailsActivity whatever the itemType.
                    case 2131297682:
                    case 2131298398:
                        context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        break;

                    case 2131298388:
                    case 2131298587:
                    case 2131298829:
                        if(contentBean.itemType==1 || contentBean.itemType==2 || contentBean.itemType==3){
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 4 || contentBean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        if (contentBean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 6 || contentBean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        break;

                    case 2131298831:
                        if(contentBean.itemType==1 || contentBean.itemType==2 || contentBean.itemType==3){
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 4 || contentBean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        if (contentBean.itemType == 6 || contentBean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        break;

                    case 2131299028:
                        if (contentBean.itemType == 1 || contentBean.itemType == 2 || contentBean.itemType == 3 || contentBean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        if (contentBean.itemType == 6 || contentBean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", contentBean.weibo_id));
                        }
                        break;

                    default:
                        break;
                }

            }
        });
        // Kept so onActivityResult can pass results on to it.
        shareHelper = new MShareHelper(context);
        mListView.setAdapter(adapter);
        // Must exist before getData below, because every fetch outcome is posted through it.
        mHandler = new MyHandler(this);
        getData();
    }

    private int imagecy3width;


    /**
     * Maps the server type to the adapter's itemType and fills the bean's image size fields from
     * the screen-derived values. Type 0 becomes 1, 2 or 3 by image count (1 with no images), type
     * 2 becomes 5, type 1 becomes 7 or 6 depending on wid, and type 3 becomes 4 when myvote is -1
     * and 8 otherwise. Other types keep their itemType. It runs on the worker thread and reads
     * sizes set in initViews.
     */
    final void setItemType(final WeiBoInfoBean currentbean) {
        if (currentbean.type == 1) {
            // A wid of "999999999", or one that the string "0" ends with, selects 7; any other
            // selects 6.
            if ("0".endsWith(currentbean.wid) || "999999999".equals(currentbean.wid)) {
                currentbean.itemType = 7;
            } else {
                currentbean.itemType = 6;
            }
        }
        if (currentbean.type == 2) {
            currentbean.itemType = 5;
            if (!G.isListNullOrEmpty(currentbean.images)) {
                if (currentbean.images.size() == 1) {
                    currentbean.image1width = image1width;
                    currentbean.image1height = image1height;
                }
                // Two images sit side by side, each 532 px wide and 720 px tall in the 1080 px
                // example.
                if (currentbean.images.size() == 2) {
                    currentbean.image1width = imagecy2width;
                    currentbean.image1height = image1height;
                    currentbean.image2width = imagecy2width;
                    currentbean.image2height = image1height;
                }
                // Three or more images share one layout: a wide first image of 355 × 2 = 710 by
                // 720 px and a narrow second of 355 by 352 px in the 1080 px example.
                if (currentbean.images.size() >= 3) {
                    currentbean.image1width = imagecy3width * 2;
                    currentbean.image1height = image1height;
                    currentbean.image2width = imagecy3width * 1;
                    currentbean.image2height = imagecy2height;
                }
            }
        }
        if (currentbean.type == 3) {
            if (currentbean.myvote == -1) {//未投票
                currentbean.itemType = 4;
            } else {
                currentbean.itemType = 8;
            }

        }
        if (currentbean.type == 0) {
            if (!G.isListNullOrEmpty(currentbean.images)) {
                if (currentbean.images.size() == 1) {
                    currentbean.itemType = 1;
                    currentbean.image1width = image1width;
                    currentbean.image1height = image1height;
                }
                if (currentbean.images.size() == 2) {
                    currentbean.itemType = 2;
                    currentbean.image1width = imagecy2width;
                    currentbean.image1height = image1height;
                    currentbean.image2width = imagecy2width;
                    currentbean.image2height = image1height;
                }
                if (currentbean.images.size() >= 3) {
                    currentbean.itemType = 3;
                    currentbean.image1width = imagecy3width * 2;
                    currentbean.image1height = image1height;
                    currentbean.image2width = imagecy3width * 1;
                    currentbean.image2height = imagecy2height;
                }
            } else {
                currentbean.itemType = 1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share helper created in initViews.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list_view);
        // Runs after setContentView, since it looks up views in this layout and starts the first
        // load.
        initViews();
    }

    @Override
    public void onRefresh() {
          // Shows the spinner explicitly; handler case -1 hides it when the fetch ends.
          mRefreshListView.setRefreshing(true);
          getData();
    }
   
}
