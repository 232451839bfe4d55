/*
 * Expands or collapses the origin-area section of the product page. Expanding loads
 * infoBean.areainfo.message as HTML into a web view and hides the plain text view; collapsing
 * swaps them back. Each click also swaps the arrow icon and flips outer.down4.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.R;

class ChanquToggleClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    ChanquToggleClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // down4 true means the section is collapsed; the HTML is reloaded into the web view on
        // every expand.
        if (outer.down4) {
            outer.wv_chanqu.loadDataWithBaseURL(null, outer.infoBean.areainfo.message, "text/html", "utf-8", null);
            outer.wv_chanqu.setVisibility(View.VISIBLE);
            outer.tv_chanqu.setVisibility(View.GONE);
            // Saves the scroll offset before expanding so the collapse branch can scroll back to
            // this same position.
            outer.scrollY = outer.srollContent.getScrollY();
            outer.iv_chanqumore.setImageResource(R.drawable.shangla);
            outer.down4 = false;
        } else {
            outer.wv_chanqu.setVisibility(View.GONE);
            outer.tv_chanqu.setVisibility(View.VISIBLE);
            outer.iv_chanqumore.setImageResource(R.drawable.xiala);
            outer.down4 = true;
            // Restores the offset saved at the last expand.
            outer.srollContent.scrollTo(0, outer.scrollY);
        }
    }
}
