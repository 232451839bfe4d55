/*
 * Opens the activity's title menu anchored at the view given here, not the clicked one.
 */
package com.pelsalix.rouge.activity

import android.view.View

class TitleMenuClickListener(
    private val anchor: View,
    private val activity: SendWineAuctionActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showTitleMenuPopup(anchor)
    }
}
