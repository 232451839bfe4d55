/*
 * Shows a shopping cart split into a shangou list and a miaofa list by sell type, both filled from
 * one paged "ShoppingCart" request that runs on a worker thread and is posted back through the
 * Handler. Row, group and select-all checkboxes decide which rows are selected, and each change
 * reruns getTotalPrice. getTotalPrice builds the price line and the full-reduce offer lines from
 * rule values that getManjian fetches once in onCreate. An edit toggle turns the buy button into a
 * batch remove that calls batch_remove_cart and reloads page 1, and quantity changes go to
 * stock_operate. checkList has to mute the checkbox listeners while it syncs them.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ShopCarAdapter;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.VpSwipeRefreshLayout;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.ShopCarEditListener;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//购物车
public class ShopCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShopCarEditListener, OnItemClickListener {

    @FindId(R.id.img_back)
    ImageView imgBack;
    @FindId(R.id.tv_edit)
    TextView tvEdit;
    @FindId(R.id.swipelayout)
    VpSwipeRefreshLayout swipelayout;
    @FindId(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @FindId(R.id.tv_removegoods)
    TextView tv_removegoods;
    @FindId(R.id.ll_data)
    LinearLayout ll_data;
    @FindId(R.id.btn_buy)
    TextView btnBuy;
    @FindId(R.id.tv_all)
    TextView tvAll;//全选文字
    @FindId(R.id.ck_shangou)
    CheckBox ckShangou;
    @FindId(R.id.ck_miaofa)
    CheckBox ckMiaofa;
    @FindId(R.id.ck_all)
    CheckBox ckAll;
    @FindId(R.id.tv_price)
    TextView tvPrice;

    @FindId(R.id.ll_mjmf)
    LinearLayout ll_mjmf;
    @FindId(R.id.ll_mjsg)
    LinearLayout ll_mjsg;

    @FindId(R.id.tv_mjsg)
    TextView tv_mjsg;
    @FindId(R.id.tv_mjmf)
    TextView tv_mjmf;


    @FindId(R.id.rlv_shangou)
    RecyclerView rlvShangou;
    @FindId(R.id.rlv_miaofa)
    RecyclerView rlvMiaofa;

    @FindId(R.id.tv_shangou)
    TextView tvShangou;
    @FindId(R.id.tv_miaofa)
    TextView tvMiaofa;

    @FindId(R.id.text_shangou)
    TextView text_shangou;
    @FindId(R.id.text_miaofa)
    TextView text_miaofa;
    @FindId(R.id.tv_cdsg)
    TextView tv_cdsg;
    @FindId(R.id.tv_cdmf)
    TextView tv_cdmf;

    /**
     * True while in edit mode; in that mode btn_buy removes the selected rows instead of opening
     * the order screen.
     */
    boolean isedit = false;
    ShopCarAdapter shangouadapter;
    ShopCarAdapter miaofaadapter;
    List<ShopCarGoodsBean> list = new ArrayList();
    /**
     * Hold the rows of the latest load, replaced in message 5. checkList and the group toggles
     * walk these lists, not the adapters' data.
     */
    List<ShopCarGoodsBean> listshangou = new ArrayList();
    List<ShopCarGoodsBean> listmiaofa = new ArrayList();

    /**
     * Page last requested; both load-more listeners raise this one counter before their request.
     */
    int curPage = 1;
    /**
     * Sent as pagesize, so each request asks for up to 20 rows.
     */
    int PAGE_SIZE = 20;

    /**
     * Full-reduce rule values set by getManjian; a meet of 0 (the default until a reply fills it)
     * hides that group's offer line in getTotalPrice.
     */
    double meetshangou;
    double meetmiaofa;
    double reduceshangou;
    double reducemiaofa;

    /**
     * Rule text shown on the offer line while the group's reduction works out to 0.
     */
    String sgruletext;
    String mfruletext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        // Fills the @FindId fields, so it must run before initView and getManjian touch any view.
        AutoFindId.findId(this);
        initView();
        getManjian();
    }

    /**
     * Joins the ids of rows whose status is not 1 from both adapters; for ids 7 and 9 the loop
     * builds ",7,9" and substring(1) leaves "7,9".
     */
    private void removeOutGoods() {
        //移出失效的商品
        List<ShopCarGoodsBean> allGoods = new ArrayList<>();
        allGoods.addAll(shangouadapter.getData());
        allGoods.addAll(miaofaadapter.getData());
        String ids = "";
        for (ShopCarGoodsBean gb : allGoods) {
            if (gb.getStatus() != 1) {
                ids = ids + "," + gb.getId();
            }
        }
        // With no such rows the string stays empty and nothing is cut.
        if (ids.length() > 0) {
            ids = ids.substring(1);
        }
        Log.d("ShopCarActivity", "ids:" + ids);
        removeGoods(ids);
        tv_removegoods.setVisibility(View.GONE);
    }

    /**
     * Wires both lists, their load-more hooks, and every click and check listener, and sets up the
     * no-op listener that checkList swaps in.
     */
    private void initView() {
        shangouadapter = new ShopCarAdapter(this, true);
        miaofaadapter = new ShopCarAdapter(this, true);
        shangouadapter.setOnItemClickListener(this);
        miaofaadapter.setOnItemClickListener(this);
        rlvShangou.setLayoutManager(new LinearLayoutManager(this));
        rlvMiaofa.setLayoutManager(new LinearLayoutManager(this));
        rlvShangou.setAdapter(shangouadapter);
        rlvMiaofa.setAdapter(miaofaadapter);

        // A load-more on either list fetches the next page for both, because one request fills
        // both lists.
        shangouadapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        shangouadapter.getLoadMoreModule().setEnableLoadMore(true);
        shangouadapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipelayout.setEnabled(true);
                getData(++curPage);
            }
        });

        miaofaadapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        miaofaadapter.getLoadMoreModule().setEnableLoadMore(true);
        miaofaadapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipelayout.setEnabled(true);
                getData(++curPage);
            }
        });

        swipelayout.setOnRefreshListener(this);

        tvEdit.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        tv_removegoods.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvShangou.setOnClickListener(this);
        tvMiaofa.setOnClickListener(this);
        ckAll.setOnCheckedChangeListener(this);
        ckShangou.setOnCheckedChangeListener(this);
        ckMiaofa.setOnCheckedChangeListener(this);
        tvAll.setOnClickListener(this);
        text_shangou.setOnClickListener(this);
        text_miaofa.setOnClickListener(this);
        tv_cdsg.setOnClickListener(this);
        tv_cdmf.setOnClickListener(this);


        shangouadapter.setListener(this);
        miaofaadapter.setListener(this);

        // Used by checkList so that setChecked on the group and all boxes does not run
        // onCheckedChanged.
        nolistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        };

        // The launching screen can ask for the remove-invalid link to show from the start;
        // checkList may show it later too.
        if (getIntent().getBooleanExtra("invalidStatus", false)) {
            tv_removegoods.setVisibility(View.VISIBLE);
        } else {
            tv_removegoods.setVisibility(View.GONE);
        }

        // Placeholder price line built from resources; getTotalPrice replaces it after the first
        // load.
        tvPrice.setText(Html.fromHtml(getResources().getString(R.string.MONEY_SYMBOL) + G.getHtmlBigColor(getResources().getString(2131689769), getColorByBase(R.color.larry_red)) + "<br />" + G.getHtmlSmallColor(getResources().getString(R.string.freight_ok))));
    }

    /**
     * Created with the activity, so messages land on the main thread; -1 comes from a failed load
     * and 5 carries the split lists.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipelayout.setEnabled(true);
            switch (msg.what) {
                // Failure clears both lists and shows the empty view; checkList then unchecks all
                // three boxes because both lists are empty.
                case -1:
                    swipelayout.setRefreshing(false);
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_data.setVisibility(View.GONE);
                    listshangou.clear();
                    listmiaofa.clear();
                    shangouadapter.notifyDataSetChanged();
                    miaofaadapter.notifyDataSetChanged();
                    checkList();
                    break;
                case 5:
                    swipelayout.setRefreshing(false);
                    // msg.obj is the array from getData, with shangou at index 0 and miaofa at
                    // index 1.
                    listshangou = ((List[]) msg.obj)[0];
                    listmiaofa = ((List[]) msg.obj)[1];

                    // Page 1 replaces what the adapters show; later pages append to the adapter
                    // data.
                    if (curPage == 1) {
                        shangouadapter.setNewData(listshangou);
                        miaofaadapter.setNewData(listmiaofa);
                    } else {
                        shangouadapter.getData().addAll(listshangou);
                        shangouadapter.notifyDataSetChanged();

                        miaofaadapter.getData().addAll(listmiaofa);
                        miaofaadapter.notifyDataSetChanged();
                    }

                    // The load chose nothing: 合计 and the offer lines count the rows now shown.
                    getTotalPrice();

                    // Runs after getTotalPrice, which shows an offer line whenever a rule exists,
                    // so an empty group's line still ends hidden. Unchecking an empty group's box
                    // runs onCheckedChanged over an empty list and then recomputes the price.
                    if (listshangou.size() > 0) {
                        tvShangou.setVisibility(View.GONE);
                    } else {
                        ll_mjsg.setVisibility(View.GONE);
                        ckShangou.setChecked(false);
                    }
                    if (listmiaofa.size() > 0) {
                        tvMiaofa.setVisibility(View.GONE);
                    } else {
                        ll_mjmf.setVisibility(View.GONE);
                        ckMiaofa.setChecked(false);
                    }


                    // The cart area shows when either group has rows; the empty view shows only
                    // when both are empty.
                    if (listmiaofa.size() == 0 && listshangou.size() == 0) {
                        ll_data.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ll_data.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    }

                    // Reports the end of loading to both load-more modules, passing true.
                    shangouadapter.getLoadMoreModule().loadMoreEnd(true);
                    miaofaadapter.getLoadMoreModule().loadMoreEnd(true);

                    break;
            }
        }

        ;
    };

    /**
     * Full reload: resets the page counter, then requests page 1.
     */
    final void getData() {
        curPage = 1;
        getData(1);
    }

    /**
     * Without a network it returns at once and posts no message, so the lists stay as they are.
     */
    final void getData(final int pageNum) {
        swipelayout.setEnabled(true);
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks cart_lists for this user and page; the JSON reply is parsed into
                    // ShopCarGoodsBean rows.
                    NetAide.HttpArgs ha = new NetAide.HttpArgs("ShoppingCart", "cart_lists");
                    ha.put("uid", UserInfoSaver.getUid());
                    ha.put("pagenum", pageNum + "");
                    ha.put("pagesize", PAGE_SIZE + "");
                    final List<ShopCarGoodsBean> list = MJsonUtils.getCommonList(ShopCarGoodsBean.class,
                            new JSONObject(NetAide.getJSONByPara(ha)));
                    G.look("NetAide.getJSONByPara(ha): " + NetAide.getJSONByPara(ha));

                    // Each load fills its own lists on the worker thread; they take the place of the
                    // lists the adapters show only in message 5, on the main thread where the handler
                    // was created with the activity.
                    final List<ShopCarGoodsBean> listmiaofa = new ArrayList<>();
                    final List<ShopCarGoodsBean> listshangou = new ArrayList<>();
                    // Every row starts unchecked and flagged as a cart row; sell type 20 goes to
                    // miaofa and every other type to shangou.
                    for (ShopCarGoodsBean gb : list) {
                        gb.setChecked(false);
                        gb.setShopCar(true);
                        if (gb.getSellType() == 20) {
                            listmiaofa.add(gb);
                        } else {
                            listshangou.add(gb);
                        }
                    }
                    handler.obtainMessage(5, new List[]{listshangou, listmiaofa}).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or network exception ends in message -1, the empty state.
                    handler.sendEmptyMessage(-1);
                }
            }
        });

    }


    /**
     * Adapter callback after one row is ticked or unticked: first sync the three boxes, then
     * recompute the total.
     */
    @Override
    public void onGoodsChecked(boolean isChecked, ShopCarGoodsBean goodsBean) {
        //设置总的全选
        checkList();
        //设置价格
        getTotalPrice();
    }

    //更新checkbox
    private CompoundButton.OnCheckedChangeListener nolistener;

    /**
     * A group box is set when its list is non-empty and every status-1 row in it is checked. Rows
     * with any other status are ignored. Example: shangou rows A (status 1, checked) and B (status
     * 0) set the shangou box, and B also shows the remove-invalid link.
     */
    final void checkList() {
        boolean isCheckedAll2 = false;
        boolean isCheckedAllShangou2 = false;
        boolean isCheckedAllMiaofa2 = false;
        if (listshangou.size() == 0) {
            isCheckedAllShangou2 = false;
        } else {
            isCheckedAllShangou2 = true;
        }
        for (ShopCarGoodsBean gb : listshangou) {
            if (gb.getStatus() == 1 && !gb.isChecked()) {
                isCheckedAllShangou2 = false;
            }
            if (gb.getStatus() != 1) {
                tv_removegoods.setVisibility(View.VISIBLE);
            }
        }

        if (listmiaofa.size() == 0) {
            isCheckedAllMiaofa2 = false;
        } else {
            isCheckedAllMiaofa2 = true;
        }
        for (ShopCarGoodsBean gb : listmiaofa) {
            if (gb.getStatus() == 1 && !gb.isChecked()) {
                isCheckedAllMiaofa2 = false;
            }
        }
        // Select-all needs both groups fully checked, so an empty group keeps it unchecked.
        if (isCheckedAllShangou2 && isCheckedAllMiaofa2) {
            isCheckedAll2 = true;
        }
        // Without this swap, setChecked would fire onCheckedChanged, which rewrites every row's
        // checked flag and recomputes the price.
        ckShangou.setOnCheckedChangeListener(nolistener);
        ckMiaofa.setOnCheckedChangeListener(nolistener);
        ckAll.setOnCheckedChangeListener(nolistener);

        ckShangou.setChecked(isCheckedAllShangou2);
        ckMiaofa.setChecked(isCheckedAllMiaofa2);
        ckAll.setChecked(isCheckedAll2);
        ckShangou.setOnCheckedChangeListener(this);
        ckMiaofa.setOnCheckedChangeListener(this);
        ckAll.setOnCheckedChangeListener(this);

        // The buy button turns grey when nothing is selected and yellow otherwise.
        if (getCheckedLisrt().size() == 0) {
            btnBuy.setBackgroundResource(R.drawable.button_huise);
        } else {
            btnBuy.setBackgroundResource(R.drawable.select_shop_corner_yellow);
        }
    }

    /**
     * Adapter callback for a row delete; isSure false only redraws both lists so the row shows as
     * before.
     */
    @Override
    public void onDeleteShopCarGoods(ShopCarGoodsBean gb, boolean isSure) {
        if (isSure) {
            // The row leaves the local list right away, before the reply arrives. Sell type 20 is
            // treated as miaofa and any other value as shangou.
            removeGoods("" + gb.getId());
            if (gb.getSellType() != 20) {
                listshangou.remove(gb);
                shangouadapter.notifyDataSetChanged();
            } else {
                listmiaofa.remove(gb);
                miaofaadapter.notifyDataSetChanged();
            }
        } else {
            shangouadapter.notifyDataSetChanged();
            miaofaadapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the total, then sends the row's current buynums as the quantity; the callback's
     * nums goes into addGoods's pos parameter.
     */
    @Override
    public void onGoodsAdd(ShopCarGoodsBean goodsBean, final String ope, int nums, View viewxiao) {
        getTotalPrice();
        addGoods(goodsBean.getId() + "", ope, goodsBean.getBuynums(), goodsBean, nums, viewxiao);
    }


    /**
     * Asks before removing a row. Confirming deletes it on the server and drops it from its local
     * list; cancelling sets its quantity back to 1 and redraws.
     */
    @Override
    public void onRemoveToast(final ShopCarGoodsBean gb) {
        MDialogUtils.showDialog(context, getResources().getString(R.string.SHOP_TOAST), getResources().getString(R.string.SHOP_TOAST_REMOVE), new Runnable() {
            @Override
            public void run() {
                if (gb.getSellType() != 20) {
                    removeGoods("" + gb.getId());
                    listshangou.remove(gb);
                    shangouadapter.notifyDataSetChanged();
                } else {
                    removeGoods("" + gb.getId());
                    listmiaofa.remove(gb);
                    miaofaadapter.notifyDataSetChanged();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                gb.setBuynums(1);
                shangouadapter.notifyDataSetChanged();
                miaofaadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shangou rows come first and miaofa rows after, which sets the order of the id string and of
     * the rows passed to the order screen.
     */
    private List<ShopCarGoodsBean> getCheckedLisrt() {
        //获取选中的货物列表item
        List<ShopCarGoodsBean> list = new ArrayList<>();
        List<ShopCarGoodsBean> checkedShangou = shangouadapter.getCheckedGoods();
        List<ShopCarGoodsBean> checkedMiaofa = miaofaadapter.getCheckedGoods();
        list.addAll(checkedShangou);
        list.addAll(checkedMiaofa);
        return list;
    }

    /**
     * Sends a comma-joined id string to batch_remove_cart on a worker thread.
     */
    final void removeGoods(final String ids) {
        Log.d("ShopCarActivity", "remove ids:" + ids);
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ha = new NetAide.HttpArgs("ShoppingCart", "batch_remove_cart");
                    ha.put("uid", UserInfoSaver.getUid());
                    ha.put("id", ids);
                    JSONObject removeResponse = new JSONObject(NetAide.getJSONByPara(ha));
                    // Status 1 reloads page 1 and shows the success toast.
                    if (removeResponse.getInt("status") == 1) {
                        getData();
                        G.toastInThread(ShopCarActivity.this, getResources().getString(R.string.SHOP_TOAST_REMOVE_SUCCESS));
                    } else {
                        G.toastInThread(ShopCarActivity.this, getResources().getString(R.string.SHOP_TOAST_REMOVE_ERROR));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    G.toastInThread(ShopCarActivity.this, getResources().getString(R.string.SHOP_TOAST_REMOVE_ERROR));
                    getData();
                }
            }
        });
    }

    /**
     * Posts a quantity change (type is the ope string) to stock_operate; nothing on screen is
     * redrawn from the reply.
     */
    private void addGoods(final String id, final String ope, final int nums, final ShopCarGoodsBean shopCarGoodsBean, final int pos, final View viewxiao) {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ha = new NetAide.HttpArgs("ShoppingCart", "stock_operate");
                    ha.put("uid", UserInfoSaver.getUid());
                    ha.put("id", id);
                    ha.put("type", ope);
                    ha.put("buynums", nums + "");
                    JSONObject stockResponse = new JSONObject(NetAide.getJSONByPara(ha));
                    // Only a status of 2 shows the server's msg as a toast; other statuses pass
                    // silently.
                    if (stockResponse.getInt("status") != 1 && stockResponse.getInt("status") == 2) {
                        G.toastInThread(ShopCarActivity.this, stockResponse.getString("msg"));
                        // Reads data and discards it; a missing or non-integer data field throws,
                        // and the catch below swallows it.
                        stockResponse.getInt("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the pull spinner at once rather than when the load ends, then reloads page 1.
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        swipelayout.setRefreshing(false);
        getData();
    }

    /**
     * Remembered toggle states; the text labels in onClick flip these instead of reading the
     * checkboxes.
     */
    private boolean isCheckedAll = false;
    private boolean isCheckedAllShangou = false;
    private boolean isCheckedAllMiaofa = false;

    /**
     * Fires for user taps and for the setChecked calls below, except while checkList has muted the
     * listeners.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //选中 取消全选
        switch (buttonView.getId()) {
            // The flip is overwritten at once, so isCheckedAll ends equal to isChecked. Setting
            // the two group boxes runs this method again for each group, and that marks their
            // rows.
            case R.id.ck_all://全选
                if (isCheckedAll) {
                    isCheckedAll = false;
                } else {
                    isCheckedAll = true;
                }
                isCheckedAll = isChecked;
                ckShangou.setChecked(isCheckedAll);
                ckMiaofa.setChecked(isCheckedAll);
                break;
            // Only status-1 rows take the group's state; other rows keep their flag.
            case R.id.ck_shangou:
                isCheckedAllShangou = isChecked;
                for (ShopCarGoodsBean gb : listshangou) {
                    if (gb.getStatus() == 1) {
                        gb.setChecked(isCheckedAllShangou);
                    }
                    shangouadapter.notifyDataSetChanged();
                }
                getTotalPrice();
                break;
            case R.id.ck_miaofa:
                isCheckedAllMiaofa = isChecked;
                for (ShopCarGoodsBean gb : listmiaofa) {
                    if (gb.getStatus() == 1) {
                        gb.setChecked(isCheckedAllMiaofa);
                    }
                    miaofaadapter.notifyDataSetChanged();
                }
                getTotalPrice();
                break;
        }
    }

    /**
     * Dispatches taps on the toolbar, the bottom bar, the group labels and the links to the main
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Entering edit mode shows the remove label, grey when nothing is selected, and hides
            // the price. Leaving it restores buy, always yellow.
            case R.id.tv_edit:
                isedit = !isedit;
                if (isedit == true) {
                    if (getCheckedLisrt().size() == 0) {
                        btnBuy.setText(getResources().getString(R.string.REMOVE_GOODS));
                        btnBuy.setBackgroundResource(R.drawable.button_huise);
                    } else {
                        btnBuy.setText(getResources().getString(R.string.REMOVE_GOODS));
                        btnBuy.setBackgroundResource(R.drawable.select_shop_corner_yellow);
                    }
                    tvEdit.setText(getResources().getString(R.string.GOODS_COMPLETE));
                    tvPrice.setVisibility(View.GONE);
                } else {
                    btnBuy.setText(getResources().getString(R.string.buy));
                    btnBuy.setBackgroundResource(R.drawable.select_shop_corner_yellow);
                    tvEdit.setText(getResources().getString(R.string.GOODS_MANAGEMENT));
                    tvPrice.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_removegoods:
                removeOutGoods();
                break;
            case R.id.btn_buy:
                // Edit mode: builds the ids like removeOutGoods; for selected ids 3 and 5, "3,5"
                // splits into two parts, so the dialog counts 2 goods.
                if (isedit) {
                    if (getCheckedLisrt().size() == 0) {
                        Toast.makeText(context, getResources().getString(R.string.CHOOSE_REMOVE_GOODS), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String ids1 = "";
                    List<ShopCarGoodsBean> listid = getCheckedLisrt();
                    for (ShopCarGoodsBean gb : listid) {
                        ids1 = ids1 + "," + gb.getId();
                    }
                    final String ids = ids1.substring(1);
                    final String[] idss = ids.split(",");
                    MDialogUtils.showDialog(context, getResources().getString(R.string.SHOP_TOAST), getResources().getString(R.string.SHOP_TOAST_CHOOSE_REMOVE) + idss.length + getResources().getString(R.string.SHOP_TOAST_REMOVE_GOODS), new Runnable() {
                        @Override
                        public void run() {
                            removeGoods(ids);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } else {
                    //提交订单
                    BaseShopOrderInfoBean bean = new BaseShopOrderInfoBean();
                    bean.setStatus(-1);
                    bean.listshopcar = getCheckedLisrt();
                    if (bean.listshopcar.size() == 0) {
                        Toast.makeText(context, getResources().getString(R.string.nochoosegoodsfornotbuy), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // CanStorage is 1 only if no selected row reports 0. Example: rows with 1 and
                    // 0 give 0.
                    int sign = 1;
                    for (ShopCarGoodsBean bgb : bean.listshopcar) {
                        if (bgb.getCanStorage() == 0) {
                            sign = 0;
                        }
                    }
                    bean.CanStorage = sign;

                    bean.isshopcar = true;
                    G.look("bean.CanStorage: " + bean.CanStorage);
                    // The price extra is getTotalPrice's return value, the selected total after
                    // both reductions.
                    startActivity(new Intent(context, OrderConfirmActivity.class).putExtra("infoBean", bean).putExtra("duihuan", false).putExtra("price", getTotalPrice()));
                }
                break;
            // Flips select-all and pushes the value to both group boxes, whose listeners mark the
            // rows; ckAll itself is not set here.
            case R.id.tv_all:
                System.currentTimeMillis();
                if (isCheckedAll) {
                    isCheckedAll = false;
                } else {
                    isCheckedAll = true;
                }
                ckShangou.setChecked(isCheckedAll);
                ckMiaofa.setChecked(isCheckedAll);
                System.currentTimeMillis();
                break;
            // Label tap toggles the stored shangou state directly, without setting ckShangou, and
            // marks the status-1 rows.
            case R.id.text_shangou:
                if (isCheckedAllShangou) {
                    isCheckedAllShangou = false;
                } else {
                    isCheckedAllShangou = true;
                }
                for (ShopCarGoodsBean gb : listshangou) {
                    if (gb.getStatus() == 1) {
                        gb.setChecked(isCheckedAllShangou);
                    }
                    shangouadapter.notifyDataSetChanged();
                }
                getTotalPrice();
                break;
            case R.id.text_miaofa:
                if (isCheckedAllMiaofa) {
                    isCheckedAllMiaofa = false;
                } else {
                    isCheckedAllMiaofa = true;
                }
                for (ShopCarGoodsBean gb : listmiaofa) {
                    if (gb.getStatus() == 1) {
                        gb.setChecked(isCheckedAllMiaofa);
                    }
                    miaofaadapter.notifyDataSetChanged();
                }
                getTotalPrice();
                break;
            // Both links open MainActivity with shangou extra 1; the miaofa links below pass 2.
            case R.id.tv_shangou:
            case R.id.tv_cdsg:
                startActivity(new Intent(ShopCarActivity.this, MainActivity.class).putExtra("shangou", 1));
                break;
            case R.id.tv_miaofa:
            case R.id.tv_cdmf:
                startActivity(new Intent(ShopCarActivity.this, MainActivity.class).putExtra("shangou", 2));
                break;
        }
    }

    //计算价格
    private double getTotalPrice() {
        List<ShopCarGoodsBean> checkedShangou = shangouadapter.getCheckedGoods();
        List<ShopCarGoodsBean> checkedMiaofa = miaofaadapter.getCheckedGoods();
        double total = 0.0;
        double shangouTotal = 0.0;
        double miaofaTotal = 0.0;
        for (ShopCarGoodsBean gb : checkedShangou) {
            if (gb.isChecked()) {
                shangouTotal = shangouTotal + gb.getPrice() * gb.getBuynums();
            }
        }
        for (ShopCarGoodsBean gb : checkedMiaofa) {
            if (gb.isChecked()) {
                miaofaTotal = miaofaTotal + gb.getPrice() * gb.getBuynums();
            }
        }
        total = shangouTotal + miaofaTotal;
        double shenyu = total;
        Log.d("ShopCarActivity", "meetshangou:" + meetshangou);
        // A rule exists for the group: a reduction of 0 shows the rule text, otherwise a message
        // built from the reduction, the buy-again amount and the rule's reduce value.
        if (meetshangou != 0) {
            ll_mjsg.setVisibility(View.VISIBLE);
            double shangouReduction = Utils.getReducePrice(shangouTotal, meetshangou, reduceshangou);
            if (shangouReduction == 0) {
                tv_mjsg.setText(sgruletext);
            } else {
                tv_mjsg.setText(getResources().getString(R.string.mj_1) + Utils.getDecimalFormat(shangouReduction) + getResources().getString(R.string.mj_2) + Utils.getDecimalFormat(Utils.getBuyAgainPrice(shangouTotal, meetshangou)) + getResources().getString(R.string.mj_3) + reduceshangou + getResources().getString(R.string.mj_4));
            }
            total = total - shangouReduction;
            // shenyu and total take the same subtractions, so the returned value equals the total
            // shown.
            shenyu = shenyu - shangouReduction;

        } else {
            ll_mjsg.setVisibility(View.GONE);
        }
        Log.d("ShopCarActivity", "meetmiaofa:" + meetmiaofa);
        if (meetmiaofa != 0) {
            double miaofaReduction = Utils.getReducePrice(miaofaTotal, meetmiaofa, reducemiaofa);
            ll_mjmf.setVisibility(View.VISIBLE);
            if (miaofaReduction == 0) {
                tv_mjmf.setText(mfruletext);
            } else {
                tv_mjmf.setText(getResources().getString(R.string.mj_1) + Utils.getDecimalFormat(miaofaReduction) + getResources().getString(R.string.mj_2) + Utils.getDecimalFormat(Utils.getBuyAgainPrice(miaofaTotal, meetmiaofa)) + getResources().getString(R.string.mj_3) + reducemiaofa + getResources().getString(R.string.mj_4));
            }
            total = total - miaofaReduction;
            shenyu = shenyu - miaofaReduction;

        } else {
            ll_mjmf.setVisibility(View.GONE);
        }

        //节省
        double saved = shangouTotal + miaofaTotal - total;

        double windowwidth = Utils.getWindowScreenWidth(this);

        String priceText = getResources().getString(R.string.price) + Utils.getTwoDoulbe(total) + getResources().getString(R.string.SAVE) + Utils.getTwoDoulbe(saved);
        TextPaint paint = tvPrice.getPaint();
        tvPrice.setText(priceText);
        // Measures the plain text against 70% of the screen width; on a 1080 px screen anything
        // over 756 px gets the three-line form, with the saving on its own line.
        if (paint.measureText(priceText) > windowwidth * 0.7) {
            tvPrice.setText(Html.fromHtml(getResources().getString(R.string.MONEY_SYMBOL) + G.getHtmlBigColor(getResources().getString(R.string.PRICE) + Utils.getTwoDoulbe(total), getColorByBase(R.color.larry_red)) + "<br />" + G.getHtmlSmallColor(getResources().getString(R.string.price) + Utils.getTwoDoulbe(shangouTotal + miaofaTotal) + "<br />" + getResources().getString(R.string.SAVE).replace(",", "").replace("¥", "：¥") + Utils.getTwoDoulbe(saved))));
        } else {
            tvPrice.setText(Html.fromHtml(getResources().getString(R.string.MONEY_SYMBOL) + G.getHtmlBigColor(getResources().getString(R.string.PRICE) + Utils.getTwoDoulbe(total), getColorByBase(R.color.larry_red)) + "<br />" + G.getHtmlSmallColor(getResources().getString(R.string.price) + Utils.getTwoDoulbe(shangouTotal + miaofaTotal) + getResources().getString(R.string.SAVE) + Utils.getTwoDoulbe(saved))));
        }

        return shenyu;
    }

    /**
     * Opens the product details for the row's goods_id, not its cart row id.
     */
    @Override
    public void onItemClick(ShopCarGoodsBean shopCarGoodsBean) {
        ShopOrderInfoBean shopOrderInfoBean = new ShopOrderInfoBean();
        shopOrderInfoBean.setId(shopCarGoodsBean.getGoods_id() + "" );
        context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopOrderInfoBean));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen shows, the first time too, page 1 loads and the selection clears.
        curPage = 1;
        getData();
    }

    /**
     * Fetches the full-reduce rules once, from onCreate. A cart load that finishes before this
     * reply is totalled without any offer.
     */
    private void getManjian() {
        swipelayout.setRefreshing(false);
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ha = new NetAide.HttpArgs("ShoppingCart", "get_full_reduce");
                    ha.put("uid", UserInfoSaver.getUid());
                    ha.put("fullReduceType", "shopcar");
                    ha.put("goodsIdsWithQuantities", "");
                    String rlt = NetAide.getJSONByPara(ha);
                    JSONObject fullReduceResponse = new JSONObject(rlt);
                    if (fullReduceResponse.getInt("status") == 1) {
                        // The key check is a text search of the whole reply. If data then lacks
                        // that object, getJSONObject throws, the catch skips the rest, and the
                        // offer lines are not updated.
                        if (rlt.contains("shangou")) {
                            JSONObject shangouRule = fullReduceResponse.getJSONObject("data").getJSONObject("shangou");
                            meetshangou = shangouRule.optDouble("meet");
                            reduceshangou = shangouRule.optDouble("reduce");
                            sgruletext = shangouRule.getString("rules_text");
                        }
                        if (rlt.contains("miaofa")) {
                            JSONObject miaofaRule = fullReduceResponse.getJSONObject("data").getJSONObject("miaofa");
                            meetmiaofa = miaofaRule.optDouble("meet");
                            reducemiaofa = miaofaRule.optDouble("reduce");
                            mfruletext = miaofaRule.getString("rules_text");
                        }
                        // Field writes happen on the worker thread; the view updates are moved to
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (meetshangou != 0) {
                                    ll_mjsg.setVisibility(View.VISIBLE);
                                    tv_mjsg.setText(sgruletext);
                                } else {
                                    ll_mjsg.setVisibility(View.GONE);
                                }
                                if (meetmiaofa != 0) {
                                    ll_mjmf.setVisibility(View.VISIBLE);
                                    tv_mjmf.setText(mfruletext);
                                } else {
                                    ll_mjmf.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The library's item-click callback: takes the row at the tapped position and opens its
     * details by goods_id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShopCarGoodsBean shopCarGoodsBean = (ShopCarGoodsBean) adapter.getItem(position);
        ShopOrderInfoBean shopOrderInfoBean = new ShopOrderInfoBean();
        shopOrderInfoBean.setId(shopCarGoodsBean.getGoods_id() + "" );
        context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopOrderInfoBean));
    }
}
