/*
 * Click listener that opens the search activity, passing "4", from the constructed view's context.
 */
package app.ui.fragment

import android.view.View
import com.pelsalix.rouge.activity.SearchActivity

class SearchClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        SearchActivity.start(view.context, "4")
    }
}
