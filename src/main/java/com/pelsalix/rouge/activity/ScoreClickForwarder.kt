/*
 * Clicking this listener calls performClick on the held view, so that view's listener runs.
 */
package com.pelsalix.rouge.activity

import android.view.View

/**
 * 评分区域点击转发器（用于把 wy_akwi_30 的点击转发到评分按钮 wy_akwi_12）。
 */
class ScoreClickForwarder(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.performClick()
    }
}
