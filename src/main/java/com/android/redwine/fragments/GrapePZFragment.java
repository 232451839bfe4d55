/*
 * Shows grape varieties grouped by letter in a grid, plus a row of recommended grapes above it.
 * Loading runs on background tasks through TDUtils.execute, which store results in fields and post
 * message codes to the handler so that views are built in its handleMessage. loadData chooses
 * between network and local data from the saved refresh time, while swipe-to-refresh always goes
 * to the network. The "condition" argument (0 or 1) selects the grouping mode passed to
 * GrapeUtils.dealZimuGrape and which grouped list setLetterView shows.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.GrapeDetailsActivity;
import com.android.redwine.adapter.GrapeLetterAdapter;
import com.android.redwine.beans.GrapePZbean;
import com.android.redwine.ui.MyGridView;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeUtils;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 品种 Fragment
 */
public class GrapePZFragment extends LazyLoadFragment {



    @FindId(R.id.gridview)
    private MyGridView gridview;

     private GrapeLetterAdapter adapter;

    @FindId(R.id.ll_tj)
    private LinearLayout ll_tj;
    @FindId(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.sv)
    private ScrollView sv;
    public class TuijianHolder{
        public TuijianHolder(View root){
            AutoFindId.findIdByView(this,root);
        }

        @FindId(R.id.iv_flag)
        ImageView iv_flag;
        @FindId(R.id.iv_grape)
        RoundImageView iv_grape;
        @FindId(R.id.tv_name)
        TextView  tv_name;
        @FindId(R.id.tv_ename)
        TextView  tv_ename;
        @FindId(R.id.tv_type)
        TextView  tv_type;
    }
    /**
     * Message codes: -1 stops the refresh spinner, 0 and 1 group pzlist in that mode and redraw
     * the grid, and 3 rebuilds the recommended row. Codes 0 and 1 come from getCondition(), so a
     * given fragment sends only one of them.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case - 1:
                    swipeRl.setRefreshing(false);
                    break;
                case 1:
                    // Grouping runs here rather than in the worker, so it reads whatever pzlist
                    // the last finished load stored.
                    letterCNlist = GrapeUtils.dealZimuGrape(1,pzlist);
                    setLetterView();
                    break;
                case 0:
                    letterlist = GrapeUtils.dealZimuGrape(0,pzlist);
                    setLetterView();
                    break;
                case 3:
                    setTuijianView();
                    break;
                default:
                    break;
            }
        };
    };
    private View convertView;

    @Override
    public int getLayout() {
        return R.layout.gp_listview;
    }

    @Override
    public void initViews(View view) {
        convertView = view;
        init();
    }

    @Override
    public void loadData() {
        String refreshTime = JSONSaver.getRefreshTime();
        // Goes to the network when no refresh time is saved or when DUtils judges the parsed saved
        // time due for refresh; otherwise uses local data.
        if(G.isEmpty(refreshTime) || (!G.isEmpty(refreshTime) && DUtils.refreahGrapeDate(DUtils.StrToDate( refreshTime )))) {
            G.look("获取网络数据");
            getData();
        }else{
            G.look("获取本地数据");
            getLocalData();
        }
        // The recommended list is requested on both paths.
        getTjGrape();
    }

    private void init() {
        AutoFindId.findIdByView(this,convertView);

        // Pull-to-refresh skips the refresh-time check and reloads both lists.
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getTjGrape();
            }
        });
    }

    /**
     * A new adapter is created on every redraw, and it receives the condition so it knows which
     * grouping mode it is showing.
     */
    private void dealLetterView(ArrayList<Map<String,ArrayList<GrapePZbean>>> tslist){
        ArrayList<Map<String,ArrayList<GrapePZbean>>> ntslist = tslist;
        adapter = new GrapeLetterAdapter(ntslist,getActivity(),getCondition());
        gridview.setAdapter(adapter);
    }
    private void getLocalData() {
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ps = new NetAide.HttpArgs("Careas","getGrapeList");
                    ps.put("keyword", "");

                    // Uses the same request arguments as getData, but reads the JSON through
                    // getJsonLocal.
                    pzlist = MJsonUtils.getCommonList(GrapePZbean.class, NetAide.getJsonLocal(ps));

                    handler.sendEmptyMessage(getCondition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the try block whether or not loading worked, so the spinner stops
                // even on failure.
                handler.sendEmptyMessage( - 1);
            }
        });
    }
    final void getData() {
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ps = new NetAide.HttpArgs("Careas","getGrapeList");
                    ps.put("keyword", "");

                    pzlist = MJsonUtils.getCommonList(GrapePZbean.class, NetAide.getJSONByParaWLocal(ps));

                    // The timestamp is saved only for a non-empty list, so an empty response does
                    // not count as a successful refresh.
                    if(!G.isListNullOrEmpty( pzlist )){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = simpleDateFormat.format(new Date());
                        JSONSaver.saveGetGrapePZtime(date );
                    }

                    handler.sendEmptyMessage(getCondition());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure it falls back to local data in a second task, which sends its own
                    // -1, so the handler may get -1 twice.
                    getLocalData();
                }
                handler.sendEmptyMessage( - 1);
            }
        });
    }

    final void getTjGrape(){
        // With no network it returns without posting anything, leaving the spinner to the messages
        // from getData or getLocalData.
        if(!NetAide.isNetworkAvailable(getActivity())){
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetAide.HttpArgs ps = new NetAide.HttpArgs("Careas","getProGrapeList");

                    tuijianList = MJsonUtils.getCommonList(GrapePZbean.class, NetAide.getJSONByPara(ps));

                    // Code 3 is sent only when parsing succeeds; on an exception only -1 follows.
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage( - 1);
            }
        });
    }


    /**
     * These lists are assigned in worker tasks and read by the handler when it processes the
     * matching message.
     */
    List<GrapePZbean> tuijianList = new ArrayList<>();
    List<GrapePZbean> pzlist = new ArrayList<>();
    ArrayList<Map<String,ArrayList<GrapePZbean>>> letterlist;
    ArrayList<Map<String,ArrayList<GrapePZbean>>> letterCNlist;
    /**
     * Returns 0 when there are no arguments or when the key is absent.
     */
    final int getCondition(){
        Bundle b = getArguments();
        if(b != null){
            return b.getInt("condition", 0);
        }
        return 0;
    }

    /**
     * Replaces the whole arguments bundle and returns this for chaining, e.g. new
     * GrapePZFragment().setCondition(1); call it before the fragment is added.
     */
    public GrapePZFragment setCondition(int index){
        Bundle b = new Bundle();
        b.putInt("condition", index);
        setArguments(b);
        return this;
    }

    /**
     * Any condition other than 0 or 1 leaves the grid unchanged.
     */
    protected void  setLetterView() {
        if(getCondition() == 0) {
            dealLetterView(letterlist);
        }else if(getCondition() == 1){
            dealLetterView(letterCNlist);
        }
    }







    protected void setTuijianView() {
        // A null or empty result keeps whatever recommended items are already shown.
        if(!G.isListNullOrEmpty( tuijianList )) {
            // Clearing first stops repeated refreshes from stacking duplicate items.
            ll_tj.removeAllViews();
            for (final GrapePZbean zbean : tuijianList) {
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.gp_cr_item_td, null);
                TuijianHolder holder = new TuijianHolder(root);
                NetAide.setAsyncImage(holder.iv_grape,zbean.image);
                holder.tv_name.setText(zbean.cnname);
                holder.tv_ename.setText(zbean.enname);
                holder.tv_type.setText(zbean.getType());

                // colorid values 24 to 28 each pick a flag drawable by name; any other value
                // leaves the layout's default image.
                switch (zbean.colorid){
                    case 24:
                        holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
                        break;
                    case 25:
                        holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
                        break;
                    case 26:
                        holder.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
                        break;
                    case 27:
                        holder.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
                        break;
                    case 28:
                        holder.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
                        break;
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets both names and the gid of the tapped grape; zbean
                        // is final so the listener can capture it.
                        startActivity(new Intent(getActivity(), GrapeDetailsActivity.class)
                                .putExtra("cname", zbean.cnname)
                                .putExtra("ename", zbean.enname)
                                .putExtra("gid", zbean.gid));
                    }
                });
                ll_tj.addView(root);
            }

        }
    }
}
