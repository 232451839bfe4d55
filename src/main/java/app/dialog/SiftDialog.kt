/*
 * Builds and drives the bottom-aligned filter dialog. It inflates one of three layouts, wires a
 * three-column grid with its own item-click listener for types, cities, keywords and, with
 * withRegions, regions, and attaches watchers to the two price fields. bindSiftList turns server
 * rows into a fresh DialogSiftM held in siftModel, which the listeners edit as the user taps.
 * Confirm makes draftModel point at siftModel and validDraft exposes it; showDialog and
 * resetFilters clear it. The callback gets code 0 on confirm, 1 for a reload request and 2 after a
 * reset.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DialogSiftAdapter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.DialogSiftBean
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.SiftMBean
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 筛选对话框封装类
 */
class SiftDialog(
        context: Context,
        callback: ResultCallback,
        withRegions: Boolean,
        crossBorder: Boolean,
) {

    /**
     * withRegions takes priority over crossBorder; the plain layout is used only when both are
     * false.
     */
    val dialog = DialogFactory.createDialog(
        context,
        if (withRegions) R.layout.wy_dialog_sift_with_regions
        else if (crossBorder) R.layout.wy_dialog_sift_shango_kuajing
        else R.layout.wy_dialog_sift,
        Gravity.BOTTOM, true,
        listener = callback
    )

    /**
     * Stays null when the chosen layout has no refresh view; every use checks for null.
     */
    var refreshLayout: SmartRefreshLayout? = null

    var pageLoader: StateView? = null

    var typeAdapter: DialogSiftAdapter? = null
    var cityAdapter: DialogSiftAdapter? = null
    var keyAdapter: DialogSiftAdapter? = null
    /**
     * Created only when withRegions is true; otherwise it stays null and bindSiftList skips
     * binding regions.
     */
    var regionsAdapter: DialogSiftAdapter? = null

    /**
     * The live model: bindSiftList rebuilds it, the item listeners change its selection indexes in
     * place, and confirm writes its prices.
     */
    var siftModel: DialogSiftM? = null
    /**
     * On confirm this becomes the same object as siftModel, not a copy, so later taps in the grids
     * change it too.
     */
    var draftModel: DialogSiftM? = null
    // Read both as a property and through get/setSavedModel, so the accessors keep other JVM names.
    @get:JvmName("savedModelValue") @set:JvmName("savedModelValue")
    var savedModel: DialogSiftM? = null

    /**
     * Read by the price watchers and the confirm listener, and emptied by resetFilters and
     * bindSiftList.
     */
    var minPriceInput: EditText? = null
    var maxPriceInput: EditText? = null

    companion object {

        /**
         * Reuses a given dialog, otherwise builds one when a context is available, and shows it.
         * It returns null only when both sift and context are null. withRegions and crossBorder
         * only affect a newly built dialog.
         */
        fun obtain(
                sift: SiftDialog?,
                context: Context?,
                onMyListener: ResultCallback,
                withRegions: Boolean = false,
                crossBorder: Boolean = false,
        ): SiftDialog? {
            return if (sift != null) {
                // A reused dialog keeps its siftModel, so earlier selections appear again.
                sift.showDialog()
                sift
            } else if (context != null) {
                val siftDialog = SiftDialog(context, onMyListener, withRegions, crossBorder)
                siftDialog.showDialog()
                siftDialog
            } else null
        }

    }

    //--------------------------------------------------------------------------------------------------------------------------------------

    @get:JvmName("validDraftValue")
    val validDraft: DialogSiftM?
        get() {
            // A draft with no selection and no price counts as absent, so callers get null instead
            // of an empty filter.
            return if (isDraftEmpty) {
                null
            } else {
                draftModel
            }
        }

    val isDraftEmpty: Boolean
        get() {
            // A null draft is empty. Otherwise any index other than -1 or any non-empty price
            // makes it non-empty. For example, a draft holding only maxPrice "500" is returned by
            // validDraft.
            if (draftModel != null) {
                if (draftModel!!.selectTypeIndex != -1) {
                    return false
                }
                if (draftModel!!.selectCityIndex != -1) {
                    return false
                }
                if (draftModel!!.selectKeyIndex != -1) {
                    return false
                }
                if (draftModel!!.selectRegionsIndex != -1) {
                    return false
                }
                if (!draftModel!!.minPrice.isNullOrEmpty()) {
                    return false
                }
                if (!draftModel!!.maxPrice.isNullOrEmpty()) {
                    return false
                }
            }
            return true
        }

    //--------------------------------------------------------------------------------------------------------------------------------------

    init {
        // The refresh view is optional in the layouts. When it exists, pulling it sends code 1 so
        // the caller can reload the options.
        refreshLayout = dialog.findViewById(R.id.wy_dialog_sift_16)
        if (refreshLayout != null) {
            ViewHelper.setupRefreshHeader(refreshLayout!!, 1)
            refreshLayout!!.setOnRefreshListener(OnRefreshListener { callback.onResult(1) })
        }

        // Anything the StateView reports through this callback is forwarded as code 1, the same
        // reload request as pull-to-refresh.
        pageLoader = StateView(dialog.findViewById(R.id.wy_dialog_sift_15), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                callback.onResult(1)
            }
        })

        val contentLayer = dialog.findViewById<View>(R.id.wy_dialog_sift_13)!!
        val contentParams = contentLayer.layoutParams
        // Fixes the content height at 78% of the screen height. For example, 2000 gives 1560 after
        // truncation.
        contentParams.height = (Utils.getScreenHeight(false) * 0.78).toInt()

        // 点击关闭
        dialog.findViewById<View>(R.id.wy_dialog_sift_1)!!.setOnClickListener(
                DismissClickListener(
                        dialog
                )
        )

        //--------------------------------------------------------------------------------------------------------------------------------------

        // 初始化数据
        // 类型列表
        typeAdapter = DialogSiftAdapter(withRegions)
        // Each listener gets this dialog so it can read and write the matching selection index in
        // siftModel.
        typeAdapter!!.setOnItemClickListener(TypeItemClickListener(typeAdapter!!, this, callback, withRegions, context))
        val typeRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_sift_3)!!
        // Three columns, so the nine cells that bindSiftList binds first fill three rows.
        typeRv.setLayoutManager(GridLayoutManager(context, 3))
        typeRv.setAdapter(typeAdapter)

        // 城市列表
        cityAdapter = DialogSiftAdapter(withRegions)
        cityAdapter!!.setOnItemClickListener(CityItemClickListener(cityAdapter!!, this, callback, withRegions, context))
        val cityRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_sift_5)!!
        cityRv.setLayoutManager(GridLayoutManager(context, 3))
        cityRv.setAdapter(cityAdapter)


        // 关键字列表
        keyAdapter = DialogSiftAdapter(withRegions)
        keyAdapter!!.setOnItemClickListener(KeyItemClickListener(keyAdapter!!, this, callback, withRegions, context))
        val keyRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_sift_10)!!
        keyRv.setLayoutManager(GridLayoutManager(context, 3))
        keyRv.setAdapter(keyAdapter)

        // Region views are wired only for the withRegions layout. bindSiftList still sets the
        // region label and grid visibility through ?., which skips views the layout lacks.
        if (withRegions) {
            // 区域列表
            regionsAdapter = DialogSiftAdapter(withRegions)
            regionsAdapter!!.setOnItemClickListener(RegionItemClickListener(regionsAdapter!!, this, callback, withRegions, context))
            val regionsRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_sift_regions_rv)!!
            regionsRv.setLayoutManager(GridLayoutManager(context, 3))
            regionsRv.setAdapter(regionsAdapter)
        }

        //--------------------------------------------------------------------------------------------------------------------------------------

        val maxPriceNumber = Utils.getIntegerRes(R.integer.wy_max_price_number)

        // 最低价格
        minPriceInput = dialog.findViewById(R.id.wy_dialog_sift_7)
        // Both watchers clamp to this one integer resource, so the minimum price has the same
        // upper limit as the maximum.
        minPriceInput!!.addTextChangedListener(
                MinPriceWatcher(
                        maxPriceNumber, this, callback, withRegions, context
                )
        )

        // 最高价格
        maxPriceInput = dialog.findViewById(R.id.wy_dialog_sift_8)
        maxPriceInput!!.addTextChangedListener(
                MaxPriceWatcher(
                        maxPriceNumber, this, callback, withRegions, context
                )
        )

        //--------------------------------------------------------------------------------------------------------------------------------------

        // 重置
        val btnResetLayout = dialog.findViewById<View>(R.id.wy_dialog_sift_11)!!
        // Reset and Confirm are looked up in the same container view, which is fetched twice.
        val btnReset = btnResetLayout.findViewById<TextView>(R.id.wy_include_bb1_0)!!
        btnReset.text = "重置"
        btnReset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the dialog's callback, so a reset made here shows a toast and reports
                // code 2 whenever a model is bound.
                resetFilters(callback)
            }
        })

        // 确定
        val btnConfirmLayout = dialog.findViewById<View>(R.id.wy_dialog_sift_11)!!
        val btnConfirm = btnConfirmLayout.findViewById<TextView>(R.id.wy_include_bb1_1)!!
        btnConfirm.text = "确定"
        btnConfirm.setOnClickListener(
                SiftConfirmClickListener(
                    dialog, this, callback, withRegions, context
                )
        )
        // Confirm's background and text colour follow withRegions.
        if (withRegions) {
            btnConfirm.setBackgroundResource(R.drawable.wy_selector_shango_liejiu_dialog_button)
            btnConfirm.setTextColor(Color.parseColor("#FF9500"))
        } else {
            btnConfirm.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btnConfirm.setTextColor(Color.parseColor("#FFFFFF"))
        }

        //--------------------------------------------------------------------------------------------------------------------------------------

        pageLoader?.showContent()
    }

    //--------------------------------------------------------------------------------------------------------------------------------------

    fun getValidDraft() = validDraft

    /**
     * Delegates to onLoadFailed, so besides stopping the refresh animation it switches the page
     * loader to its error view.
     */
    fun finishRefresh() = onLoadFailed()

    fun onLoadFailed() {
        refreshLayout?.finishRefresh()
        pageLoader?.showError()
    }

    /**
     * Clears the selection of each group in both the bean and siftModel, empties the model prices
     * and both fields, and then drops the confirmed draft. The toast and code 2 go out only when a
     * callback is given and a model exists.
     */
    fun resetFilters(callback: ResultCallback?) {
        // 类型恢复
        if (siftModel?.selectTypeIndex ?: -1 >= 0) {
            typeAdapter?.let {
                // The stored index is used directly as the adapter position, which assumes it
                // still points at the selected bean in the adapter's current list.
                it.getItem(siftModel!!.selectTypeIndex)!!.isSelect = false
                it.notifyItemChanged(siftModel!!.selectTypeIndex)
            }
        }
        siftModel?.selectTypeIndex = -1

        // 城市恢复
        if (siftModel?.selectCityIndex ?: -1 >= 0) {
            cityAdapter?.let {
                it.getItem(siftModel!!.selectCityIndex)!!.isSelect = false
                it.notifyItemChanged(siftModel!!.selectCityIndex)
            }
        }
        siftModel?.selectCityIndex = -1

        // 关键字恢复
        if (siftModel?.selectKeyIndex ?: -1 >= 0) {
            keyAdapter?.let {
                it.getItem(siftModel!!.selectKeyIndex)!!.isSelect = false
                it.notifyItemChanged(siftModel!!.selectKeyIndex)
            }
        }
        siftModel?.selectKeyIndex = -1

        // 区域恢复
        if (siftModel?.selectRegionsIndex ?: -1 >= 0) {
            regionsAdapter?.let {
                it.getItem(siftModel!!.selectRegionsIndex)!!.isSelect = false
                it.notifyItemChanged(siftModel!!.selectRegionsIndex)
            }
        }
        siftModel?.selectRegionsIndex = -1

        // 价格重置
        siftModel?.minPrice = null
        siftModel?.maxPrice = null
        // Setting null empties the fields, which also runs the price watchers on the empty text.
        minPriceInput?.setText(null)
        maxPriceInput?.setText(null)

        if (callback != null && siftModel != null) {
            ToastUtil.getLazyInstance().showOn("已重置")
            callback.onResult(2)
        }

        // Because the draft is dropped last, validDraft returns null until Confirm is tapped
        // again.
        draftModel = null
    }

    /**
     * The refresh is finished and the loader dismissed before the input checks. So a null or empty
     * list still ends the loading state, but it leaves the previous model and grids in place.
     */
    fun bindSiftList(list: List<SiftMBean?>?) {
        refreshLayout?.finishRefresh()
        pageLoader?.dismiss()

        if (list == null) return
        if (list.isEmpty()) return

        val model = DialogSiftM()
        // 按类型分组
        for (bean in list) {
            if (bean == null) {
                continue
            }
            // Rows without a type are skipped. Codes "2", "1", "3" and "5" pick the type, city,
            // keyword and region groups, and any other code is dropped.
            if (bean.type == null) {
                continue
            }
            when (bean.type) {
                "2" -> {
                    // Server rows become normal cells (itemType 0). itemType 1 is reserved for the
                    // "show more" cell that the item listeners remove on tap.
                    model.typeList.add(DialogSiftBean(bean.name, 0))
                }
                "1" -> {
                    model.cityList.add(DialogSiftBean(bean.name, 0))
                }
                "3" -> {
                    model.keyList.add(DialogSiftBean(bean.name, 0))
                }
                "5" -> {
                    model.regionsList.add(DialogSiftBean(bean.name, 0))
                }
                else -> {

                }
            }
        }
        // 添加查看更多
        // 类型
        if (model.typeList.size > 9) {
            // A group with more than nine entries gets the marker at index 8, so the nine visible
            // cells are eight entries plus the marker. For example, 12 cities become 13 items:
            // cities 0–7, the marker, then cities 8–11. A group of exactly nine gets no marker and
            // is shown in full.
            model.typeList.add(8, DialogSiftBean("查看更多", 1))
        }
        // 城市
        if (model.cityList.size > 9) {
            model.cityList.add(8, DialogSiftBean("查看更多", 1))
        }
        // 关键字
        if (model.keyList.size > 9) {
            model.keyList.add(8, DialogSiftBean("查看更多", 1))
        }
        // 区域
        if (model.regionsList.size > 9) {
            model.regionsList.add(8, DialogSiftBean("查看更多", 1))
        }

        // 新的引用
        siftModel = model

        // 两个 EditText，每次都清空！
        minPriceInput?.setText(null)
        maxPriceInput?.setText(null)

        // 绑定数据
        // 类型
        if (typeAdapter != null) {
            val typeList = siftModel?.typeList
            if (typeList?.size ?: 0 > 9) {
                // subList(0, 9) is a view over the model list covering the first eight entries and
                // the marker. Tapping the marker later rebinds with the whole list.
                typeAdapter!!.setList(typeList?.subList(0, 9))
            } else {
                typeAdapter!!.setList(typeList)
            }
        }
        // 城市
        if (cityAdapter != null) {
            val cityList = siftModel?.cityList
            if (cityList?.size ?: 0 > 9) {
                cityAdapter!!.setList(cityList?.subList(0, 9))
            } else {
                cityAdapter!!.setList(cityList)
            }
        }
        // 关键字
        if (keyAdapter != null) {
            val keyList = siftModel?.keyList
            if (keyList?.size ?: 0 > 9) {
                keyAdapter!!.setList(keyList?.subList(0, 9))
            } else {
                keyAdapter!!.setList(keyList)
            }
        }
        // 区域
        if (regionsAdapter != null) {
            val regionsList = siftModel?.regionsList
            if (regionsList?.size ?: 0 > 9) {
                regionsAdapter!!.setList(regionsList?.subList(0, 9))
            } else {
                regionsAdapter!!.setList(regionsList)
            }
        }

        // 城市
        if (model.cityList.size == 0) {
            // An empty group hides both its label and its grid. Visibility is set in both
            // directions because bindSiftList may run again on the same dialog.
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_4)?.visibility = View.GONE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_5)?.visibility = View.GONE
        } else {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_4)?.visibility = View.VISIBLE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_5)?.visibility = View.VISIBLE
        }
        // 类型
        if (model.typeList.size == 0) {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_2)?.visibility = View.GONE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_3)?.visibility = View.GONE
        } else {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_2)?.visibility = View.VISIBLE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_3)?.visibility = View.VISIBLE
        }
        // 关键字
        if (model.keyList.size == 0) {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_9)?.visibility = View.GONE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_10)?.visibility = View.GONE
        } else {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_9)?.visibility = View.VISIBLE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_10)?.visibility = View.VISIBLE
        }
        // 区域
        if (model.regionsList.size == 0) {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_regions_label)?.visibility = View.GONE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_regions_rv)?.visibility = View.GONE
        } else {
            dialog.findViewById<TextView?>(R.id.wy_dialog_sift_regions_label)?.visibility = View.VISIBLE
            dialog.findViewById<RecyclerView?>(R.id.wy_dialog_sift_regions_rv)?.visibility = View.VISIBLE
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------

    fun getSavedModel(): DialogSiftM? {
        return savedModel
    }

    fun setSavedModel(model: DialogSiftM?) {
        savedModel = model
    }

    //--------------------------------------------------------------------------------------------------------------------------------------

    fun showDialog() {
        // Clearing the draft on each show keeps validDraft null until Confirm is tapped during
        // this showing, while siftModel and its selections are kept.
        draftModel = null

        dialog.show()
    }

}
