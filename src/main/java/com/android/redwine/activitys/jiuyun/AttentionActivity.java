/*
 * Opens a screen holding a New0808HotAndAttenFragment configured with setCondition(1) in its
 * container, below a toolbar with a back arrow and an empty title. The window starts with the
 * keyboard hidden and resizes when the keyboard appears.
 */
package com.android.redwine.activitys.jiuyun;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.New0808HotAndAttenFragment;

/**
 * 关注
 */
public class AttentionActivity extends BaseActivity{

    private Toolbar mToolbar;

    private void initViews(){
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        getSupportActionBar().setTitle("");
        // setCondition returns the fragment itself, so its result can be passed straight to add.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new New0808HotAndAttenFragment().setCondition(1)).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_new_attention_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }
}
