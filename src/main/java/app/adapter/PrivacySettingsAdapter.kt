/*
 * Binds one permission row with its icon, title, description and a state text. The state is looked
 * up through PermissionUtils on each bind, so binding the row again after the user comes back from
 * the system settings shows the new state.
 */
package app.adapter

import app.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PrivacyItem

/**
 * 隐私设置: one row per permission (1 album, 2 ad identifier, 3 camera) with its current state.
 */
class PrivacySettingsAdapter : BaseQuickAdapter<PrivacyItem, BaseViewHolder>(R.layout.wy_adapter_privacy_settings) {
    override fun convert(holder: BaseViewHolder, item: PrivacyItem) {
        holder.setImageResource(R.id.wy_adapter_ps_icon, item.iconRes)
        holder.setText(R.id.wy_adapter_ps_title, item.title)
        holder.setText(R.id.wy_adapter_ps_desc, item.desc)
        // Type 1 checks the album permission, 2 the ad identifier and 3 the camera. Any other type
        // counts as not granted and shows 去设置.
        val granted = when (item.type) {
            1 -> PermissionUtils.hasAlbumPermission(context)
            2 -> PermissionUtils.hasAdIdentifierPermission(context)
            3 -> PermissionUtils.hasCameraPermission(context)
            else -> false
        }
        holder.setText(R.id.wy_adapter_ps_state, if (granted) "已开启" else "去设置")
    }
}
