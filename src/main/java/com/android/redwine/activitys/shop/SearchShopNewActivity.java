/*
 * A shop search screen that loads label categories into a sectioned grid and runs paged product
 * searches. A search can come from typed text, a chosen label or a saved history entry, and its
 * results show in a list with load-more and a like button on each item. Each network call runs as
 * a background task through TDUtils and hands its outcome to the handler on the main thread, which
 * applies it by message code. The shared counter searchGen lets the main thread drop responses
 * from searches that a newer one has replaced. curPage, list, labelType and mySection are set by
 * the click handlers and read by the request code, and GoodsSearchSql keeps the search history
 * shown above the labels.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.SearchShopAdapter;
import com.android.redwine.adapter.ShanGouNewAdapter;
import com.android.redwine.beans.BiaoQianBean;
import com.android.redwine.beans.SearchShopNewBeans;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.sql.GoodsSearchSql;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.MySection;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchShopNewActivity extends BaseActivity {


    @FindId(R.id.rvLabel)
    RecyclerView rvLabel;

    @FindId(R.id.ll_top)
    LinearLayout ll_top;
    @FindId(R.id.ll_history)
    LinearLayout ll_history;
    @FindId(R.id.iv_delete)
    private ImageView iv_delete;

    @FindId(R.id.edit_content)
    EditText edit_content;

    @FindId(R.id.ll_topcenter)
    LinearLayout ll_topcenter;

    @FindId(R.id.tv_return)
    private TextView tv_return;

    @FindId(R.id.rlv)
    RecyclerView rlv;

    @FindId(R.id.ll_noresult)
    LinearLayout ll_noresult;

    /**
     * Default card height in pixels for a result image, set in initView from the screen width and
     * a 396:640 ratio.
     */
    int height2;
    int mScrrenWidth;
    List<SearchShopNewBeans> commonList;
    /**
     * Number of result pages applied so far: click handlers reset it to 0 before a new search, and
     * each applied getNeWDate response adds one, so a value of 1 in message 0 means the first page
     * is to replace the list.
     */
    int curPage = 0;
    MySection mySection;
    /**
     * Latest page of results, replaced by each applied response and cleared before a new search.
     */
    List<ShopOrderInfoBean> list;
    boolean isLoadingMore = true;
    /**
     * Flat list for the label grid: one header section per category, followed by one section per
     * label in that category.
     */
    ArrayList<MySection> mySections = new ArrayList<>();

    ShanGouNewAdapter adapter;

    /**
     * Set only when a history entry is clicked; the enter key accepts either this or typed text
     * before searching.
     */
    String curKeyWord = "";
    /**
     * Read from the launching intent: 0 searches through searchSalesList, 1 through getVipSales.
     */
    int type = 0;
    /**
     * Page size sent with each request; a reply shorter than this is treated as the last page.
     */
    private final int PAGE_SIZE = 20;
    private boolean remenCheckFlag = true;

    public SearchShopNewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchnewlabel);
        MobclickAgent.onEvent(this, "shangouSearch_004");
        AutoFindId.findId(this);
        sql = new GoodsSearchSql(context);
        // The type extra must be read before any search starts, because every request picks its
        // endpoint from it.
        type = getIntent().getIntExtra("type",0);
        //初始化标签数据
        getData();
        setHistory();

        G.setEditTextEnterListener(edit_content, new Runnable() {
            @Override
            public void run() {
                // Resetting to 0 means the first response raises curPage to 1, and message 0 then
                // replaces the list instead of appending.
                curPage =0 ;
                // The search needs either a history keyword or typed text; with neither, a hint is
                // shown and no request is sent.
                if(G.isEmpty(curKeyWord) && G.isEmpty(edit_content)){
                    G.toast(context, "请输入关键词或者选择标签搜索");
                    return;
                }

                // Old results are cleared and the adapter told before page 1 is requested, so the
                // list does not briefly show the previous search.
                if (!G.isListNullOrEmpty(list)){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                getNeWDate(1);
            }
        });
        // Hides the history row and deletes this user's recent keywords from the local database.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_top.setVisibility(View.GONE);
                sql.deleteLastKeyWords(UserInfoSaver.getUid());
            }
        });
        // Tapping the search box returns to browse mode: history is reloaded, the labels are
        // shown, and both the results and the no-result view are hidden.
        edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHistory();
                ll_topcenter.setVisibility(View.VISIBLE);
                rvLabel.setVisibility(View.VISIBLE);
                rlv.setVisibility(View.GONE);
                ll_noresult.setVisibility(View.GONE);

            }
        });
        tv_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ShanGouNewAdapter(list);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean comes from the adapter's own data at the clicked position, so it
                // matches what is on screen even after pages were appended.
                ShopOrderInfoBean bean = (ShopOrderInfoBean) adapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.shake_img:
                        addLike(bean,position,view);
                        break;
                    case 2131296533:
                        startActivity(new Intent(context,ShopOrderDetailsNewActivity.class)
                                .putExtra("infoBean",bean));
                        break;
                }
            }
        });

        // Requests the page after the last applied one; curPage only grows when a response is
        // applied, so a failed page is requested again on the next load-more.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                //自动调用loadMoreRequested调用到这里来
                getNeWDate(curPage+1);
            }

        });
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        rlv.setAdapter(adapter);
        // Every result gets 10dp above it, and the last item also gets 10dp below so the list does
        // not end flush with the edge.
        rlv.addItemDecoration(linDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = G.dip2px(context, 10);
                outRect.left = G.dip2px(context, 0);
                outRect.right = G.dip2px(context, 0);
                outRect.bottom = position == adapter.getItemCount() -1 ? G.dip2px(context, 10)
                        : G.dip2px(context, 0);
            }
        });
    }

    private RecyclerView.ItemDecoration linDecoration;
    @SuppressWarnings("rawtypes")
    Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 10:
                    // Flattens the categories into sections; for example, categories of 4 and 5
                    // labels give header, 4 items, header, 5 items, which is 11 sections.
                    for (int i = 0; i < commonList.size(); i++) {
                        mySections.add(new MySection(true, commonList.get(i).cate_name));
                        List<SearchShopNewBeans.SublistBean> sublist = commonList.get(i).sublist;
                        for (int j = 0; j < sublist.size(); j++) {
                            SearchShopNewBeans.SublistBean sublistBean = sublist.get(j);
                            mySections.add(new MySection(sublistBean));
                        }
                    }
                    initView();//复杂布局
                    break;
                case 0:
                    ll_noresult.setVisibility(View.GONE);
                    // curPage was raised before this message, so 1 means the first page of a new
                    // search and replaces the data, while any higher page is appended.
                    if (curPage == 1){
                        adapter.setNewData(list);
                    }else {
                        adapter.addData(list);
                    }
                    // A full page of 20 keeps load-more open, a shorter page ends it, and an empty
                    // or null page ends it too.
                    if (!G.isListNullOrEmpty(list)){
                        // A page shorter than PAGE_SIZE is the last one; for example, 13 results
                        // out of 20 stops further load-more calls. An empty page also ends
                        // load-more.
                        if (list.size()<PAGE_SIZE){
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    rlv.setVisibility(View.VISIBLE );
                    break;
                case -1:
                    break;
                case -2:
                    // curPage is still 0 only when the first page failed, so the screen switches
                    // to the no-result view if nothing is shown; on a later page the footer is
                    // ended instead.
                    if (curPage==0) {
                        if (G.isListNullOrEmpty(list)) {
                            rlv.setVisibility(View.GONE);
                            ll_noresult.setVisibility(View.VISIBLE);
                            rvLabel.setVisibility(View.GONE);
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }else {
                        adapter.getLoadMoreModule().loadMoreEnd();

                    }
                    break;
                // Sent only by getLocalData when its first page fails.
                case -3:
                    ll_noresult.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    rlv.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     *  点击喜欢之后的相关操作
     * @param bean
     * @param position
     * @param view
     */
    final void addLike(final ShopOrderInfoBean bean, int position , final View view){
        // Logged-out users are sent to login. A logged-in user sends the like request only when
        // the item is not yet liked and the network is up; otherwise the tap does nothing.
        if(UserInfoSaver.isLogin()){
            if (bean.isdigg==0){
                //点赞
                if(NetAide.isNetworkAvailable(context)){

                    MDialogUtils.showPd(context);
                    TDUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpArgs e = new HttpArgs("Sales", "dodigg");
                                e.put("goodsid", bean.getId()+"");
                                e.put("uid", UserInfoSaver.getUid());
                                JSONResult jr = new JSONResult(NetAide.getJSONByPara(e));
                                G.look("jr="+jr);
                                if (jr.isSuccess()) {
                                    G.look("issuccess");
                                    // The bean is marked liked before the icon changes, so a
                                    // second tap on the same item sends no second request.
                                    bean.isdigg = 1;
                                    if (adapter!=null
                                            && !G.isListNullOrEmpty(adapter.getData())  ){
                                        // The worker thread may not touch views, so the icon
                                        // change is posted to the clicked view's own thread.
                                        final ImageView heartView = (ImageView) view;
                                        heartView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                heartView.setImageResource(R.mipmap.heart_on);
                                            }
                                        });
                                    }
                                } else {
                                    G.look("jr.getMsg()="+jr.getMsg());
                                    G.toastInThread(context, jr.getMsg());
                                }

                            } catch (Exception ignored) {
                                // Any exception during the request or parsing ends here with a
                                // generic failure toast.
                                G.toastInThread(context, "操作失败，请稍后重试");
                            }
                            // The progress dialog is dismissed after success, server error and
                            // exception alike.
                            MDialogUtils.dismissProgressDialog();
                        }
                    });

                }
            }
        }else {
            G.startActivity(context, LoginV2Activity.class);
        }
    }
    /**
     * Runs on the main thread after the labels load: it sets up the result list and builds the
     * label grid, whose span sizes depend on the category sizes.
     */
    final void initView() {
        mScrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width minus 15dp margins on each side, scaled by 396/640; for example, at 1080px wide
        // and a density of 3, (1080 - 90) * 396 / 640 gives 612.
        height2 = (int) ((mScrrenWidth - G.dip2px(context, 15) * 2) * 396 / 640f);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rlv.setLayoutManager(lm);
        // count is the number of labels in the first category; count2 adds up the labels of every
        // category except the last.
        int count = commonList.get(0).sublist.size();
        int count2 =0;
        for (int i = 0; i < commonList.size()-1; i++) {
            count2+=commonList.get(i).sublist.size();
        }
        searchShopAdapter = new SearchShopAdapter(mySections);
        // The grid has 6 spans, so a span size of 3 puts two cells on a row and a span size of 2
        // puts three.
        gridLayoutManager = new GridLayoutManager(this, 6);
        rvLabel.setLayoutManager(gridLayoutManager);
        rvLabel.setAdapter(searchShopAdapter);
        // finalCount is the position of the last category's header plus one.
        final int finalCount = count2+ commonList.size();
        searchShopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<MySection> data = adapter.getData();
                mySection = data.get(position);
                boolean isHeader = mySection.isHeader;
                // The text box is cleared because getNeWDate prefers typed text over a label; if
                // text were left in it, the label would be ignored.
                edit_content.setText("");
                if (!G.isListNullOrEmpty(list)){
                    list.clear();//防止显示数据错误
                }
                // Header taps only clear the old results; a label tap records its type and starts
                // a page-1 search.
                if (!isHeader) {
                    labelType = mySection.t.type;
                    curPage = 0;
                    getNeWDate(1);
                }
            }
        });
        searchShopAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // With categories of 4, 5 and 6 labels, count is 4 and finalCount is 12, so
                // positions 0 and 5 to 11 get 3 spans, while 1 to 4 and 12 to 17 get 2 spans.
                if ((position<=0 || position>count)
                        && position<finalCount )
                    return 3;
                else {
                    return 2;
                }
            }
        });

    }

    private SearchShopAdapter searchShopAdapter;
    private GridLayoutManager gridLayoutManager;
    int labelType = 0;
    int searchGen = 0;


    BiaoQianBean insertBQ;
    GoodsSearchSql sql;

    /**
     * Hands message what to the handler on the main thread, unless a newer search has replaced
     * search gen meanwhile.
     */
    final void sendIfCurrent(final int gen, final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == searchGen) {
                    // handleMessage is called directly inside the posted runnable, so the
                    // generation check and the message handling happen in one main-thread step,
                    // with nothing able to run between them.
                    handler.handleMessage(handler.obtainMessage(what));
                }
            }
        });
    }

    /**
     * Runs a product search for one page on a worker thread. The query comes from typed text or
     * else from the last chosen label, and each page-1 search is saved to history.
     */
    final void getNeWDate( final int pageNum){
        if (NetAide.isNetworkAvailable(context)) {
            // Page 1 starts a new generation; later pages keep the current one, so a load-more
            // reply is dropped if a new search began meanwhile.
            final int gen = pageNum == 1 ? ++searchGen : searchGen;
            ll_topcenter.setVisibility(View.GONE);
            TDUtils.execute(new Runnable() {
                @Override
                public void run()  {
                    try {
                        HttpArgs ha = null;
                        if (type==0){
                        ha= new HttpArgs("Sales",
                                "searchSalesList");
                        } else if (type == 1) {
                            ha = new HttpArgs("Sales",
                                    "getVipSales");
                        }
                        ha.put("uid", UserInfoSaver.getUid());
                        ha.put("pagenum", pageNum+"");
                        ha.put("pagesize", PAGE_SIZE+"");
                        // Typed text wins over any label and is stored in history as type 100,
                        // which getLocalData maps back to a keyword search.
                        if(!G.isEmpty(edit_content)){
                            ha.put("keyword", edit_content);
                            insertBQ = new BiaoQianBean();
                            insertBQ.cate_name = edit_content.getText().toString();
                            insertBQ.type = 100;
                            // The database write is posted to the main thread and reads the
                            // insertBQ field when it runs, not when it is posted.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sql.insertSearch(UserInfoSaver.getUid(),insertBQ);
                                }
                            });

                        }else{
                            // Each label type sends its own parameters: 5 sends cate_id, 1 sends
                            // areaid from cid, 4 sends a min and max price range, and 2 sends cid.
                            // Other types send no filter.
                            if (labelType==5) {
                                ha.put("cate_id", mySection.t.id + "");
                                insertBQ = new BiaoQianBean();
                                insertBQ.type = labelType;
                                insertBQ.id = "" + mySection.t.id;
                                insertBQ.cate_name = mySection.t.cate_name;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sql.insertSearch(UserInfoSaver.getUid(),insertBQ);
                                    }
                                });
                            }else if (labelType==1){
                                ha.put("areaid",""+mySection.t.cid);
                                insertBQ = new BiaoQianBean();
                                insertBQ.type = labelType;
                                insertBQ.cid = ""+mySection.t.cid;
                                insertBQ.cate_name = mySection.t.carea_name;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sql.insertSearch(UserInfoSaver.getUid(),insertBQ);
                                    }
                                });
                            }else if (labelType==4){
                                ha.put("min",mySection.t.min+"");
                                ha.put("max",mySection.t.max+"");
                                insertBQ = new BiaoQianBean();
                                insertBQ.type = labelType;
                                insertBQ.min = mySection.t.min;
                                insertBQ.max = mySection.t.max;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sql.insertSearch(UserInfoSaver.getUid(),insertBQ);
                                    }
                                });
                            }else if (labelType==2){
                                ha.put("cid",""+mySection.t.cid);
                                insertBQ = new BiaoQianBean();
                                insertBQ.type = labelType;
                                insertBQ.cid = ""+mySection.t.cid;
                                insertBQ.cate_name = mySection.t.carea_name;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sql.insertSearch(UserInfoSaver.getUid(),insertBQ);
                                    }
                                });
                            }

                        }
                        String st = NetAide.getJSONByPara(ha);
                        JSONResult jsonResult = new JSONResult(st);
                        // Any status other than 1 is reported as message -2, and the body is not
                        // parsed.
                        if (jsonResult.getStatus()!=1){
                            sendIfCurrent(gen, -2);
                        }else {
                            final List<ShopOrderInfoBean> result = MJsonUtils.getCommonList(
                                    ShopOrderInfoBean.class, new JSONObject(st));
                            for (ShopOrderInfoBean bean : result) {
                                bean.itemType = 2;
                                bean.spanSize = 1;
                                // Each result is shown as a full-width card whose height defaults
                                // to height2.
                                bean.width = mScrrenWidth - G.dip2px(context, 15) * 2;
                                bean.height = height2;
                                try {
                                    // The image size is read from the text after the first '=',
                                    // split on '_'; for example, "=600_800" with a card width of
                                    // 990 gives 990 * 800 / 600 = 1320. Any parse error keeps the
                                    // default height.
                                    String[] size = bean.Image.split("=")[1]
                                            .split("_");
                                    int width = Integer.valueOf(size[0]);
                                    int height = Integer.valueOf(size[1]);
                                    bean.height = bean.width * height / width;
                                } catch (Exception e) {
                                        /*设为默认值*/
                                }
                            }
                            isLoadingMore = result.size() >= PAGE_SIZE;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Results of a search replaced by a newer one are dropped.
                                    if (gen != searchGen) {
                                        return;
                                    }
                                    // list and curPage change only on the main thread and only for
                                    // the current generation, so stale replies can never move the
                                    // page count.
                                    list = result;
                                    curPage++;
                                    handler.handleMessage(handler.obtainMessage(0));
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed first page is reported. A failure on a later page marks the
                        // load-more footer as failed.
                        if (pageNum==1){
                            sendIfCurrent(gen, -2);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (gen != searchGen) {
                                        return;
                                    }
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                            });
                        }
                    }
                    handler.sendEmptyMessage(-1);
                }
            });
        } else if (pageNum > 1) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

     /**
      * Repeats a saved history entry: the entry's type chooses the filter it sends. The results go
      * through message 0, where the curPage value of 1 set by the history click makes them replace
      * the list.
      */
     final void getLocalData( final BiaoQianBean bq, final int pageNum){
        if (NetAide.isNetworkAvailable(context)) {
            ll_topcenter.setVisibility(View.GONE);
            G.closeKeyboard(context);
            // Every history search starts a new generation, so any search already in flight is
            // dropped when it returns.
            final int gen = ++searchGen;
            TDUtils.execute(new Runnable() {
                @Override
                public void run()  {
                    try {

                        HttpArgs ha = null;
                        if (type==0){
                            ha= new HttpArgs("Sales",
                                    "searchSalesList");
                        } else if (type == 1) {
                            ha = new HttpArgs("Sales",
                                    "getVipSales");
                        }
                        ha.put("uid", UserInfoSaver.getUid());
                        ha.put("pagenum", pageNum+"");
                        ha.put("pagesize", PAGE_SIZE+"");
                        // Maps the stored types back to request parameters: 5 to cate_id, 2 to
                        // cid, 1 to areaid, 4 to min and max, and 100 to keyword.
                        if(bq!=null){
                            switch (bq.type) {
                                case 5:
                                    ha.put("cate_id", bq.id);
                                    break;
                                case 2:
                                    ha.put("cid", bq.cid);
                                    break;
                                case 1:
                                    ha.put("areaid", bq.cid);
                                    break;
                                case 4:
                                    ha.put("min", bq.min+"");
                                    ha.put("max", bq.max+"");
                                    break;
                                case 100:
                                    ha.put("keyword", bq.cate_name);
                                    break;
                            }
                        }
                        String st = NetAide.getJSONByPara(ha);
                        JSONResult jsonResult = new JSONResult(st);
                        if (jsonResult.getStatus()!=1){
                            sendIfCurrent(gen, -2);
                        }
                        // The result cards are sized the same way as in getNeWDate.
                        final List<ShopOrderInfoBean> result = MJsonUtils.getCommonList(
                                ShopOrderInfoBean.class, new JSONObject(st));
                        for (ShopOrderInfoBean bean : result) {
                            bean.itemType = 2;
                            bean.spanSize = 1;
                            bean.width = mScrrenWidth - G.dip2px(context, 15) * 2;
                            bean.height = height2;
                            try {
                                String[] size = bean.Image.split("=")[1]
                                        .split("_");
                                int width = Integer.valueOf(size[0]);
                                int height = Integer.valueOf(size[1]);
                                bean.height = bean.width * height / width;
                            } catch (Exception e) {
                                    /*设为默认值*/
                            }
                        }
                        isLoadingMore = result.size() >= PAGE_SIZE;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Results of a search replaced by a newer one are dropped.
                                if (gen != searchGen) {
                                    return;
                                }
                                list = result;
                                handler.handleMessage(handler.obtainMessage(0, pageNum, 0));
                            }
                        });


                    } catch (Exception e) {
                        G.look("catch");
                        // Only a failed first page is reported, through message -3, which shows
                        // the no-result view.
                        if (pageNum==1){
                            sendIfCurrent(gen, -3);
                        }
                    }
                }
            });
        }
    }


    /**
     * Rebuilds the history row on the main thread from the entries stored for the current user;
     * with none stored, the row is hidden.
     */
    final void setHistory(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(sql!=null){
                    localBQ = sql.getLastSearchBean(UserInfoSaver.getUid());
                    if(!G.isListNullOrEmpty(localBQ)){
                        ll_top.setVisibility(View.VISIBLE);
                        ll_history.removeAllViews();
                        for (final BiaoQianBean bean : localBQ) {
                            View view = LayoutInflater.from(context).inflate(R.layout.lay_textview, null);
                            TextView tv = (TextView) view.findViewById(R.id.textView2);
                            // A price entry shows "min-max"; otherwise the first non-empty of
                            // cate_name, carea_name and carea_ename is shown.
                            if (bean.type==4){
                                tv.setText(bean.min +"-"+bean.max);
                            } else if (!G.isEmpty(bean.cate_name)){
                                tv.setText(bean.cate_name);
                            }else if (!G.isEmpty(bean.carea_name)){
                                tv.setText(bean.carea_name);
                            }else if (!G.isEmpty(bean.carea_ename)){
                                tv.setText(bean.carea_ename);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The history click sets curPage to 1 before the request,
                                    // which is what makes message 0 replace the list rather than
                                    // append.
                                    curKeyWord = bean.cate_name;
                                    edit_content.setText(bean.cate_name);
                                    curPage = 1 ;
                                    getLocalData(bean,curPage);
                                }
                            });
                            ll_history.addView(view);
                        }
                    }else {
                        ll_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Loads all label categories for the current user in the background; with no network it does
     * nothing, and the label grid stays empty.
     */
    private void getData() { //初始化标签数据
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs ha = new HttpArgs("Sales",
                                "getAllLabels");
                        ha.put("uid", UserInfoSaver.getUid());
                        String st = NetAide.getJSONByPara(ha);
                        // commonList is written on the worker thread before message 10 is sent, so
                        // the handler reads it only once it has been filled.
                        commonList = MJsonUtils.getCommonList(
                                SearchShopNewBeans.class, new JSONObject(st));
                        handler.sendEmptyMessage(10);


                    } catch (Exception e) {
                        // On any failure the exception is printed and a message is shown; the label
                        // grid is not built.
                        e.printStackTrace();
                        G.toastInThread(context, "标签加载失败，请稍后重试");
                    }
                }
            });
        }
    }


    /**
     * Entries last read from the history database by setHistory.
     */
    List<BiaoQianBean> localBQ = new ArrayList<>();

}
