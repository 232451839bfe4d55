package com.pelsalix.rouge.model

/**
 * 主题信息
 */

data class NianHuoMiaoFaThemeM(
    val bannerdt: String? = null,
    val bgcolor: String? = null, // 填充色
    val centerbg: String? = null,
    val cpbk: String? = null, // 产品banner框色
    val cpds: String? = null, // 产品框线
    val db: String? = null, // Tabs底
    val isopen: Boolean? = null,
    val lpbk: String? = null, // 立即参与按钮背景色
    val topbg: String? = null,
    val wzcolor: String? = null, // 文字颜色
    val wztext: String? = null,
    val tabbarImg: String? = null,
    val show_balance: String? = null, // 是否显示钱袋子 true 显示 其它 不显示
    val tag_prefix: String? = null, // 标签值的前缀
)
