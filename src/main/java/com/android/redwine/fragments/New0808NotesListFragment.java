/*
 * Shows one user's forum posts, votes and wine notes in a RecyclerView, with pull-to-refresh,
 * keyword search and paged load-more. getData builds the request arguments, runs the fetch through
 * TDUtils.execute, gives each bean a view type and image sizes in setItemType, and sends the page
 * to the handler. The handler then replaces or appends the adapter data and sets the load-more and
 * refresh state. curPage and curKeyword hold the paging state shared by refresh, search and
 * load-more. Child clicks open detail, category or vote-list screens by item type, send likes, or
 * cast votes whose results the handler applies to the item in place.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.new0808.BankuaiPostListActivity;
import com.android.redwine.activitys.new0808.EveryDayTPListActivity;
import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.Answer;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.NotesListReceiverHelper;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class New0808NotesListFragment extends BaseFragment {

    @FindId(R.id.swipeRefreshLayout1)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.mListView)
    private RecyclerView mListView;
    /**
     * Handed to the adapter when it is built; handler case 0 then reassigns this field to each
     * page that arrives.
     */
    List<WeiBoInfoBean> list = new ArrayList<WeiBoInfoBean>();
    New0808HotandAttAdapter adapter;
    /**
     * Page last requested; starts at 1 on refresh or search and goes up by one for each load-more.
     * getData lowers it again when a later page cannot be fetched for lack of a network.
     */
    int curPage;
    /**
     * Keyword sent with load-more requests so later pages keep the same search; getData() resets
     * it to empty.
     */
    private String curKeyword = "";
    /**
     * Image sizes in pixels worked out once from the screen width in onCreateView and copied onto
     * beans by setItemType.
     */
    private int image1width, image1height, imagecy2width, imagecy2height, imagecy3width;
    private int mScrrenWidth;
    @FindId(R.id.tv_search)
    private EditText tv_search;
    /**
     * Answer slot (0 or 1) of the vote being applied; read by handler case 5 together with tpbean.
     */
    int index;
    WeiBoInfoBean tpbean;
    /**
     * Rows per page; a page shorter than this tells the handler there is nothing more to load.
     * getHttpArgs sends the same count as the literal "10".
     */
    private final int PAGE_ZISE = 10;
    /**
     * Receiver helper built in onCreate, registered on the first onCreateView and unregistered in
     * onDestroy.
     */
    private NotesListReceiverHelper rHelper;

    /**
     * Returns 0 when the fragment has no arguments or no "condition" entry; getHttpArgs turns 0
     * into request type "0" and any other value into "2".
     */
    private int getCondition() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("condition", 0);
        }
        return 0;
    }

    /**
     * Reads the uid of the user whose list is shown; it goes into the request as "uid", apart from
     * the viewer's own uid sent as "touid".
     */
    private String getUid() {
        Bundle args = getArguments();
        return args.getString("uid");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        G.look("Fragment onActivityResult");
        // Only request code 1100 with RESULT_OK is handled; the returned weibo_id is given to the
        // adapter through setTasteFinish.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String wid = data.getStringExtra("weibo_id");
                adapter.setTasteFinish(wid);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Built here rather than in onCreateView because onDestroy unregisters through it.
        rHelper = new NotesListReceiverHelper(context);
    }

    /**
     * Cached root view, so a later onCreateView returns the same view without inflating it again,
     * registering the receiver again or reloading.
     */
    private View convertView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything inside runs once per fragment instance, which keeps receiver registration
        // paired with the single unregister in onDestroy.
        if (convertView == null) {
            rHelper.registerReceiver();
            G.look("new0808 onCreateView");
            convertView = inflater.inflate(R.layout.new0808_notes_list, null);
            // Must come before any use of mListView, swipeRl or tv_search, which are null until it
            // binds them.
            AutoFindId.findIdByView(this, convertView);
            LinearLayoutManager ll = new LinearLayoutManager(context);
            ll.setOrientation(LinearLayoutManager.VERTICAL);
            mListView.setLayoutManager(ll);
            // Example with a 1080 px wide screen where 5 dp comes to 15 px: height 720, half width
            // (1080-15)/2 = 532, half height (720-15)/2 = 352, third width 1065/3 = 355.
            mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
            image1width = mScrrenWidth;
            image1height = mScrrenWidth * 2 / 3;
            imagecy2width = (mScrrenWidth - Utils.dip2px(context, 5)) / 2;
            imagecy2height = (image1height - Utils.dip2px(context, 5)) / 2;
            imagecy3width = (mScrrenWidth - Utils.dip2px(context, 5)) / 3;
            swipeRl.setColorSchemeResources(R.color.top_menu_cytk);
            swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRl.setRefreshing(true);
                    // A refresh always goes back to page 1 with an empty keyword, even when the
                    // search box still holds text.
                    getData();
                }
            });
            adapter = new New0808HotandAttAdapter(list);
            adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pull-to-refresh stays off while the next page loads. The handler turns it
                    // back on when a full page arrives or the page comes back empty or fails.
                    swipeRl.setEnabled(false);
                    getData(++curPage, curKeyword);
                }
            });
            mListView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row's bean is looked up by position in the adapter's current data; the
                    // view id then decides the action and bean.itemType picks the target screen.
                    final WeiBoInfoBean bean = (WeiBoInfoBean) adapter.getData().get(position);
                    switch (view.getId()) {
                        //标签按钮 话题版析
                        case R.id.tv_htqt:
                            TextView tv_bqname = (TextView) view;
                            G.look("tv_bqname=" + tv_bqname.getText().toString());
                            // The tag text decides the route: a daily-topic label opens the topic
                            // list for itemType 5, a daily-vote label opens the vote list for
                            // itemType 4 or 8, and any other label opens the category post list
                            // when the bean has a cateid.
                            if (tv_bqname != null && (tv_bqname.getText().toString().indexOf("每日话题") != -1)) {
                                if (bean.itemType == 5) {
                                    G.startActivity(context, EveryDayTopicListActivity.class);
                                }

                            } else if (tv_bqname != null && (tv_bqname.getText().toString().indexOf("每日投票") != -1)) {
                                if (bean.itemType == 4 || bean.itemType == 8) {
                                    G.startActivity(context, EveryDayTPListActivity.class);
                                }
                            } else {
                                if (!G.isEmpty(bean.cateid)) {
                                    Intent it = new Intent(context, BankuaiPostListActivity.class);
                                    it.putExtra("cateid", bean.cateid);
                                    it.putExtra("catename", bean.catename);
                                    startActivity(it);
                                }
                            }
                            break;

                        // The numeric cases below are compared with the clicked child's id. In
                        // them, itemType 1, 2, 3 and 5 go to PostDetailsActivity, 4 and 8 to the
                        // vote list, and 6 and 7 to WeiboDetailsActivity, each case allowing only
                        // some of these types.
                        case 2131297023:
                            if (bean.itemType == 4 || bean.itemType == 8) {
                                G.startActivity(context, EveryDayTPListActivity.class);
                            }
                            break;

                        case 2131297024:
                        case 2131297469:
                        case 2131297470:
                            if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 5) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            break;

                        // These ids open the vote list whatever the item type.
                        case 2131297445:
                        case 2131297448:
                        case 2131298357:
                            G.startActivity(context, EveryDayTPListActivity.class);
                            break;

                        case 2131298388:
                        case 2131298587:
                        case 2131298829:
                            if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 4 || bean.itemType == 8) {
                                G.startActivity(context, EveryDayTPListActivity.class);
                            }
                            if (bean.itemType == 5) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 6 || bean.itemType == 7) {
                                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            break;

                        case 2131298831:
                            if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 4 || bean.itemType == 8) {
                                G.startActivity(context, EveryDayTPListActivity.class);
                            }
                            if (bean.itemType == 6 || bean.itemType == 7) {
                                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            break;

                        case 2131299028:
                            if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3 || bean.itemType == 5) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 6 || bean.itemType == 7) {
                                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            break;

                        // These ids open WeiboDetailsActivity whatever the item type.
                        case 2131297682:
                        case 2131298398:
                            context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            break;

                        case 2131297466:
                            if (bean.itemType == 5) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 6 || bean.itemType == 7) {
                                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 1 || bean.itemType == 2 || bean.itemType == 3) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 4 || bean.itemType == 8) {
                                G.startActivity(context, EveryDayTPListActivity.class);
                            }
                            break;
                        //赞
                        case 2131297502:
                            //对点赞进行处理
                            if (!UserInfoSaver.isLogin(context)) {
                                // A viewer who is not logged in gets no response to the tap.
                                return;
                            }
                            dealPraiseAction(bean, view);
                            break;
                        //投票A
                        case R.id.ll_votenumaLeft:
                            // Case 5 of the handler reads index and tpbean instead of the message;
                            // post sets them to its own vote just before that message is handled.
                            index = 0;
                            tpbean = bean;
                            post(bean, 0);
                            break;
                        //投票B
                        case R.id.ll_votenumbRight:
                            index = 1;
                            tpbean = bean;
                            post(bean, 1);
                            break;
                        //商品详情
                        case R.id.ll_everydaytp_right:
                            // A type 6 note with wine data opens the first wine's detail page;
                            // canTaste is true only when the note's publisher is the logged-in
                            // user.
                            if (bean.itemType == 6 && !G.isListNullOrEmpty(bean.wineinfo)) {
                                WineInfoBean wbean = bean.wineinfo.get(0);
                                boolean isPublisher = bean.uid.equals(UserInfoSaver.getUid());
                                context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", wbean.md5wid).putExtra("wname", wbean.winename).putExtra("wename", wbean.wename).putExtra("uid", bean.uid).putExtra("hastaste", wbean.hasTaste()).putExtra("weibo_id", bean.weibo_id).putExtra("data", bean).putExtra("canTaste", isPublisher));
                            }
                            if (bean.itemType == 7) {
                                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            if (bean.itemType == 5) {
                                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id).putExtra("isNote", true));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            getData();
            tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // A search restarts paging at page 1 and keeps the trimmed keyword for the
                        // load-more calls that follow.
                        curPage = 1;
                        curKeyword = v.getText().toString().trim();
                        getData(curPage, curKeyword);

                    }
                    // Returning false leaves the search action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * 进行点赞处理
     *
     * @param bean
     * @param tvPraise
     */
    final void dealPraiseAction(final WeiBoInfoBean bean, final View tvPraise) {
        CommonRequest.doPraise(context, bean.weibo_id, false,
                new CommonRequest.PraiseLinstener() {
                    @Override
                    public void startPraise() {
                        // The bean's count is updated in startPraise, before any success callback,
                        // so the new number shows at once.
                        bean.diggSuccess();
                        AnimationDrawable ad = new AnimationDrawable();
                        // Frames dianzan_1 to dianzan_29 at 50 ms each make a one-shot animation
                        // of 29 × 50 = 1450 ms.
                        for (int i = 1; i <= 29; i++) {
                            int id = AutoFindId.getDrawableId("dianzan_" + String.valueOf(i));
                            Drawable drawable = context.getResources().getDrawable(id);
                            ad.addFrame(drawable, 50);
                        }
                        ad.setOneShot(true);
                        LinearLayout tv_praise = (LinearLayout) tvPraise;
                        // A null or empty view still gets the bean update above but no animation
                        // or count text.
                        if (tv_praise == null || tv_praise.getChildCount() == 0)
                            return;
                        ImageView im_praise = (ImageView) tv_praise.getChildAt(0);
                        TextView textView = (TextView) tv_praise.getChildAt(1);
                        if (im_praise != null) {
                            im_praise.setBackgroundDrawable(ad);
                            ad.run();
                        }
                        if (textView != null) {
                            textView.setText(bean.diggnums + "");
                            textView.setTextColor(context.getResources().getColor(R.color.txt_color_4));
                        }
                    }

                    // The success, finish and cancel callbacks do nothing, so the screen keeps the
                    // state set in startPraise.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        rHelper.unregisterReceiver();
    }

    /**
     * Starts over from page 1 with no keyword; used for the first load and for pull-to-refresh.
     */
    final void getData() {
        curKeyword = "";
        curPage = 1;
        getData(curPage, "");
    }

    /**
     * pageNum goes out as message arg1, and the handler uses it to choose between replacing the
     * list (page 1) and appending.
     */
    final void getData(final int pageNum, final String keyword) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = getHttpArgs(pageNum, keyword);
                        JSONObject obj = new JSONObject(NetAide.getJSONByParaWLocal(args));
                        // The page just fetched is passed in the message. Handler case 0 stores
                        // it in the field as that single page.
                        List<WeiBoInfoBean> list = MJsonUtils.getCommonList(WeiBoInfoBean.class, obj);
                        Log.d("New0808NotesListFragmen", "list:" + list);
                        // Types and image sizes are set on every bean here, before the adapter
                        // sees the page.
                        if (!G.isListNullOrEmpty(list)) {
                            for (WeiBoInfoBean bean : list) {
                                setItemType(bean);
                            }
                            handler.obtainMessage(0, pageNum, 0, list).sendToTarget();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the page is empty or anything above throws. The handler clears
                    // the list when curPage is 1 and ends load-more otherwise.
                    handler.sendEmptyMessage(-2);
                }
            });
        } else {
            // Without a network the refresh spinner is stopped and the list left as it was; a
            // later page gives its number back and marks load-more failed.
            if (pageNum > 1) {
                curPage--;
                adapter.getLoadMoreModule().loadMoreFail();
                swipeRl.setEnabled(true);
            }
            // Page 1 without a network only stops the refresh spinner; the adapter data stays the
            // same.
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Builds the request to the Weibo module's getMyForumlist action for one page and keyword.
     */
    final NetAide.HttpArgs getHttpArgs(int pageNum, String keyword) {
        NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo",
                "getMyForumlist");
        args.put("uid", getUid());
        args.put("pagenum", String.valueOf(pageNum));
        args.put("pagesize", "10");
        args.put("type", getCondition() == 0 ? "0" : "2");
        args.put("keyword", keyword);
        args.put("touid", UserInfoSaver.getUid());
        return args;
    }


    /**
     * Casts a vote, answer 0 or 1, for the bean's weibo_id; nothing is sent without a network.
     */
    final void post(final WeiBoInfoBean bean, final int index) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo", "dovote");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("answer", "" + index);
                        args.put("weiboid", bean.weibo_id);
                        final JSONResult r = new JSONResult(NetAide.getJSONByPara(args));
                        // The result is applied on the handler's thread; tpbean and index are set
                        // just before case 5 runs, so a vote tapped meanwhile cannot change the
                        // item this result updates.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tpbean = bean;
                                New0808NotesListFragment.this.index = index;
                                handler.handleMessage(handler.obtainMessage(5, r));
                            }
                        });
                    } catch (Exception e) {
                    }
                    // Sent after every attempt, including failed ones, and only stops the refresh
                    // spinner.
                    handler.sendEmptyMessage(-1);
                }
            });
        }
    }




    /**
     * Runs on the thread that created the fragment. Message codes: 0 carries a fetched page, -2
     * means an empty or failed fetch, -1 only stops refreshing, 5 carries a vote result.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    G.look("00000000000");
                    list = (List<WeiBoInfoBean>) msg.obj;
                    // Page 1 replaces the adapter data; a page of fewer than 10 rows ends
                    // load-more, and a full page completes it and turns pull-to-refresh back on.
                    if (msg.arg1 == 1) {
                        G.look("1111111111");
                        adapter.setNewData(list);
                        if (list.size() < PAGE_ZISE) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                            swipeRl.setEnabled(true);
                        }
                        swipeRl.setRefreshing(false);
                    } else {
                        // A later page is appended under the same rule: fewer than 10 rows ends
                        // load-more, a full page re-enables pull-to-refresh.
                        if (!G.isListNullOrEmpty(list)) {
                            adapter.addData(list);
                            if (list.size() < PAGE_ZISE) {
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                                swipeRl.setEnabled(true);
                            }
                            return;
                        }
                    }
                    break;
                case -2:
                    swipeRl.setRefreshing(false);
                    // On page 1 the list is emptied, so a search with no matches shows no rows; on
                    // a later page load-more ends and pull-to-refresh comes back.
                    if (curPage == 1) {
                        adapter.setNewData(new ArrayList<WeiBoInfoBean>());
                        if (G.isListNullOrEmpty(list)) {
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                        swipeRl.setEnabled(true);
                    }
                    break;
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
                case 5://投票结果，作自增
                    JSONResult r = (JSONResult) msg.obj;
                    // A successful vote marks the user's choice, switches the item to type 8 (the
                    // type setItemType gives a vote already cast), adds one to the chosen answer's
                    // count, and raises wid by one or sets it to "1" when empty.
                    if (r.isSuccess()) {
                        tpbean.myvote = index;
                        tpbean.itemType = 8;
                        Answer answer = index == 0 ? tpbean.voteinfo.answer.get(0) : tpbean.voteinfo.answer.get(1);
                        answer.vote++;
                        if (!G.isEmpty(tpbean.wid)) {
                            int id = Integer.parseInt(tpbean.wid);
                            tpbean.wid = (id + 1) + "";
                        } else {
                            tpbean.wid = "1";
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed vote shows the server's message and leaves the item as it was.
                        G.toast(context, r.getMsg());
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Maps the server type onto the adapter's view types: 0 becomes 1, 2 or 3 by image count, 1
     * becomes 6 or 7, 2 becomes 5, and 3 becomes 4 (not voted, myvote -1) or 8 (voted).
     */
    final void setItemType(WeiBoInfoBean bean) {
        if (bean.type == 1) {
            bean.itemType = 6;
            // A type 1 item whose wid is "0" or "999999999" uses view type 7 instead of 6.
            if ("0".endsWith(bean.wid) || "999999999".equals(bean.wid)) {
                bean.itemType = 7;
            }
        }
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
                // With three or more images, the first fills two thirds of the width and the
                // second one third at half height; in the 1080 px example that is 710 × 720 and
                // 355 × 352.
                if (bean.images.size() >= 3) {
                    bean.image1width = imagecy3width * 2;
                    bean.image1height = image1height;
                    bean.image2width = imagecy3width * 1;
                    bean.image2height = imagecy2height;
                }
            }
        }
        //设置投票的Type
        if (bean.type == 3) {
            //判断投了没
            if (bean.myvote == -1) {
                bean.itemType = 4;
            } else {
                bean.itemType = 8;
            }
        }
        //设置普通微博的图片等级
        if (bean.type == 0) {
            if (!G.isListNullOrEmpty(bean.images)) {
                if (bean.images.size() == 1) {
                    bean.itemType = 1;
                    bean.image1width = image1width;
                    bean.image1height = image1height;
                }
                // Two images share the width side by side at full height; in the 1080 px example
                // each is 532 × 720.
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
     * Creates a new arguments bundle that holds only the condition, and returns the fragment so
     * the call can be chained on construction.
     */
    public New0808NotesListFragment setCondition(int condition) {
        Bundle data = new Bundle();
        data.putInt("condition", condition);
        setArguments(data);
        return this;
    }

}
