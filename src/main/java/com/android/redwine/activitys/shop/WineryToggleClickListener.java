/*
 * Expands or collapses the winery section. Expanding loads infoBean.winery.message as HTML into
 * the web view and hides the summary text. Each click swaps the arrow icon and flips outer.down3.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.R;

class WineryToggleClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    WineryToggleClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // down3 true means the section is collapsed; the HTML is reloaded on each expand.
        if (outer.down3) {
            outer.wv_winery.loadDataWithBaseURL(null, outer.infoBean.winery.message, "text/html", "utf-8", null);
            outer.wv_winery.setVisibility(View.VISIBLE);
            outer.tv_winery.setVisibility(View.GONE);
            // Saves the scroll offset before expanding; the collapse branch scrolls back to it. It
            // shares scrollY with the origin-area toggle.
            outer.scrollY = outer.srollContent.getScrollY();
            outer.iv_winerymore.setImageResource(R.drawable.shangla);
            outer.down3 = false;
        } else {
            outer.wv_winery.setVisibility(View.GONE);
            outer.tv_winery.setVisibility(View.VISIBLE);
            outer.iv_winerymore.setImageResource(R.drawable.xiala);
            outer.down3 = true;
            outer.srollContent.scrollTo(0, outer.scrollY);
        }

    }
}
