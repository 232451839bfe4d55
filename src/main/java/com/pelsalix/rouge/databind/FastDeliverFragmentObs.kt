/*
 * Holds the view state of a delivery home-screen fragment as data-binding properties. These cover
 * the location text and hints, the search hint, the new-person card with up to three goods, panel
 * visibility and countdown fields. Each setter stores the value and then calls
 * notifyPropertyChanged with an integer id, so bound views re-read that getter. Setters can be
 * called in any order. Every assignment fires a notification, even when the value is unchanged.
 */
package com.pelsalix.rouge.databind

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils

/**
 * 首页闪送DataBind
 */
class FastDeliverFragmentObs : BaseObservable() {

    @get:Bindable
    var locationStr: String? = "未知" //当前定位文字性描述
        set(value) {
            field = value
            // notifyPropertyChanged takes a data-binding property id. Each integer here must stay
            // equal to the id the layouts bind for this property, or the wrong view refreshes.
            notifyPropertyChanged(24)
        }

    @get:Bindable
    var checkLocal: Boolean = true //是否切换至了本地
        set(value) {
            // Starts as true, so layouts bound to it treat the local view as selected until a
            // caller sets false.
            field = value
            notifyPropertyChanged(6)
        }

    @get:Bindable
    var newPersonCardBg: Drawable = Utils.getDrawableFromValues(R.drawable.wy_new_person_bg_4) //新人卡背景
        set(value) {
            field = value
            notifyPropertyChanged(28)
        }

    @get:Bindable
    var searchHint: String? = "大家都在搜" //大家都在搜 提示文字
        set(value) {
            // Null or empty input falls back to the default text; for example, setting "" stores
            // "大家都在搜". The getter therefore returns non-empty text after any assignment.
            field = if (value.isNullOrEmpty()) "大家都在搜" else value
            notifyPropertyChanged(34)
        }

    @get:Bindable
    var showLocationLocalHint: Boolean = false //显示定位开启失败 提示
        set(value) {
            field = value
            // This and the other show flags start as false, so their UI stays hidden until a
            // caller sets true.
            notifyPropertyChanged(37)
        }

    @get:Bindable
    var showOpenLocationHint: Boolean = false //显示开启定位服务 提示
        set(value) {
            field = value
            notifyPropertyChanged(45)
        }

    @get:Bindable
    var showNewPersonUi: Boolean = false //显示新人专享
        set(value) {
            field = value
            notifyPropertyChanged(44)
        }

    @get:Bindable
    var showNewPersonCardGood1Ui: Boolean = false //显示新人卡商品1
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }

    @get:Bindable
    var showNewPersonCardGood2Ui: Boolean = false //显示新人卡商品2
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }

    @get:Bindable
    var showNewPersonCardGood3Ui: Boolean = false //显示新人卡商品3
        set(value) {
            field = value
            notifyPropertyChanged(43)
        }

    @get:Bindable
    var showNewPersonCardContentUi: Boolean = false //显示新人卡内容区域 默认的 新人专享
        set(value) {
            field = value
            notifyPropertyChanged(40)
        }

    @get:Bindable
    var showChooseLocationDialog: Boolean = false //显示定位数据选择dialog
        set(value) {
            field = value
            notifyPropertyChanged(35)
        }

    @get:Bindable
    var showSiftUi: Boolean = false //显示筛选UI
        set(value) {
            field = value
            notifyPropertyChanged(48)
        }

    @get:Bindable
    var showStoresUI: Boolean = false // 显示店铺详情商品
        set(value) {
            field = value
            notifyPropertyChanged(49)
        }

    // 秒杀
    @get:Bindable
    var timeDay: String? = "0" //天
        set(value) {
            // The countdown parts are stored as ready-made strings starting at "0". Formatting and
            // ticking happen in the caller, which sets each part separately, and each part
            // triggers its own notification.
            field = value
            notifyPropertyChanged(52)
        }

    @get:Bindable
    var timeHour: String? = "0" // 时
        set(value) {
            field = value
            notifyPropertyChanged(53)
        }

    @get:Bindable
    var timeMinute: String? = "0" // 分
        set(value) {
            field = value
            notifyPropertyChanged(54)
        }

    @get:Bindable
    var timeSecond: String? = "0" // 秒
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    @get:Bindable
    var good1Money: String? = null //新人卡商品1 价格
        set(value) {
            field = value
            // The goods prices and titles start as null until the caller fills them, so bound
            // views must accept null.
            notifyPropertyChanged(12)
        }

    @get:Bindable
    var good1Title: String? = null //新人卡商品1 标题
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @get:Bindable
    var good2Money: String? = null //新人卡商品2 价格
        set(value) {
            field = value
            notifyPropertyChanged(14)
        }

    @get:Bindable
    var good2Title: String? = null //新人卡商品2 标题
        set(value) {
            field = value
            notifyPropertyChanged(15)
        }

    @get:Bindable
    var good3Money: String? = null //新人卡商品3 价格
        set(value) {
            field = value
            notifyPropertyChanged(16)
        }

    @get:Bindable
    var good3Title: String? = null //新人卡商品3 标题
        set(value) {
            field = value
            notifyPropertyChanged(17)
        }
}
