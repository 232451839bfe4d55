/*
 * Turns clicks on views inside one nested cart item into numbered callbacks on the owning
 * ShopCarAdapter's onMyListener. Code 1 carries a requested new quantity, 2 comes from view 13
 * with the current quantity, 3 comes from the item body and 4 from its menu view. Quantity changes
 * go out as a ShopCarChangeBean holding the inner adapter, item id, group position, item position,
 * quantity string and price. Type 3 groups block the quantity controls, and allow view 13 only in
 * edit mode.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogFactory
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.model.ShopCarChangeBean
import com.pelsalix.rouge.model.ShopCarM
import com.pelsalix.rouge.model.ShopCarNomalBean

class ShopCarItemClickListener constructor(
    private val outerAdapter:ShopCarAdapter2,
    private val recyclerView:RecyclerView,
    private val adapter:ShopCarAdapter2,
    private val shopCarAdapter: ShopCarAdapter,
    private val item:ShopCarM,
    private val helper:BaseViewHolder
):OnItemChildClickListener{

    /**
     * The adapter parameter shadows the constructor's adapter property inside this method, so the
     * dialog callback reaches the property through this@ShopCarItemClickListener.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item yields null and the click is ignored.
        val bean=adapter.getItem(position) as ShopCarNomalBean?
        if (bean!=null){
            when(view.id){
                R.id.wy_adapter_shop_item_13->{
                    if (item.type==3){
                        // Requires the RecyclerView context to be a ShopCarActivity.
                        if (!(recyclerView.context as ShopCarActivity).isEditMode()){
                            return
                        }
                    }
                    shopCarAdapter.onMyListener.onResult(2, data = ShopCarChangeBean(
                        outerAdapter,
                        bean.id,
                        helper.layoutPosition,
                        position,
                        bean.nums,
                        bean.price
                    ))
                }
                R.id.wy_adapter_shop_item_6->{//减少数量
                    if (item.type==3){
                        return
                    }
                    // No lower bound is checked here, so a quantity of 1 is reported as "0".
                    shopCarAdapter.onMyListener.onResult(1, data = ShopCarChangeBean(
                        outerAdapter,
                        bean.id,
                        helper.layoutPosition,
                        position,
                        (Utils.parseIntOr(bean.nums)-1).toString(),
                        bean.price
                    ))
                }
                R.id.wy_adapter_shop_item_7->{//修改数量
                    if (item.type==3){
                        return
                    }
                    // The current dialog is passed in and the returned one stored back in the
                    // shared field. The title, the parsed current quantity, 1 and the parsed
                    // available_stock are also passed.
                    shopCarAdapter.dialog= DialogFactory.showChangeNumberDialog(
                        shopCarAdapter.dialog,
                        recyclerView.context,
                        "修改商品数量",
                        Utils.parseIntOr(bean.nums),
                        object : ResultCallback {
                            override fun onResult(code: Int, msg: String?, data: Any?) {
                                // On code 0, msg is forwarded as the new quantity string. Any
                                // result clears the stored dialog. The group position is read when
                                // the callback fires, not when the click happened.
                                if (code == 0){
                                    shopCarAdapter.onMyListener.onResult(1, data = ShopCarChangeBean(
                                        this@ShopCarItemClickListener.adapter,
                                        bean.id,
                                        helper.layoutPosition,
                                        position,
                                        msg,
                                        bean.price
                                    ))
                                }
                                shopCarAdapter.dialog=null
                            }
                        },
                        1, Utils.parseIntOr(bean.available_stock)
                    )
                }
                R.id.wy_adapter_shop_item_8->{//增加数量
                    if (item.type==3){
                        return
                    }
                    // Blocks the step before any callback. For example, nums 5 with
                    // available_stock 5 gives 6 > 5, so only the quota toast appears.
                    if (Utils.parseIntOr(bean.nums)+1>Utils.parseIntOr(bean.available_stock)){//判断购买数量是否大于库存数量
                        ToastUtil.getLazyInstance().showQuotaError()
                        return
                    }
                    shopCarAdapter.onMyListener.onResult(1, data = ShopCarChangeBean(
                        outerAdapter,
                        bean.id,
                        helper.layoutPosition,
                        position,
                        (Utils.parseIntOr(bean.nums)+1).toString(),
                        bean.price
                    ))
                }
                // The item itself is passed, not a change bean.
                R.id.wy_adapter_shop_item_1,R.id.wy_adapter_shop_item_content->{
                    shopCarAdapter.onMyListener.onResult(3, data = bean)
                }
                R.id.wy_adapter_shop_item_menu->{
                    shopCarAdapter.onMyListener.onResult(4, data = bean)
                }
            }
        }
    }
}
