/*
 * Lets the user pick a province, then a city, then a district by stacking three instances of this
 * activity, each loading one level of regions. The "type" extra sets the level: 1 lists regions
 * under parent "0", 2 lists those under the "pid" extra, and 3 lists those under the "cid" extra.
 * getData fetches on a worker thread, fills the shared list and signals the handler, which binds
 * the names to the list view on the UI thread. A click on level 1 or 2 opens the next level for a
 * result, while level 3 returns the district. Each lower level then finishes by passing the
 * district up with its own chosen name added, so level 1 ends with district, city and province.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.SingleChooseListAdapter;
import com.android.redwine.beans.DengPlaceInfoBean;
import com.android.redwine.beans.PlaceInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoosePlaceActivity extends BaseActivity {

    ListView mListView;
    /**
     * Regions of the current level, replaced by each getData run. Row positions in the list view
     * index straight into it, because the adapter's names are built from it in the same order.
     */
    List<PlaceInfoBean> list;
    int type;
    /**
     * Names picked at this level, kept so they can be added to the result when the next level
     * returns.
     */
    String checkedPro = "";
    String checkedCity = "";

    /**
     * Created while the activity is constructed on the UI thread, so its messages run there: what
     * 0 binds the loaded names, and what 5 starts a load.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<String> mList = new ArrayList<String>();
                    for (PlaceInfoBean p : list) {
                        mList.add(p.Name);
                    }
                    mListView.setAdapter(new SingleChooseListAdapter(ChoosePlaceActivity.this.context, mList));
                    break;
                case 5:
                    getData();
                    break;
            }
        }
    };

    /**
     * Posts message 5 from a worker thread, so the load itself is started by the handler on the UI
     * thread. Nothing happens when the network check fails.
     */
    private void getApi() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.sendEmptyMessage(5);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Shows a progress dialog, then on a worker thread requests the region list for this level and
     * converts each entry into a PlaceInfoBean carrying its id and area name.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        HttpArgs ha = new HttpArgs("Sales", "getRegionList");
                        String parentId;
                        // For any type other than 1 to 3, no parentid is sent.
                        switch (type) {
                            case 1:
                                parentId = "0";
                                ha.put("parentid", parentId);
                                break;
                            case 2:
                                parentId = getEString("pid");
                                ha.put("parentid", parentId);
                                break;
                            case 3:
                                parentId = getEString("cid");
                                ha.put("parentid", parentId);
                                break;
                        }

                        JSONObject jsonObject ;

                        jsonObject = new JSONObject(NetAide.getJSONByParaWLocal(ha));
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<DengPlaceInfoBean> pinList = MJsonUtils.getCommonList(DengPlaceInfoBean.class,array);
                        list = new ArrayList<PlaceInfoBean>();
                        for (DengPlaceInfoBean res : pinList) {
                            PlaceInfoBean bean = new PlaceInfoBean();
                            bean.Id = res.id;
                            bean.Name = res.area_name;
                            list.add(bean);
                        }
                        handler.sendEmptyMessage(0);

                    } catch (Exception e) {
                        // A parse or network failure is reported here and no bind message is sent,
                        // so the view keeps what it showed before.
                        NetExceptionManager.showException(context, e);
                    }
                    // Reached after success or a caught exception, so the dialog is closed in both
                    // cases.
                    MDialogUtils.dismissProgressDialog();
                }
            });
        }
    }

    private void initViews() {
        mListView = (ListView) findViewById(2131297735);
        Toolbar toolbar = (Toolbar) findViewById(2131298262);
        toolbar.setTitle(getEString("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Defaults to 0 when the extra is missing, and no click case matches 0.
        type = getIntent().getIntExtra("type", 0);
        getApi();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: a level 1 click on a province with Id 11 stores its name, then opens
                // level 2 with pid "11" under request code 110.
                PlaceInfoBean info = list.get(position);
                switch (type) {
                    case 1:
                        checkedPro = info.Name;
                        startActivityForResult(
                                new Intent(context, ChoosePlaceActivity.class).putExtra("type", 2)
                                        .putExtra("title", "选择城市").putExtra("pid", info.Id + ""),
                                110);
                        break;
                    case 2:
                        checkedCity = info.Name;
                        startActivityForResult(
                                new Intent(context, ChoosePlaceActivity.class).putExtra("type", 3)
                                        .putExtra("title", "选择地区").putExtra("cid", info.Id + ""),
                                111);
                        break;
                    case 3:
                        ChoosePlaceActivity.this.setResult(
                                RESULT_OK,
                                new Intent().putExtra("district", info.Name));
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request 110 comes back from the city level and 111 from the district level. A cancelled
        // or empty result leaves this screen open.
        if (resultCode == RESULT_OK && data != null) {
            String c;
            String d;
            switch (requestCode) {
                // The city level has already packed city and district, so only the province chosen
                // here is added.
                case 110:
                    c = data.getStringExtra("city");
                    d = data.getStringExtra("district");
                    ChoosePlaceActivity.this.setResult(
                            RESULT_OK,
                            new Intent().putExtra("district", d).putExtra("city", c)
                                    .putExtra("province", checkedPro));
                    finish();
                    break;
                // The district level returns only the district, so the city chosen here is added.
                case 111:
                    d = data.getStringExtra("district");
                    ChoosePlaceActivity.this.setResult(
                            RESULT_OK,
                            new Intent().putExtra("district", d).putExtra("city", checkedCity));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427434);
        initViews();
    }
}
