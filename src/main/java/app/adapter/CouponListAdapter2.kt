/*
 * Renders a paged list of coupons through LoadMoreModule, using the _invalid tag drawables. For
 * each coupon, coupon_scope picks which of two image views shows the picture. An image tag chosen
 * by cp_id is prepended to the name, and the face value is formatted, with one column widened when
 * the value has many digits. The description line is chosen first by cp_id and then by
 * coupon_type. Null items are skipped without binding.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CouponListBean
import com.view.text.view.TagTextView
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

class CouponListAdapter2() :
    BaseQuickAdapter<CouponListBean?, BaseViewHolder>(R.layout.wy_adapter_coupon_list_expire),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, bean: CouponListBean?) {
        bean ?: return

        // Exactly one image view is visible. Scope "1000" shows iv2 and any other value shows iv1,
        // and the picture is loaded into whichever one is visible.
        helper.setGone(R.id.wy_adapter_fragment_iv1,bean.coupon_scope=="1000")
        helper.setGone(R.id.wy_adapter_fragment_iv2,bean.coupon_scope!="1000")
        if(bean.coupon_scope=="1000"){
            ImageUtils.loadImage(
                context,
                helper.getView(R.id.wy_adapter_fragment_iv2),
                bean.image_url,
                R.drawable.wy_default_grey_1
            )
        }else{
            ImageUtils.loadImage(
                context,
                helper.getView(R.id.wy_adapter_fragment_iv1),
                bean.image_url,
                R.drawable.wy_default_grey_1
            )
        }


        //标签
        val tagTextView = helper.getView<TagTextView>(R.id.wy_adapter_fragment_cl_7)
        tagTextView.setText(bean.coupon_name)
        // Any cp_id other than "1", "2" or "6", including null, falls to the last drawable, so
        // drawable is never null here.
        tagTextView.addImageTag {
            val drawable: Int? = when(bean.cp_id) {
                "1" ->
                    R.drawable.wy_coupon_item_tag_lijian_invalid
                "2" ->
                    R.drawable.wy_coupon_item_tag_manjian_invalid
                "6" ->
                    R.drawable.wy_coupon_item_tag_zhekou_invalid
                else ->
                    R.drawable.wy_coupon_item_tag_zhiding_invalid
            }
            setImage(drawable)
            setRightMargin(Utils.dpToPx(5f))
        }
        val expire = bean.coupon_type_describe
        // A null coupon_type_describe leaves this text empty.
        helper.setText(
            R.id.wy_adapter_fragment_cl_11,
            expire?.desc
        )
        //有效期至
        helper.setText(
            R.id.wy_adapter_fragment_cl_12,
            "有效期至${bean.expire_time}"
        )
        //面值
        val translatePrice = BigDecimal(bean.coupon_face_value ?: "0").stripTrailingZeros().toPlainString()
        //面值设置
        helper.setText(
            R.id.wy_adapter_fragment_cl_3,
            FormatUtils.formatDecimal(translatePrice)
        )

        // Constraints are cloned from the layout and reapplied on every bind, so a recycled row
        // never keeps the weight set for a previous coupon.
        val container = helper.getView<ConstraintLayout>(R.id.constraint_layout)
        //创建用于操作原始 ConstraintLayout 的对象,在原始 ConstraintLayout 上进行修改
        val constraintSet = ConstraintSet()
        //将原始 ConstraintLayout 中的约束信息复制到 ConstraintSet 对象中
        constraintSet.clone(container)
        //面值去掉小数点后超过3位时调整约束
        if(translatePrice.replace(".","").length>3){
            // translatePrice comes from coupon_face_value, with null read as "0", and a value that
            // is not a valid decimal makes the BigDecimal constructor throw. stripTrailingZeros
            // plus toPlainString turns "100.00" into "100" and "12.50" into "12.5". Dropping the
            // dot counts digits only: "100" and "12.5" both give 3 and keep weight 0.5, while
            // "1000" gives 4 and takes weight 1.0.
            constraintSet.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 1.0f)

        }else{
            constraintSet.setHorizontalWeight(R.id.wy_adapter_fragment_cl_2, 0.5f)
        }
        //应用约束，使用指定值更新它
        constraintSet.applyTo(container)


        // cp_id "3", "4" and "6" hide cl_13 and show cl_14, while all other values do the reverse.
        // Both views are set in each branch because views are recycled.
        if(bean.cp_id=="3"||bean.cp_id=="4"||bean.cp_id=="6"){
            helper.setGone(R.id.wy_adapter_fragment_cl_13,true)
            helper.setGone(R.id.wy_adapter_fragment_cl_14,false)
        }else{
            helper.setGone(R.id.wy_adapter_fragment_cl_13,false)
            helper.setGone(R.id.wy_adapter_fragment_cl_14,true)

        }
        //先按cp_id，未匹配时再按coupon_type
        var description: String?
        when (bean.cp_id) {
            "1" -> description = "立减"
            "2" -> description = "满" + FormatUtils.formatDecimal(bean.threshold_price) + "元可用"
            "6" -> description = "折扣"
            else -> when (bean.coupon_type) {
                "1007" -> description = "立减"
                "1009" -> description = "立减"
                "2002" -> description = "立减"
                "1008" -> description =
                    "满" + FormatUtils.formatDecimal(bean.threshold_price) + "元可用"

                "1010" -> description =
                    "满" + FormatUtils.formatDecimal(bean.threshold_price) + "元可用"

                "2004" -> description = "折扣"
                else -> description = bean.cp_name
            }
        }
        // For example, cp_id "2" shows 满, the formatted threshold_price and 元可用. A null cp_id with
        // coupon_type "2004" reaches the inner when and shows 折扣. Unmatched values fall back to
        // cp_name, which may be null.
        helper.setText(
            R.id.wy_adapter_fragment_cl_4,
            description
        )
    }
}
