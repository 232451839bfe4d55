/*
 * Click handler that reports each tap to the supplied ResultCallback as status 2, with no result
 * string and no dialog dismissal.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean

//<editor-fold desc="地址点击-回调">
class AddressCallbackClickListener(
    marketName:String?,
    model:AddressManageBean,
    private val callback:ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        callback.onResult(2)
    }
}
//</editor-fold>
