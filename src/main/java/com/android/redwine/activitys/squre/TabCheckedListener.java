/*
 * Switches which of three views is shown when a tab is checked: tab one shows defaultViewPager,
 * tab two shows wineGridView, and tab three shows vPager.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.widget.RadioGroup;

import com.android.redwine.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final WeiboDetailsActivity activity;

    TabCheckedListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int index) {
        switch (index) {
            case R.id.btn_tab_one: {
                activity.defaultViewPager.setVisibility(View.VISIBLE);
                activity.wineGridView.setVisibility(View.GONE);
            }
            break;
            case R.id.btn_tab_two: {
                activity.defaultViewPager.setVisibility(View.GONE);
                activity.wineGridView.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.btn_tab_three: {
                activity.defaultViewPager.setVisibility(View.GONE);
                activity.wineGridView.setVisibility(View.GONE);
                activity.vPager.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
        // Only tabs one and two break out of the switch to reach this line; tab three returns
        // after showing vPager, and any other id returns without changing anything.
        activity.vPager.setVisibility(View.GONE);
    }
}
