/*
 * Shows a paged list of wines for the year passed through setYear. Pull-to-refresh reloads page 1,
 * and a bottom-more helper loads further pages. Each request is handed to TDUtils.execute as a
 * Runnable and reports back by sending numbered messages to the handler, which updates the views.
 * The list field holds only the most recently fetched page, and curPage holds the last requested
 * page number. onCreateView must run first, because getData and the handler use the views and the
 * helper it creates.
 */
package com.android.redwine.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.YearWineAdapter;
import com.android.redwine.beans.YearWineBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * 描述：        年度好酒fragment
 */
public class WorldYearWineContentFragment extends BaseFragment {
    SwipeRefreshLayout mRefreshLayout;
    ListView mListView;
    TextView tv_nocontent;
    List<YearWineBean> list;
    YearWineAdapter adapter;
    ListViewBottomMoreHelper helper;

    private View convertView;
    /**
     * A page shorter than 15 rows is taken as the last one, so bottom loading is switched off.
     */
    private final int PAGE_SIZE = 15;
    /**
     * Set to 1 by a reload, raised before each bottom load and lowered again when that load fails.
     */
    int curPage = 0;

    /**
     * Message codes: 0 ends the pull spinner; 1 and -1 report success and failure of page 1; 3 and
     * -3 report success and failure of a later page. Each request sends its result code and then
     * 0.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mRefreshLayout.setRefreshing(false);
                    break;
                case 1:
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    // The empty text shows only when the fetched page is empty and no adapter was
                    // ever set. A reload that returns nothing after earlier data keeps the old
                    // adapter and hides the text.
                    tv_nocontent.setVisibility(G.isListNullOrEmpty(list) && adapter == null ? View.VISIBLE : View.GONE);
                    if (!G.isListNullOrEmpty(list)) {

                        // Page 1 replaces the whole adapter instead of clearing it, so a reload
                        // drops any pages appended before.
                        mListView.setAdapter(adapter = new YearWineAdapter(list, context));
                        helper.setAdapter(adapter);
                        helper.enableRefresh();

                        // For example, 15 rows keep bottom loading on, while 7 rows turn it off.
                        if (list.size() < PAGE_SIZE) {
                            helper.disableRefresh();
                        }
                    }
                    break;
                case -1:
                    mRefreshLayout.setVisibility(View.GONE);
                    tv_nocontent.setVisibility(View.VISIBLE);
                    break;
                case -3:
                case 3:
                    if (msg.what == 3) {
                        if (list.size() < PAGE_SIZE) {
                            helper.disableRefresh();
                        }
                        // Later pages are appended to the existing adapter, which assumes page 1
                        // has already created one.
                        adapter.addAll(list);
                        helper.onRefreshCompleteBeta();
                    } else {
                        // Undoes the increment made before the failed bottom load, so the next try
                        // asks for the same page again.
                        curPage--;
                        helper.onRefreshCompleteBeta();
                        // Bottom loading is paused and re-enabled after one second, leaving a gap
                        // before the next attempt can fire.
                        helper.disableRefresh();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.enableRefresh();
                            }
                        }, 1 * 1000);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Falls back to "1990" when setYear was never called.
     */
    final String getYear() {
        Bundle b = getArguments();
        if (b != null)
            return b.getString("year");
        else
            return "1990";
    }

    /**
     * Both the first load and pull-to-refresh restart from page 1.
     */
    final void getData() {
        curPage = 1;
        getData(curPage);
    }

    final void getData(final int page) {

        if (NetAide.isNetworkAvailable(context)) {

            Runnable r = new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs ha = new HttpArgs("Year", "getAreaByYear");
                        ha.put("uid", UserInfoSaver.getUid());
                        ha.put("year", getYear());
                        G.look("getData yearList.get(i)=" + getEString("year"));
                        ha.put("pagenum", page + "");
                        ha.put("pagesize", PAGE_SIZE + "");
                        list = MJsonUtils.getCommonList(YearWineBean.class,
                                NetAide.getJSONByParaWLocal(ha));
                        // Page 1 is reported as 1 or -1, and any other page as 3 or -3.
                        handler.sendEmptyMessage(page == 1 ? 1 : 3);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(page == 1 ? -1 : -3);
                        // 主要是解决,请求错误时,刷新圈还在显示的问题
                    }
                    // Sent after either outcome, so the spinner stops even when the request or
                    // parsing throws.
                    handler.sendEmptyMessage(0);
                }
            };
            TDUtils.execute(r);
        } else {
            // With no network, page 1 only stops the spinner (0 is sent twice), while a later page
            // goes through the -3 rollback. Both messages are delivered after 100 ms.
            handler.sendEmptyMessageDelayed(page == 1 ? 0 : -3, 100);
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            getData();
        }
    };

    /**
     * Stores the year in a new arguments bundle, replacing any earlier arguments, and returns this
     * for chaining.
     */
    public WorldYearWineContentFragment setYear(String id) {
        Bundle b = new Bundle();
        b.putString("year", id);
        setArguments(b);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in convertView, so setup and the first load run once per
        // instance, and later calls return the same view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.yearworld_content_fragment, null);
            mRefreshLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swiprefreshlayout1);
            mListView = (ListView) convertView.findViewById(R.id.quotelistview);
            tv_nocontent = (TextView) convertView.findViewById(R.id.tv_nocontent);
            mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.search_bg_color)));
            mListView.setSelector(android.R.color.transparent);
            mListView.setCacheColorHint(0);
            mListView.setDividerHeight(DensityUtil.dip2px(context, 10));


            mRefreshLayout.setOnRefreshListener(mRefreshListener);

            helper = new ListViewBottomMoreHelper(mListView, null, R.layout.bottommore);
            helper.addOnScrollListener(new BitmapPauseLoadOSL());
            helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

                @Override
                public void onRefresh() {
                    G.look("--------OnBottomRefresh---------");
                    // The page number is raised before the request, and -3 lowers it again on
                    // failure. For example, curPage 2 requests page 3, and a failure sets it back
                    // to 2.
                    getData(++curPage);
                }
            });

            helper.init();
            // Bottom loading starts off and is turned on only by message 1, once page 1 has rows.
            helper.disableRefresh();
            getData();
        }
        return convertView;
    }
}
