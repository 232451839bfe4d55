/*
 * Drives a full-screen first-load overlay through a small state machine. firstLoad shows the
 * spinner views and asks the listener, via onResult(0), to fetch data; the caller then reports
 * loadSuccess, loadFail or emptyData, which move loadStatus to 2 or 3. In state 3, a click on the
 * view retries through firstLoad, or a pull-to-refresh does when emptyData enabled it. isFirst,
 * together with the isHide of the last firstLoad, decides whether a failure covers the screen with
 * the opaque background or only hides the overlay. destroy drops view and listener, after which
 * every state-changing method returns early.
 */
package com.pelsalix.rouge.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper

/**
 * 暂定包含一个SmartRefreshLayout
 */
class FirstLoadView(
    var view: View?,
    var listener: ResultCallback?,
    val backgroundColor: String = "#ffffff",
) {

    /**
     * Refreshing stays disabled except after emptyData with isRefreshLayout true, and its callback
     * only reaches the listener in state 3.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * load1 and load2 are shown together while loading; load3 and load4 hold the image and text of
     * the failure or empty states.
     */
    private var load1: View? = null
    private var load2: View? = null
    private var load3: ImageView? = null
    private var load4: TextView? = null

    //状态 0请求或显示内容中 1读取中 2显示内容 3等待重新加载
    var loadStatus = 0

    /**
     * Holds the isHide of the last firstLoad; when it is false after a success, a failure hides
     * the overlay instead of covering the old content.
     */
    private var isHide = true
    /**
     * True only after emptyData asked for pull-to-refresh; while it is true, clicks on the overlay
     * are ignored and a retry must come from the refresh gesture.
     */
    private var isRefreshLayout = false
    /**
     * Remembers whether the previous firstLoad was show-only, so that a full load may replace a
     * show-only one that is still in state 1.
     */
    private var lastIsOnlyShow = false

    /**
     * Starts true and is cleared by the first loadSuccess; nothing sets it back.
     */
    var isFirst = true
        private set

    init {
        view?.apply {
            setBackgroundColor(Utils.parseColor(backgroundColor))

            refreshLayout = findViewById(R.id.wy_include_first_load_0)
            refreshLayout?.apply {
                ViewHelper.setupRefreshHeader(this, 1)
                setEnableRefresh(false)
                setOnRefreshListener {
                    // Only a pending retry (state 3) reloads, and state 1 is set before the
                    // listener runs, so further pulls are ignored until a result arrives.
                    if (loadStatus == 3 && loadStatus != 1) {
                        loadStatus = 1
                        listener?.onResult(0)
                    }
                }
            }

            load1 = findViewById(R.id.wy_include_first_load_1)
            load2 = findViewById(R.id.wy_include_first_load_2)
            load3 = findViewById(R.id.wy_include_first_load_3)
            load4 = findViewById(R.id.wy_include_first_load_4)

            // The retry uses firstLoad's defaults: full-screen background, no delay and a real
            // request.
            setOnClickListener {
                if (isRefreshLayout) {
                    return@setOnClickListener
                }
                if (loadStatus == 3) {
                    firstLoad()
                }
            }

        }
    }

    /**
     * isMust lets a failure be shown even when no load is running, for example in state 0 or 2.
     */
    fun loadFail(isMust: Boolean = false) {
        if (view == null) {
            return
        }
        //在非1的状态下不允许显示 请求失败提示
        if (!isMust && loadStatus != 1) {
            return
        }
        loadStatus = 3
        refreshLayout?.finishRefresh()
        //有旧数据，或者在“非强制重新显示”的情况下，就不显示视图（旧控件数据干扰了造成的）
        if (!isFirst && !isHide) {
            view?.visibility = View.GONE
            return
        }
        view?.setBackgroundColor(Utils.parseColor(backgroundColor))
        view?.visibility = View.VISIBLE
        load1?.visibility = View.GONE
        load2?.visibility = View.GONE
        load3?.visibility = View.VISIBLE
        load4?.apply {
            text = Utils.getStringFromValues(R.string.wy_request_error)
            visibility = View.VISIBLE
        }
    }

    /**
     * Only called from firstLoad right after it sets state 1, so the state check passes on that
     * path.
     */
    private fun loadFailFromNotNet() {
        if (view == null) {
            return
        }
        //在非1的状态下不允许显示
        if (loadStatus != 1) {
            return
        }

        loadStatus = 3
        //有旧数据，或者在“非强制重新显示”的情况下，就提示无网络，结束
        if (isFirst || isHide) {
            view?.setBackgroundColor(Utils.parseColor(backgroundColor))
            view?.visibility = View.VISIBLE
            load1?.visibility = View.GONE
            load2?.visibility = View.GONE
            load3?.visibility = View.VISIBLE
            load4?.apply {
                text = Utils.getStringFromValues(R.string.wy_net_error)
                visibility = View.VISIBLE
            }
        } else {
            ToastUtil.instance.showNoNetwork()
            view?.visibility = View.GONE
            return
        }
    }

    /**
     * 无数据
     */
    fun emptyData(
        @DrawableRes image: Int = 0,
        hint: String = Utils.getStringFromValues(R.string.wy_request_no_data),
        //直接使用 isRefreshLayout
        isRefreshLayout: Boolean = false
    ) {
        if (view == null) {
            return
        }
        //在非2的状态下调用 表示 无数据
        if (loadStatus != 2) {
            return
        }
        loadStatus = 3
        this.isRefreshLayout = isRefreshLayout
        refreshLayout?.setEnableRefresh(isRefreshLayout)
        view?.setBackgroundColor(Utils.parseColor(backgroundColor))
        view?.visibility = View.VISIBLE
        load1?.visibility = View.GONE
        load2?.visibility = View.GONE
        load3?.apply {
            visibility = View.VISIBLE
            // An image of 0 keeps whatever drawable load3 already shows.
            if (image != 0) setImageResource(image)
        }
        load4?.apply {
            text = hint
            visibility = View.VISIBLE
        }
    }

    fun firstLoad(
        isHide: Boolean = true, useDelay: Boolean = false, delayTime: Long = 1000L,
        //不会显示视图和加载
        isOnlyShow: Boolean = false, listenerMsg: String? = null,
        //强制 isMust
        isMust: Boolean = false
    ) {
        if (view == null) {
            return
        }

        // A call is ignored in state 1 unless the previous call was show-only and this one is a
        // full load: full then full is ignored, show-only then full proceeds, and full then
        // show-only is ignored.
        if (!isMust) {
            //第二次要显示的刷新 不会在 所谓的刷新中会被忽略
            //可以把 !lastIsOnlyShow 看成是一个强制刷新
            if (!lastIsOnlyShow && loadStatus == 1) {
                return
            }
            //加载中 第二次调用shoeShow 忽略
            //重复显示shoeShow 忽略
            if (isOnlyShow && loadStatus == 1) {
                return
            }
        }

        lastIsOnlyShow = isOnlyShow
        //非开始状态
        //非一开始的full展现，用来标记刷新的状态
        this.isHide = isHide
        // Every load turns pull-to-refresh off; only emptyData turns it back on.
        refreshLayout?.setEnableRefresh(false)
        isRefreshLayout = false
        //首次加载直接显示覆盖效果
        if (isFirst) {
            view?.setBackgroundColor(Utils.parseColor(backgroundColor))
        } else {
            //如果是重新显示 用来控制显示效果
            if (isHide) {
                view?.setBackgroundColor(Utils.parseColor(backgroundColor))
            } else {
                //进入透明
                view?.setBackgroundResource(R.color.wy_transparent)
            }
        }
        view?.visibility = View.VISIBLE
        //加载中
        loadStatus = 1

        if (Utils.isConnectNetwork()) {
            load1?.visibility = View.VISIBLE
            load2?.visibility = View.VISIBLE
            load3?.visibility = View.GONE
            load4?.visibility = View.GONE

            // Show-only mode displays the spinner but leaves the request to the caller, who still
            // reports the outcome through loadSuccess or loadFail.
            if (!isOnlyShow) {
                if (useDelay) {
                    // The listener is read when the runnable runs, so after destroy the delayed
                    // call does nothing.
                    view?.postDelayed(object : Runnable {
                        override fun run() {
                            listener?.onResult(0, listenerMsg)
                        }
                    }, delayTime)
                } else {
                    listener?.onResult(0, listenerMsg)
                }
            }
        } else {
            loadFailFromNotNet()
        }
    }

    fun loadSuccess() {
        if (view == null) {
            return
        }
        // A repeated success is ignored, so finishRefresh and hiding happen once per load.
        if (loadStatus == 2) {
            return
        }
        loadStatus = 2
        isFirst = false
        refreshLayout?.finishRefresh()
        view?.visibility = View.GONE
    }

    fun isLoading(): Boolean {
        return loadStatus == 1
    }

    /**
     * After this, every state-changing method stops at its view check, while isLoading still
     * reports the last state.
     */
    fun destroy() {
        view = null
        listener = null
    }

}
