/*
 * Passes each click on to the target view's performClick; a null target ignores it.
 */
package com.pelsalix.rouge.fragment

import android.view.View

class MiaoFaClickProxyListener(private val target:View?) : View.OnClickListener {

    override fun onClick(v: View?) {
        target?.performClick()
    }
}
