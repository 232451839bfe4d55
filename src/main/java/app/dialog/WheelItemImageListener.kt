/*
 * Wheel listener that, when a position is picked, copies the matching bean from the shared
 * candidate list into the shared selection ref. It then loads that bean's cate_image, prefixed by
 * Utils.prefixBaseUrl, into the preview ImageView with a grey placeholder.
 */
package app.dialog

import android.content.Context
import android.widget.ImageView
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.contrarywind.listener.OnItemSelectedListener
import kotlin.jvm.internal.Ref.ObjectRef

//<editor-fold desc="图片选择列表切换监听">
class WheelItemImageListener(
    listA:List<*>,
    private val selected:ObjectRef<KnowWineEditVisionBean?>,
    private val candidates:ObjectRef<List<KnowWineEditVisionBean>>,
    private val image:ImageView,
    itemsA:List<*>,
    itemsB:List<*>,
    private val context:Context,
    private val callback:ResultCallback):OnItemSelectedListener {
    override fun onItemSelected(index:Int) {
        // The wheel position is used directly as the list index, so it must lie within
        // candidates.element, which must match the wheel's current entries.
        selected.element = candidates.element[index]
        ImageUtils.loadImage(context,image, Utils.prefixBaseUrl(selected.element?.cate_image),R.drawable.wy_default_grey_050)
    }
}
//</editor-fold>
