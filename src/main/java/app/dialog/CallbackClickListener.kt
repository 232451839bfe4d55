/*
 * Click handler that forwards every tap to the ResultCallback as status 1 with no result string;
 * the clicked view is not inspected.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.VideoListBean

//<editor-fold desc="回调">
class CallbackClickListener(
    bean:VideoListBean,
    val callback:ResultCallback,
    activity:Activity):View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onResult(1)
    }
}
//</editor-fold>
