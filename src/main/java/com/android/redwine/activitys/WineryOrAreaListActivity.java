/*
 * Lets the user pick a winery or a wine region from a paged, searchable list and returns the
 * choice to the caller as the activity result. init reads the list type from the intent, wires
 * pull-to-refresh and the bottom load-more helper, then starts the first fetch. getData runs the
 * search request on a worker and passes the parsed list to the handler, which builds or updates
 * the adapter on the main thread. The fields curPage, keyword and type are shared by every fetch
 * path, so each entry point resets or advances them before it calls getData. Tapping a row ends
 * the activity with GET_WINERY or GET_AREA and the chosen bean.
 */
package com.android.redwine.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.utils.OnItemClickListener;
import com.android.redwine.R;
import com.android.redwine.adapter.AreaListAdapter;
import com.android.redwine.adapter.WineryListAdapter;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.List;

public class WineryOrAreaListActivity extends BaseActivity {

    /**
     * Result codes used when a row is chosen; back and toolbar navigation return RESULT_OK
     * instead, so a caller can tell a selection from a cancel by the code alone.
     */
    public static final int GET_WINERY = 2;
    public static final int GET_AREA = 3;

    /**
     * Page size sent with each request; a returned page shorter than this is taken as the last
     * one, and bottom loading is switched off.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page number of the latest request: set to 1 for every fresh load and pre-incremented by the
     * bottom load-more listener.
     */
    int curPage = 0;
    /**
     * Search text sent with each request; it is empty for the initial load and after a
     * pull-to-refresh.
     */
    String keyword = "";
    /**
     * A value of 1 selects the winery request, title and hint; any other value selects the area
     * versions.
     */
    int type;

    @FindId(R.id.toolbar)
    private Toolbar toolbar;
    @FindId(2131297735)
    ListView mListView;//ListView是一个用于展示多行数据的控件，用户可以通过上下滑动的方式来查看子项中的内容。
    @FindId(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;//swipeRefreshLayout是一个下拉刷新控件（事件），实现列表内容的异步刷新或更新。

    /**
     * Adds the load-more footer to mListView and calls back when the list reaches the bottom; its
     * adapter is set once, when the first page arrives.
     */
    ListViewBottomMoreHelper helper;
    HttpArgs httpArgs;

    List<WineryInfoBean> winerylist;
    List<AreaInfoBean> arealist;
    WineryListAdapter wineryAdapter;
    AreaListAdapter areaAdapter;
    EditText searchEdit;

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Runs on the main thread and receives results from getData: -1 for failure or no network, 1
     * and 3 for a first page of wineries or areas, 2 and 4 for a following page.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // A failure stops the spinner and turns off bottom loading; only a later first
                // page turns it back on.
                case -1:
                    swipeRefreshLayout.setRefreshing(false);

                    helper.onRefreshCompleteBeta();
                    helper.disableRefresh();
                    break;
                case 1:
                    winerylist = (List<WineryInfoBean>) msg.obj;
                    // The first successful page creates the adapter and the search header and
                    // attaches both; later first pages, after a search or refresh, only replace
                    // the data, so the header is added once.
                    if (wineryAdapter == null) {
                        wineryAdapter = new WineryListAdapter(winerylist);
                        wineryAdapter.setItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                WineryInfoBean bean = (WineryInfoBean) baseQuickAdapter.getItem(i);
                                Intent resultIntent = new Intent();
                                Bundle bundle = new Bundle();// 创建Bundle对象
                                bundle.putSerializable("WineryInfoBean", bean);
                                resultIntent.putExtras(bundle);
                                // Hands the chosen winery back as a Serializable extra under the
                                // key WineryInfoBean, with GET_WINERY as the result code.
                                setResult(GET_WINERY, resultIntent);
                                finish();

                            }
                        });
                        mListView.addHeaderView(initHeadView());
                        mListView.setAdapter(wineryAdapter);
                        helper.setAdapter(wineryAdapter);
                        helper.enableRefresh();
                    } else {
                        wineryAdapter.setNewData(winerylist);
                        helper.onRefreshCompleteBeta();
                        helper.enableRefresh();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // For example, a first page of 7 rows is below PAGE_SIZE of 10, so no further
                    // page is requested.
                    if (winerylist.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    break;
                case 2:
                    winerylist = (List<WineryInfoBean>) msg.obj;
                    if (winerylist.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    // Appending needs the adapter built by a first page.
                    if (wineryAdapter != null) {
                        wineryAdapter.addAll(winerylist);
                        helper.onRefreshCompleteBeta();
                    }
                    break;
                case 3:
                    arealist = (List<AreaInfoBean>) msg.obj;
                    if (areaAdapter == null) {
                        areaAdapter = new AreaListAdapter(arealist);
                        areaAdapter.setItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                AreaInfoBean bean = (AreaInfoBean) baseQuickAdapter.getItem(i);
                                Intent itent = new Intent();
                                Bundle bundle = new Bundle();
                                // 创建Bundle对象
                                bundle.putSerializable("AreaInfoBean", bean);
                                itent.putExtras(bundle);
                                // Hands the chosen area back as a Serializable extra under the key
                                // AreaInfoBean, with GET_AREA as the result code.
                                setResult(GET_AREA, itent);
                                finish();

                            }
                        });
                        mListView.addHeaderView(initHeadView());
                        mListView.setAdapter(areaAdapter);
                        helper.setAdapter(areaAdapter);
                        helper.enableRefresh();
                    } else {
                        areaAdapter.setNewData(arealist);
                        helper.onRefreshCompleteBeta();
                        helper.enableRefresh();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (arealist.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    break;
                case 4:
                    arealist = (List<AreaInfoBean>) msg.obj;
                    if (arealist.size() < PAGE_SIZE)
                        helper.disableRefresh();
                    if (areaAdapter != null) {
                        areaAdapter.addAll(arealist);
                        helper.onRefreshCompleteBeta();
                    }
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wineerylist);

        init();
    }

    final void getData() {
        // Fresh load with the current keyword: curPage is reset to 1 so later bottom loads
        // continue from page 2.
        getData(type, curPage = 1);
    }

    private void getData(int type, int page) {
        getData(type, page, keyword);
    }

    /**
     * The request runs on a TDUtils worker, which passes the parsed list to the handler in the
     * message. A type other than 1 or 2 sends no message.
     */
    final void getData(final int type, final int page, final String keyword) {
        // Without a network no worker is started and the handler gets -1 at once.
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        switch (type) {
                            case 1:
                                // Winery search; it sends the same parameters as the area search
                                // below, only the method name differs.
                                httpArgs = new HttpArgs("Search", "searchChateau");
                                httpArgs.put("from", "2");
                                httpArgs.put("cid", "");
                                httpArgs.put("keyword", keyword);
                                httpArgs.put("pagenum", "" + page);
                                httpArgs.put("pagesize", "" + PAGE_SIZE);
                                httpArgs.put("uid", "0");
                                List<WineryInfoBean> wineries = MJsonUtils.getCommonList(WineryInfoBean.class,
                                        new JSONObject(NetAide.getJSONByPara(httpArgs)));
                                // Page 1 maps to the replace message and any later page to the
                                // append message.
                                handler.obtainMessage(page == 1 ? 1 : 2, wineries).sendToTarget();
                                break;
                            case 2:
                                httpArgs = new HttpArgs("Search", "searchArea");
                                httpArgs.put("from", "2");
                                httpArgs.put("cid", "");
                                httpArgs.put("keyword", keyword);
                                httpArgs.put("pagenum", "" + page);
                                httpArgs.put("pagesize", "" + PAGE_SIZE);
                                httpArgs.put("uid", "0");
                                List<AreaInfoBean> areas = MJsonUtils.getCommonList(AreaInfoBean.class,
                                        new JSONObject(NetAide.getJSONByPara(httpArgs)));
                                handler.obtainMessage(page == 1 ? 3 : 4, areas).sendToTarget();
                                break;
                        }
                    } catch (Exception e) {
                        // Any error in the request or in parsing the JSON is reported as -1.
                        handler.sendEmptyMessage(-1);
                    }
                }
            });

        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    final void hideKey() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard by using the window token of the currently focused view.
        imm.hideSoftInputFromWindow(
                context.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void init() {

        // Fills the @FindId fields, so it must run before toolbar, mListView or swipeRefreshLayout
        // is used.
        AutoFindId.findId(context);
        setSupportActionBar(toolbar);
        // A missing extra yields 1, so the winery list is the default; an explicit 0 leaves type
        // at its field default of 0.
        if (getIntent().getIntExtra("type", 1) != 0) {
            type = getIntent().getIntExtra("type", 1);
        }
        toolbar.setTitle(type == 1 ? "选择酒庄" : "选择产区");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Pull-to-refresh clears the search: it requests page 1 with an empty keyword and empties
        // the search box when the header exists.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                getData(type, curPage = 1, keyword = "");
                if (null != searchEdit)
                    searchEdit.setText("");
            }
        });
        helper = new ListViewBottomMoreHelper(mListView, null,
                R.layout.ui_common_load_more);
        helper.addOnScrollListener(new BitmapPauseLoadOSL());
        helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                // Advances curPage before the request, so with page 1 shown this asks for page 2
                // and the reply is appended.
                getData(type, ++curPage, keyword);
            }
        });
        helper.init();
        // Bottom loading stays off until the first page arrives and the handler decides whether
        // more pages exist.
        helper.disableRefresh();

        // Posted so that it runs after the view is laid out, when the refresh spinner can show.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });
    }

    /**
     * Builds the search header; both the keyboard search action and the button read the trimmed
     * text, reject an empty one with a toast, hide the keyboard and start page 1 with that
     * keyword.
     */
    final View initHeadView() {
        View view = LayoutInflater
                .from(context).inflate(R.layout.wineryorarea_item_head_view, null);
        searchEdit = (EditText) view.findViewById(R.id.SerchEditText);
        searchEdit.setHint(type == 1 ? "请输入酒庄名称（中英文）" : "请输入产区名称（中英文）");

        ImageButton imgbtn = (ImageButton) view.findViewById(R.id.ImgBtnSerch);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted as well as SEARCH; returning true consumes the action,
                // while false leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    keyword = searchEdit.getText().toString().trim();
                    if (G.isEmpty(keyword)) {
                        G.toast(context, "输入搜索关键字");
                        return false;
                    }
                    hideKey();
                    swipeRefreshLayout.setRefreshing(true);
                    getData(type, curPage = 1, keyword);
                    return true;
                }
                return false;
            }
        });

        imgbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyword = searchEdit.getText().toString().trim();
                if (G.isEmpty(keyword)) {
                    G.toast(context, "输入搜索关键字");
                    return;
                }
                hideKey();
                swipeRefreshLayout.setRefreshing(true);
                getData(type, curPage = 1, keyword);
            }
        });

        return view;
    }
}
