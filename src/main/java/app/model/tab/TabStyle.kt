/*
 * Describes how the five-tab bottom bar looks: a background drawable and colour, plus an icon for
 * each tab and a text colour for every tab except discover. DefaultTabStyle uses the chosen
 * variant for the position passed in and the normal variant for the rest, while LieJiuTabStyle is
 * one fixed campaign look shared through Campaign. The accessor functions return the constructor
 * values unchanged.
 */
package app.model.tab

import com.pelsalix.rouge.activity.R

sealed class TabStyle(
    val backgroundRes: Int,
    val backgroundColor: String,
    val homeIcon: Int,
    val homeColor: String,
    val shopIcon: Int,
    val shopColor: String,
    val discoverIcon: Int,
    val publishIcon: Int,
    val publishColor: String,
    val mineIcon: Int,
    val mineColor: String
) {
    // The same values in the form the main screen reads them.
    fun background() = backgroundRes
    fun barColor() = backgroundColor
    fun homeIcon() = homeIcon
    fun homeColor() = homeColor
    fun shanGoIcon() = shopIcon
    fun shanGoColor() = shopColor
    fun centerIcon() = discoverIcon
    fun miaofaIcon() = publishIcon
    fun miaofaColor() = publishColor
    fun mineIcon() = mineIcon
    fun mineColor() = mineColor

    companion object {
        /** The default bar with the given tab selected. */
        fun Normal(posi: Int): TabStyle = DefaultTabStyle(posi)

        /** The flash-sale campaign bar. */
        val Campaign: TabStyle
            get() = LieJiuTabStyle.LIEJIU
    }

    /**
     * Positions map 0 to home, 1 to shop, 2 to discover, 3 to publish and 4 to mine; any other
     * value, such as -1, leaves every tab unselected with #333333 text.
     */
    class DefaultTabStyle(posi: Int) : TabStyle(
        R.drawable.wy_tab_bg,
        "#00000000",
        if (posi == 0) R.drawable.wy_icon_home_choose else R.drawable.wy_icon_home_normal,
        if (posi == 0) "#E80404" else "#333333",
        if (posi == 1) R.drawable.wy_icon_shangou_choose else R.drawable.wy_icon_shangou_normal,
        if (posi == 1) "#E80404" else "#333333",
        if (posi == 2) R.drawable.wy_icon_faxian_choose else R.drawable.wy_icon_find,
        if (posi == 3) R.drawable.wy_icon_miaofa_choose else R.drawable.wy_icon_miaofa_normal,
        if (posi == 3) "#E80404" else "#333333",
        if (posi == 4) R.drawable.wy_icon_mine_choose else R.drawable.wy_icon_mine_normal,
        if (posi == 4) "#E80404" else "#333333"
    )

    class LieJiuTabStyle : TabStyle(
        R.drawable.wy_tab_bg_liejiu,
        "#1E1A16",
        R.drawable.wy_icon_home_liejiu,
        "#A3A7B0",
        R.drawable.wy_icon_shangou_liejiu,
        "#FF9500",
        R.drawable.wy_icon_find,
        R.drawable.wy_icon_miaofa_liejiu,
        "#A3A7B0",
        R.drawable.wy_icon_mine_liejiu,
        "#A3A7B0"
    ) {
        companion object {
            /**
             * One shared instance; Campaign returns this same object on every read.
             */
            val LIEJIU = LieJiuTabStyle()
        }
    }

}
