/*
 * Shows two tabs of CommunityNewFragment chosen by the "type" extra: 0 gives conditions 0 and 1,
 * and 1 gives conditions 2 and 3. onCreate reads the extra, then initView fills fragments before
 * creating TabFragmentPagerAdapter. The adapter reads fragments and type from the activity for its
 * count, pages and titles.
 */
package com.android.redwine.activitys.newshangou;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.CommunityNewFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;

/**
 * 0参数为精品
 */
public class WineCommentActivity extends BaseActivity {

    int type;
    @FindId(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @FindId(R.id.viewPager)
    private ViewPager viewPager;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    ArrayList<Fragment> fragments;

    private void initView() {
        fragments = new ArrayList<>();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbtn);
        // Any type other than 0 or 1 leaves fragments empty, so the pager has no pages.
        if (type == 0) {
            getSupportActionBar().setTitle("");
            fragments.add(new CommunityNewFragment().setCondition(0));
            fragments.add(new CommunityNewFragment().setCondition(1));
        } else if (type == 1) {
            getSupportActionBar().setTitle("");
            fragments.add(new CommunityNewFragment().setCondition(2));
            fragments.add(new CommunityNewFragment().setCondition(3));
        }
        // The adapter reads the activity's own list rather than a copy, so fragments must be
        // filled before this line.
        viewPager.setAdapter(new TabFragmentPagerAdapter(this, getSupportFragmentManager()));
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);
        G.setIndicator(mTabLayout, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_comment);
        AutoFindId.findId(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    /**
     * getPageTitle swaps the order by type: type 0 gives "精品" then "最新", and any other type gives
     * "最新" then "精品". For example, type 1 at position 0 returns "最新".
     */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        WineCommentActivity activity;

        public TabFragmentPagerAdapter(WineCommentActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return activity.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                if (activity.type == 0) {
                    return "精品";
                } else {
                    return "最新";
                }
            } else {
                if (activity.type == 0) {
                    return "最新";
                } else {
                    return "精品";
                }
            }


        }
    }

}
