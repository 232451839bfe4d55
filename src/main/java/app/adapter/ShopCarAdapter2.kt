/*
 * Binds shopping cart entries to swipeable rows, with the editMode flag fixed at construction
 * switching the whole row. When it is true, left swipe is enabled, the package and price views are
 * hidden, the image fades to half opacity, text turns grey and the quantity is blanked. When it is
 * false, price and quantity show in normal colours. The check mark follows isSelect.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.ShopCarActivity
import com.pelsalix.rouge.model.ShopCarNomalBean

class ShopCarAdapter2(val editMode: Boolean) : BaseQuickAdapter<ShopCarNomalBean?, BaseViewHolder>(R.layout.wy_adapter_shop_item) {

    override fun convert(holder: BaseViewHolder, bean: ShopCarNomalBean?) {
        if (bean == null)
            return
        holder.run {
            //侧滑
            getView<EasySwipeMenuLayout>(R.id.wy_adapter_shop_item_15).setCanLeftSwipe(editMode)
            //套餐
            setGone(R.id.wy_adapter_shop_item_3, editMode)
            setGone(R.id.wy_adapter_shop_item_4, editMode)
            setGone(R.id.wy_adapter_shop_item_5, editMode)

            // Delivery type "1" gives size 40f, "2" gives 36f, and any other value gives 26f. The
            // result goes to ViewHelper.setTextSize on view 11 before its text is set.
            var size = 26f
            when (bean.deliveryType) {
                "1" -> size = 40f
                "2" -> size = 36f
                else -> size = 26f
            }
            ViewHelper.setTextSize(getView<TextView>(R.id.wy_adapter_shop_item_11), size)


            // A positive result from Utils.compareDecimal on deliveryType selects the delivery
            // text; otherwise view 11 shows the periods text from periods_type.
            if (Utils.compareDecimal(bean.deliveryType) > 0)
                ViewHelper.setDeliveryText(
                    getView<TextView>(R.id.wy_adapter_shop_item_11),
                    bean.deliveryType
                )
            else
                ViewHelper.setPeriodsText(
                    getView<TextView>(R.id.wy_adapter_shop_item_11),
                    bean.periods_type
                )

            ImageUtils.loadRoundedImage(
                context, getView<ImageView>(R.id.wy_adapter_shop_item_1),
                Utils.prefixBaseUrl(bean.banner_img), R.drawable.wy_default_grey_050
            )
            setText(R.id.wy_adapter_shop_item_2, bean.title)
            setText(R.id.wy_adapter_shop_item_3, bean.package_name)
            // The price is filled only outside editMode, because the price views are gone in that
            // mode.
            if (!editMode) {
                ViewHelper.setPriceDisplay(
                    getView<TextView>(R.id.wy_adapter_shop_item_5),
                    getView<View>(R.id.wy_adapter_shop_item_4),
                    bean.price,
                    bean.group_price,
                    bean.marketing_attribute,
                    bean.is_hidden_price,
                    bean.onsale_status
                )
            }
            // The checked or unchecked background is set before the mode block, which may still
            // replace it.
            if (bean.isSelect)
                setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_checked)
            else
                setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_unchecked)
            if (editMode) {
                getView<View>(R.id.wy_adapter_shop_item_1).alpha = 0.5f
                // The context is cast to ShopCarActivity, so with editMode true this adapter must
                // live in that activity or the cast throws ClassCastException. When the activity
                // is not in edit mode, the check mark becomes wy_unchecked_1 whatever isSelect
                // says.
                if ((context as ShopCarActivity).isEditMode().not())
                    setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_unchecked_1)
                setBackgroundResource(
                    R.id.wy_adapter_shop_item_11,
                    R.drawable.wy_shape_bg_d2d2d2_sr_cr_l
                )
                setTextColor(
                    R.id.wy_adapter_shop_item_2,
                    Utils.parseColorOr("#666666")
                )
                setTextColor(
                    R.id.wy_adapter_shop_item_6,
                    Utils.parseColorOr("#DDDDDD")
                )
                setTextColor(
                    R.id.wy_adapter_shop_item_8,
                    Utils.parseColorOr("#DDDDDD")
                )
                setBackgroundResource(
                    R.id.wy_adapter_shop_item_10,
                    R.drawable.wy_shape_bg_ffffff_sr_cr_l_dddddd_l1
                )
                // The quantity is cleared here and filled from nums in the other branch. Alpha,
                // the text colours and view 10's background are likewise set in both branches, so
                // recycled rows keep no stale look.
                setText(R.id.wy_adapter_shop_item_7, "")
            } else {
                getView<View>(R.id.wy_adapter_shop_item_1).alpha = 1f
                setTextColor(
                    R.id.wy_adapter_shop_item_2,
                    Utils.parseColorOr("#000000")
                )
                setTextColor(
                    R.id.wy_adapter_shop_item_6,
                    Utils.parseColorOr("#666666")
                )
                setTextColor(
                    R.id.wy_adapter_shop_item_8,
                    Utils.parseColorOr("#666666")
                )
                setBackgroundResource(
                    R.id.wy_adapter_shop_item_10,
                    R.drawable.wy_shape_bg_sr_cr_l_cccccc_l1
                )
                setText(R.id.wy_adapter_shop_item_7, bean.nums)
            }
        }
    }
}
