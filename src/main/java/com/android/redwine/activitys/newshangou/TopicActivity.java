/*
 * Shows a partition list when started with the "type" extra equal to 1, and opens a post list for
 * the tapped entry. onCreate reads the extra into classify and calls initView, which starts
 * getPartitionData and then builds the adapter. The request goes through TDUtils.execute and
 * parses the reply into partitionBeanList. It then posts message 1 to handler, which gives the
 * list to the adapter and stores its size under "idNum". Taps are recorded with saveMsg, and
 * getMsg joins stored preference strings into the "lastinfo" argument of the next request.
 */
package com.android.redwine.activitys.newshangou;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.new0808.BankuaiPostListActivity;
import com.android.redwine.adapter.PartitionAdapter;
import com.android.redwine.beans.PartitionBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

import java.util.List;

public class TopicActivity extends BaseActivity {

    @FindId(R.id.recyclerView)
    private RecyclerView recyclerView;
    @FindId(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipe;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    int type;

    PartitionAdapter partitionAdapter;
    List<PartitionBean> partitionBeanList;

    private int ispromote = 1;
    /**
     * 分区==1
     */
    private int classify;
    private static int PAGE_SIZE = 20;
    int pagenums = 0;

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * onCreate runs on that thread too, so message 1 cannot be handled before initView has
     * assigned partitionAdapter. Only what 1 does anything.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    partitionAdapter.setNewData(partitionBeanList);
                    // "idNum" becomes the upper bound of the keys getMsg reads.
                    PrefUtils.setInt(TopicActivity.this, "idNum",partitionBeanList.size());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the string preferences under keys "1" to "idNum" and puts each one for which G.isEmpty
     * is false in front, followed by "|". With num 2, "1" holding "A" and "2" holding "B", msgs
     * goes from "" to "A|" to "B|A|". Returns "" when num is 0 or an exception is thrown.
     */
    final String getMsg() {
        try {
            int num = PrefUtils.getInt(this, "idNum", 0);
            String msgs = "";
            if (num > 0) {
                for (int j = 0; j < num; j++) {
                    String s = PrefUtils.getString(this, (j + 1) + "", "");
                    if (!G.isEmpty(s)) {
                        msgs = s + "|" + msgs;
                    }
                }
            }
            return msgs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Requests one "getForumlist" page of size "20". On a parsed reply it increments pagenums and
     * sends message 0, which handler passes to its default case. Without network nothing happens.
     */
    private void initData(final int pageNum) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs args;
                    try {
                            args = new NetAide.HttpArgs("Weibo", "getForumlist");
                            args.put("type", type + "");
                            args.put("ispromote", "2");
                            args.put("uid", UserInfoSaver.getUid());
                        args.put("pagenum", pageNum + "");
                        args.put("pagesize", "20");
                        args.put("isgod", 1 + "");
                        String responseText = NetAide.getJSONByParaWLocal(args);
                        JSONObject jo = new JSONObject(responseText);

                        pagenums = pagenums + 1;
                        handler.sendEmptyMessage(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Only classify 1 builds the list; any other value leaves the RecyclerView with a layout
        // manager and no adapter.
        switch (classify) {
            case 1:
                swipe.setEnabled(false);
                getSupportActionBar().setTitle("");
                // Only starts the request; the data reaches the adapter later through setNewData
                // in handler.
                getPartitionData();
                partitionAdapter = new PartitionAdapter(partitionBeanList, this);
                recyclerView.setAdapter(partitionAdapter);
                partitionAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads from adapter.getData() so the bean matches the list last passed to
                        // setNewData.
                        PartitionBean bean = (PartitionBean) adapter.getData().get(position);
                        startActivity(new Intent(TopicActivity.this, BankuaiPostListActivity.class)
                                .putExtra("catename", bean.title)
                                .putExtra("cateid", bean.id));
                        saveMsg(bean.id);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Stores "seconds,cateId" under the category id as key; at curtime 1000 with cateId "7", key
     * "7" holds "1000,7" and replaces any earlier entry for that category.
     */
    final void saveMsg(String cateId) {
        long curtime = System.currentTimeMillis() / 1000;
        String lashinfo = curtime + "," + cateId;
        PrefUtils.setString(this, cateId, lashinfo);
    }

    /**
     * Without network nothing is requested. Any exception while building, sending or parsing is
     * printed, and no message is sent, so the adapter keeps its current data.
     */
    public void getPartitionData() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs args;
                    try {
                        args = new NetAide.HttpArgs("Weibo", "getWeiboCate");
                        args.put("uid", UserInfoSaver.getUid());
                        // "lastinfo" is added only when G.isEmpty is false for getMsg's result;
                        // getMsg is called again to get the value.
                        if (!G.isEmpty(getMsg())) {
                            args.put("lastinfo", getMsg());
                        }
                        String responseText = NetAide.getJSONByParaWLocal(args);
                        JSONObject jo = new JSONObject(responseText);
                        partitionBeanList = MJsonUtils.getCommonList(PartitionBean.class, jo);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Runs after setContentView and before any @FindId field is read.
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbtn);
        // The "type" extra becomes classify, defaulting to 0, which shows no list.
        classify = getIntent().getIntExtra("type", 0);
        initView();
    }

}
