/*
 * Shows the current user's items from the Sales getMydiggSales call in a two-column grid, and lets
 * the user mark items in an edit mode. onCreate requests page 1 and builds the adapter. getData
 * stores the parsed rows in the shared list field on a worker thread and signals the handler,
 * which replaces or appends them according to pagenums. The manage button switches edit mode: it
 * shows the select-all bar, hides the add button and clears every mark. The select-all bar marks
 * or unmarks every row, tapping a row flips its own mark, and the add button opens
 * AddWineCellarActivity.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.WineCellarAdapter;
import com.android.redwine.beans.ShopOrderInfoBean2;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

import java.util.List;

/*
 * 我的酒窖
 */
public class MyWineCellarActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;

    @FindId(R.id.tv_modify)
    private TextView tv_modify;
    //添加按钮
    @FindId(R.id.ib_add)
    private ImageButton ib_add;
    //全选按钮
    @FindId(R.id.ll_check)
    private LinearLayout ll_check;
    //全选/反选
    @FindId(R.id.iv_check)
    private ImageView iv_check;
    //删除按钮
    @FindId(R.id.tv_remove)
    private TextView tv_remove;
    //全选条父布局
    @FindId(R.id.rl_check)
    private RelativeLayout rl_check;

    @FindId(R.id.mRecyclerView)
    private RecyclerView rlv;

    /**
     * Edit mode; flipped by tv_modify and passed to the adapter through setSelector.
     */
    private boolean isModify;//是否正在编辑状态
    /**
     * Select-all state, flipped on each tap of ll_check.
     */
    private boolean isCheched;//是否全选

    WineCellarAdapter adapter;

    /**
     * Written by the worker thread in getData and read by the handler; the messages carry no data,
     * so the handler applies whatever this field holds when it runs.
     */
    List<ShopOrderInfoBean2> list;

    /**
     * Tells the handler to replace rows when 1 and to append otherwise, so it has to match the
     * page being requested.
     */
    int pagenums = 1;

    private void getData(final int pagenum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs paramsV2 = new HttpArgs("Sales", "getMydiggSales");
                        paramsV2.put("uid", UserInfoSaver.getUid());
                        paramsV2.put("pagenum", pagenum + "");
                        paramsV2.put("keyword", "");
                        paramsV2.put("pagesize", "20");
                        String jsonByPara = NetAide.getJSONByParaWLocal(paramsV2);
                        JSONObject js = new JSONObject(jsonByPara);
                        list = MJsonUtils.getCommonList(ShopOrderInfoBean2.class, js);
                        JSONResult jr = new JSONResult(js.toString());
                        // A result that is not a success sends no message, so the grid and footer
                        // stay as they were; without a network nothing is requested at all.
                        if (jr.isSuccess()) {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception, including a reply that is not valid JSON, reaches the
                        // handler as message 1, which shows a toast and sets the footer to failed.
                        handler.sendEmptyMessage(1);
                    }

                }
            });

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (pagenums == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A page shorter than the pagesize of 20 sent in getData is the last one; 20 rows
                // keeps load-more open.
                if (list.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

            } else if (msg.what == 1) {
                Toast.makeText(MyWineCellarActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    };

    private void initView() {
        ll_check.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        ib_add.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rlv.setLayoutManager(gridLayoutManager);
        // Starts without data; rows arrive only through setNewData and addData in the handler.
        adapter = new WineCellarAdapter(null);
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    /**
     * Sets every loaded row to the same mark and redraws the whole list, since any row may change.
     */
    private void modify(boolean isChecked) {
        for (ShopOrderInfoBean2 bean : adapter.getData()) {
            bean.isChecked = isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wine_cellar);
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        // Requesting before initView builds the adapter works because the handler was created on
        // the main thread and cannot process the reply until onCreate has returned.
        getData(1);
        initView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add:
                startActivity(new Intent(this, AddWineCellarActivity.class));
                break;
            case R.id.tv_modify:

                if (isModify) {//正在编辑状态,设置非编辑状态
                    tv_modify.setText("管理");
                    isModify = false;
                    //隐藏全选布局
                    rl_check.setVisibility(View.GONE);
                    //显示添加按钮
                    ib_add.setVisibility(View.VISIBLE);

                    adapter.setSelector(isModify);
                } else {
                    tv_modify.setText("完成");
                    isModify = true;
                    //显示全选布局
                    rl_check.setVisibility(View.VISIBLE);
                    //隐藏添加按钮
                    ib_add.setVisibility(View.GONE);
                    adapter.setSelector(isModify);
                    // Entering edit mode starts with no row marked.
                    modify(false);
                }
                break;
            case R.id.ll_check:
                // The icon is picked from the old value before the flip; from unmarked it shows
                // check_selected and then marks every row.
                iv_check.setImageResource(isCheched ? R.drawable.check : R.drawable.check_selected);
                isCheched = !isCheched;
                modify(isCheched);
                break;
            case R.id.tv_remove:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShopOrderInfoBean2 item = (ShopOrderInfoBean2) adapter.getData().get(position);
        // Flips the mark in either mode and redraws only this row.
        item.isChecked = !item.isChecked;
        adapter.notifyItemChanged(position);

    }
}
