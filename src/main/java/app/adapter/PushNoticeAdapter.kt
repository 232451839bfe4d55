package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PushNoticeBean
import g.d.a.c.a.b
import g.d.a.c.a.h.d_2
import app.util.ImageLoader
import app.util.Utils

class PushNoticeAdapter : b<PushNoticeBean?, BaseViewHolder>(R.layout.wy_adapter_lnf), d_2 {
    override fun q(helper: BaseViewHolder, item: PushNoticeBean?) {
        // A null item returns before any view is touched.
        item?:return
        //小红点
        if (item.is_read == "0"){
            helper.setGone(R.id.wy_adapter_inf_7,false)
        }else{
            helper.setGone(R.id.wy_adapter_inf_7,true)
        }
        // If logistics_data is null, every text here is set from null rather than the row being
        // skipped.
        helper.setText(R.id.wy_adapter_inf_0,item.logistics_data?.title)//标题
        helper.setText(R.id.wy_adapter_inf_5,item.logistics_data?.content)//描述
        ImageLoader.loadImage(x(),helper.getView<ImageView>(R.id.wy_adapter_inf_2),Utils.toPrefixUrl(item.logistics_data?.cover),
            R.drawable.wy_default_grey_050)//图片
        helper.setText(R.id.wy_adapter_inf_1,item.logistics_data?.created_at)//时间
    }
}
