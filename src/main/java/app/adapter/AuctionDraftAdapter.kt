/*
 * Shows saved auction drafts, where each item string is a key looked up in SendAuctionDraftCache
 * to fetch the cover, title and description. When a RecyclerView is passed, the constructor gives
 * it a vertical LinearLayoutManager and attaches itself. When null is passed, the caller must
 * attach the adapter.
 */
package app.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.SendAuctionDraftCache
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R

class AuctionDraftAdapter(view: RecyclerView?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_send_auction_draft) {
    init {
        if (view != null) {
            view.layoutManager = LinearLayoutManager(view.context)
            view.adapter = this
        }
    }

    override fun convert(helper: BaseViewHolder, item: String) {

        // A key with no draft yields null cover, title and description, which are passed on
        // unchanged.
        val draft = SendAuctionDraftCache.getDraft1(item)
        ImageUtils.loadRoundedImage(
            context,
            helper.getView<ImageView>(R.id.wy_adapter_sad_cover),
            Utils.prefixBaseUrl(draft?.cover),
            R.drawable.wy_default_grey_1
        )
        helper.setText(
            R.id.wy_adapter_sad_title,
            draft?.title
        )
        helper.setText(
            R.id.wy_adapter_sad_des,
            draft?.des
        )
    }

}
