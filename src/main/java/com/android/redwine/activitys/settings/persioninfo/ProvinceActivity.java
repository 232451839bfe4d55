/*
 * Lists provinces parsed from the bundled "city.plist" asset; tapping one opens CityActivity with
 * that province's region code and closes this screen. onCreate sets the layout, then initViews
 * sets up the toolbar, binds the list field and styles the list. showViews then loads the data and
 * attaches the adapter and the click listener.
 */
package com.android.redwine.activitys.settings.persioninfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CityAdapter;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.CityUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ProvinceActivity extends BaseActivity {
    @FindId(R.id.listview_province)
    private ListView listview_province;
    List<CityInfoBean> provinceList;
    private BaseAdapter adapter;

    //对UI控件的初始化
    private void initViews() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("选择省份");
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        // Binds listview_province; the list is used on the lines below, so this must come first.
        AutoFindId.findId(context);
        registerFinishReceiver();
        // No divider drawable, but a 1dp divider height, converted to pixels for the screen
        // density, leaves a gap between rows.
        listview_province.setDivider(null);
        listview_province.setSelector(android.R.color.transparent);
        listview_province.setCacheColorHint(Color.TRANSPARENT);
        int dividH = DensityUtil.dip2px(context, 1.0F);
        listview_province.setDividerHeight(dividH);
    }

    private void showViews() {
        InputStream is;
        try {
            is = getAssets().open("city.plist");
            provinceList = CityUtils.getProvinces(is);
            adapter = new CityAdapter(context, provinceList);
            listview_province.setDivider(null);
            listview_province.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listview_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one to provinceList, so the position indexes it directly.
                CityInfoBean cityinfo = provinceList.get(position);
                Intent intent = new Intent(context, CityActivity.class);
                intent.putExtra("regionCode", cityinfo.region_code);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack behind CityActivity.
                context.finish();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_province);
        initViews();
        showViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerFinishReceiver call in initViews.
        unregisterFinishReceiver();
    }
}
