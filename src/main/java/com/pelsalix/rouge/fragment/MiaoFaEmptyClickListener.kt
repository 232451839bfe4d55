package com.pelsalix.rouge.fragment

import android.view.View

/**
 * Holds no state, so one shared instance can serve many views.
 */
object MiaoFaEmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // Consumes the click without doing anything
    }
}
