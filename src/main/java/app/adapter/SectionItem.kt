package app.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelsalix.rouge.model.CardExtendDetailM

/** One row of a grouped goods list: a group title ([name]) or one goods of the group. */
data class SectionItem(val name: String? = null, val goods: CardExtendDetailM? = null) : MultiItemEntity {
    fun isHeader() = goods == null

    override val itemType: Int
        get() = if (isHeader()) HEADER else GOODS

    companion object {
        const val HEADER = 1
        const val GOODS = 0
    }
}
