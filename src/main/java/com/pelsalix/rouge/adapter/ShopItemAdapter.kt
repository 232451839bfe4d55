/*
 * Binds each cart entry to a row of wy_adapter_shop_item, with one constructor flag deciding the
 * style of the whole row. When isInvalid is true, the row can be swiped left and the package name
 * and both price views are gone. The image, checkbox and texts are also drawn dimmed. Otherwise
 * the row shows the price, the selection state and the quantity.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ShopCarNomalBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * The flag is fixed for the adapter's lifetime, so every row of one instance gets the same style.
 */
class ShopItemAdapter(private val isInvalid:Boolean): BaseQuickAdapter<ShopCarNomalBean?, BaseViewHolder>(R.layout.wy_adapter_shop_item, null) {
	override fun convert(helper: BaseViewHolder, item: ShopCarNomalBean?) {
		// A null entry returns before any binding, so the row keeps the current state of its
		// views.
		if (item == null) return
		helper.getView<EasySwipeMenuLayout>(R.id.wy_adapter_shop_item_15).setCanLeftSwipe(isInvalid)
		// View 12 is gone only when is_support_reduction is exactly the string "1"; any other
		// value, null included, shows it.
		if ("1" == item.is_support_reduction) helper.setGone(R.id.wy_adapter_shop_item_12, true) else helper.setGone(R.id.wy_adapter_shop_item_12, false)
		helper.setGone(R.id.wy_adapter_shop_item_3, isInvalid)
		helper.setGone(R.id.wy_adapter_shop_item_4, isInvalid)
		helper.setGone(R.id.wy_adapter_shop_item_5, isInvalid)
		// This is the margin for view 11: "1" gives 40, "2" gives 36, and any other value, null
		// included, keeps 26.
		var left = 26f
		when (item.deliveryType) {
			"1" -> left = 40f
			"2" -> left = 36f
		}
		ViewUtil.setGoodChancelMargin(helper.getView(R.id.wy_adapter_shop_item_11), left)
		// A delivery type that parses above zero, such as "2" giving 2, draws the delivery label;
		// otherwise view 11 shows the label for periods_type.
		if (Utils.parseInt(item.deliveryType) > 0) {
			ViewUtil.setDeliveryType(helper.getView(R.id.wy_adapter_shop_item_11), item.deliveryType)
		} else {
			ViewUtil.setGoodChancel(helper.getView(R.id.wy_adapter_shop_item_11), item.periods_type)
		}
		PictureUtil.loadImageRound(context, helper.getView(R.id.wy_adapter_shop_item_1), Utils.getV3ImgPath(item.banner_img), R.drawable.wy_default_grey_050)
		helper.setText(R.id.wy_adapter_shop_item_2, item.title)
		helper.setText(R.id.wy_adapter_shop_item_3, item.package_name)
		// Prices are bound only for valid rows, because the two price views were made gone above
		// for invalid ones.
		if(!isInvalid){
			ViewUtil.setGoodPrice(helper.getView(R.id.wy_adapter_shop_item_5), helper.getView(R.id.wy_adapter_shop_item_4), item.price, item.group_price, item.marketing_attribute, item.is_hidden_price, item.onsale_status)
		}
		// Both branches set the same checkbox, alpha, colours, backgrounds and quantity text, so a
		// recycled row never keeps the other style.
		if (isInvalid) {
			helper.getView<View>(R.id.wy_adapter_shop_item_1).alpha = 0.5f
			// Invalid rows always show the unchecked drawable, whatever isSelect holds.
			helper.setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_unchecked_1)
			helper.setBackgroundResource(R.id.wy_adapter_shop_item_11, R.drawable.wy_shape_bg_d2d2d2_sr_cr_l)
			helper.setTextColor(R.id.wy_adapter_shop_item_6, Utils.parseColor("#666666"))
			helper.setTextColor(R.id.wy_adapter_shop_item_2, Utils.parseColor("#DDDDDD"))
			helper.setTextColor(R.id.wy_adapter_shop_item_8, Utils.parseColor("#DDDDDD"))
			helper.setBackgroundResource(R.id.wy_adapter_shop_item_10, R.drawable.wy_shape_bg_ffffff_sr_cr_l_dddddd_l1)
			// Invalid rows show an empty quantity.
			helper.setText(R.id.wy_adapter_shop_item_7, "")
		} else {
			helper.getView<View>(R.id.wy_adapter_shop_item_1).alpha = 1f
			if (item.isSelect) {
				helper.setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_checked)
			} else {
				helper.setBackgroundResource(R.id.wy_adapter_shop_item_0, R.drawable.wy_unchecked)
			}
			helper.setTextColor(R.id.wy_adapter_shop_item_6, Utils.parseColor("#000000"))
			helper.setTextColor(R.id.wy_adapter_shop_item_2, Utils.parseColor("#666666"))
			helper.setTextColor(R.id.wy_adapter_shop_item_8, Utils.parseColor("#666666"))
			helper.setBackgroundResource(R.id.wy_adapter_shop_item_10, R.drawable.wy_shape_bg_sr_cr_l_cccccc_l1)
			helper.setText(R.id.wy_adapter_shop_item_7, item.nums)
		}
	}

}
