/*
 * Shows a paged, pull-to-refresh community feed in a RecyclerView and sends taps on feed items to
 * detail, vote-list, profile, category and login screens. The condition argument stored by
 * setCondition is read once in initView to choose the type and ispromote query values; initView
 * then requests page 1, and each load-more request asks for pagenums + 1. getData fetches a page
 * on a background task and runs every bean through setItemType, which assigns a view type and
 * image sizes. It then posts the page to handler, which replaces or appends adapter data and
 * updates the load-more and refresh indicators. The fields pagenums, type and ispromote are shared
 * across these steps.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.new0808.BankuaiPostListActivity;
import com.android.redwine.activitys.new0808.EveryDayTPListActivity;
import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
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

import java.util.List;

public class CommunityNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated once in onCreateView and kept, so a second onCreateView returns it
     * without running initView again or reloading.
     */
    private View view;
    SwipeRefreshLayout swipe;
    private RecyclerView rlv;

    /**
     * Query values sent with every request; initView overwrites them from the condition argument,
     * and an unknown condition keeps type 0 and ispromote 1. keyword is sent as is.
     */
    int type = 0;
    int ispromote = 1;
    String keyword = "";

    /**
     * Holds only the most recent page received, not the adapter's whole data set; each handler
     * message overwrites it.
     */
    List<WeiBoInfoBean> list;
    New0808HotandAttAdapter adapter;

    /**
     * Number of the last page the handler applied; load-more requests pagenums + 1.
     */
    int pagenums = 0;
    /**
     * Threshold for deciding whether more pages may follow. getData sends page size as the literal
     * "20", so the two values have to be kept equal.
     */
    static int PAGE_SIZE = 20;
    /**
     * Vote option index (0 or 1) and the bean it was tapped on, recorded by the vote click cases.
     */
    int index;
    WeiBoInfoBean tpbean;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment, and only this code touches the adapter and swipe layout after a fetch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 carries a loaded page (arg1 = page number, obj = bean list); what 1 signals a
            // failed or skipped fetch.
            switch (msg.what) {
                case 0:
                    list = (List<WeiBoInfoBean>) msg.obj;
                    pagenums = msg.arg1;
                    // Page 1 comes from the first load or a pull-to-refresh, so it replaces the
                    // data; any later page is appended.
                    if (pagenums == 1) {
                        adapter.setNewData(list);
                        // A full page means more may follow. For example, 20 items leave load-more
                        // enabled, while 13 items call loadMoreEnd so no further page is
                        // requested.
                        if (list.size() >= PAGE_SIZE) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        adapter.addData(list);
                        if (list.size() >= PAGE_SIZE) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    // The refresh spinner is cleared on success and on failure, so a
                    // pull-to-refresh never stays spinning.
                    swipe.setRefreshing(false);
                    break;
                case 1:
                    // Marks load-more failed without touching pagenums, so the next load-more asks
                    // for the same page again.
                    adapter.getLoadMoreModule().loadMoreFail();
                    swipe.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Sends a praise request for the bean. When it starts, the bean is updated locally and the
     * tapped view is animated and relabelled without waiting for the server.
     */
    final void dealPraiseAction(final WeiBoInfoBean bean, final View view) {
        CommonRequest.doPraise(context, bean.weibo_id, false, new CommonRequest.PraiseLinstener() {
            @Override
            public void startPraise() {
                // Called before the view is updated, so the count shown below is the value after
                // diggSuccess has run.
                bean.diggSuccess();
                AnimationDrawable frameAnimation = new AnimationDrawable();
                // Adds 29 frames of the same drawable at 50 ms each, giving a single 1450 ms play
                // because setOneShot is true.
                for (int i = 1; i <= 29; i++) {
                    frameAnimation.addFrame(context.getResources().getDrawable(AutoFindId.getDrawableId("guanzhu1")), 50);
                }
                frameAnimation.setOneShot(true);

                // Expects the tapped view to be a LinearLayout whose child 0 is an ImageView and
                // child 1 a TextView; the null checks skip the image or text update when either is
                // absent.
                LinearLayout llv = (LinearLayout) view;
                if (llv != null && llv.getChildCount() != 0) {
                    ImageView iv = (ImageView) llv.getChildAt(0);
                    TextView tv = (TextView) llv.getChildAt(1);

                    if (iv != null) {
                        iv.setBackgroundDrawable(frameAnimation);
                        frameAnimation.run();
                    }
                    if (tv != null) {
                        tv.setText(bean.diggnums + "");
                        tv.setTextColor(context.getResources().getColor(R.color.t_orange));
                    }
                }

            }

            @Override
            public void praiseFinish() {
            }

            @Override
            public void cancelPraiseSuccess() {

            }

            @Override
            public void praiseSuccess() {
            }
        });
    }

    /**
     * Pixel sizes derived from the screen width in initView and copied onto beans by setItemType,
     * so initView must run before any fetch result is processed.
     */
    private int mScrrenWidth;
    private int image1width;
    private int image1height;
    private int imagecy2width;
    private int imagecy2height;
    private int imagecy3width;

    /**
     * Returns the condition stored by setCondition, or 0 when no arguments or no such key exist.
     */
    private int getCondition() {
        Bundle arg = getArguments();
        if (arg != null) {
            return arg.getInt("condition", 0);
        } else {
            return 0;
        }
    }

    private void initView() {
        // Example on a 1080-px-wide screen, taking the 5 dp gap as 15 px: image1height 720,
        // imagecy2width (1080-15)/2 = 532, imagecy2height (720-15)/2 = 352, imagecy3width 1065/3 =
        // 355. Integer division drops the remainders.
        mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
        image1width = mScrrenWidth;
        image1height = mScrrenWidth * 2 / 3;

        imagecy2width = (mScrrenWidth - Utils.dip2px(context, 5)) / 2;
        imagecy2height = (image1height - Utils.dip2px(context, 5)) / 2;

        imagecy3width = (mScrrenWidth - Utils.dip2px(context, 5)) / 3;

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.baselist_swiperefreshlayout);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(R.color.base_bg_title_color);
        rlv = (RecyclerView) view.findViewById(R.id.baselist_recycle);
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built with the list field, which has not been filled by any fetch at this
        // point; rows arrive later through the handler.
        adapter = new New0808HotandAttAdapter(list);
        rlv.setAdapter(adapter);

        // Maps condition to query values: 0 gives type 2, ispromote 1; 1 gives type 2, ispromote
        // 2; 2 gives type 1, ispromote 2; 3 gives type 1, ispromote 1.
        switch (getCondition()) {
            case 0:
                type = 2;
                ispromote = 1;
                break;
            case 1:
                ispromote = 2;
                type = 2;
                break;
            case 2:
                type = 1;
                ispromote = 2;
                break;
            case 3:
                type = 1;
                ispromote = 1;
                break;
            default:
                break;
        }

        // Must come after type and ispromote are set, because the background task reads those
        // fields when it builds the request.
        getData(1);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pagenums is updated only by successful handler messages, so after a failure this
                // repeats the failed page.
                getData(pagenums + 1);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data at the clicked position, so it
                // reflects every appended page, not just the list field.
                final WeiBoInfoBean bean = (WeiBoInfoBean) adapter.getData().get(position);
                // Routing depends on both the clicked child view and bean.itemType. Post types 1–3
                // and 5 open PostDetailsActivity, vote types 4 and 8 open the vote list, and types
                // 6 and 7 open WeiboDetailsActivity, each in the cases that check for them.
                switch (view.getId()) {
                    case 2131297023:
                        if (bean.itemType == 4 || bean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        break;
                    case 2131297024:
                    case 2131297469:
                    case 2131297470:
                        if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        break;
                    case 2131297084:
                        // Wine details open only for itemType 6 with at least one wine entry; only
                        // the first entry of wineinfo is passed.
                        if (bean.itemType == 6 && !G.isListNullOrEmpty(bean.wineinfo)) {
                            WineInfoBean mWineInfoBean = bean.wineinfo.get(0);
                            // canTaste is true only when the post's author is the logged-in user.
                            boolean canTaste = bean.uid.equals(UserInfoSaver.getUid());
                            Intent intent = new Intent(context, WineDetailsActivity.class)
                                    .putExtra("pid", mWineInfoBean.md5wid)
                                    .putExtra("wname", mWineInfoBean.winename)
                                    .putExtra("wename", mWineInfoBean.wename)
                                    .putExtra("uid", bean.uid)
                                    .putExtra("hastaste", mWineInfoBean.hasTaste())
                                    .putExtra("weibo_id", bean.weibo_id)
                                    .putExtra("data", bean)
                                    .putExtra("canTaste", canTaste);

                            context.startActivity(intent);
                        }
                        if (bean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        break;
                    case R.id.iv_head:
                    case R.id.tv_topname:
                        // Profile taps require login; when not logged in the login screen opens
                        // and nothing else happens.
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        // Tapping your own avatar or name does nothing; only other users' pages
                        // are opened.
                        if (!bean.uid.equals(UserInfoSaver.getUid())) {
                            startActivity(new Intent(context, SnailOtherUserPageActivity.class)
                                    .putExtra("uid", bean.uid).putExtra("name", bean.nickname));
                        }
                        break;
                    case R.id.tv_vote0:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        // The vote taps only record the chosen option and bean in index and
                        // tpbean, after the same login check.
                        index = 0;
                        tpbean = bean;
                        break;
                    case R.id.tv_vote1:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        index = 1;
                        tpbean = bean;
                        break;
                    case 2131297386:
                    case 2131298388:
                    case 2131298587:
                    case 2131298829:
                        if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 4 || bean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        break;
                    case 2131297445:
                    case 2131297448:
                    case 2131298357:
                        G.startActivity(context, EveryDayTPListActivity.class);
                        break;
                    case 2131297466:
                        if (bean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 4 || bean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        break;
                    case R.id.square_praise_sv:
                        // Uses the context-taking isLogin overload and returns without praising
                        // when it reports not logged in.
                        if (!UserInfoSaver.isLogin(context)) {
                            return;
                        }
                        dealPraiseAction(bean, view);
                        break;
                    case 2131297682:
                    case 2131298398:
                        context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        break;
                    case R.id.tv_htqt:
                        TextView tv_bqname = (TextView) view;
                        G.look("tv_bqname=" + tv_bqname.getText().toString());
                        // The label text decides the target: the first marker opens the daily
                        // topic list for itemType 5, and the second opens the vote list for
                        // itemType 4 or 8. Any other label opens the category list, but only when
                        // the bean has a non-empty cateid.
                        if (tv_bqname != null && tv_bqname.getText().toString().indexOf("每日话题") != -1) {
                            if (bean.itemType == 5) {
                                G.startActivity(context, EveryDayTopicListActivity.class);
                            }
                        } else if (tv_bqname != null && tv_bqname.getText().toString().indexOf("每日投票") != -1) {
                            if (bean.itemType == 4 || bean.itemType == 8) {
                                G.startActivity(context, EveryDayTPListActivity.class);
                            }
                        } else {
                            if (!G.isEmpty(bean.cateid)) {
                                Intent intent = new Intent(context, BankuaiPostListActivity.class);
                                intent.putExtra("cateid", bean.cateid);
                                intent.putExtra("catename", bean.catename);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 2131298831:
                        if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 4 || bean.itemType == 8) {
                            G.startActivity(context, EveryDayTPListActivity.class);
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        break;
                    case 2131299028:
                        if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3 || bean.itemType == 5) {
                            context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        if (bean.itemType == 6 || bean.itemType == 7) {
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
                        }
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Sets bean.itemType from bean.type and fills image sizes. Type 1 gives 6 or 7, type 2 gives
     * 5, type 3 gives 4 or 8, and type 0 gives 1 to 3 by image count; any other type leaves
     * itemType unchanged.
     */
    final void setItemType(WeiBoInfoBean bean) {
        if (bean.type == 1) {
            // itemType 7 when "0".endsWith(wid) holds or wid equals "999999999", otherwise 6.
            bean.itemType = ("0".endsWith(bean.wid) || "999999999".equals(bean.wid)) ? 7 : 6;
        }
        if (bean.type == 2) {
            bean.itemType = 5;

            // With no images a type-2 bean keeps itemType 5 and gets no image sizes.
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
                // Three or more images get a two-thirds-width, full-height first image and a
                // one-third-width, half-height second image. With the example widths, 710×720 and
                // 355×352.
                if (bean.images.size() >= 3) {
                    bean.image1width = imagecy3width * 2;
                    bean.image1height = image1height;
                    bean.image2width = imagecy3width * 1;
                    bean.image2height = imagecy2height;
                }
            }
        }

        if (bean.type == 3) {
            // myvote of -1 selects the not-yet-voted layout 4; any other value selects 8.
            bean.itemType = (bean.myvote == -1) ? 4 : 8;
        }

        // Type 0 picks its itemType from the image count: one image gives 1, two give 2 and three
        // or more give 3. An empty or null list also gives 1, without setting image sizes.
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
     * Loads one page of 20 posts on a background task and hands the result to the handler. When
     * the network is unavailable, or the request or parsing throws, pagenums is not advanced and
     * message 1 marks load-more failed, so a retry asks the same page.
     */
    public void getData(final int pageNum) {
        // Without a network, failure is reported at once through message 1, and no background task
        // is started.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs mHttpArgs = new HttpArgs("Weibo", "getForumlist");
                        mHttpArgs.put("type", type + "");
                        mHttpArgs.put("ispromote", ispromote + "");
                        mHttpArgs.put("keyword", keyword);
                        // The current uid is sent with every page request.
                        mHttpArgs.put("uid", UserInfoSaver.getUid());
                        mHttpArgs.put("pagenum", pageNum + "");
                        mHttpArgs.put("pagesize", "20");
                        // Network and JSON errors inside this block are caught below and turned
                        // into message 1.
                        String result = NetAide.getJSONByParaWLocal(mHttpArgs);
                        JSONObject resultObject = new JSONObject(result);
                        // Beans are typed here on the background thread, before the handler sees
                        // them, so the adapter always receives items with itemType already set.
                        List<WeiBoInfoBean> list = MJsonUtils.getCommonList(WeiBoInfoBean.class, resultObject);
                        if (!G.isListNullOrEmpty(list)) {
                            for (WeiBoInfoBean bean : list) {
                                setItemType(bean);
                            }
                        }
                        // The handler sets pagenums to the page just loaded. It treats page 1 as
                        // a fresh first page and replaces the data; any higher page appends.
                        handler.obtainMessage(0, pageNum, 0, list).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including a malformed JSON response, leaves pagenums
                        // unchanged.
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation with a null parent and initView both happen once per fragment instance,
        // because the view is cached.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.new0808_hotatt, null);
            initView();
        }

        return view;
    }

    @Override
    public void onRefresh() {
        // Requests page 1 and then sets pagenums to 0. The handler sets pagenums to 1 when that
        // page arrives and replaces the list.
        getData(1);
        pagenums = 0;
    }

    /**
     * Stores the condition in a fresh arguments Bundle, replacing any earlier arguments. Returns
     * this for chaining, and must be called before the fragment is added because initView reads it
     * only once.
     */
    public CommunityNewFragment setCondition(int condition) {
        Bundle args = new Bundle();
        args.putInt("condition", condition);
        setArguments(args);
        return this;
    }
}
