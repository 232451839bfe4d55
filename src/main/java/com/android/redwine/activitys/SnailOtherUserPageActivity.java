/*
 * Shows another user's profile page: the profile header, a paged list of that user's posts, a
 * follow toggle in the toolbar, and poll voting and praise on list items. getUserInfo fetches the
 * profile on a worker thread and stores it in uInfo. The main-thread handler then fills the
 * header, syncs the follow title and reloads page 1 of the posts. getData pages through posts
 * PAGE_SIZE at a time, passing each page to the handler, which either replaces or appends the
 * adapter data. Worker threads never touch views directly; they report through handler messages or
 * posted runnables, while uInfo, curPage, tpbean, index and doing are shared across those threads.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.activitys.mine.TAHuiZhangActivity;
import com.android.redwine.activitys.new0808.BankuaiPostListActivity;
import com.android.redwine.activitys.new0808.EveryDayTPListActivity;
import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.beans.UserDetailsInfo.CounryPercent;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.PraiseLinstener;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.MagnificentChart;
import com.android.redwine.ui.MagnificentChart.AnimationFinishCallBack;
import com.android.redwine.ui.MagnificentChartItem;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PullParserHelper;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnLoadMoreListener lets the adapter's load-more module call onLoadMore when the
 * list reaches its end.
 */
public class SnailOtherUserPageActivity extends BaseActivity implements
        OnLoadMoreListener {
    /**
     * Holds the header's views, bound in getPostHeaderView from the same header view that is added
     * to the adapter.
     */
    ViewHolder vh;
    @FindId(2131297735)
    private ListView lv;
    /**
     * The header added to the list; it stays GONE until setUpPage has a profile to show.
     */
    private View headView;

    /**
     * Sent to the server as the page size; a page returning fewer rows than this is taken as the
     * last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the last requested page; onLoadMore pre-increments it and every failed
     * later page decrements it, so a retry asks for the same page again.
     */
    private int curPage;
    @FindId(2131298037)
    private RecyclerView mListView;
    @FindId(2131298209)
    SwipeRefreshLayout mRefreshLayout;
    @FindId(2131298262)
    private Toolbar mToolbar;
    /**
     * Only the most recent page handed over by the handler; the adapter keeps the accumulated
     * rows.
     */
    List<WeiBoInfoBean> list;
    /**
     * Answer of the latest vote, 0 or 1, read by message 5 together with tpbean.
     */
    int index;

    /**
     * Profile from getUserInfo, null until the first successful load; it is written on a worker
     * thread and read on the main thread after message 0.
     */
    UserDetailsInfo uInfo;
    WeiBoInfoBean tpbean;
    /**
     * Bound to the same view id as mRefreshLayout, so both fields refer to one refresh layout.
     */
    @FindId(2131298209)
    private SwipeRefreshLayout swipeRl;
    New0808HotandAttAdapter adapter;

    /**
     * Created without a Looper argument while the activity is built, so messages run on the main
     * thread. Codes: 0 profile loaded, 1 first page, 2 later page, 5 vote result, -3 profile
     * failed, -1 and -2 only stop the refresh spinner.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:

                // Order matters: the header is filled from uInfo first, then the follow title,
                // then page 1 is refetched, so a pull-to-refresh reloads both the profile and the
                // posts.
                setUpPage();
                resetBottomStatus();
                getData();
                break;
            case 1:
                list = (List<WeiBoInfoBean>) msg.obj;
                // Page 1 replaces all rows; for example, 7 rows ends load-more at once, while 10
                // leaves it open.
                adapter.setNewData(list);
                if (list.size() < PAGE_SIZE)
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                mRefreshLayout.setRefreshing(false);
                break;
            case 2:
                // Pull-to-refresh was switched off in onLoadMore while the page loaded; any reply
                // turns it back on.
                mRefreshLayout.setEnabled(true);
                list = (List<WeiBoInfoBean>) msg.obj;
                // An empty or null later page ends load-more; a full page of 10 calls
                // loadMoreComplete so the next scroll can trigger another load, and fewer rows end
                // it.
                if (!G.isListNullOrEmpty(list)) {
                    adapter.addData(list);
                    if (list.size() < PAGE_SIZE)
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
                break;
            case -2:
                mRefreshLayout.setRefreshing(false);
                break;
            case 5:
                JSONResult obj = (JSONResult) msg.obj;
                if (obj.isSuccess()) {
                    // The voted bean and the chosen answer are stored in tpbean and index just
                    // before this message is handled.
                    tpbean.myvote = index;
                    // 8 is the voted-poll layout, the same value setItemType picks when myvote is
                    // not -1, so the row redraws as already voted.
                    tpbean.itemType = 8;
                    // Any index other than 0 counts toward the second answer.
                    if (index == 0) {
                        tpbean.voteinfo.answer.get(0).vote++;
                    } else {
                        tpbean.voteinfo.answer.get(1).vote++;
                    }
                    // wid is kept as a decimal string and raised by one after a vote, e.g. "41"
                    // becomes "42"; an empty value starts at "1".
                    if (!G.isEmpty(tpbean.wid)) {
                        int wid = Integer.parseInt(tpbean.wid);
                        wid++;
                        tpbean.wid = "" + wid;
                    } else {
                        tpbean.wid = "1";
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed vote the server's message is shown and the bean is left
                    // unchanged.
                    G.toast(context, obj.getMsg());
                }
                break;
            case -1:
                mRefreshLayout.setRefreshing(false);
                break;
            case -3:
                // Shown when loading the profile throws; the page then closes itself one second
                // later through the same handler.
                TUtils.toastError(context,
                        "没有找到这个人的资料");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            }
        }
    };
    /**
     * Follow toggle in the toolbar; null until onCreateOptionsMenu runs, which is why
     * resetBottomStatus checks it.
     */
    private MenuItem mMenuItem;

    public static final String ACTION_DO_ZAN = "com.android.redwine.zan";
    public static final String ACTION_DO_COMMENT = "com.android.redwine.comment";

    /**
     * Sends a praise request for the bean and, in startPraise, updates the bean, plays the
     * animation and shows the new count on the tapped view. The other three callbacks take no
     * action.
     */
    final void dealPraiseAction(final WeiBoInfoBean bean,final  View viewById) {
        CommonRequest.doPraise(context, bean.weibo_id,
                false, new PraiseLinstener() {

                    @Override
                    public void startPraise() {
                        // Updates the bean before its diggnums is written into the TextView below.
                        bean.diggSuccess();
                        AnimationDrawable ad = new AnimationDrawable();
                        // The 29 frames are looked up by the names dianzan_1 to dianzan_29 and
                        // shown for 50 ms each, so the one-shot animation lasts 1450 ms.
                        for (int i = 1; i <= 29; i++) {
                            ad.addFrame(
                                    context.getResources()
                                            .getDrawable(
                                                    AutoFindId
                                                            .getDrawableId("dianzan_"
                                                                    + i)),
                                    50);
                        }
                        ad.setOneShot(true);
                        // The tapped view is expected to be a LinearLayout with the icon at child
                        // 0 and the count at child 1; an empty layout returns after the bean has
                        // already been updated.
                        LinearLayout ll = (LinearLayout) viewById;
                        if (ll == null || ll.getChildCount() == 0)
                            return;
                        ImageView iv = (ImageView) ll.getChildAt(0);
                        TextView tv = (TextView) ll.getChildAt(1);
                        if (iv != null) {
                            iv.setBackgroundDrawable(ad);
                            ad.run();
                        }
                        if (tv != null) {

                            tv.setText("" + (bean.diggnums));
                            tv.setTextColor(context.getResources().getColor(
                                    2131099882));
                        }
                    }

                    @Override
                    public void praiseSuccess() {
                    }

                    @Override
                    public void praiseFinish() {

                    }

                    @Override
                    public void cancelPraiseSuccess() {
                    }
                });
    }

    final void getData() {
        // Always restarts from page 1; the handler then replaces rows instead of appending them.
        curPage = 1;
        getData(curPage);
    }

    /**
     * Fetches one page on a worker thread. Page 1 is reported as message 1, and later pages as
     * message 2.
     */
    private void getData(final int pageNum) {
        if (!NetAide.isNetworkAvailable(context)) {
            // Offline on a later page: the page counter is rolled back so the next load-more asks
            // for the same page again, and pull-to-refresh is re-enabled.
            if (pageNum != 1) {
                curPage--;
                adapter.getLoadMoreModule().loadMoreFail();
                mRefreshLayout.setEnabled(true);
            }
            handler.sendEmptyMessage(-1);
            return;
        }
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // touid selects whose posts are listed, and uid identifies the viewer.
                    HttpArgs ha = new HttpArgs("Weibo", "getMyForumlist");
                    ha.put("pagenum", "" + pageNum);
                    ha.put("pagesize", "" + PAGE_SIZE);
                    ha.put("type", "-1");
                    // 优先使用传入的用户id，其次使用已加载资料中的用户id
                    if(!G.isEmpty(getEString("uid"))){
                        ha.put("touid", getEString("uid"));
                    }else if(uInfo != null){
                        ha.put("touid", uInfo.uid);
                    }
                     ha.put("uid", UserInfoSaver.getUid());
                    JSONObject root = new JSONObject(
                            NetAide.getJSONByParaWLocal(ha));
                    // Each page travels to the handler in its own message.
                    List<WeiBoInfoBean> page = MJsonUtils.getCommonList(
                            WeiBoInfoBean.class, root);
                    // Layout type and image sizes are set on the worker thread before the page is
                    // handed over, so the adapter never sees a bean without an itemType.
                    if(!G.isListNullOrEmpty(page)){
                        for(WeiBoInfoBean bean:page){
                            setItemType(bean);
                        }
                    }
                    // Example: onLoadMore with curPage 2 sends message 2, so the rows are
                    // appended.
                    handler.obtainMessage(pageNum == 1 ? 1 : 2, page).sendToTarget();
                } catch (Exception e) {
                    // The rollback is posted to the main thread because it touches the adapter;
                    // for example, a failed page 3 sets curPage back to 2, and the next onLoadMore
                    // requests page 3 again.
                    if (pageNum != 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                curPage--;
                                adapter.getLoadMoreModule().loadMoreFail();
                                mRefreshLayout.setEnabled(true);
                            }
                        });
                    }
                    // Also sent after a failure on page 1, where it only stops the spinner.
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    private View getPostHeaderView(final int type) {
        // The list's parent is passed only for layout params; false keeps the header unattached
        // until the adapter adds it.
        headView = LayoutInflater.from(context).inflate(
                2131428010, (ViewGroup)mListView.getParent(), false);
        vh = new ViewHolder(headView);
        return headView;
    }

    /**
     * 获取用户资料
     */
    final void getUserInfo() {
        // Offline, only the spinner stops, and uInfo keeps whatever it held before.
        if (!NetAide.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(-1);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The uid extra is sent only when present; otherwise the profile is looked up
                    // by the nickname from the name extra.
                    HttpArgs ha = new HttpArgs("User", "getUserinfo");
                    if (!G.isEmpty(getEString("uid"))) {
                        ha.put("uid", getEString("uid"));
                    }
                        ha.put("istemp", "1");
                    ha.put("myuid", UserInfoSaver.getUid());
                    ha.put("nickname", getEString("name"));
                    JSONObject jsonObject = new JSONObject(
                            NetAide.getJSONByPara(ha));

                    // A response without a data object throws, and like any other failure this
                    // sends -3, which closes the page.
                    uInfo = MJsonUtils.getJsonBean(UserDetailsInfo.class,
                            jsonObject.getJSONObject("data"));

                    // Sent only after uInfo is assigned, so message 0 reads the new profile.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    handler.sendEmptyMessage(-3);
                }
            }
        });

    }

    /**
     * Binds views, configures the toolbar and list, computes image sizes, builds the adapter and
     * header, and wires refresh, load-more and item clicks, then starts the first profile load.
     */
    private void initViews() {
        // Fills every @FindId field of the activity; nothing below can use those fields before
        // this call.
        AutoFindId.findId(context);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // When the uid extra is the logged-in user's own id, the page closes at once and none of
        // the setup below runs.
        if(UserInfoSaver.isMine(getEString("uid"))){
            finish();
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        // Example at 1080 px width with 5 dp = 15 px: image1height 720, imagecy2width (1080-15)/2
        // = 532, imagecy2height (720-15)/2 = 352, imagecy3width (1080-15)/3 = 355, with integer
        // division dropping the fractions.
        mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
        image1width = mScrrenWidth;
        image1height = image1width * 2 / 3;

        imagecy2width = (mScrrenWidth - Utils.dip2px(context, 5)) / 2;
        imagecy2height = (image1height - Utils.dip2px(context, 5)) / 2;
        imagecy3width = (mScrrenWidth - Utils.dip2px(context, 5)) / 3;



        swipeRl.setColorSchemeResources(2131099768);
        adapter = new New0808HotandAttAdapter(list);
        headView = View.inflate(context, 2131428010, null);
        // getPostHeaderView replaces the headView inflated on the previous line, so the header in
        // the list is the one vh is bound to.
        adapter.addHeaderView(getPostHeaderView(0));
        headView.setVisibility(View.GONE);
        mListView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the profile first; message 0 then reloads the posts.
                getUserInfo();
            }
        });

        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // Posts are only requested after the profile loads, through message 0.
        getUserInfo();

        // Routes taps by child view id, and within a view by itemType: 1-3 are type-0 posts by
        // image count, 4 and 8 are unvoted and voted polls, 5 is a type-2 post, and 6 and 7 are
        // type-1 items.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter,
                                         View view, int position) {
                // The bean is taken from the adapter's data at the clicked position.
                final WeiBoInfoBean bean = (WeiBoInfoBean) adapter.getData().get(
                        position);
                switch (view.getId()) {
                    case 2131297023:
                        if (bean.itemType == 4
                                || bean.itemType == 8) {
                            G.startActivity(context,
                                    EveryDayTPListActivity.class);
                        }
                        break;
                    case 2131297024:
                    case 2131297469:
                    case 2131297470:
                        if (bean.itemType == 1
                                || bean.itemType == 2
                                || bean.itemType == 3) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        break;
                    case 2131297084:
                        if (bean.itemType == 6) {
                            // Only the first wine of the post is opened; canTaste is true only
                            // when the post's author is the logged-in user.
                            List<WineInfoBean> winlist = bean.wineinfo;
                            if (!G.isListNullOrEmpty(winlist)) {
                                WineInfoBean wineInfoBean = winlist.get(0);
                                boolean canTaste = bean.uid.equals(UserInfoSaver
                                        .getUid());
                                context.startActivity(new Intent(context,
                                        WineDetailsActivity.class)
                                        .putExtra("pid", wineInfoBean.md5wid)
                                        .putExtra("wname", wineInfoBean.winename)
                                        .putExtra("wename", wineInfoBean.wename)
                                        .putExtra("uid", bean.uid)
                                        .putExtra("hastaste",
                                                wineInfoBean.hasTaste())
                                        .putExtra("weibo_id",
                                                bean.weibo_id)
                                        .putExtra("data", bean)
                                        .putExtra("canTaste", canTaste));
                            }
                        }
                        if (bean.itemType == 7) {
                            context.startActivity(new Intent(context,
                                    WeiboDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        break;
                    case 2131297305:
                        // index and tpbean are set before the request so message 5 updates the
                        // bean that was voted on.
                        index = 0;
                        tpbean = bean;
                        post(bean, 0);
                        break;
                    case 2131297308:
                        index = 1;
                        tpbean = bean;
                        post(bean, 1);
                        break;
                    case 2131297445:
                    case 2131297448:
                    case 2131298357:
                        G.startActivity(context,
                                EveryDayTPListActivity.class);
                        break;
                    case 2131297466:
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context,
                                    WeiboDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 1
                                || bean.itemType == 2
                                || bean.itemType == 3) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 4
                                || bean.itemType == 8) {
                            G.startActivity(context,
                                    EveryDayTPListActivity.class);
                        }
                        break;
                    case 2131297502:
                        // Without a login the tap is dropped.
                        if (!UserInfoSaver.isLogin(context))
                            return;
                        // The tapped view is passed on so the animation and count land on it.
                        dealPraiseAction(bean,view);
                        break;
                    case 2131297682:
                        context.startActivity(new Intent(context,
                                WeiboDetailsActivity.class).putExtra(
                                "weiboId",
                                bean.weibo_id));
                        break;
                    case 2131298339:
                        // Label text decides the target: the daily-topic label opens the topic
                        // list for itemType 5, the daily-vote label opens the poll list for 4 and
                        // 8, and any other label opens the category list when cateid is set.
                        TextView tv_bqname = (TextView) view;
                        G.look("tv_bqname="+tv_bqname.getText().toString());
                        if(tv_bqname != null && tv_bqname.getText().toString().indexOf("每日话题") != -1){
                            if (bean.itemType == 5) {
                                G.startActivity(context,
                                        EveryDayTopicListActivity.class);
                            }
                            // Leaves the switch so a daily label never falls through to the
                            // category list.
                            break;
                        }
                        if(tv_bqname != null && tv_bqname.getText().toString().indexOf("每日投票") != -1){
                            if (bean.itemType == 4
                                    || bean.itemType == 8) {
                                G.startActivity(context,
                                        EveryDayTPListActivity.class);
                            }
                            break;
                        }
                        if(!G.isEmpty(bean.cateid)){
                            Intent intent = new Intent(
                                    context,
                                    BankuaiPostListActivity.class);
                            intent.putExtra("cateid", bean.cateid);
                            intent.putExtra("catename", bean.catename);
                            startActivity(intent);
                        }
                        break;
                    case 2131298388:
                    case 2131298587:
                    case 2131298829:
                        if (bean.itemType == 1
                                || bean.itemType == 2
                                || bean.itemType == 3) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 4
                                || bean.itemType == 8) {
                            G.startActivity(context,
                                    EveryDayTPListActivity.class);
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context,
                                    WeiboDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        break;
                    case 2131298398:
                        context.startActivity(new Intent(context,
                                WeiboDetailsActivity.class).putExtra(
                                "weiboId",
                                bean.weibo_id));
                        break;
                    case 2131298831:
                        if (bean.itemType == 1
                                || bean.itemType == 2
                                || bean.itemType == 3) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 4
                                || bean.itemType == 8) {
                            G.startActivity(context,
                                    EveryDayTPListActivity.class);
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context,
                                    WeiboDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        break;
                    case 2131299028:
                        if (bean.itemType == 1
                                || bean.itemType == 2
                                || bean.itemType == 3
                                || bean.itemType == 5) {
                            context.startActivity(new Intent(context,
                                    PostDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context,
                                    WeiboDetailsActivity.class).putExtra(
                                    "weiboId",
                                    bean.weibo_id));
                        }
                        break;
                }
            }
        });


    }

    /**
     * Image size fields are set once in initViews and read by setItemType on worker threads for
     * every fetched bean.
     */
    private int image1width;

    private int image1height;
    private int imagecy2width;

    private int imagecy2height;
    private int imagecy3width;
    int mScrrenWidth;
    /**
     * Votes for answer 0 or 1 on a worker thread. Offline it returns without any message, so the
     * row is unchanged.
     */
    final void post(final WeiBoInfoBean bean, final int answer) {

        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpArgs ha = new HttpArgs("Weibo", "dovote");
                    ha.put("uid", UserInfoSaver.getUid());
                    ha.put("answer", "" + answer);
                    ha.put("weiboid", bean.weibo_id);
                    // Both the request and JSON parsing run here; if either throws, no vote result
                    // reaches the handler and only -1 is sent.
                    final JSONResult jsonResult = new JSONResult(NetAide.getJSONByPara(ha));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // tpbean and index are set again on the main thread just before
                            // message 5 is handled, so they match this vote even if another tap
                            // changed them meanwhile.
                            tpbean = bean;
                            index = answer;
                            // handleMessage is called directly inside the posted runnable, so the
                            // result is applied immediately on the main thread instead of being
                            // queued.
                            handler.handleMessage(handler.obtainMessage(5, jsonResult));
                        }
                    });
                } catch (Exception e) {
                }
                // Sent after both success and failure; -1 only stops the refresh spinner.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * hasattend "1" and "2" both count as following. uInfo must be loaded before this runs; until
     * the menu item is created it does nothing, and the menu, created later, calls it.
     */
    final void resetBottomStatus() {
        if (mMenuItem == null)
            return;
        // Shows the followed title for "1" or "2", and the follow title for anything else.
        if (uInfo.hasattend.equals("1") || uInfo.hasattend.equals("2"))
            mMenuItem.setTitle("已关注");
        else
            mMenuItem.setTitle("加关注");
    }

    // 根据服务器返回的类型确定列表条目类型，并计算图片尺寸
    final void setItemType(WeiBoInfoBean bean) {
        // Type 1: itemType 7 when wid is a suffix of "0" (that is, "0" or empty) or equals
        // "999999999", otherwise 6; e.g. "0" gives 7 and "42" gives 6.
        if (bean.type == 1) {
            bean.itemType = "0".endsWith(bean.wid)
                    || "999999999".equals(bean.wid) ? 7
                    : 6;

        }
        // Type 2 always uses layout 5; only the image sizes depend on the count.
        if (bean.type == 2) {
            bean.itemType = 5;
            if (!G.isListNullOrEmpty(bean.images)) {
                if (bean.images.size() == 1) {
                    bean.image1width = image1width;
                    bean.image1height = image1height;
                }
                if (bean.images.size() == 2) {
                    bean.image1width = imagecy2width;
                    bean.image1height = image1height;
                    bean.image2width = imagecy2width;
                    bean.image2height = image1height;
                }
                // With three or more images the first takes two thirds of the width at full height
                // and the second one third at half height; at 1080 px that is 710x720 and 355x352.
                if (bean.images.size() >= 3) {
                    bean.image1width = imagecy3width * 2;
                    bean.image1height = image1height;
                    bean.image2width = imagecy3width * 1;
                    bean.image2height = imagecy2height;
                }
            }
        }
        if (bean.type == 3) {
            // myvote -1 means the viewer has not voted yet, giving layout 4; any other value gives
            // 8.
            bean.itemType = bean.myvote == -1 ? 4
                    : 8;
        }
        // Type 0 picks layout 1, 2 or 3 by image count, using the same sizes as type 2; with no
        // images it uses layout 1. Types outside 0-3 leave itemType as it was parsed.
        if (bean.type == 0) {
            if (!G.isListNullOrEmpty(bean.images)) {
                if (bean.images.size() == 1) {
                    bean.itemType = 1;
                    bean.image1width = image1width;
                    bean.image1height = image1height;
                }
                if (bean.images.size() == 2) {
                    bean.itemType = 2;
                    bean.image1width = imagecy2width;
                    bean.image1height = image1height;
                    bean.image2width = imagecy2width;
                    bean.image2height = image1height;
                }
                if (bean.images.size() >= 3) {
                    bean.itemType = 3;
                    bean.image1width = imagecy3width * 2;
                    bean.image1height = image1height;
                    bean.image2width = imagecy3width * 1;
                    bean.image2height = imagecy2height;

                }
            } else {
                bean.itemType = 1;
            }
        }
    }

    /**
     * Blocks a second follow or unfollow request while one is running; it is set on the main
     * thread and cleared on the worker thread.
     */
    boolean doing;

    /**
     * Unfollows the viewed user. On success it broadcasts the change with atten false and reloads
     * the profile, so message 0 refreshes the counts and the follow title.
     */
    final void toCancelGz() {
        if (!NetAide.isNetworkAvailable(context) || doing)
            return;
        doing = true;
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    doing = true;
                    // uInfo must be loaded, since its uid selects whom to unfollow.
                    final JSONResult js = WeiBoService
                            .deAttentionPerson(uInfo.uid);
                    handler.post(new Runnable() {
                        public void run() {
                            if (js.isSuccess()) {

                                sendBroadcast(new Intent("com.android.redwine.activitys.fans.notify")
                                        .putExtra("uid",
                                                uInfo.uid).putExtra("atten",
                                                false));
                                getUserInfo();
                            } else {
                                TUtils.toastError(
                                        context,
                                        2131689691);
                            }
                        }
                    });
                    // Cleared right after posting the result runnable, possibly before that
                    // runnable has run.
                    doing = false;
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    doing = false;
                    G.dismissProgressDialogInThread();
                    handler.post(new Runnable() {
                        public void run() {
                            TUtils.toastError(context, 2131689691);
                        }
                    });
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Follows the viewed user, mirroring toCancelGz but broadcasting atten true.
     */
    private void toConfirmGz() {
        if (!NetAide.isNetworkAvailable(context) || doing)
            return;
        doing = true;
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    final JSONResult js = WeiBoService
                            .attentionPerson(uInfo.uid);
                    handler.post(new Runnable() {
                        public void run() {
                            if (js.isSuccess()) {
                                sendBroadcast(new Intent("com.android.redwine.activitys.fans.notify")
                                        .putExtra("uid",
                                                uInfo.uid).putExtra("atten",
                                                true));
                                getUserInfo();
                            } else {
                                TUtils.toastError(
                                        context,
                                        2131689691);
                            }
                        }
                    });
                    doing = false;
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    doing = false;
                    G.dismissProgressDialogInThread();
                    handler.post(new Runnable() {
                        public void run() {
                            TUtils.toastError(context, 2131689691);
                        }
                    });
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 关注，已关注时确认后取消关注
     */
    final void toGz() {
        // Does nothing until the profile has loaded, because the current follow state is read from
        // it.
        if (uInfo == null) {
            return;
        }
        // Unfollowing needs confirmation in a dialog, while following starts at once.
        if (uInfo.getHasattend().equals("1")
                || uInfo.getHasattend().equals("2")) {
            MDialogUtils.showDialog(context, "请确认",
                    "您确定要取消关注此人吗？", new Runnable() {

                        @Override
                        public void run() {
                            try {
                                toCancelGz();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            toConfirmGz();
        }
    }

    /**
     * Handles taps on header views by id: the follows list (no flag), the fans list (fansFlag
     * true), the avatar in a one-image viewer, or chat. The first two read uInfo.uid directly.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case 2131298511: {
                Intent fansOrAttesIntent = new Intent(context,
                        FansOrAttesListActivity.class);
                fansOrAttesIntent.putExtra("uid", uInfo.uid);
                startActivity(fansOrAttesIntent);
            }
            break;
            case 2131298473:
                Intent intent = new Intent(context,
                        FansOrAttesListActivity.class);
                intent.putExtra("fansFlag", true).putExtra("uid",
                        uInfo.uid);
                startActivity(intent);
                break;
            case 2131297124:
                if (uInfo != null) {
                    ArrayList<String> aa = new ArrayList<String>();
                    aa.add(uInfo.avatar_image);
                    startActivity(new Intent(context,
                            SingleImageDetailsActivity.class).putExtra("imgs", aa));
                }
                break;
            case 2131296477:
                Intent i = new Intent(context, ChatsActivity.class);
                i.putExtra("nichname", getEString("name"));
                // Chat opens only once the profile is loaded, and the loaded nickname then
                // replaces the one taken from the name extra.
                if (uInfo != null) {
                    i.putExtra("tuid", uInfo.uid);
                    i.putExtra("headicon", uInfo.avatar_image);
                    i.putExtra("nichname", uInfo.nickname);
                    context.startActivity(i);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose field binding looks the views up in it.
        setContentView(2131427523);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu may be created before or after the profile arrives; if after, the title is
        // synced here, and if before, setUpPage syncs it later.
        mMenuItem = menu.add("关注");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toGz();
                return true;
            }
        });
        if (uInfo != null)
            resetBottomStatus();
        return true;
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while a page loads; message 2 and every failed later page
        // re-enable it.
        swipeRl.setEnabled(false);
        // Pre-increment: with curPage 1 this requests page 2.
        getData(++curPage);
    }

    /**
     * Fills the header from uInfo, so it must only run after a successful profile load; it is
     * called from message 0 on every refresh.
     */
    protected void setUpPage() {
        // A remark, when set, is shown instead of the nickname.
        mToolbar.setTitle(G.isEmpty(uInfo.remark) ? uInfo.nickname : uInfo.remark);
        headView.setVisibility(View.VISIBLE);
        NetAide.setAsyncImage(vh.iv_headicon, uInfo.avatar_image);
        // Province and city names are joined with " · ".
        String place = PullParserHelper.getCity(context, uInfo.province) + " · "
                + PullParserHelper.getCity(context, uInfo.city);
        if (!G.isEmpty(place)) {
            vh.tv_place.setText(place);
        }
        if (!G.isEmpty(uInfo.message)) {
            vh.tv_sign.setText(uInfo.message);
        }
        if (!G.isEmpty(uInfo.verifiedname)) {
            vh.tv_wset.setVisibility(View.VISIBLE);
            vh.tv_wset.setText("" + uInfo.verifiedname);
        }
        // Level 0 hides the level label; other levels show their name.
        if (uInfo.newlevel.level != 0) {
            vh.tv_level.setVisibility(View.VISIBLE);
            vh.tv_level.setText("" + SnailMineFragment.getLevelName(uInfo.newlevel.level));
        } else {
            vh.tv_level.setVisibility(View.GONE);
        }
        vh.tv_fanscount.setText("" + uInfo.fansnum);
        vh.tv_gzcount.setText("" + uInfo.attentionum);
        uInfo.setDfalg(uInfo.hasattend);
        // Rebuilt on every call from the views named tv_percent0 to tv_percent3, which are all
        // hidden before the countries are applied.
        vh.precentViews = new ArrayList<TextView>();
        for (int i = 0; i < 4; i++) {
            vh.precentViews.add((TextView) headView.findViewById(AutoFindId.getViewId("tv_percent" + i)));
        }
        vh.magnificentChart.setAnimationSpeed(30f);
        vh.magnificentChart.setMaxValue(100f);
        vh.magnificentChart.setAnimationFinishCallBack(new AnimationFinishCallBack() {
            @Override
            public void onAnimationFinish() {
                G.look("---onAnimationFinish----");
                vh.magnificentChart.setAnimationState(false);
            }
        });
        for (TextView tv : vh.precentViews) {
            tv.setVisibility(View.GONE);
        }
        List<CounryPercent> country = uInfo.country;
        if (!G.isListNullOrEmpty(country)) {
            List<MagnificentChartItem> chartItems = new ArrayList<MagnificentChartItem>();
            // Each country fills the label and chart colour at its own index, e.g. the second
            // entry uses tv_percent1 and country_colors[1].
            for (CounryPercent percent : country) {
                int pos = country.indexOf(percent);
                vh.precentViews.get(pos).setVisibility(View.VISIBLE);
                vh.precentViews.get(pos).setText(percent.carea_name + " " + percent.getPercent() + "%");
                chartItems.add(new MagnificentChartItem("test" + pos, percent.getPercent(),
                        SnailMineFragment.country_colors[pos]));
            }
            vh.magnificentChart.setChartItemsList(chartItems);
            vh.magnificentChart.setAnimationState(true);
        }
        if (!G.isEmpty(uInfo.comparison)) {
            // Rewrites the second-person wording "您" to "TA" so the comparison text refers to the
            // viewed user.
            vh.tv_exp.setText(uInfo.comparison.replace("您", "TA"));
        }
        vh.tv_jiujiao.setText("" + uInfo.winenums);
        // Sex "1" and "2" select their icons; any other value hides the icon.
        if ("1".equals(uInfo.sex)) {
            vh.iv_sex.setImageResource(2131231800);
        } else if ("2".equals(uInfo.sex)) {
            vh.iv_sex.setImageResource(2131230995);
        } else {
            vh.iv_sex.setVisibility(View.GONE);
        }
        vh.tv_huizhang.setText("" + uInfo.mybadge);
        resetBottomStatus();
        // The explorer, jiuyou and jiujiao sections all open ExplorerActivity with the whole
        // profile.
        vh.ll_explorer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ExplorerActivity.class)
                        .putExtra("userDetailsInfo", uInfo));
            }
        });
        vh.ll_jiuyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ExplorerActivity.class)
                        .putExtra("userDetailsInfo", uInfo));
            }
        });
        vh.ll_jiujiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ExplorerActivity.class)
                        .putExtra("userDetailsInfo", uInfo));
            }
        });
        vh.ll_huizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TAHuiZhangActivity.class);
                intent.putExtra("uid", uInfo.uid);
                startActivity(intent);
            }
        });
        vh.ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FansOrAttesListActivity.class).putExtra("fansFlag", true)
                        .putExtra("uid", uInfo.uid));
            }
        });
        vh.ll_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FansOrAttesListActivity.class)
                        .putExtra("uid", uInfo.uid));
            }
        });
    }

    /**
     * Header views bound by AutoFindId.findIdByView from the view passed in; precentViews is
     * filled separately by setUpPage.
     */
    class ViewHolder {
        List<TextView> precentViews;

        public ViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }

        @FindId(2131297293)
        private View line_top;
        @FindId(2131297282)
        private View line_bottom;
        @FindId(2131296752)
        private ImageView explor_arr;
        @FindId(2131297124)
        RoundImageView iv_headicon;
        @FindId(2131297183)
        ImageView iv_sex;
        @FindId(2131298534)
        TextView tv_huizhang;
        @FindId(2131298575)
        TextView tv_level;
        @FindId(2131298559)
        TextView tv_jiujiao;
        @FindId(2131298473)
        TextView tv_fanscount;
        @FindId(2131298511)
        TextView tv_gzcount;
        @FindId(2131297419)
        LinearLayout ll_explorer;

        @FindId(2131297653)
        private LinearLayout ll_top;

        @FindId(2131297746)
        MagnificentChart magnificentChart;
        @FindId(2131298910)
        TextView tv_wset;
        @FindId(2131298466)
        TextView tv_exp;
        @FindId(2131298769)
        TextView tv_sign;
        @FindId(2131298682)
        TextView tv_place;
        @FindId(2131297495)
        LinearLayout ll_jiuyou;
        @FindId(2131297494)
        LinearLayout ll_jiujiao;
        @FindId(2131297463)
        LinearLayout ll_huizhang;
        @FindId(2131297423)
        LinearLayout ll_fans;
        @FindId(2131297443)
        LinearLayout ll_guanzhu;

    }
}
