/*
 * Opens SearchActivity on any click, passing the fixed argument "5" and the anchor view's context.
 */
package com.pelsalix.rouge.fragment

import android.view.View

import com.pelsalix.rouge.activity.SearchActivity

class MiaoFaSearchClickListener(private val anchor: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        SearchActivity.intentTo(anchor.context, "5")
    }
}
