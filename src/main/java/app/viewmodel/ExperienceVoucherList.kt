package app.viewmodel

/**
 * 体验券列表. A null list and an empty list are both possible, so readers must handle both.
 */
data class ExperienceVoucherList(
    val list: MutableList<ExperienceVoucherBean>? = null
)
