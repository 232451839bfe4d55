/*
 * Binds one cell of the mine page's top function row: label, icon with the default head
 * placeholder, an optional badge image and a count. The badge image shows only when badge is
 * non-empty. The count comes from wyNumber only while the user is logged in.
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

/**
 * The top row of the mine page's function grid; the rows below use [PersonItemAdapter2].
 */
class PersonItemAdapter : BaseQuickAdapter<PersonItemBean?, BaseViewHolder>(
    R.layout.wy_adapter1_person_fragment
) {
    override fun convert(holder: BaseViewHolder, item: PersonItemBean?) {
        if (item == null) return
        holder.setText(R.id.wy_include_fp4_4, item.label_name)
        ImageUtils.loadIcon(context, holder.getView<ImageView>(R.id.wy_include_fp4_2), item.icon, R.drawable.wy_default_head)
        // A null or empty badge hides the badge view. Otherwise the badge loads with no
        // placeholder.
        if (item.badge.isNullOrEmpty()) {
            holder.setGone(R.id.wy_include_fp4_3, true)
        } else {
            holder.setGone(R.id.wy_include_fp4_3, false)
            ImageUtils.loadIcon(context, holder.getView<ImageView>(R.id.wy_include_fp4_3), item.badge, null)
        }
        // When logged out, "0" is passed in place of wyNumber. Login state is read on each bind,
        // so binding the row again after a login or logout updates the count.
        if (UserPrefs.isLogin()) {
            ViewHelper.setBadgeCount(holder.getView<TextView>(R.id.wy_include_fp4_5), item.wyNumber)
        } else {
            ViewHelper.setBadgeCount(holder.getView<TextView>(R.id.wy_include_fp4_5), "0")
        }
    }
}
