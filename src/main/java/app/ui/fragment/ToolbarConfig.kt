package app.ui.fragment

import app.model.tab.TabStyle
import com.pelsalix.rouge.activity.R

/**
@title: ToolbarConfig
 */
sealed class ToolbarConfig(
    val title: String,
    val name: String,
    val code: String,
    val logoIcon: Int,
    val searchRes: Int,
    val shopRes: Int,
    val msgRes: Int,
    val searchIcon: String,
    val searchHint: String,
    val shopIcon: String,
    val msgIcon: String,
    val logoRes: Int,
    val subtitle: String,
    val action: TabStyle,
) {
    object HomeStyle : ToolbarConfig("", "", "", R.drawable.wy_logo, R.drawable.wy_title_search, R.drawable.wy_title_shop, R.drawable.wy_title_msg, "", "", "", "", 1, "",TabStyle.DefaultTabStyle(1))

    object MainStyle  : ToolbarConfig("", "", "", R.drawable.wy_logo_1, R.drawable.wy_title_search_white, R.drawable.wy_title_shop_1, R.drawable.wy_title_msg_white, "", "", "", "", 0, "",
        TabStyle.LieJiuTabStyle.LIEJIU)

    object SearchStyle : ToolbarConfig("", "", "", R.drawable.wy_logo, R.drawable.wy_title_search,R.drawable.wy_title_shop, R.drawable.wy_title_msg, "", "", "", "", 1, "",TabStyle.DefaultTabStyle(1))

}
