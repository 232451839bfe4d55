/*
 * Shows the user's paged grid of sales items from Sales/getMydiggSales, twenty per page, with a
 * footer grid of recommendations from Sales/getMayLike, and opens the order detail screen when an
 * item in either grid is tapped. Both requests run on a worker thread and report to handler: what
 * 0 brings a page with its number in arg1, what 1 says the recommendations in footList are ready,
 * and what 2 marks a failed page. pagenums is advanced before a load-more request, wound back on
 * failure, and reset to 1 by pull-to-refresh, which also refetches the footer. initView must run
 * before either fetch, since it builds both adapters and the footer view that the handler fills.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.adapter.HeartWineAdapter;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.List;

/**
 *  心头爱 的列表
 */
public class HeartWineActivity extends BaseActivity {

    @FindId(R.id.rv_list)
    private RecyclerView mRecyclerView;

    @FindId(R.id.tool_bar)
    private Toolbar mToolbar;
    @FindId(R.id.swipe_layout)
    SwipeRefreshLayout swipeRl;

    private GridLayoutManager gridLayoutManager;
    private View footerView;

    HeartWineAdapter heartWineAdapter;
    private HeartWineAdapter heartWineFootAdapter;
    /**
     * Sent as pagesize and also the threshold below which a returned page is taken as the last.
     */
    static int PAGE_SIZE=20;

    /**
     * The page last asked for; replies for any other page are discarded by the handler.
     */
    int pagenums=1;
    List<ShopOrderInfoBean> list;
    List<ShopOrderInfoBean> footList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_wine);
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ba);
        swipeRl.setColorSchemeResources(R.color.colorAccent);


        initView();
        // Both fetches start only after initView, because their replies use heartWineAdapter,
        // heartWineFootAdapter and footerView.
        getData(1);
        getFootData();

        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting pagenums to 1 first makes the handler drop any later page still in
                // flight.
                getData(pagenums=1);
                getFootData();
            }
        });
    }
    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * touch the views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A page asked before a refresh reset pagenums is dropped.
                    if (msg.arg1 != pagenums)
                        break;
                    list = (List<ShopOrderInfoBean>) msg.obj;
                    if(pagenums==1){
                        heartWineAdapter.setNewData(list);
                    }else {
                        heartWineAdapter.addData(list);
                    }
                    // A short page ends load-more and a full one leaves it open. Example: with
                    // PAGE_SIZE 20, a 20-item page allows another request, while an 8-item page or
                    // an empty 9999 page ends it.
                    if (list.size() < PAGE_SIZE) {
                        heartWineAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        heartWineAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    swipeRl.setRefreshing(false);
                    break;
                case 1:
                    addFootView();
                    break;
                case 2:
                    swipeRl.setRefreshing(false);
                    // Undoing the increment made by onLoadMore lets the next load-more ask for the
                    // same page again.
                    if (pagenums > 1) {
                        pagenums--;
                        heartWineAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        // Frees the footer of a later page that a refresh dropped.
                        heartWineAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
            }
        }
    };
    /**
     * Relies on getFooterView having built heartWineFootAdapter and footerView; footList is
     * written by the worker thread before message 1 is posted.
     */
    final void addFootView(){
        heartWineFootAdapter.setNewData(footList);
        heartWineAdapter.setFooterView(footerView);

    }

    final void getData(final int pagenum) {
        // No network is reported as a failed page, so a refresh spinner stops and a load-more
        // footer shows failure.
        if (!NetAide.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(2);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
// 接口名    getMydiggSales
// 请求参数
//  {
//        "uid":"用户ID",
//        "pagenum":"页码",
//        "pagesize":"每页条数",
//        "keyword":"关键字"
//        }
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getMydiggSales");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("pagenum", pagenum+"");
                    args.put("keyword", "");
                    args.put("pagesize", PAGE_SIZE+"");
                    String json = NetAide.getJSONByParaWLocal(args);
                    JSONObject object = new JSONObject(json);
                    List<ShopOrderInfoBean> list = MJsonUtils.getCommonList(ShopOrderInfoBean.class, object);
                    // The status is read by building a JSONResult from the same response text.
                    JSONResult jsonResult=new JSONResult(object.toString());
                    // 9999 is an empty page: the list's end, not a failure.
                    if(jsonResult.isSuccess() || jsonResult.getStatus() == 9999){
                        handler.obtainMessage(0, pagenum, 0, list).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * The parent is passed only for layout parameters; with attachToRoot false the view is not
     * added to it.
     */
    private View getEmptyView(){
        return LayoutInflater.from(this).inflate(R.layout.layout_heartwine_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

private void initView(){

    // 初始化LayoutManager
    gridLayoutManager = new GridLayoutManager(this, 2);

    // 初始化Adapter
     heartWineAdapter = new HeartWineAdapter(list);
    //数据为空时也显示FooterView
    heartWineAdapter.setHeaderWithEmptyEnable(false); heartWineAdapter.setFooterWithEmptyEnable(true);

    // 设置LayoutManager
    mRecyclerView.setLayoutManager(gridLayoutManager);
    // 设置Adapter
    mRecyclerView.setAdapter(heartWineAdapter);
    // Set after the adapter is attached; with footer-with-empty enabled, the recommendations
    // footer stays visible under the empty view when the user has no items.
    heartWineAdapter.setEmptyView(getEmptyView());

    // Built once here; each later message 1 reuses this view and only replaces its adapter's data.
    footerView=getFooterView();
    heartWineAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ShopOrderInfoBean product= (ShopOrderInfoBean) adapter.getData().get(position);
            Intent intent=new Intent(HeartWineActivity.this,ShopOrderDetailsNewActivity.class);
            intent.putExtra("infoBean",product);
            startActivity(intent);
        }
    });
    heartWineAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Increments before the request; the handler's what 2 branch takes it back if the page
            // fails.
            getData(++pagenums);
        }
    });
}

    /**
     * 获取底部推荐列表的数据
     */
    public void getFootData() {
        // Without a network, or when the reply is not a success, the footer is simply not added;
        // no failure is reported.
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getMayLike");
                    args.put("uid", UserInfoSaver.getUid());
                    String json = NetAide.getJSONByParaWLocal(args);
                    JSONObject object = new JSONObject(json);
                    footList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, object );
                    JSONResult jsonResult=new JSONResult(object.toString());
                    if(jsonResult.isSuccess()){
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * 创建底部的推荐列表
	 */
	public View getFooterView() {
		androidx.recyclerview.widget.GridLayoutManager layoutManager;

		// Inflated without a parent because it is handed to the main adapter as its footer.
		View footView = LayoutInflater.from(this).inflate(R.layout.item_heartwine_foot, null, false);

		// 初始化recycleView
		RecyclerView recyclerView = (RecyclerView) footView.findViewById(R.id.foot_recycler_view);
		// 初始化LayoutManager
		layoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layoutManager);
		// 初始化Adapter
		heartWineFootAdapter = new HeartWineAdapter( null);
		// 设置Adapter
		recyclerView.setAdapter(heartWineFootAdapter);
        // Taps on recommendations open the same detail screen as the main grid, passing the item
        // as the infoBean extra.
        heartWineFootAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopOrderInfoBean product= (ShopOrderInfoBean) adapter.getData().get(position);
                Intent intent=new Intent(HeartWineActivity.this,ShopOrderDetailsNewActivity.class);
                intent.putExtra("infoBean",product);
                startActivity(intent);
            }
        });

		return footView;
	}


}
