/*
 * Lists notices with paging through LoadMoreModule. Every text and the cover image come from the
 * bean's logistics_data, and is_read controls an unread dot.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PushNoticeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.ImageLoader
import app.util.Utils

class PushNoticeAdapter : BaseQuickAdapter<PushNoticeBean?, BaseViewHolder>(R.layout.wy_adapter_lnf), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: PushNoticeBean?) {
        item?:return
        //小红点
        if (item.is_read == "0"){
            helper.setGone(R.id.wy_adapter_inf_7,false)
        }else{
            helper.setGone(R.id.wy_adapter_inf_7,true)
        }
        helper.setText(R.id.wy_adapter_inf_0,item.logistics_data?.title)//标题
        helper.setText(R.id.wy_adapter_inf_5,item.logistics_data?.content)//描述
        ImageLoader.loadImage(context,helper.getView<ImageView>(R.id.wy_adapter_inf_2),Utils.toPrefixUrl(item.logistics_data?.cover),
            R.drawable.wy_default_grey_050)//图片
        helper.setText(R.id.wy_adapter_inf_1,item.logistics_data?.created_at)//时间
    }
}
