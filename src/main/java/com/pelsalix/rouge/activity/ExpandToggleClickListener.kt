/*
 * Click handler for the expand toggle. When the description is capped at two lines, it lifts the
 * cap and hides the toggle; otherwise it restores the two-line cap and resets the label.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView

class ExpandToggleClickListener(private val toggleView: TextView,
                                private val activity: TopicInfoActivity): View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.descView?.maxLines == 2) {
            activity.descView?.maxLines = Int.MAX_VALUE
            toggleView.visibility = View.GONE
        } else {
            activity.descView?.maxLines = 2
            toggleView.text = "——展开"
        }
    }
}
