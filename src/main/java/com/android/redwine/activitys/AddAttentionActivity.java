/*
 * Shows a two-page ViewPager of fragments, a recommended-user page and an invitation page, under a
 * Toolbar with a back arrow and a search action. onCreate inflates the layout, then initViews
 * binds the annotated fields, installs the Toolbar, builds the fragment list and attaches the
 * pager adapter, which reads that list. Tapping a title calls doClick to move the pager. Each page
 * change first resets every title color through resumeWord, then highlights the title for the new
 * page. The search action opens DirectAddFriendActivity.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.fragments.InvitationFragment;
import com.android.redwine.fragments.RecommendUserFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注界面
 */
public class AddAttentionActivity extends BaseActivity {

    // 顶部标题按钮
    @FindId(R.id.tv_tjyh)
    TextView tv_tjyh;
    @FindId(R.id.tv_wbhy)
    private TextView tv_wbhy;
    @FindId(R.id.tv_yqhy)
    TextView tv_yqhy;
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;

    @FindId(R.id.vp)
    private ViewPager vp;
    /**
     * Filled by initFragments; a fragment's index in this list is its pager position, and the list
     * size is the page count the adapter reports.
     */
    List<Fragment> fragments;

    private void initFragments() {

        fragments = new ArrayList<>();
        fragments.add(new RecommendUserFragment());

        fragments.add(new InvitationFragment());
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // 通过反射进行id的初始化
        AutoFindId.findId(context);
        // 变支持为actionbar----toolbar
        setSupportActionBar(mToolbar);
        // 设置ActionBar左边的点击事件，添加一个返回图标按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.leftmenu);

        // 调用初始化碎片方法
        initFragments();
        // 滑动事件监听
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 页面跳转的时候调用
            @Override
            public void onPageSelected(int position) {
                // 首先重置字体颜色
                resumeWord();
                // The position matches the fragments index: page 0 highlights tv_tjyh and page 1
                // highlights tv_yqhy, after resumeWord has turned all three titles back to the
                // default color.
                switch (position) {
                    case 0:
                        tv_tjyh.setTextColor(ContextCompat.getColor(AddAttentionActivity.this,
                                R.color.colorDeppxuyaopjPress));
                        break;
                    case 1:

                        tv_yqhy.setTextColor(ContextCompat.getColor(AddAttentionActivity.this,
                                R.color.colorDeppxuyaopjPress));
                        break;

                    case 2:

                        tv_yqhy.setTextColor(Color.BLACK);

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置适配器
        vp.setAdapter(new TabFragmentPagerAdapter(this, getSupportFragmentManager()));

    }

    /**
     * 碎片页面的适配器--TabFragmentPagerAdapter
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Outer activity whose fragments list backs every getItem and getCount call.
         */
        final AddAttentionActivity activity;

        /**
         * 带两个参数的构造方法
         *
         * @param activity AddAttentionActivity
         * @param fm       FragmentManager
         */
        public TabFragmentPagerAdapter(AddAttentionActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for
            // the position yet, so the instances built in initFragments are the ones shown.
            return activity.fragments.get(position);
        }

        @Override
        public int getCount() {

            // Reads the list directly, so initFragments must run before the adapter is set on the
            // pager, or this call fails on a null list.
            return activity.fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }
    }

    /**
     * Sets all three titles to the same default color so that only the title chosen afterwards in
     * onPageSelected stands out.
     */
    final void resumeWord() {
        tv_tjyh.setTextColor(RUtils.getColor(this.context, R.color.deepblackxy));
        tv_wbhy.setTextColor(RUtils.getColor(this.context, R.color.deepblackxy));
        tv_yqhy.setTextColor(RUtils.getColor(this.context, R.color.deepblackxy));
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void doClick(View v) {
        // Each title maps to a pager index. When the index differs from the current page, the
        // pager fires onPageSelected, which recolors the titles. Index 2 is past the two
        // fragments, so the pager clamps it to the last page.
        switch (v.getId()) {
            case R.id.tv_tjyh:
                vp.setCurrentItem(0);
                break;
            case R.id.tv_wbhy:
                vp.setCurrentItem(1);
                break;
            case R.id.tv_yqhy:
                vp.setCurrentItem(2);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the field binding there looks up these
        // views in it.
        setContentView(R.layout.activity_add_attention);
        // 初始化界面
        initViews();
    }

    /**
     * Menu:菜单的创建，菜单项添加在工具栏mToolbar上
     *
     * @param menu Menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 1、添加菜单项 MenuItem
        MenuItem item = menu.add("搜索");
        // 2、给菜单项 设置图标
        item.setIcon(R.drawable.search_license);

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);// 显示在ToolBar上

        // 3、设置点击事件
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 跳转到搜索好友的界面
                startActivity(new Intent(context, DirectAddFriendActivity.class));

                // Returning true consumes the click, so onOptionsItemSelected is not called for
                // this item.
                return true;
            }
        });
        // Returning true lets the menu with the search item be displayed.
        return true;
    }
}
