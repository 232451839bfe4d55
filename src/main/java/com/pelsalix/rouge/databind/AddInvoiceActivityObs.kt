/*
 * Holds the bindable form state of an add-invoice screen: invoice type, header type, each field's
 * text, and the drawables, colours and visibility flags the layout reads. Each tracked text setter
 * and each header click recomputes canSubmit and swaps the submit background between enabled and
 * disabled drawables. Only the click methods write type and headType. clickNormalType and
 * clickSpecialType set type before delegating to the header methods, which read it to decide which
 * optional sections appear. The fold methods then toggle those sections' content independently.
 */
package com.pelsalix.rouge.databind

import android.graphics.drawable.Drawable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.pelsalix.rouge.BR
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils

class AddInvoiceActivityObs : BaseObservable() {

    //发票抬头
    @get:Bindable
    var headContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.headContent)
            // The value is stored and notified before the check, so canSubmit reads the new text
            // and the submit background follows every edit.
            checkCanSubmit()
        }

    //个人或单位
    var headType = 0
        /**
         * This is 0 until a header is chosen, then 1 from clickHeadTypePerson or 2 from
         * clickHeadTypeUnit. While it is 0 under type 1, canSubmit returns false.
         */
        private set

    /**
     * The person and unit header options start with the same unselected drawable and colour. The
     * header click methods swap the two options between the selected and unselected pairs.
     */
    @get:Bindable
    var headTypePersonBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.headTypePersonBackground)
        }

    @get:Bindable
    var headTypePersonTextColor: Int = Utils.parseColor("#333333")
        set(res) {
            field = res
            notifyPropertyChanged(BR.headTypePersonTextColor)
        }

    @get:Bindable
    var headTypeUnitBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.headTypeUnitBackground)
        }

    @get:Bindable
    var headTypeUnitTextColor: Int = Utils.parseColor("#333333")
        set(res) {
            field = res
            notifyPropertyChanged(BR.headTypeUnitTextColor)
        }

    //纳税人识别号
    @get:Bindable
    var numberContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.numberContent)
            checkCanSubmit()
        }

    //电子邮箱
    @get:Bindable
    var mailContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.mailContent)
            checkCanSubmit()
        }

    //单位地址
    @get:Bindable
    var addressUnitContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.addressUnitContent)
            checkCanSubmit()
        }

    //电话号码
    @get:Bindable
    var callContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.callContent)
            checkCanSubmit()
        }

    //开户银行
    @get:Bindable
    var bankContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.bankContent)
            checkCanSubmit()
        }

    //银行账号
    @get:Bindable
    var bankIdContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.bankIdContent)
            checkCanSubmit()
        }

    //折叠图标
    @get:Bindable
    var moreFoldBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
        set(res) {
            field = res
            notifyPropertyChanged(BR.moreFoldBackground)
        }

    /**
     * Both fold icons start as wy_fold_4, the icon used whenever the matching content flag is
     * false. The fold toggles switch to wy_fold_8 while the content is shown.
     */
    @get:Bindable
    var otherFoldBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
        set(res) {
            field = res
            notifyPropertyChanged(BR.otherFoldBackground)
        }

    /**
     * This starts as the disabled drawable, matching canSubmit being false before any type is
     * picked.
     */
    @get:Bindable
    var submitBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.submitBackground)
        }

    //普通或专用发票
    var type = 0
        /**
         * This is 0 until a type is chosen, 1 after clickNormalType and 2 after clickSpecialType.
         * canSubmit is false while it is 0.
         */
        private set

    /**
     * The normal and special type buttons start unselected and are flipped as a pair by the two
     * type click methods.
     */
    @get:Bindable
    var typeNormalBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.typeNormalBackground)
        }

    @get:Bindable
    var typeNormalTextColor: Int = Utils.parseColor("#333333")
        set(res) {
            field = res
            notifyPropertyChanged(BR.typeNormalTextColor)
        }

    @get:Bindable
    var typeSpecialBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.typeSpecialBackground)
        }

    @get:Bindable
    var typeSpecialTextColor: Int = Utils.parseColor("#333333")
        set(res) {
            field = res
            notifyPropertyChanged(BR.typeSpecialTextColor)
        }

    //UI显示
    @get:Bindable
    var showHeadPersonUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showHeadPersonUI)
        }

    /**
     * Every visibility flag starts false. Only the type and header click methods and the two fold
     * toggles change them.
     */
    @get:Bindable
    var showUnitNumberUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showUnitNumberUI)
        }

    @get:Bindable
    var showMoreTitleUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showMoreTitleUI)
        }

    @get:Bindable
    var showMoreContentUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showMoreContentUI)
        }

    @get:Bindable
    var showOtherTitleUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showOtherTitleUI)
        }

    @get:Bindable
    var showOtherContentUI: Boolean = false
        set(res) {
            field = res
            notifyPropertyChanged(BR.showOtherContentUI)
        }

    //地区
    @get:Bindable
    var regionContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.regionContent)
            checkCanSubmit()
        }

    //收票人
    @get:Bindable
    var nameContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.nameContent)
            checkCanSubmit()
        }

    //手机号码
    @get:Bindable
    var phoneContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.phoneContent)
            checkCanSubmit()
        }

    //详细地址
    @get:Bindable
    var addressContent: String? = null
        set(res) {
            field = res
            notifyPropertyChanged(BR.addressContent)
            checkCanSubmit()
        }

    private fun checkCanSubmit() {
        // A fresh drawable is assigned on every call without comparing it to the previous result,
        // so each tracked edit also notifies submitBackground.
        submitBackground = if (canSubmit()) {
            Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }

    fun canSubmit(): Boolean {
        // This is true only when every field the current combination needs is non-empty;
        // whitespace counts as content. Example: type 1, headType 1, head "A" and mail "b" gives
        // true while number is still null. Switching to headType 2 makes it false until number is
        // filled.
        when (type) {
            1 -> {
                when (headType) {
                    1 -> {
                        if (headContent?.isNotEmpty() == true &&
                            mailContent?.isNotEmpty() == true
                        ) {
                            return true
                        }
                    }

                    2 -> {
                        if (headContent?.isNotEmpty() == true &&
                            numberContent?.isNotEmpty() == true &&
                            mailContent?.isNotEmpty() == true
                        ) {
                            return true
                        }
                    }
                }
            }

            // Special invoices ignore headType here, and clickSpecialType forces it to 2 anyway.
            // All seven head, number, mail and unit fields must be filled.
            2 -> {
                if (headContent?.isNotEmpty() == true &&
                    numberContent?.isNotEmpty() == true &&
                    mailContent?.isNotEmpty() == true &&
                    addressUnitContent?.isNotEmpty() == true &&
                    callContent?.isNotEmpty() == true &&
                    bankContent?.isNotEmpty() == true &&
                    bankIdContent?.isNotEmpty() == true
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun clickNormalType() {
        // type is set before the header method runs, so its when(type) picks the normal-invoice
        // sections.
        type = 1
        typeNormalBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        typeNormalTextColor = Utils.parseColor("#E80404")
        typeSpecialBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        typeSpecialTextColor = Utils.parseColor("#333333")
        showHeadPersonUI = true
        // With headType still 0, nothing is re-rendered and submit stays disabled, because
        // canSubmit fails without a header. Coming back from a special invoice, headType is 2, so
        // the unit sections are rebuilt for type 1.
        when (headType) {
            1 -> clickHeadTypePerson()
            2 -> clickHeadTypeUnit()
        }
    }

    fun clickSpecialType() {
        type = 2
        typeSpecialBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        typeSpecialTextColor = Utils.parseColor("#E80404")
        typeNormalBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        typeNormalTextColor = Utils.parseColor("#333333")
        // Special invoices offer no person header, so that option is hidden and the unit header is
        // selected unconditionally.
        showHeadPersonUI = false
        clickHeadTypeUnit()
    }

    fun clickHeadTypePerson() {
        headType = 1
        headTypePersonBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        headTypePersonTextColor = Utils.parseColor("#E80404")
        headTypeUnitBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        headTypeUnitTextColor = Utils.parseColor("#333333")
        // A person header needs no unit sections, so every section flag is cleared. The fold icons
        // are reset later by clickHeadTypeUnit.
        showMoreTitleUI = false
        showMoreContentUI = false
        showOtherTitleUI = false
        showOtherContentUI = false
        showUnitNumberUI = false
        checkCanSubmit()
    }

    fun clickHeadTypeUnit() {
        headType = 2
        headTypeUnitBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        headTypeUnitTextColor = Utils.parseColor("#E80404")
        headTypePersonBackground = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        headTypePersonTextColor = Utils.parseColor("#333333")
        showUnitNumberUI = true
        // For type 1 the extra section shows only its collapsed title. For type 2 that section's
        // content is shown without a title, and the other section's title appears collapsed. With
        // type 0, no section flag changes.
        when (type) {
            1 -> {
                moreFoldBackground = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
                otherFoldBackground = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
                showMoreTitleUI = true
                showMoreContentUI = false
                showOtherTitleUI = false
                showOtherContentUI = false
            }

            2 -> {
                moreFoldBackground = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
                otherFoldBackground = Utils.getDrawableFromValues(R.drawable.wy_fold_4)
                showMoreTitleUI = false
                showMoreContentUI = true
                showOtherTitleUI = true
                showOtherContentUI = false
            }
        }
        checkCanSubmit()
    }

    fun clickMoreFold() {
        // The icon is chosen from the new state, so icon and visibility stay paired: open gives
        // wy_fold_8, closed gives wy_fold_4.
        showMoreContentUI = !showMoreContentUI
        moreFoldBackground = if (showMoreContentUI) {
            Utils.getDrawableFromValues(R.drawable.wy_fold_8)
        } else {
            Utils.getDrawableFromValues(R.drawable.wy_fold_4)
        }
    }

    fun clickInformationFold() {
        // This is the same toggle for the other section; it does not touch the submit state.
        showOtherContentUI = !showOtherContentUI
        otherFoldBackground = if (showOtherContentUI) {
            Utils.getDrawableFromValues(R.drawable.wy_fold_8)
        } else {
            Utils.getDrawableFromValues(R.drawable.wy_fold_4)
        }
    }

}
