/*
 * Shows a confirmation screen after a correction has been submitted. Both the toolbar's navigation
 * button and the "完成" menu item just finish the activity.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class PushErrorSuccessActivity extends BaseActivity {
    @FindId(value = R.id.toolbar)
    private Toolbar toolbar;

    private void init() {
        AutoFindId.findId(context);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorsuccess);
        init();
    }

    /**
     * Adds a single "完成" action that is always shown in the toolbar; tapping it closes this
     * screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item=menu.add("完成");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                finish();
                return true;
            }
        });
        return true;
    }
}
