/*
 * Shows the activity_zi_cang layout with its toolbar as the action bar, whose home button uses a
 * custom back icon.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class ZCActivity extends BaseActivity {

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_cang);

        // Binds the @FindId fields; tool_bar is null before this call.
        AutoFindId.findId(ZCActivity.this);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.toolbar_black_navi_back);
    }
}
