/*
 * Listener for the upper wheel of a two-level picker: picking an entry refills the second wheel
 * with that entry's sub-list and resets the selection to its first item. It updates shared state:
 * the items list backing the adapter, the nowList and now refs, and the preview image.
 */
package app.dialog

import android.content.Context
import android.widget.ImageView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.KnowWineEditVisionM
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import com.contrarywind.listener.OnItemSelectedListener
import kotlin.jvm.internal.Ref.ObjectRef

//<editor-fold desc="二级选择监听">
class WheelSecondLevelListener(
    listA:List<*>,
    private val items:MutableList<String>,
    private val level:WheelView,
    private val nowList:ObjectRef<List<KnowWineEditVisionBean>>,
    private val now:ObjectRef<KnowWineEditVisionBean?>,
    private val image:ImageView,
    private val results:MutableList<KnowWineEditVisionM>,
    itemsA:List<*>,
    private val context:Context,
    private val callback:ResultCallback):OnItemSelectedListener {
    override fun onItemSelected(index:Int) {
        val nextRes = results[index].list
        // An entry whose list is null or empty leaves the second wheel, both refs and the image as
        // they were.
        if(!nextRes.isNullOrEmpty()) {
            items.clear()
            nextRes.forEach {
                // A null cate_name becomes an empty label, so the wheel keeps one entry per bean
                // and indexes stay aligned with nowList.
                items.add(it.cate_name?:"")
            }
            level.adapter = ArrayWheelAdapter(items)
            nowList.element = nextRes
            // Resetting to the top keeps the wheel position and now pointing at the same bean; for
            // example, picking an entry with three children shows child 0.
            level.currentItem = 0
            now.element = nowList.element[0]
            ImageUtils.loadImage(context,image,Utils.prefixBaseUrl(now.element?.cate_image),R.drawable.wy_default_grey_050)
        }
    }
}
//</editor-fold>
