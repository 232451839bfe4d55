/*
 * Searches goods by keyword and shows them in a paged two-column grid, with the user's recent
 * keywords shown until a search runs. search() saves the keyword to the recent-search store and
 * fetches one page on a background thread. It then posts that page to handler, which replaces or
 * appends the adapter data and drives the load-more and swipe-refresh states. curPage is shared
 * state: a new search, a refresh or the enter listener sets it to 1, load-more raises it, and a
 * failed later page lowers it again. Recent keywords are read through lastSql off the main thread
 * and drawn on the main thread through handler.post.
 */
package com.android.redwine.activitys.jiuyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.OverseasPurchaseActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.adapter.NewshopListAdapter;
import com.android.redwine.beans.LastSearchBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.sql.LastSearchSql;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MiaoFaSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnItemChildClickListener {

    @FindId(R.id.back)
    TextView tvReturn;
    @FindId(R.id.edit_search)
    EditText editContent;
    @FindId(R.id.swipe_ly)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.recycler_view)
    RecyclerView recyclerView;

    @FindId(R.id.last_search_layout)
    LinearLayout last_search_layout;
    @FindId(R.id.clear_last_key_words)
    TextView clearLastKeyWordsTxt;
    @FindId(R.id.fl_search)
    LinearLayout flSearch;
    @FindId(R.id.btnSearch)
    ImageView btnSearch;
    @FindId(R.id.btn)
    LinearLayout btn;


    /**
     * Sets per-item margins for the two-column grid. It reads the adapter, so it is added only
     * after the adapter is set.
     */
    private RecyclerView.ItemDecoration gridDecoration;
    /**
     * One-based page number sent as pagenum. The handler compares a message's arg1 with it to tell
     * current pages from stale ones.
     */
    int curPage = 1;
    NewshopListAdapter adapter;

    LastSearchSql lastSql;
    /**
     * Not reassigned in this class. It is passed to every insert, read and delete on the
     * recent-search store.
     */
    int selectIndex = 0;
    /**
     * Reassigned on a background thread in setUpLastKeyWords and then read on the main thread in
     * the posted runnable.
     */
    List<LastSearchBean> lastSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaofa_search);
        AutoFindId.findId(this);
        // Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        // Starting state: recent keywords are visible and the result grid stays hidden until
        // search() swaps them.
        last_search_layout.setVisibility(View.VISIBLE);
        clearLastKeyWordsTxt.setVisibility(View.VISIBLE);
        swipeRl.setVisibility(View.GONE);

        lastSql = new LastSearchSql(context);
        setUpLastKeyWords();

        tvReturn.setOnClickListener(this);
        clearLastKeyWordsTxt.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // Screen width in pixels, used for the item width and for height4.
        mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;

        editContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Runs search on the key-up of Enter. Returning false leaves the event unconsumed,
                // so other handlers still see it.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP
                        && i == KeyEvent.KEYCODE_ENTER) {
                    search();
                }
                return false;
            }
        });
        // Default item height of half the screen width, e.g. 1080 px gives 540. Each item keeps
        // this height unless its image URL yields an aspect ratio.
        height4 = mScrrenWidth / 2 * 1;
        gridDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The span index is 0 for the left column and 1 for the right, since the grid has
                // two spans.
                int spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                adapter.getItemViewType(position);
                // Every item gets a 10dp top gap; the bottom gap goes only on the last row.
                outRect.top = G.dip2px(context, 10);

                // With 5 items only position 4 gets the 10dp bottom gap; with 6 items positions 4
                // and 5 do.
                if (adapter.getItemCount() % 2 != 0) {
                    if (position == adapter.getItemCount() - 1) {
                        outRect.bottom = G.dip2px(context, 10);
                    }
                } else {
                    if (position == adapter.getItemCount() - 1 || position == adapter.getItemCount() - 2) {
                        outRect.bottom = G.dip2px(context, 10);
                    }
                }

                // Left items get 12dp outside and 6dp inside, and right items are mirrored. Two
                // inner 6dp margins meet, so the columns are 12dp apart, matching the outer edges.
                if (spanSize == 0) {
                    outRect.left = G.dip2px(context, 12);
                    outRect.right = G.dip2px(context, 6);
                } else {
                    outRect.left = G.dip2px(context, 6);
                    outRect.right = G.dip2px(context, 12);
                }
            }
        };
        // Two spans; the margin code above assumes exactly this.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter starts on the initially empty list. The handler later swaps in page data
        // with setNewData.
        adapter = new NewshopListAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(gridDecoration);
        adapter.setOnItemChildClickListener(this);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Swipe refresh stays off while a page loads, so a refresh cannot reset curPage
                // mid-load. It is turned back on when the request finishes.
                swipeRl.setEnabled(false);
                curPage++;
                search();
            }
        });

        swipeRl.setOnRefreshListener(this);

        // The enter listener requires non-empty text, shows a toast otherwise, and resets to page
        // 1, clearing the shown items first.
        G.setEditTextEnterListener(editContent, new Runnable() {
            @Override
            public void run() {
                curPage = 1;
                if (!G.isEmpty(editContent)) {
                    if (!G.isListNullOrEmpty(list)) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    search();
                } else {
                    G.toast(context, "请输入关键词或者选择标签搜索");
                }
            }
        });
    }

    /**
     * The caller sets curPage before calling. This shows the spinner, hides the recent-keyword
     * panel and the keyboard, records the keyword, then fetches page curPage.
     */
    final void search() {
        swipeRl.setRefreshing(true);
        last_search_layout.setVisibility(View.GONE);
        clearLastKeyWordsTxt.setVisibility(View.GONE);
        swipeRl.setVisibility(View.VISIBLE);

        hideKey();

        // Only non-empty keywords are saved, together with a date string from DUtils.
        if (!G.isEmpty(editContent)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    lastSql.insertLastSearch(UserInfoSaver.getUid(), editContent.getText().toString(), selectIndex, DUtils.getDianMonthDay(new Date()));
                }
            });
        }

        // Captures the page so the background request and its messages refer to the page that was
        // asked for, even if curPage changes meanwhile.
        final int pageNum = curPage;
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The keyword may be empty here, because refresh and the search button
                        // call search() without checking the text.
                        HttpArgs h = new HttpArgs("Sales", "salesGoodsList");
                        h.put("uid", UserInfoSaver.getUid());
                        h.put("pagenum", pageNum + "");
                        h.put("type", "3");
                        h.put("keyword", editContent.getText().toString() + "");
                        h.put("pagesize", PAGE_SIZE + "");
                        String json = NetAide.getJSONByPara(h);
                        JSONObject jobj = new JSONObject(json);
                        // page holds only the page just fetched and goes to the handler in its
                        // message; the handler replaces the adapter data on page 1 and appends it
                        // on later pages.
                        List<ShopOrderInfoBean> page = MJsonUtils.getCommonList(ShopOrderInfoBean.class, jobj);
                        Log.d("MiaoFaSearchActivity", "list.size():" + page.size());
                        for (ShopOrderInfoBean b : page) {
                            b.itemType = 2;
                            b.spanSize = 1;
                            b.height = height4;
                            // Item width, e.g. (1080 - 60) / 2 = 510 px.
                            b.width = (mScrrenWidth - 60) / 2;
                            b.Image = b.Image_s;
                            try {
                                // the image url carries its size as "=width_height"
                                String[] info = b.Image.split("=")[1].split("_");
                                int w = Integer.valueOf(info[0]);
                                int h1 = Integer.valueOf(info[1]);
                                b.height = b.width * h1 / w;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // arg1 carries the page number so the handler can drop the page if curPage
                        // has moved on.
                        handler.obtainMessage(2, pageNum, 0, page).sendToTarget();
                    } catch (Exception e) {
                        // An empty-result toast is shown only for the first page; a failed later
                        // page marks load-more as failed.
                        if (pageNum == 1) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            handler.obtainMessage(-3, pageNum, 0).sendToTarget();
                        }
                        e.printStackTrace();
                    }
                    // Sent after success and after failure alike, so swipe refresh is always
                    // re-enabled when a request ends.
                    handler.sendEmptyMessage(-1);
                }
            });


        } else {
            // Offline, a later page reports failure so curPage rolls back. A first page only stops
            // the spinner through -1.
            if (curPage != 1) {
                handler.obtainMessage(-3, pageNum, 0).sendToTarget();
            }
            handler.sendEmptyMessage(-1);
        }
    }

    // 2: page loaded, -2: no data on the first page, -3: a later page failed, -1: request finished;
    // a page (2 or -3) asked before a new search or refresh reset curPage is dropped
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRl.setRefreshing(false);
            switch (msg.what) {
                case -1:
                    swipeRl.setEnabled(true);
                    break;
                case -3:
                    if (msg.arg1 != curPage) {
                        break;
                    }
                    // Steps back so the next load-more retries the same page.
                    curPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                    break;
                case 2:
                    if (msg.arg1 != curPage) {
                        break;
                    }
                    // After this the list field holds only the latest page, not all shown items.
                    list = (List<ShopOrderInfoBean>) msg.obj;
                    if (msg.arg1 == 1) {
                        adapter.setNewData(list);
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // A short page marks the end of the results, e.g. 12 items with PAGE_SIZE 20
                    // calls loadMoreEnd. A full page lets load-more continue.
                    if (list.size() < PAGE_SIZE) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        swipeRl.setEnabled(true);
                    }
                    break;
                case -2:
                    // Shown when the first page fails or yields nothing parseable. The grid is
                    // emptied and load-more is ended.
                    Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                    try {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        adapter.setNewData(new ArrayList());
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh reloads page 1 with the current text.
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        search();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSearch:
                curPage = 1;
                search();
                break;
            // Deletes every recent keyword for this user and index on a background thread, then
            // reloads the panel.
            case R.id.clear_last_key_words:
                if (lastSql == null) {
                    lastSql = new LastSearchSql(context);
                }
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        lastSql.deleteLastKeyWords(selectIndex, UserInfoSaver.getUid());
                        setUpLastKeyWords();
                    }
                });
                break;
        }
    }

    /**
     * Reads at most what the store returns on a background thread. Drawing is posted to the main
     * thread; handler.post runs the runnable directly, not through handleMessage.
     */
    final void setUpLastKeyWords() {
        C.initStartTime("setUpLastKeyWords");
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                lastSearchList = lastSql.orderLastSearch(UserInfoSaver.getUid(), selectIndex);
                Log.d("NewSearchPageFragment", "lastSearchList.size():" + lastSearchList.toString());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLastKeyWords(lastSearchList);
                    }
                });

            }
        });
    }

    final void setLastKeyWords(List<LastSearchBean> lastSearchList) {
        C.initStartTime("setLastKeyWords");
        // With no saved keywords, the panel and its clear button are hidden.
        if (!G.isListNullOrEmpty(lastSearchList)) {

            last_search_layout.setVisibility(View.VISIBLE);
            last_search_layout.removeAllViews();
            clearLastKeyWordsTxt.setVisibility(View.VISIBLE);
            for (final LastSearchBean bean : lastSearchList) {
                // Stops once indexOf passes 4, so at most five keywords (indices 0 to 4) are
                // drawn.
                if (lastSearchList.indexOf(bean) > 4) {
                    break;
                }

                // Inflated without a parent; addView below attaches it to the panel.
                final View v = LayoutInflater.from(context).inflate(R.layout.last_search_key_word_item, null);
                TextView keyWord = v.findViewById(R.id.key_word);
                keyWord.setText(bean.lastKeyWords);
                TextView time = v.findViewById(R.id.time);
                time.setText(bean.time);
                ImageView confirm = v.findViewById(R.id.confirm_btn);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a keyword puts it in the search box and runs the search.
                        editContent.setText(bean.lastKeyWords);
                        search();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete button removes this one entry by its id and redraws the panel
                        // from the store.
                        lastSql.deleteLastKeyWordsById(bean.id);
                        setUpLastKeyWords();
                    }
                });


                last_search_layout.addView(v);
            }
        } else {
            last_search_layout.setVisibility(View.GONE);
            clearLastKeyWordsTxt.setVisibility(View.GONE);
        }

        C.logTotalTime("setLastKeyWords");
    }

    /**
     * Hides the keyboard using the window token of whichever view currently has focus.
     */
    private void hideKey() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context == null)
            return;
        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    List<ShopOrderInfoBean> list = new ArrayList<>();

    /**
     * Sent as pagesize and compared in the handler to detect the last page.
     */
    int PAGE_SIZE = 20;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter's current data at the tapped position.
        final ShopOrderInfoBean bean = ((ShopOrderInfoBean) adapter.getData().get(position));
        switch (view.getId()) {

            case R.id.view:
                startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
                break;
            case R.id.btnAdd:
                addLike(bean, position, view);
                break;
            case R.id.tvHowget:
                G.startActivity(context, OverseasPurchaseActivity.class);
                break;
        }

    }

    /**
     * Requires login and opens the login screen otherwise; when offline it does nothing. isdigg 0
     * calls dodigg and 1 calls cancelDigg. On success the icon and flag are toggled on the main
     * thread; on failure the server message is shown as a toast.
     */
    private void addLike(final ShopOrderInfoBean bean, final int position, final View view) {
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
                            args.put("goodsid", bean.getId() + "");
                            args.put("uid", UserInfoSaver.getUid());
                            String json = NetAide.getJSONByPara(args);
                            JSONResult r = new JSONResult(json);
                            if (r.isSuccess()) {
                                if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
                                    final ImageView likeIcon = (ImageView) view;
                                    // Posting to the view moves the icon and flag update onto the
                                    // main thread.
                                    likeIcon.post(new Runnable() {
                                        public void run() {
                                            if (bean.isdigg == 0) {
                                                likeIcon.setImageResource(R.mipmap.shop_loved);
                                                bean.isdigg = 1;
                                            } else if (bean.isdigg == 1) {
                                                bean.isdigg = 0;
                                                likeIcon.setImageResource(R.mipmap.shop_like);
                                            }
                                        }
                                    });
                                }
                            } else {
                                G.toastInThread(context, r.getMsg());
                            }
                        } catch (Exception e) {
                        }
                        // Dismisses the progress dialog after success, server failure or
                        // exception.
                        MDialogUtils.dismissProgressDialog();
                    }
                });
            }
        } else {
            G.startActivity(context, LoginV2Activity.class);
        }
    }

    /**
     * Filled in initView before any item sizes are computed.
     */
    int mScrrenWidth = 0;
    /**
     * Set in initView to half of mScrrenWidth.
     */
    int height4;
}
