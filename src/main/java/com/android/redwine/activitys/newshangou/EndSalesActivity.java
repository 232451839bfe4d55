/*
 * Shows a paged list of ended sales, 20 items per request, with pull-to-refresh, load-more paging,
 * a like toggle and links from each item. getDate fetches a page on a worker thread, stores it in
 * list, raises pagenums and then messages handler. handler runs on the main thread and either
 * replaces the adapter data for the first page or appends later pages, then sets the load-more
 * state. Refresh asks for page 1 and resets pagenums, while load-more asks for page pagenums+1.
 * addLike sends a like or unlike request on a worker thread and, on success, flips the bean's
 * isdigg flag and its icon.
 */
package com.android.redwine.activitys.newshangou;

import android.graphics.Rect;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.OverseasPurchaseActivity;
import com.android.redwine.adapter.EndSalesAdapter;
import com.android.redwine.beans.EndSalesBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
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

import java.util.List;

public class EndSalesActivity extends BaseActivity{
    @FindId(R.id.Toolbar) private Toolbar mToolbar;
    @FindId(R.id.srl_sh) SwipeRefreshLayout swipe;
    @FindId(R.id.rlv_sh) private RecyclerView rlv;
    private RecyclerView.ItemDecoration linDecoration;
    EndSalesAdapter adapter;
    /**
     * Holds only the most recent page: getDate writes it on a worker thread and handler reads it
     * on the main thread.
     */
    List<EndSalesBean> list;
    /**
     * A page with at least this many items may have more after it. A shorter page marks the end of
     * the list.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Counts successful page loads since the last reset. handler treats a value of 1 as a first
     * page that replaces the data.
     */
    int pagenums=0;
    //点赞
    final void addLike(final EndSalesBean bean, final int position, final View view) {
        // Logged-out users are sent to login. Logged-in users with no network get no dialog and no
        // request.
        if(UserInfoSaver.isLogin()){
            if(NetAide.isNetworkAvailable(this)){
                MDialogUtils.showPd(this);
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs args = null;
                            // isdigg 0 means not yet liked, so it sends dodigg. isdigg 1 sends
                            // cancelDigg.
                            if(bean.isdigg==0){
                                args = new HttpArgs("Sales", "dodigg");
                            }else if(bean.isdigg==1){
                                args = new HttpArgs("Sales", "cancelDigg");
                            }
                            args.put("goodsid",bean.id+"");
                            args.put("uid",UserInfoSaver.getUid());
                            JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
                            G.look("jr="+jr);
                            if (jr.isSuccess()) {
                                G.look("issuccess");
                                // The icon is only updated while the adapter still holds items.
                                if(adapter!=null&&!G.isListNullOrEmpty(adapter.getData())){
                                    final ImageView iv = (ImageView)view;
                                    // The view change is posted to the view's thread. The flag
                                    // flips together with the icon, so the next tap sends the
                                    // opposite action. For example, isdigg 0 sends dodigg, and on
                                    // success the icon becomes img_dianzan and isdigg becomes 1,
                                    // so the next tap sends cancelDigg.
                                    iv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(bean.isdigg==0){
                                                iv.setImageResource(R.drawable.img_dianzan);
                                                bean.isdigg = 1;
                                            }else if(bean.isdigg==1){
                                                bean.isdigg = 0;
                                                iv.setImageResource(R.drawable.img_dianzan2);
                                            }
                                        }
                                    });
                                }
                            }else {
                                G.look("jr.getMsg()=" + jr.getMsg());
                                // Shows the server's message from the worker thread.
                                G.toastInThread(EndSalesActivity.this, jr.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            G.toastInThread(EndSalesActivity.this, "操作失败");
                        }
                        // Runs after the success, failure and exception paths, so the dialog
                        // opened before the request is always closed.
                        MDialogUtils.dismissProgressDialog();
                    }
                });
            }
        }else {
            G.startActivity(this, LoginV2Activity.class);
        }

    }

    final void getDate(final int pagenum){
        if(NetAide.isNetworkAvailable(this)){
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "endSaleslist");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pagenum + "");
                        // Matches PAGE_SIZE, which handler uses to decide whether more pages may
                        // follow.
                        args.put("pagesize", "20");
                        JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
                        // 9999 is an empty page: the list's end, not a failure.
                        if (jr.isSuccess() || jr.getStatus() == 9999) {
                            // The count rises before handler is messaged, so handler sees the new
                            // value. The first load goes 0 to 1 and replaces the data. The next
                            // load-more goes 1 to 2 and appends.
                            pagenums =pagenums+1;
                            list = MJsonUtils.getCommonList(EndSalesBean.class, new JSONObject(NetAide.getJSONByPara(args)));
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }

                    } catch (Exception e) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            // With no network the failure message is still sent, so the load-more view shows a
            // failed load and the swipe is turned back on.
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Built with no looper argument on the main thread, so handleMessage runs there. Messages sent
     * during onCreate are handled only after onCreate returns, which is after initView has created
     * the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // When the list is null or empty the data stays as it is, loading more ends and
                // the swipe is turned back on.
                if (!G.isListNullOrEmpty(list)) {
                    if (pagenums == 1) {
                        adapter.setNewData(list);
                        // For example, 20 items leave load-more open and 13 items end it.
                        if(list.size() >= PAGE_SIZE){
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }else{
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }else{
                        adapter.addData(list);
                        if(list.size() >= PAGE_SIZE){
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }else{
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    swipe.setEnabled(true);
                    swipe.setRefreshing(false);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    swipe.setEnabled(true);
                    swipe.setRefreshing(false);
                }
            } else if (msg.what == 1) {
                // A failed page keeps the current data and lets the user retry load-more.
                adapter.getLoadMoreModule().loadMoreFail();
                swipe.setEnabled(true);
                swipe.setRefreshing(false);
            }
        }
    };
    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_round);
        swipe.setColorSchemeResources(R.color.col);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Each item gets 10dp above it, and only the last item also gets 10dp below it. With 5
        // items, total is 4, so the item at position 4 gets the bottom gap.
        linDecoration = new RecyclerView.ItemDecoration() {//用于添加每个item之间的间距
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.top = G.dip2px(context, 10);
                outRect.left = G.dip2px(context, 0);
                outRect.right = G.dip2px(context, 0);
                int total = adapter.getItemCount() - 1;
                outRect.bottom = childAdapterPosition==total?G.dip2px(context,10):G.dip2px(context,0);
            }
        };
        rlv.addItemDecoration(linDecoration);
        rlv.setLayoutManager(llm);
        adapter = new EndSalesAdapter(list,this);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        rlv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Refresh is turned off while a page loads and is turned back on in the handler
                // once the load finishes.
                swipe.setEnabled(false);
                // After the first page pagenums is 1, so this asks for page 2.
                getDate(pagenums+1);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final EndSalesBean bean = (EndSalesBean) adapter.getData().get(position);
                switch (view.getId()){
                    // The heart toggles the like, and the share icon opens the detail screen with
                    // the bean passed as the infoBean extra.
                    case R.id.iv_heart:
                        addLike(bean, position, view);
                        break;
                    case R.id.iv_share:
                        startActivity(new Intent(EndSalesActivity.this, EndShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
                        break;
                    case R.id.tv_orderprocess://海外代购
                        G.startActivity(EndSalesActivity.this, OverseasPurchaseActivity.class);
                        break;
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        // The views that initView and the refresh listener use are the @FindId fields, so this
        // call comes before them.
        AutoFindId.findId(this);
        getDate(1);
        initView();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                G.look("onRefresh");
                getDate(1);
                // The reset lets the refresh's successful response raise the count to 1, so
                // handler replaces the list instead of appending to it.
                pagenums = 0;
            }
        });
    }
}
