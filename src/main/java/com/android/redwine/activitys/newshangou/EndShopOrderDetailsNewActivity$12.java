/*
 * Toggles the winery section between a collapsed text view and an expanded web view showing
 * infoBean.winery.message as HTML. down3 true means the section is collapsed.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

import com.android.redwine.R;

class EndShopOrderDetailsNewActivity$12 implements View.OnClickListener {
    final EndShopOrderDetailsNewActivity activity;

    EndShopOrderDetailsNewActivity$12(EndShopOrderDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.down3) {
            // The HTML is loaded again on every expand, with a null base URL.
            activity.wv_winery.loadDataWithBaseURL(null, activity.infoBean.winery.message, "text/html", "utf-8", null);
            activity.wv_winery.setVisibility(View.VISIBLE);
            activity.tv_winery.setVisibility(View.GONE);
            // The current offset is saved before expanding, so collapsing can scroll back to it;
            // scrollY is shared with the area toggle and $17.
            activity.scrollY = activity.srollContent.getScrollY();
            activity.iv_winerymore.setBackgroundResource(R.drawable.shangou_beef_03);
            activity.down3 = false;
            return;
        }
        activity.wv_winery.setVisibility(View.GONE);
        activity.tv_winery.setVisibility(View.VISIBLE);
        activity.iv_winerymore.setBackgroundResource(R.drawable.shangou_beef_07);
        activity.down3 = true;
        activity.srollContent.scrollTo(0, activity.scrollY);
    }
}
