/*
 * Builds a three-page ViewPager of child fragments titled 学习, 知识库 and 测试, then hands the pager and
 * its adapter to the host XuetangActivity to set up tabs. The fragments list is filled in
 * initViews before the adapter is attached, and the adapter reads its pages and count from that
 * shared list.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.xuetang.XuetangActivity;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

public class XueTangFragment extends BaseFragment {

    private View convertView;
    List<Fragment> fragments;

    private ViewPager vp;

    private void initViews() {
        fragments = new ArrayList<>();
        vp = (ViewPager) convertView.findViewById(R.id.view_pager);
        // 1 学习Fragment
        // 2 知识库Fragment
        // 3 测试Fragment
        fragments.add(new XuetangXuexiFragment());
        fragments.add(new XuetangzhishikuFragment());
        fragments.add(new XuetangceshiFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        // The host must be a XuetangActivity, or the cast on the next line throws
        // ClassCastException. Tab setup runs after the adapter is attached.
        vp.setAdapter(adapter);
        ((XuetangActivity) getActivity()).setUpTabLayout(vp, adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused across onCreateView calls, so the pages and the
        // adapter are not recreated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.xuetangfragment, null);
            initViews();
            G.look("XueTangFragment onCreateView");
        }
        return convertView;
    }

    /** 学习、知识库、测试 */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // The count comes from the list filled in initViews, which holds three fragments.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {

            // Returns the instances created in initViews instead of building a new one for each
            // position.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "学习";
                case 1:
                    return "知识库";
                case 2:
                    return "测试";
            }
            // Any position outside 0 to 2 falls back to the first title.
            return "学习";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }
    }
}
