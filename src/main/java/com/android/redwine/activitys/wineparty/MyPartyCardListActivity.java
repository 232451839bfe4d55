/*
 * Shows the user's party tickets as three swipeable pages, each a MyPartyCardFragment given
 * condition 0, 1 or 2, under three tab headers fl_1 to fl_3 whose text colour and indicator image
 * mark the current page. Tab clicks and the launch extra "state" move the ViewPager, and its
 * page-change listener restyles the headers through choose1 to choose3, each of which first resets
 * all three through resumeChoose. A broadcast with action SHOW_RUKOU carries a boolean that shows
 * or hides a toolbar menu item opening YZWinepartyCardActivity. The receiver is registered in
 * initViews, which onCreate calls after setContentView, and unregistered in onDestroy.
 */
package com.android.redwine.activitys.wineparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.fragments.MyPartyCardFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门票列表
 */
public class MyPartyCardListActivity extends BaseActivity {

    /**
     * Broadcast action the receiver is registered for; the sender puts the boolean extra "show" on
     * it.
     */
    public static final String SHOW_RUKOU = "com.show.yp";


    @FindId(R.id.line)
    private View line;
    @FindId(R.id.fl_1)
    private FrameLayout fl_1;
    @FindId(R.id.tv_1)
    private TextView tv1;
    @FindId(R.id.bg_1)
    private ImageView bg1;
    @FindId(R.id.fl_2)
    private FrameLayout fl_2;
    @FindId(R.id.tv_2)
    private TextView tv2;
    @FindId(R.id.bg_2)
    private ImageView bg2;

    @FindId(R.id.fl_3)
    private FrameLayout fl_3;
    @FindId(R.id.tv_3)
    private TextView tv3;
    @FindId(R.id.bg_3)
    private ImageView bg3;

    @FindId(R.id.ll_tmp)
    private LinearLayout ll_tmp;

    @FindId(R.id.tool_bar)
    private Toolbar mToolbar;

    private void initViews() {
        MobclickAgent.onEvent(this, "myWinePartyTicketsPage_001");
        // Has to run after setContentView and before any @FindId field is read, because none of
        // those fields is assigned anywhere else in this class.
        AutoFindId.findId(context);
        // Paired with unregisterReceiver in onDestroy, so SHOW_RUKOU broadcasts are heard only
        // while this activity exists.
        context.registerReceiver(receiver, new IntentFilter(SHOW_RUKOU));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_back);


        List<Fragment> list = new ArrayList<>();
        // The list index is the pager position, so conditions 0, 1 and 2 sit behind tabs fl_1,
        // fl_2 and fl_3 and are styled by choose1, choose2 and choose3.
        list.add(new MyPartyCardFragment().setCondition(0));
        list.add(new MyPartyCardFragment().setCondition(1));
        list.add(new MyPartyCardFragment().setCondition(2));

        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), list));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab clicks and chooseState reach choose1..3 through a page change, except
                // chooseState's page 0, which may already be selected and is styled directly.
                switch (position) {
                    case 0: {
                        choose1();
                    }
                    break;
                    case 1: {
                        choose2();
                    }
                    break;
                    case 2: {
                        choose3();
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs last so that the adapter and the listener are already set, letting a move to page 1
        // or 2 fire onPageSelected and style its tab.
        chooseState();
    }

    /**
     * 广播接收者
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Kept for a menu made after it (onCreateOptionsMenu shows the item as it said). A
            // missing "show" extra hides the item.
            show = intent.getBooleanExtra("show", false);
            if (item != null)
                item.setVisible(show);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypartycardlist);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Puts all three tabs in the unselected look, with the indicator hidden and the text gray;
     * each chooseN calls it first, so exactly one tab stays highlighted.
     */
    private void resumeChoose() {
        bg1.setVisibility(View.INVISIBLE);
        tv1.setTextColor(getColorByBase(R.color.textColor_gray));
        bg2.setVisibility(View.INVISIBLE);
        tv2.setTextColor(getColorByBase(R.color.textColor_gray));
        bg3.setVisibility(View.INVISIBLE);
        tv3.setTextColor(getColorByBase(R.color.textColor_gray));
    }

    /**
     * Null until onCreateOptionsMenu runs; the receiver checks for that and leaves its value in
     * show for later.
     */
    MenuItem item;
    /**
     * Last value from a SHOW_RUKOU broadcast, false until one arrives.
     */
    boolean show;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Kept in a field so the receiver can toggle its visibility later.
        item = menu.add("验票入口");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        //绑定事件
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                G.startActivity(context, YZWinepartyCardActivity.class);
                return true;
            }
        });
        // Hidden until a SHOW_RUKOU broadcast, before or after, says show=true.
        item.setVisible(show);
        return true;

    }

    /**
     * Tab header click handler that only moves the pager; the header styling follows from
     * onPageSelected.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.fl_1: {
                mViewPager.setCurrentItem(0);
            }
            break;
            case R.id.fl_2: {
                mViewPager.setCurrentItem(1);
            }
            break;
            case R.id.fl_3: {
                mViewPager.setCurrentItem(2);
            }
            break;
            case R.id.fl_4: {
                mViewPager.setCurrentItem(3);
            }
            break;
            case R.id.fl_5: {
                mViewPager.setCurrentItem(4);
            }
            break;
        }
    }

    public void chooseState() {
        // Reads the launch extra "state", which defaults to 0. For example, state 2 moves to the
        // third page, and onPageSelected then calls choose3. A value outside 0 to 2 matches no
        // case, so the pager stays on page 0 and this method styles no tab.
        int state = getIntent().getIntExtra("state", 0);
        switch (state) {
            case 0: {
                mViewPager.setCurrentItem(0);
                choose1();
            }
            break;
            case 1: {
                mViewPager.setCurrentItem(1);
            }
            break;
            case 2: {
                mViewPager.setCurrentItem(2);
            }
            break;
        }
    }

    /**
     * Selected look for tab one: black text and a visible bg1 indicator. choose2 and choose3 do
     * the same for tabs two and three.
     */
    final void choose1() {
        resumeChoose();
        bg1.setVisibility(View.VISIBLE);
        tv1.setTextColor(Color.BLACK);
    }

    final void choose2() {
        resumeChoose();
        bg2.setVisibility(View.VISIBLE);
        tv2.setTextColor(Color.BLACK);
    }

    final void choose3() {
        resumeChoose();
        bg3.setVisibility(View.VISIBLE);
        tv3.setTextColor(Color.BLACK);
    }

    @FindId(R.id.viewpager)
    private ViewPager mViewPager;

}
