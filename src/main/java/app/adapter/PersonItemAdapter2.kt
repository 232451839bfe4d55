/*
 * Binds profile menu entries: a label, an icon with a default head image as fallback, an optional
 * badge image and a count badge.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.cache.UserPrefs
import app.util.ImageUtils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PersonItemBean

class PersonItemAdapter2 :
    BaseQuickAdapter<PersonItemBean?, BaseViewHolder>(R.layout.wy_adapter_person_fragment) {
    override fun convert(holder: BaseViewHolder, item: PersonItemBean?) {
        if (item == null) {
            return
        }

        holder.setText(R.id.wy_include_fp4_4, item.label_name)
        ImageUtils.loadIcon(context, holder.getView<ImageView>(R.id.wy_include_fp4_2), item.icon, R.drawable.wy_default_head)
        // A null or empty badge hides the badge view. Otherwise the view is shown and loaded, so a
        // recycled row never keeps an earlier badge visible.
        if (item.badge == null || item.badge.isEmpty()) {
            holder.setGone(R.id.wy_include_fp4_3, true)
        } else {
            holder.setGone(R.id.wy_include_fp4_3, false)
            ImageUtils.loadIcon(context, holder.getView<ImageView>(R.id.wy_include_fp4_3), item.badge, null)
        }

        // Logged-out users always see the count as "0", whatever wyNumber holds.
        if (UserPrefs.instance.isLogin()) {
            ViewHelper.setBadgeCount(holder.getView<TextView>(R.id.wy_include_fp4_5), item.wyNumber)
        } else {
            ViewHelper.setBadgeCount(holder.getView<TextView>(R.id.wy_include_fp4_5), "0")
        }
    }
}
