/*
 * Shows one chapter of a study book: its HTML text in a WebView inside a list header, up to two
 * best comments under it, and normal comments paged ten at a time below, with replies, praise and
 * a chapter-list popup. Network calls run on TDUtils worker threads and store their results in
 * fields or in a message. The handler then updates the views on the main thread. Opening the
 * screen calls getData; its code 0 starts both comment requests, code 4 fills the best comments
 * and codes 1 to 3 fill or roll back the pages tracked by curPage. Replies and new comments share
 * the ctype, recomid and mComment fields, which must be set before the dialog's OK runs
 * postComment.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.Zhangjie_CommentAdapter;
import com.android.redwine.beans.CatalogBean;
import com.android.redwine.beans.XTBookBean;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BaseViewHolder;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the comment button, the start-test text and the catalog button through its own
 * onClick.
 */
public class BookZhangjieActivity extends BaseActivity implements OnClickListener {
    @FindId(R.id.toolbar)
    Toolbar toolbar;
    @FindId(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @FindId(R.id.iv_bianji)
    private ImageView iv_bianji;
    @FindId(R.id.tv_startTest)
    private TextView tv_startTest;
    @FindId(R.id.list_listview)
    private ListView mListView;
    /**
     * Declared as an ImageView; it opens or closes the chapter catalog, and the scroll listener
     * hides it while the end of the list is on screen.
     */
    @FindId(R.id.ll_zj)
    ImageView ll_zj;
    /**
     * List header holding the chapter WebView, the chapter block and the best-comment container;
     * headViewHolder looks up views inside it.
     */
    View headView;
    BaseViewHolder headViewHolder;
    /**
     * Book passed in the intent; its catalog feeds the popup, and getBookInfo replaces it.
     */
    XTBookBean bean;
    /**
     * Id of the chapter shown, sent as itemid for the chapter and as dataid for listing and
     * posting comments.
     */
    String dataid;
    CatalogBean zhangjie;
    List<ZhangjieCommentBean> bestList;
    List<ZhangjieCommentBean> mList;
    /**
     * Page size sent to the server and also used to detect the last page: a page shorter than this
     * turns bottom loading off.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Last page of normal comments asked for; the bottom loader raises it before requesting, and a
     * reload or a new post resets it to 1.
     */
    int curPage = 1;
    private WebView webView;
    private PopupWindow popupWindow;
    ListViewBottomMoreHelper helper;
    Zhangjie_CommentAdapter adapter;
    /**
     * Filled before the comment dialog opens (ctype 0 with recomid 0 for a chapter comment, ctype
     * 1 with the comment id for a reply) and read by postComment on the worker thread.
     */
    String mComment;
    String recomid;
    String ctype;
    CommentDialogUtils mDialog;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity. Worker
     * threads store their results in fields (zhangjie, bestList, bean) and then send one of the
     * codes below; a page of normal comments comes in the message itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No network, a status of 9999 or a failed chapter: hides the chapter block and
                // stops both the pull-down and the bottom loading.
                case -1: {
                    if (headViewHolder.getView(R.id.ll_zhangjie) != null) {
                        headViewHolder.setVisible(R.id.ll_zhangjie, false);
                    }
                    helper.disableRefresh();
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
                // Chapter loaded: the title and HTML come from zhangjie, then the best list
                // (is_best 1) and the current page of normal comments are requested together.
                case 0: {
                    toolbar.setTitle(zhangjie.title);
                    initHeadView();
                    getCommentData(1, 1);
                    getCommentData(curPage, 0);
                    headView.setVisibility(View.VISIBLE);
                }
                break;
                // First page: replaces the list instead of appending, turns bottom loading back on
                // and shows the chapter block. Example: if 7 comments arrive, 7 < 10, so bottom
                // loading is switched off again; exactly 10 leaves it on and the next page
                // decides.
                case 1: {
                    mList = (List<ZhangjieCommentBean>) msg.obj;
                    adapter.setNewData(mList);
                    helper.setAdapter(adapter);
                    helper.onRefreshCompleteBeta();
                    helper.enableRefresh();
                    headViewHolder.setVisible(R.id.ll_zhangjie, true);
                    swipeRefreshLayout.setRefreshing(false);
                    if (mList.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                }
                break;
                case 2:
                    // A page asked before a reload reset curPage is dropped.
                    if (msg.arg1 != curPage)
                        break;
                    // Later page: appended after the rows already shown.
                    mList = (List<ZhangjieCommentBean>) msg.obj;
                    adapter.addData(mList);
                    helper.onRefreshCompleteBeta();
                    helper.enableRefresh();
                    // An empty later page (0 < 10) also ends bottom loading.
                    if (mList.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                    break;
                // A normal comment page failed: steps back the page it had advanced to and stops
                // both loading indicators.
                case 3:
                    // Example: the bottom loader raised curPage to 3 and page 3 failed, so curPage
                    // goes back to 2 and the next scroll asks for page 3 again; a failed page 1
                    // leaves curPage at 1.
                    if (msg.arg1 > 1 && curPage == msg.arg1) {
                        curPage--;
                    }
                    helper.onRefreshCompleteBeta();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                // Best comments are stored in bestList, and at least one exists.
                case 4: {
                    initJinghuaComment();
                }
                break;
                // Book details were loaded into bean by getBookInfo, and the catalog popup is
                // built from them.
                case 5:
                    initMuLuPupopWindow();
                    break;
            }
        }
    };

    /**
     * Fetches the book's details, including its catalog, so the popup can be shown when the
     * intent's book had none. On success it replaces bean and sends code 5; on failure it only
     * reports the exception, and offline it does nothing.
     */
    private void getBookInfo() {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs params = new NetAide.HttpArgs("Study",
                                "getBookDetail");
                        params.put("uid", UserInfoSaver.getUid());
                        // The bookid comes from the intent's string extra, not from bean, and is
                        // added only when bean is already set.
                        if (bean != null) {
                            params.put("bookid", getIntent().getStringExtra("bookid"));
                        }
                        String data = NetAide
                                .getJSONByPara(params);
                        JSONObject bookResponse = new JSONObject(data);
                        bean = MJsonUtils.getJsonBean(XTBookBean.class,
                                bookResponse.getJSONObject("data"));
                        handler.sendEmptyMessage(5);
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
    }

    /**
     * Fetches one page of comments for dataid; from is sent as is_best, so 1 asks for best
     * comments and 0 for normal ones. Normal pages reach the handler with the page number in arg1
     * (code 1 for page 1, 2 otherwise, 3 on failure). Best comments go into bestList and trigger
     * code 4 only when the list is not empty.
     */
    void getCommentData(final int page, final int from) {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs params = new NetAide.HttpArgs("Study",
                            "getCommentList");
                    params.put("from", "2");
                    params.put("uid", UserInfoSaver.getUid());
                    params.put("dataid", dataid);
                    params.put("ctype", "0");
                    params.put("is_best", from + "");
                    params.put("pagenum", page + "");
                    params.put("pagesize", PAGE_SIZE + "");
                    try {
                        String json = NetAide.getJSONByPara(params);
                        JSONResult jsonResult = new JSONResult(json);
                        // A status of 9999 stops here for either kind of request and sends -1.
                        if (jsonResult.getStatus() == 9999) {
                            handler.sendEmptyMessage(-1);
                            return;
                        }
                        if (from != 1) {
                            List<ZhangjieCommentBean> list = MJsonUtils.getCommonList(
                                    ZhangjieCommentBean.class, json);
                            // arg1 carries the page so the handler can drop stale pages and roll
                            // back curPage.
                            handler.obtainMessage(page == 1 ? 1 : 2, page, 0, list).sendToTarget();
                        } else {
                            bestList = MJsonUtils
                                    .getCommonList(ZhangjieCommentBean.class, json);
                            if (!G.isListNullOrEmpty(bestList))
                                handler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed best-comment request sends nothing, so the header's best
                        // comments stay as they were.
                        if (from != 1) {
                            handler.obtainMessage(3, page, 0).sendToTarget();
                        }
                    }
                }
            });
        else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Loads the chapter given by dataid into zhangjie and sends code 0. Offline or on failure it
     * sends -1 so the refresh indicator stops.
     */
    void getData() {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs params = new NetAide.HttpArgs("Study", "getItemDetail");
                    params.put("from", "2");
                    params.put("uid", UserInfoSaver.getUid());
                    params.put("itemid", dataid);
                    try {
                        String json = NetAide.getJSONByPara(params);
                        JSONObject itemResponse = new JSONObject(json);
                        // zhangjie must be set before code 0 is sent, because the handler reads
                        // its title and content.
                        zhangjie = MJsonUtils.getJsonBean(CatalogBean.class,
                                itemResponse.getJSONObject("data"));
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NetAide.NetExceptionManager.showException(context, e);
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Wires up the views, intent extras, refresh handling, comment dialog, adapter and bottom
     * loader; AutoFindId must fill the annotated fields before any of them is used.
     */
    private void init() {
        MobclickAgent.onEvent(this, "schoolLearningDetails_002");
        AutoFindId.findId(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_bianji.setOnClickListener(this);
        tv_startTest.setOnClickListener(this);
        ll_zj.setOnClickListener(this);
        // The intent must carry extras with the book and the chapter id; bean is read later by the
        // catalog button without a null check.
        bean = (XTBookBean) getIntent().getExtras().getSerializable("XTBookBean");
        dataid = getIntent().getExtras().getString("dataid");
        // A pull-down reloads both the best comments and page 1 of normal comments; assigning
        // curPage = 1 first makes pending later pages stale, so code 2 drops them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                getCommentData(curPage = 1, 1);
                getCommentData(curPage = 1, 0);
            }
        });
        // Posted so the indicator and the chapter request start after the layout is attached; the
        // indicator stays on until code 1, -1 or 3 stops it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        mDialog = new CommentDialogUtils(context, true);
        // OK keeps the typed text and posts it with the ctype and recomid set by whichever button
        // opened the dialog, then toggles the soft keyboard.
        mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {
            @Override
            public void okIsClicked(String comment, String user) {
                mComment = comment;
                postComment();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        initAdapter();
        initBottomHelper();
    }

    /**
     * Creates the list adapter with an empty list and adds the header; the last constructor
     * argument is true here because bestList is still null while init runs.
     */
    private void initAdapter() {
        adapter = new Zhangjie_CommentAdapter(new ArrayList<ZhangjieCommentBean>(), context,
                bestList == null);
        adapter.setOnChildItemClickListener(new Zhangjie_CommentAdapter.OnChildItemClickListener() {
            @Override
            public void onClick(final View v, final ZhangjieCommentBean bean) {
                // The reply and praise buttons in a row both send a logged-out user to the login
                // screen first.
                switch (v.getId()) {
                    case R.id.iv_huifu:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        // A reply targets this comment: ctype 1, with its id as recomid.
                        recomid = bean.id;
                        ctype = "1";
                        mComment = null;
                        mDialog.show();
                        break;
                    case R.id.tv_zan:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }

                        // v itself has the id tv_zan, and findViewById also matches the view it is
                        // called on, so view is v.
                        final TextView view = (TextView) v.findViewById(R.id.tv_zan);
                        zan(bean.id, new CommonRequest.PraiseLinstener() {
                            @Override
                            public void startPraise() {
                                setTextViewRightDrawable(view, R.drawable.zhangjie_zan_down);
                                view.setText(Integer.parseInt(bean.zanum) + 1 + "");
                                view.setEnabled(false);
                            }

                            @Override
                            public void praiseSuccess() {

                            }

                            @Override
                            public void cancelPraiseSuccess() {

                            }

                            @Override
                            public void praiseFinish() {
                                setTextViewRightDrawable(view, R.drawable.zhangjie_zan_down);
                            }
                        });
                        break;
                }
            }
        });
        headView = LayoutInflater.from(context).inflate(R.layout.layout_book_chapter_head, null);
        headViewHolder = new BaseViewHolder(headView);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headView);
        mListView.setAdapter(adapter);
    }

    /**
     * Sets up the load-more footer; it starts disabled, and only code 1 or 2 turns it on after a
     * full page.
     */
    private void initBottomHelper() {
        helper = new ListViewBottomMoreHelper(mListView, null,
                R.layout.pull_to_refresh_load_more_footer);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                // curPage is raised before the request, so code 3 undoes a failed page.
                getCommentData(++curPage, 0);
            }
        });
        helper.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 1) {
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
                        ll_zj.setVisibility(View.GONE);
                    else
                        ll_zj.setVisibility(View.VISIBLE);
                }
            }
        });
        helper.init();
        helper.disableRefresh();
    }

    /**
     * Sets up the header WebView and loads the chapter HTML from zhangjie; it runs only after code
     * 0, when zhangjie is set.
     */
    void initHeadView() {
        webView = (WebView) headViewHolder.getView(R.id.topic_wv);
        webView.setVisibility(View.INVISIBLE);
        NetAide.setUpWebView(webView);
        C.makeWebViewClickable(webView);
        // Cached resources are used even when stale, and the network is used only when nothing is
        // cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDefaultFontSize(14);
        // The content is loaded from a string as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, zhangjie.content, "text/html", "utf-8", null);
    }

    /**
     * Rebuilds the best-comment block from bestList, showing at most the first two. Example: 5
     * best comments give a size of 2, and one gives 1.
     */
    void initJinghuaComment() {
        if (G.isListNullOrEmpty(bestList))
            return;
        int size = bestList.size() > 2 ? 2 : bestList.size();
        ((LinearLayout) headViewHolder.getView(R.id.ll_jinghua)).removeAllViews();
        for (int i = 0; i < size; i++) {
            final ZhangjieCommentBean bean = bestList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_comment, null);
            final BaseViewHolder holder = new BaseViewHolder(view);
            NetAide.setAsyncImage((ImageView) holder.getView(R.id.iv_user_head),
                    bean.avatar_image);
            holder.setVisible(R.id.btn_menu, false);
            // Only the first row shows iv_jinghua, while every row shows tv_jinghua.
            holder.setVisible(R.id.iv_jinghua, i == 0);
            holder.setVisible(R.id.tv_jinghua, true);
            holder.setText(R.id.tv_user_name, bean.nickname);
            holder.setText(R.id.tv_comment_time, bean.addtime);
            // A count of "0" shows as empty text.
            holder.setText(R.id.btn_zan, bean.zanum.equals("0") ? "" : bean.zanum);
            holder.setText(R.id.tv_comment_content, bean.message);
            holder.getView(R.id.btn_reply).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoSaver.isLogin()) {
                        G.startActivity(context, LoginV2Activity.class);
                        return;
                    }
                    // A reply to this best comment: ctype 1, with its id as recomid.
                    ctype = "1";
                    recomid = bean.id;
                    mComment = null;
                    mDialog.show();
                }
            });
            // Unlike the list rows, this praise button does not check login before calling zan.
            holder.getView(R.id.btn_zan).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    zan(bean.id, new CommonRequest.PraiseLinstener() {
                        @Override
                        public void startPraise() {
                            setTextViewRightDrawable((TextView) holder.getView(R.id.btn_zan),
                                    R.drawable.zhangjie_zan_down);
                            holder.setText(R.id.btn_zan, Integer.parseInt(bean.zanum) + 1 + "");
                            holder.getView(R.id.btn_zan).setEnabled(false);
                        }

                        @Override
                        public void praiseSuccess() {
                            setTextViewRightDrawable((TextView) holder.getView(R.id.btn_zan),
                                    R.drawable.zhangjie_zan_down);
                        }

                        @Override
                        public void cancelPraiseSuccess() {

                        }

                        @Override
                        public void praiseFinish() {

                        }
                    });
                }
            });
            ((LinearLayout) headViewHolder.getView(R.id.ll_jinghua)).addView(view);
        }
    }

    /**
     * Builds a new popup on every call and shows it below the toolbar, listing bean's catalog with
     * up to three stars per chapter; an empty catalog still shows an empty popup.
     */
    void initMuLuPupopWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_book_chapter_popup_window,
                null, false);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // The activity window is dimmed to half alpha while the popup is open, and the dismiss
        // listener restores full alpha.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // A background is set so outside touches and the back key dismiss the popup on older
        // PopupWindow versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout ll_items = (LinearLayout) popView.findViewById(R.id.ll_items);
        ll_items.removeAllViews();
        if (!G.isListNullOrEmpty(bean.catalog)) {
            // The loop variable shadows the field: the header's bean.catalog still reads the
            // field, and the click handler uses BookZhangjieActivity.this.bean for the book.
            for (final CatalogBean bean : bean.catalog) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.layout_book_chapter_popup_window_item, null, false);
                BaseViewHolder viewHolder = new BaseViewHolder(view);
                viewHolder.setText(R.id.tv_chapter_title, bean.title);
                viewHolder.setBackGroundResouse(R.id.iv_star1, R.drawable.zhangjie_ceping_nomal);
                viewHolder.setBackGroundResouse(R.id.iv_star2, R.drawable.zhangjie_ceping_nomal);
                viewHolder.setBackGroundResouse(R.id.iv_star3, R.drawable.zhangjie_ceping_nomal);
                // score sets how many stars are selected: 2 selects star1 and star2, and any value
                // outside 1 to 3 leaves all three normal.
                switch (bean.score) {
                    case 1:
                        viewHolder.setBackGroundResouse(R.id.iv_star1, R.drawable.zhangjie_ceping_select);
                        break;
                    case 2:
                        viewHolder.setBackGroundResouse(R.id.iv_star1, R.drawable.zhangjie_ceping_select);
                        viewHolder.setBackGroundResouse(R.id.iv_star2, R.drawable.zhangjie_ceping_select);
                        break;
                    case 3:
                        viewHolder.setBackGroundResouse(R.id.iv_star1, R.drawable.zhangjie_ceping_select);
                        viewHolder.setBackGroundResouse(R.id.iv_star2, R.drawable.zhangjie_ceping_select);
                        viewHolder.setBackGroundResouse(R.id.iv_star3, R.drawable.zhangjie_ceping_select);
                        break;
                }
                // Opening a chapter starts a new instance of this activity with the same book and
                // the chapter's id, then finishes this one instead of reloading in place.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                BookZhangjieActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("XTBookBean", BookZhangjieActivity.this.bean);
                        b.putString("dataid", bean.id);
                        intent.putExtras(b);
                        startActivity(intent);
                        finish();
                    }
                });
                ll_items.addView(view);
            }
        }
        popupWindow.showAsDropDown(toolbar);
    }

    /**
     * Sends mComment with the current ctype and recomid. On success it reloads page 1 of normal
     * comments only; a server error or exception shows a toast, and offline it does nothing.
     */
    void postComment() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs params = new NetAide.HttpArgs("Study", "postComment");
                    params.put("from", "2");
                    params.put("uid", UserInfoSaver.getUid());
                    params.put("dataid", dataid);
                    params.put("recomid", recomid);
                    params.put("ctype", ctype);
                    params.put("content", mComment);
                    try {
                        String json = NetAide.getJSONByPara(params);
                        JSONResult jsonResult = new JSONResult(json);
                        if (!jsonResult.isSuccess()) {
                            G.toastInThread(context, jsonResult.getMsg());
                        } else {
                            // Resetting curPage makes any later pages still in flight stale; the
                            // best comments are not reloaded.
                            getCommentData(curPage = 1, 0);
                        }
                    } catch (Exception e) {
                        G.toastInThread(context, "发表失败");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * setCompoundDrawables needs bounds already set, so the drawable is first sized to its minimum
     * width and height; the left, top and bottom drawables are cleared.
     */
    void setTextViewRightDrawable(TextView v, int id) {
        Drawable zanDown = getResources().getDrawable(id);
        zanDown.setBounds(0, 0, zanDown.getMinimumWidth(), zanDown.getMinimumHeight());
        v.setCompoundDrawables(null, null, zanDown, null);
    }

    /**
     * startPraise runs on the calling thread before the request. When online, praiseSuccess is
     * posted on success, and praiseFinish after the request whether it succeeded or not. Offline,
     * startPraise is never called and praiseFinish follows after 500 ms.
     */
    void zan(final String comid, final CommonRequest.PraiseLinstener listener) {
        if (NetAide.isNetworkAvailable(context)) {
            listener.startPraise();
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs params = new NetAide.HttpArgs("Study", "dodigg");
                    params.put("from", "2");
                    params.put("uid", UserInfoSaver.getUid());
                    params.put("comid", comid);
                    try {
                        String json = NetAide.getJSONByPara(params);
                        JSONResult jsonResult = new JSONResult(json);
                        if (!jsonResult.isSuccess()) {
                            G.toastInThread(context, jsonResult.getMsg());
                        } else {
                            G.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.praiseSuccess();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "操作失败");
                    }
                    G.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.praiseFinish();
                        }
                    });
                }
            });
        } else {
            G.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.praiseFinish();
                }
            }, 500);
        }
    }

    /**
     * Handles the three views registered in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new chapter comment, after a login check: ctype 0 and recomid 0.
            case R.id.iv_bianji:
                if (!UserInfoSaver.isLogin()) {
                    G.startActivity(context, LoginV2Activity.class);
                    return;
                }
                ctype = "0";
                recomid = "0";
                mComment = null;
                mDialog.show();
                break;
            case R.id.tv_startTest:
                // Does nothing until the chapter has loaded and has an exam id; the exam screen
                // receives that id with type 1.
                if (zhangjie == null || G.isEmpty(zhangjie.kaoshiid)) {
                    return;
                }
                Intent intent = new Intent(context, ExamimeZhangjieActivity.class);
                intent.putExtra("id", zhangjie.kaoshiid);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_zj:
                // Without a catalog, the book is fetched first and code 5 opens the popup;
                // otherwise the button toggles it.
                if (G.isListNullOrEmpty(bean.catalog))
                    getBookInfo();
                else if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                else
                    initMuLuPupopWindow();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_chapter_activity);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the header WebView; headViewHolder is created in init, called from onCreate, so
        // it is set before onPause runs.
        WebView web = (WebView) headViewHolder.getView(R.id.topic_wv);
        web.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the header WebView that onPause paused, using the same holder lookup.
        WebView web = (WebView) headViewHolder.getView(R.id.topic_wv);
        web.onResume();
        super.onResume();
    }
}
