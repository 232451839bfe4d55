/*
 * Shows customer-service buttons in a flex-wrapping list, using one of four layouts per button.
 * submitButtons filters the incoming list, and assignItemType turns each button's btn_style into
 * an item type through itemTypeMap. convert then writes node_name into the layout registered for
 * that type.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AICustomerServiceBtn

/**
 * 客服按钮列表
 */
class CustomerServiceButtonAdapter(recyclerView: RecyclerView?)
    : BaseMultiItemQuickAdapter<AICustomerServiceBtn, BaseViewHolder>() {

    /**
     * When a RecyclerView is given, the adapter installs a FlexboxLayoutManager on it and attaches
     * itself; with null, the caller must attach it. Types 0 to 3 are registered to their layouts.
     */
    init {
        if (recyclerView != null) {
            recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
            recyclerView.adapter = this
        }
        addItemType(0, R.layout.wy_adapter_acs_btn_0)
        addItemType(1, R.layout.wy_adapter_acs_btn_1)
        addItemType(2, R.layout.wy_adapter_acs_btn_2)
        addItemType(3, R.layout.wy_adapter_acs_btn_3)
    }

    override fun convert(holder: BaseViewHolder, item: AICustomerServiceBtn) {
        when(item.itemType) {
            0 -> {
                holder.setText(R.id.wy_adapter_acs_btn_0, item.node_name)
            }
            1 -> {
                holder.setText(R.id.wy_adapter_acs_btn_1, item.node_name)
            }
            2 -> {
                holder.setText(R.id.wy_adapter_acs_btn_2, item.node_name)
            }
            3 -> {
                holder.setText(R.id.wy_adapter_acs_btn_1, item.node_name)
            }
        }
    }

    /**
     * Maps btn_style to an item type, both as strings; for example, style "2" gives type 0. It is
     * initialized after the init block runs, so init must not read it.
     */
    val itemTypeMap = mapOf(
        "1" to "1",
        "2" to "0",
        "3" to "2",
        "4" to "3"
    )

    /**
     * A null or empty list clears the data. Otherwise null entries and buttons that assignItemType
     * rejects are dropped, and the rest replace the data.
     */
    fun submitButtons(msg: List<AICustomerServiceBtn?>?) {
        if (msg.isNullOrEmpty()) {
            setNewData(null)
        } else {
            val realMsgList = mutableListOf<AICustomerServiceBtn>()
            for (i in msg) {
                if (i == null) continue
                if (assignItemType(i.btn_style, i)) {
                    realMsgList.add(i)
                }
            }
            setNewData(realMsgList)
        }
    }

    /**
     * 给itemType赋值
     */
    fun assignItemType(btnStyle: String?, bean: AICustomerServiceBtn): Boolean {
        // Example: style "3" looks up "2", which Utils.parseIntOr turns into itemType 2, and the
        // method returns true. Style "9" or a missing style sets itemType to 0 and returns false,
        // so rejected beans are still modified.
        if (btnStyle.isNullOrEmpty()) {
            bean.itemType = 0
            return false
        }
        val type = itemTypeMap[btnStyle]
        if (type.isNullOrEmpty()) {
            bean.itemType = 0
            return false
        }
        bean.itemType = Utils.parseIntOr(itemTypeMap[btnStyle])
        return true
    }
}
