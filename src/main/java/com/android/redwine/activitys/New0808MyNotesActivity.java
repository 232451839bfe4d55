/*
 * Hosts New0808NoteFragment in a content container under a TabLayout. The fragment is added only
 * when the container is empty, because after recreation the fragment manager restores the existing
 * one. setUpTabLayout links the tabs to a pager and depends on initViews having found the
 * TabLayout first.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.redwine.R;
import com.android.redwine.fragments.New0808NoteFragment;

/**
 * 我的酒评
 */
public class New0808MyNotesActivity extends BaseActivity {

    private TabLayout mTabLayout;

    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (getSupportFragmentManager().findFragmentById(R.id.id_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_content, new New0808NoteFragment()).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new0808_mynotes);
        initViews();
    }


    public void setUpTabLayout(ViewPager pager, PagerAdapter adorder) {
        mTabLayout.setupWithViewPager(pager);
    }
}
