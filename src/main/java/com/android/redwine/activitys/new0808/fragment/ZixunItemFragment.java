/*
 * Shows a paged list of articles for one category, fetching ten at a time from the
 * Article/getArticleList request. initViews builds the adapter, wires its load-more listener and
 * asks for page 1; each load-more pre-increments curPage and asks for that page. getData runs the
 * request on a background task, stores the parsed page in the shared list field and sends 7 or 8
 * to handler, which replaces or appends the adapter data on the handler's thread. The view is
 * inflated once and cached, so later onCreateView calls reuse the same list, adapter and paging
 * state.
 */
package com.android.redwine.activitys.new0808.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.adapter.Zixun0808Adapter;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.fragments.BaseFragment;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ZixunItemFragment extends BaseFragment {

    @FindId(R.id.listView)
    private RecyclerView mListView;

    /**
     * Cached root view, so onCreateView inflates the layout only once.
     */
    private View convertView;

    /**
     * Last page requested. Load-more raises it before requesting, and a failed later page lowers
     * it again so the next attempt asks for the same page.
     */
    int curPage;
    Zixun0808Adapter adapter;
    /**
     * Written by the background task with each parsed page and read by handler. It starts as the
     * empty list handed to the adapter, and each fetch replaces it with a new list.
     */
    List<ArticleInfoBean> list = new ArrayList<>();

    /**
     * Category id sent as cid. It comes from the "condition" argument stored by setCondition, and
     * is 0 when no arguments were set.
     */
    final int getCondition() {
        Bundle extras = getArguments();
        if (extras != null) {
            return extras.getInt("condition", 0);
        }
        return 0;
    }

    // 7: first page loaded, 8: further page loaded
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Page 1 replaces whatever the adapter held, so a reload starts the list over.
                case 7:
                    adapter.setNewData(list);
                    break;
                // A later page shorter than ten items is taken as the last one. For example, 4
                // items are appended and then load-more ends; an empty or null page only ends
                // load-more.
                case 8:
                    if (!G.isListNullOrEmpty(list)) {
                        adapter.addData(list);
                        if (list.size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    break;
            }
        }
    };

    private void getData() {
        curPage = 1;
        getData(1);
    }

    /**
     * Requests one page. The result is handed to handler, and failures are reported on later pages
     * only.
     */
    final void getData(final int page) {
        // Without a network nothing is requested; a later page fails as a failed request does.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    boolean posted = false;
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Article", "getArticleList");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("cid", getCondition() + "");
                        args.put("pagenum", page + "");
                        args.put("pagesize", "10");
                        String json = NetAide.getJSONByPara(args);
                        list = MJsonUtils.getCommonList(ArticleInfoBean.class, json);
                        // Page 1 sends 7 and any other page sends 8. posted is set afterwards, so
                        // an exception while reading the status below does not also undo the page
                        // count.
                        handler.sendEmptyMessage(page == 1?7:8);
                        posted = true;
                        JSONResult result = new JSONResult(json);
                        if (result.getStatus() == 9999) {
                            handler.sendEmptyMessage(9);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on page 1 changes nothing on screen. For a later page, the
                        // rollback runs through handler so that curPage and the adapter are
                        // touched on the handler's thread.
                        if (page > 1 && !posted) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: curPage became 3 for the failed load, drops back to
                                    // 2, and the next load-more asks for page 3 again.
                                    curPage--;
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                            });
                        }
                    }
                }
            });
        } else if (page > 1) {
            curPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void initViews() {
        LinearLayoutManager layoutManger = new LinearLayoutManager(context);
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManger);
        adapter = new Zixun0808Adapter(list, getActivity());
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: with curPage at 1 this requests page 2.
                getData(++curPage);
            }
        });
        // Tapping an item's child view opens the details screen, passing the item's id and using
        // its name as the title, both read from the adapter's current data at that position.
        adapter.setOnItemChildClickListener((a, view, position) -> startActivity(new Intent(context, NewArticleDetailsActivity.class)
                .putExtra("id", adapter.getData().get(position).id).putExtra("title", adapter.getData().get(position).name)));
        mListView.setAdapter(adapter);
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_article_item, null);
            AutoFindId.findIdByView(this, convertView);
            initViews();
        }
        return convertView;
    }

    /**
     * Replaces any earlier arguments with a bundle that holds only the condition, and returns this
     * so it can be chained after the constructor.
     */
    public ZixunItemFragment setCondition(int condition) {
        Bundle bundle = new Bundle();
        bundle.putInt("condition", condition);
        setArguments(bundle);
        return this;
    }
}
