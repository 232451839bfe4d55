/*
 * Shows a screen whose layout holds a toolbar, which is installed as the action bar with an up
 * arrow and an icon.
 */
package com.android.redwine.activitys.newshangou;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class FlashBuyOrderDetailsActivity extends BaseActivity
{

    @FindId(2131298262)
    Toolbar mToolbar;

    public FlashBuyOrderDetailsActivity()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2131427459);
        // Runs after setContentView so the views exist, and before setSupportActionBar, since
        // mToolbar is assigned nowhere else in this class.
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(2131232603);
    }
}
