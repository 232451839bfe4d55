/*
 * Click listener that reports code 0 to the given listener on every click, whichever view was
 * clicked.
 */
package com.pelsalix.rouge.utils

import android.view.View

//空视图设置按钮的点击监听
class ViewUtilEmptyViewClickListener(
        private val image: Int, private val hint: String?, private val buttonString: String?, private val listener: OnMyListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.back(0)
    }
}
