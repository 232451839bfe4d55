/*
 * Handles selection on the wheel whose rows come from data2Bean. It stores the chosen bean in the
 * shared selectBean and loads that bean's cate_image into c4, with wy_default_grey_050 passed as
 * the fallback drawable.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.widget.ImageView

import com.contrarywind.listener.OnItemSelectedListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.KnowWineEditVisionM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

import kotlin.jvm.internal.Ref

class KnowWineEditColorFirstItemSelectedListener(
    private val data2: List<String>,
    private val selectBean: Ref.ObjectRef<KnowWineEditVisionBean?>,
    private val data2Bean: Ref.ObjectRef<List<KnowWineEditVisionBean>?>,
    private val c4: ImageView,
    private val visionList: List<KnowWineEditVisionM>,
    private val checkData1: List<KnowWineEditVisionM>,
    private val context: Context,
    private val onMyListener: OnMyListener
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // data2Bean.element must be non-null and must contain index, otherwise the !! or the list
        // access throws.
        selectBean.element = data2Bean.element!![index]
        // The image path goes through Utils.getV3ImgPath before loading, so cate_image is not used
        // as a path on its own.
        PictureUtil.loadImage(
            context,
            c4,
            Utils.getV3ImgPath(selectBean.element?.cate_image),
            R.drawable.wy_default_grey_050
        )
    }
}
