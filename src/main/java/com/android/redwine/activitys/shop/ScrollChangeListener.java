/*
 * Keeps the tab guide in step with scrolling by comparing the scroll offset to the section
 * positions.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class ScrollChangeListener implements View.OnScrollChangeListener {
    final ShopOrderDetailsNewActivity outer;

    ScrollChangeListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Above the detail section the guide is hidden and the product tab is active. At or below
        // it the guide shows and the detail tab is active.
        if (scrollY >= outer.ll_shopdetail.getY()) {
            outer.rl_guid.setVisibility(View.VISIBLE);
            outer.changeStatus(outer.tv_xiangqing);
            // The comment tab can take over only while the comment section is visible and has been
            // scrolled to. Hidden comments keep the detail tab.
            if (outer.ll_usercomment.getVisibility() == View.VISIBLE) {
                if (scrollY >= outer.ll_usercomment.getY()) {
                    outer.changeStatus(outer.tv_pinglun);
                }
            }
        } else {
            outer.rl_guid.setVisibility(View.GONE);
            outer.changeStatus(outer.tv_shangpin);
        }

    }
}
