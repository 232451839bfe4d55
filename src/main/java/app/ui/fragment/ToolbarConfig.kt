package app.ui.fragment

import app.model.tab.TabStyle
import com.pelsalix.rouge.activity.R

/**
@title: ToolbarConfig
 Colours as the older flash-sale page used them: white bars, or #C9C7F9 with the light logo.
 */
sealed class ToolbarConfig(
    val titleBg: String,
    val topBg: String,
    val bottomBg: String,
    val logo: Int,
    val search: Int,
    val shopImg: Int,
    val msgImg: Int,
    val tabBg: String,
    val indicator: String,
    val selected: String,
    val unselected: String,
    val refresh: Int,
    val navText: String,
    val action: TabStyle,
) {
    object HomeStyle : ToolbarConfig("#FFFFFF", "#FFFFFF", "#FFFFFF", R.drawable.wy_logo, R.drawable.wy_title_search, R.drawable.wy_title_shop, R.drawable.wy_title_msg, "#FFFFFF", "#E80404", "#E80404", "#333333", 1, "#333333",TabStyle.DefaultTabStyle(1))

    object MainStyle  : ToolbarConfig("#C9C7F9", "#C9C7F9", "#C9C7F9", R.drawable.wy_logo_1, R.drawable.wy_title_search_white, R.drawable.wy_title_shop_1, R.drawable.wy_title_msg_white, "#C9C7F9", "#E80404", "#E80404", "#333333", 0, "#333333",
        TabStyle.LieJiuTabStyle.LIEJIU)

    object SearchStyle : ToolbarConfig("#FFFFFF", "#FFFFFF", "#FFFFFF", R.drawable.wy_logo, R.drawable.wy_title_search,R.drawable.wy_title_shop, R.drawable.wy_title_msg, "#FFFFFF", "#E80404", "#E80404", "#333333", 1, "#333333",TabStyle.DefaultTabStyle(1))

}
