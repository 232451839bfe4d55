/*
 * Loads the list of party cities and shows them as groups in an expandable list, with an index bar
 * on the side that jumps to a group. onCreate sets the layout, and initViews then wires the views,
 * the index listener and the dividers before calling getData. getData fetches the cities on a
 * worker thread and builds the name list and the PinyinAdapter there. It then sends message 0 to
 * the handler, which attaches the adapter on the main thread. The index listener reads the shared
 * adapter field and ignores touches until that field is set.
 */
package com.android.redwine.activitys.wineparty;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.PinyinAdapter;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.ui.AssortView;
import com.android.redwine.ui.AssortView.OnTouchAssortListener;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动城市选择
 */
public class ChooseCityActivity extends BaseActivity {
    ExpandableListView eListView;
    PinyinAdapter adapter;
    List<String> list;
    private AssortView assortView;
    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                eListView.setAdapter(adapter);
                // The group count comes from the adapter, which is attached just above, so the
                // loop covers every group it built.
                int len = adapter.getGroupCount();
                // 将所有项设置成默认展开
                for (int i = 0; i < len; i++) {
                    eListView.expandGroup(i);
                }
            }
        }
    };

    private void getData() {
        MDialogUtils.showPd(context,false);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the request or the parsing throws, the exception is only printed and no
                    // message is sent, so the list stays empty.
                    List<CityInfoBean> wines = MJsonUtils.getCommonList(CityInfoBean.class,
                            NetAide.getJSONByPara(new HttpArgs("Wineparty", "getPartyCity")));
                    // 数据源 组名
                    list = new ArrayList<String>();
                    for (CityInfoBean wine : wines) {
                        list.add(wine.cityname);
                    }
                    // The adapter gets both the plain names and the full beans in the same order.
                    adapter = new PinyinAdapter(context, list, wines);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog is closed after both success and failure.
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    private void initViews() {
        eListView = (ExpandableListView) findViewById(R.id.eListView);
        assortView = (AssortView) findViewById(R.id.assort);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        assortView.setOnTouchAssortListener(new OnTouchAssortListener() {
            @Override
            public void onTouchAssortUP() {
            }

            @Override
            public void onTouchAssortListener(String assortKey) {
                if (adapter == null)
                    return;
                int index;
                // The index bar's "定位" key stands for the group named "GPS定位到的城市".
                if (assortKey.equals("定位"))
                    assortKey = "GPS定位到的城市";
                index = adapter.getAssort().getHashList().indexOfKey(assortKey);

                // indexOfKey returns -1 when no group has that key, and the selection is then left
                // unchanged.
                if (index != -1) {
                    eListView.setSelectedGroup(index);
                }
            }
        });
        eListView.setChildDivider(new ColorDrawable(context.getResources()
                .getColor(R.color.gray)));
        // Converts 0.5 dp to pixels for the current screen density.
        eListView.setDividerHeight(DensityUtil.dip2px(context, 0.5f));

        // Runs last, after eListView is found, because the handler uses that view.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initViews();
    }

}
