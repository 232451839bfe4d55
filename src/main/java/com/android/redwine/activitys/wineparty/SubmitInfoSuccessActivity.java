/*
 * Shows a confirmation screen with a back arrow in the toolbar and a fixed congratulation title.
 */
package com.android.redwine.activitys.wineparty;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class SubmitInfoSuccessActivity extends BaseActivity {
    @FindId(R.id.tv_detail)
    private TextView tv_detail;

    private void initViews() {
        // Binds the @FindId fields; tv_title is used right after, so this must come first, and
        // setContentView must already have run.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_2);
        tv_title.setText("恭喜您！");
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wineparty_submit_info_layout);
        initViews();
    }

    @FindId(R.id.tool_bar)
    private   Toolbar tool_bar;
    @FindId(R.id.tv_title)
    private   TextView tv_title;
}
