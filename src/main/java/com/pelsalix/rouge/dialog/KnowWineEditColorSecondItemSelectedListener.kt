/*
 * Handles selection on the first wheel by rebuilding the second wheel from the chosen visionList
 * entry's sub-list. It then selects and previews that sub-list's first bean. data2Bean and
 * selectBean are refs, so any other listener holding the same refs sees what is written here.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.widget.ImageView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.KnowWineEditVisionM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

import kotlin.jvm.internal.Ref

class KnowWineEditColorSecondItemSelectedListener(
    private val data1: List<KnowWineEditVisionM>,
    private val data2: ArrayList<String>,
    private val wheelView2: WheelView,
    private val data2Bean: Ref.ObjectRef<List<KnowWineEditVisionBean>?>,
    private val selectBean: Ref.ObjectRef<KnowWineEditVisionBean?>,
    private val c4: ImageView,
    private val visionList: List<KnowWineEditVisionM>,
    private val checkData1: List<KnowWineEditVisionM>,
    private val context: Context,
    private val onMyListener: OnMyListener
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // An entry with a null or empty list leaves the second wheel, data2Bean and selectBean
        // unchanged.
        visionList[index].list?.let {
            if (it.isNotEmpty()) {
                // 第二列数据
                data2.clear()
                for (item in it) {
                    // Null names become empty strings, so the wheel keeps one row per bean and
                    // each row index matches its bean index.
                    data2.add(item.cate_name ?: "")
                }
                wheelView2.adapter = ArrayWheelAdapter(data2)
                data2Bean.element = it
                // Resets the wheel to row 0 so its position matches selectBean, which is set to
                // the first bean just below.
                wheelView2.currentItem = 0
                selectBean.element = data2Bean.element!![0]
                PictureUtil.loadImage(
                    context,
                    c4,
                    Utils.getV3ImgPath(selectBean.element?.cate_image),
                    R.drawable.wy_default_grey_050
                )
            }
        }
    }
}
