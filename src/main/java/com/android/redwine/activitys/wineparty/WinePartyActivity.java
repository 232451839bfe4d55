/*
 * Lists wine parties in a WinePartyFragment placed in the container, with a button that opens
 * ChooseCityActivity under request code 110. When a city is picked, the button shows its name, the
 * name is normalized, and the city id is broadcast on "com.changecity.receiver". setUpTabLayout
 * binds the tab strip to a pager that a caller supplies.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.WinePartyFragment;
import com.android.redwine.utils.G;

/**
 * 酒会
 *
 */
public class WinePartyActivity extends BaseActivity {

    private Button btn_select;
    private TabLayout mTabLayout;
    String curCity;

    /**
     * "全部" becomes an empty string, and a trailing "市" is dropped, so "上海市" becomes "上海". Other
     * names stay unchanged. curCity must not be null here.
     */
    private void dealCityName() {
        if (curCity.equals("全部")) {
            curCity = "";
        } else if (curCity.endsWith("市")) {
            curCity = curCity.substring(0, curCity.length() - 1);
        }
    }

    private void initViews() {
        btn_select = (Button) findViewById(R.id.btn_select_city);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The fragment is added only when the container is empty, so a recreated activity does not
        // stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new WinePartyFragment()).commit();
        }
        btn_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, ChooseCityActivity.class), 110);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            curCity = data.getStringExtra("checked");
            String cityid = data.getStringExtra("cityid");
            // The button shows the name as returned, before dealCityName trims it.
            btn_select.setText(curCity);
            dealCityName();
            // The broadcast carries the city id, not the normalized curCity.
            sendBroadcast(new Intent("com.changecity.receiver").putExtra("city", cityid));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winepartys);
        initViews();
    }

    public void setUpTabLayout(ViewPager mViewPager, PagerAdapter mPagerAdapter) {
        mTabLayout.setupWithViewPager(mViewPager);
        G.setIndicator(mTabLayout, 10);
    }
}
