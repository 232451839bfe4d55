package app.util

/**
 * The "source" of a goods opened or added to the cart from a goods list: where the list was
 * entered from ("<entry source>-<entry name>"), plus the goods and count for the cart
 * ("<entry>-<goods id>-<count>").
 */
object OrderHelper {
    fun getDetailSource(entrySource: Int, entryName: String?): String =
        if (entryName.isNullOrEmpty()) entrySource.toString() else "$entrySource-$entryName"

    fun getCartSource(entrySource: Int, entryName: String?, goodsId: Int, nums: Int): String =
        "${getDetailSource(entrySource, entryName)}-$goodsId-$nums"
}
