/*
 * Drives a full-cover status layer for a screen, with a loading state that asks the host to fetch,
 * an error state with an image and a message, and a hidden state. The Int state records which one
 * applies. showContent sets 1, showRequestError and showNetError set 3 only from 1 (unless
 * forced), and dismiss sets 2; each method checks this value to ignore repeats. Loading is
 * requested through host.onResult(0, ...). firstLoad stays true until the first dismiss, and until
 * then the layer always keeps its opaque background. After release(), every show and dismiss call
 * returns at once.
 */
package app.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R

/**
 * 状态视图
 * @param root View?
 * @param host ResultCallback?
 * @property backgroundColor String
 * @property state Int
 * @property keepBackground Boolean
 * @property firstLoad Boolean
 * @property pending Boolean
 * @property quiet Boolean
 * @property refreshLayout SmartRefreshLayout?
 * @property loadingView View?
 * @property secondaryView View?
 * @property errorImage ImageView?
 * @property messageView TextView?
 * @constructor
 */
class StateView(root: View?, host: ResultCallback?, private val backgroundColor: String = "#ffffff") {

    /**
     * 释放
     */
    fun release() {
        // Dropping root makes every later show and dismiss call return early. Dropping host also
        // silences a delayed onResult already posted, because the posted lambda reads host only
        // when it runs.
        root = null
        host = null
    }

    private var root: View? = root

    var host: ResultCallback? = host
        private set

    /**
     * 0 until the first call, 1 while loading, 2 after dismiss, 3 while an error is shown; only
     * these four values are ever assigned.
     */
    var state = 0
        private set

    /**
     * Set by the latest showContent. After the first dismiss it chooses between the opaque colour
     * and a transparent layer, and decides whether errors are drawn in the layer or the layer is
     * hidden.
     */
    private var keepBackground = true

    /**
     * Cleared only by dismiss; while it is true, loading and error states always paint the opaque
     * background.
     */
    var firstLoad = true
        private set

    private var pending = false

    private var refreshLayout: SmartRefreshLayout? = null

    private var loadingView: View? = null

    private var secondaryView: View? = null

    private var errorImage: ImageView? = null

    private var messageView: TextView? = null

    /**
     * 是否是打底显示，打底显示不显示loading
     */
    private var quiet: Boolean = false

    /**
     * Binds the child views by id once. Any of them may be absent, and every later use is
     * null-safe.
     */
    init {
        root?.run {
            setBackgroundColor(Utils.parseColorOr(backgroundColor))
            val sl = findViewById<SmartRefreshLayout>(R.id.wy_include_first_load_0)
            sl?.run {
                ViewHelper.setupRefreshHeader(this, 1)
                setEnableRefresh(false)
                setOnRefreshListener {
                    // Forwards a pull-to-refresh to the host only in the error state 3; in any
                    // other state the gesture is ignored.
                    if (this@StateView.state != 3 || this@StateView.state == 1) {
                        return@setOnRefreshListener
                    }
                    this@StateView.host?.onResult(0)
                }
            }
            refreshLayout = sl
            loadingView = findViewById(R.id.wy_include_first_load_1)
            secondaryView = findViewById(R.id.wy_include_first_load_2)
            errorImage = findViewById(R.id.wy_include_first_load_3)
            messageView = findViewById(R.id.wy_include_first_load_4)
            // Tapping the layer while an error is shown retries by re-entering showContent with
            // its defaults.
            setOnClickListener {
                if (pending) return@setOnClickListener
                if (state == 3) {
                    showContent()
                }
            }
        }
    }

    /**
     * 显示内容
     * @param keepBackground Boolean 是否需要后台显示
     * @param withDelay Boolean 是否延迟加载
     * @param delay Long 延迟时间
     * @param quiet Boolean 是否安静加载
     * @param message String? 消息
     * @param force Boolean 是否强制显示
     */
    fun showContent(
        keepBackground: Boolean = true,
        withDelay: Boolean = false,
        delay: Long = 1000,
        quiet: Boolean = false,
        message: String? = null,
        force: Boolean = false
    ) {
        if (null == root) return
        // A second call while loading is ignored, except when the running load was quiet and this
        // call is not. For example, a quiet call sets this.quiet=true, and a later plain call then
        // passes both checks and fires the host request. force skips this guard.
        if (!force) {
            if (!this.quiet && state == 1) return
            if (quiet && state == 1) return
        }
        this.quiet = quiet
        //更新打底对象状态
        this.keepBackground = keepBackground
        //恢复刷新布局
        refreshLayout?.setEnableRefresh(false)
        //恢复加载挂起状态
        pending = false
        //正常模式显示底色
        if (firstLoad) {
            // Before the first dismiss the opaque colour is used, whatever keepBackground says.
            root?.setBackgroundColor(Utils.parseColorOr(backgroundColor))
        } else {
            if (keepBackground) {
                root?.setBackgroundColor(Utils.parseColorOr(backgroundColor))
            } else {
                root?.setBackgroundResource(R.color.wy_transparent)
            }
        }
        root?.visibility = View.VISIBLE
        state = 1
        //异步启动加载事件，等待第一次加载结束
        //检查联网，确认网络可用
        if (Utils.isNetworkConnected()) {
            loadingView?.visibility = View.VISIBLE
            secondaryView?.visibility = View.VISIBLE
            errorImage?.visibility = View.GONE
            messageView?.visibility = View.GONE
            // A quiet call shows the loading views but sends no request. Otherwise the host is
            // asked at once, or after delay milliseconds through a post on root.
            if (!quiet) {
                if (withDelay) {
                    root?.postDelayed({ host?.onResult(0, message) }, delay)
                } else {
                    host?.onResult(0, message)
                }
            }
        } else {
            // Offline, state is already 1, so showNetError passes its check and switches straight
            // to state 3.
            showNetError()
        }
    }

    fun isContentShown(): Boolean = state == 1

    // The names the screens call these states by: loading, error, done.
    fun showLoading(keepBackground: Boolean = true) = showContent(keepBackground)
    fun showError(force: Boolean = false) = showRequestError(force)
    /**
     * showEmptyPage reuses the request-error view without force, so it only takes effect from the
     * loading state.
     */
    fun showEmptyPage() = showRequestError()
    fun showSuccess() = dismiss()
    /**
     * showLoading and reload make the same call. Neither passes quiet or force, so both are
     * ignored while a non-quiet load runs.
     */
    fun reload(keepBackground: Boolean = true) = showContent(keepBackground)
    fun finishLoading() = dismiss()
    fun isLoading(): Boolean = state == 1
    fun isFirstLoad(): Boolean = firstLoad

    /**
     * 展示请求错误提示
     */
    fun showRequestError(force: Boolean = false) {
        val rootView = root ?: return
        //显示错误状态时不响应重复请求
        if (!force && state != 1) return
        //更新内部状态
        state = 3
        // The error is drawn inside the layer on the first load or when the background is kept;
        // otherwise the whole layer is hidden.
        if (firstLoad || keepBackground) {
            rootView.setBackgroundColor(Utils.parseColorOr(backgroundColor))
            rootView.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            secondaryView?.visibility = View.GONE
            errorImage?.visibility = View.VISIBLE
            messageView?.run {
                text = Utils.getStringRes(R.string.wy_request_error)
                visibility = View.VISIBLE
            }
        } else {
            rootView.visibility = View.GONE
        }
    }

    /**
     * 展示网络错误提示
     */
    fun showNetError() {
        val rootView = root ?: return
        //显示错误状态时不响应重复请求
        if (state != 1) return
        //更新内部状态
        state = 3
        if (firstLoad || keepBackground) {
            rootView.setBackgroundColor(Utils.parseColorOr(backgroundColor))
            rootView.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            secondaryView?.visibility = View.GONE
            errorImage?.visibility = View.VISIBLE
            messageView?.run {
                text = Utils.getStringRes(R.string.wy_net_error)
                visibility = View.VISIBLE
            }
        } else {
            // With the layer hidden, the no-network notice goes through ToastUtil instead.
            ToastUtil.getLazyInstance().showNoNetwork()
            rootView.visibility = View.GONE
        }
    }

    /**
     * 隐藏
     */
    fun dismiss() {
        if (null == root) return
        // Repeated dismiss calls do nothing, so finishRefresh and the firstLoad change happen once
        // per load.
        if (state == 2) return
        state = 2
        // From here on, showContent may pick a transparent background, and errors may hide the
        // layer instead of drawing into it.
        firstLoad = false
        refreshLayout?.finishRefresh()
        root?.visibility = View.GONE
    }
}
