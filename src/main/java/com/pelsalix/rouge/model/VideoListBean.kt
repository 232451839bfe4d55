/*
 * Carries one video entry as nullable strings; counters, like, attention and status are var so a
 * user action can change them in place, and isShowCover mirrors showCover.
 */
package com.pelsalix.rouge.model

data class VideoListBean(
    var commentnums: String? = null,
    val cover_img: String? = null,
    val id: String? = null,
    val introduction: String? = null,
    var is_attention: String? = null,
    var is_like: String? = null,
    var likenums: String? = null,
    val nickname: String? = null,
    val avatar_image: String? = null,
    val playnums: String? = null,
    val playurl: String? = null,
    val reject_reason: String? = null,
    val share_url: String? = null,
    var status: String? = null,
    val title: String? = null,
    val topic_id: String? = null,
    val topic_name: String? = null,
    val topic_names: MutableList<VideoListTopicNamesM> ? = null,
    val uid: String? = null,
    val videoid: String? = null,
    var showCover:Boolean = true,
    val type_names: List<VideoListTypeNameM?>? = null,
    val goods_list: List<VideoGoodsBean?>? = null,
    var randomGoods: VideoGoodsBean? = null
) {
    /** The size the player measured, 0 until it is known. */
    var realVideoWidth: Int = 0
    /**
     * Both sizes live in the class body, so equals, hashCode, toString and copy ignore them, and a
     * copy starts again at 0.
     */
    var realVideoHeight: Int = 0

    var isShowCover: Boolean
        get() = showCover
        /**
         * Kotlin would name this setter setShowCover, the same JVM signature as showCover's own
         * setter, so the rename keeps the two apart.
         */
        @JvmName("setIsShowCover") set(value) { showCover = value }
}
