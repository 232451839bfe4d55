/*
 * Holds one experience voucher record. Every field is a nullable string that defaults to null, so
 * any field missing from the data stays null.
 */
package app.viewmodel

data class ExperienceVoucherBean(
    val id: String? = null,// 数据id
    val sid: String? = null,
    val status: String? = null,// 当前状态
    val c_name: String? = null,
    val addtime: String? = null,// 时间
    val endtime: String? = null,// 结束时间
    val store_name: String? = null,// 门店名称
    val invalid_img: String? = null, // 已无效背景图
    val stare_title: String? = null,
    val share_img: String? = null,
    val available_img: String? = null, // 可使用背景图
)
