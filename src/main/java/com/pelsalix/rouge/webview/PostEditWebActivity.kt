/*
 * Shows a web page for editing an existing post and pushes the post's saved fields into that page
 * once, as a JavaScript object. The static start method packs the URL, display options and the
 * post (as Gson JSON) into launch parameters. getLayoutId reads those options into inherited
 * fields and colors the status bar. The url getter then builds or hides the title bar, and
 * injectWineData reshapes the post for the page. statusColor is assigned in getLayoutId and read
 * by the url getter, so that order is required.
 */
package com.pelsalix.rouge.webview

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.google.gson.Gson
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.ClientParamBean
import app.util.ActivityLauncher
import app.util.CommonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 发帖编辑页：复用 [BaseWebActivity] 的 Web 壳，页面加载后用 [injectWineData]
 * 把 [BbsBean] 成稿（id、指标、正文、图等）注入 `window.wineCommentEditData`。
 */
class PostEditWebActivity : BaseWebActivity() {

    /** 状态栏颜色，缺省为 #ffffff */
    lateinit var statusColor: String
    /** 编辑数据只注入一次 */
    var injectPending = true

    override fun getLayoutId(): Int? {
        fullActivity = CommonUtils.getIntentString(intent, "isFullActivity")
        useCache = CommonUtils.getIntentString(intent, "useCache")
        checkLoad = CommonUtils.getIntentString(intent, "checkLoad")
        interceptBack = CommonUtils.getIntentString(intent, "interceptBack")
        useType = CommonUtils.getIntentString(intent, "useType")
        this.statusColor = CommonUtils.getIntentStringOrDefault(intent, "statusColor", "#ffffff")
        // A missing statusColor and an explicit "#ffffff" both take the resource-color branch; any
        // other string, e.g. "#000000", is passed through as-is.
        if (this.statusColor == "#ffffff") {
            CommonUtils.setStatusBarColorRes(this, R.color.wy_title_bar2, true)
        } else {
            CommonUtils.setStatusBarColor(this, this.statusColor, false)
        }
        return R.layout.wy_activity_web
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed and routed to handleBack, so the default key handling never
        // closes the activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event)
    }

    override val url: String? get() {
        // Reading url has side effects: each read either hides both title views or configures the
        // title bar with statusColor as its background.
        if (CommonUtils.getIntentString(intent, "isHideTitle") == "1") {
            findViewById<View>(R.id.wy_aw_1).visibility = View.GONE
            findViewById<View>(R.id.wy_aw_4).visibility = View.GONE
        } else { setupTitleBar(R.id.wy_aw_1, titleBarBgColor = this.statusColor, leftIconClick = View.OnClickListener { handleBack() }) }
        return CommonUtils.getIntentString(intent, "url")
    }

    /**
     * 把 [BbsBean] 整包组装成 JSON，通过 evaluateJavascript 写到 `window.wineCommentEditData`。
     * 仅在 [injectPending] 为 true 时执行。
     */
    override fun injectWineData() {
        super.injectWineData()
        // The flag is cleared before parsing, so a failed parse or a null webView still blocks
        // every later injection attempt.
        if (!injectPending) return
        injectPending = false
        val gson = Gson()
        val postInfo = gson.fromJson(CommonUtils.getIntentString(intent, "postInfoJson"), BbsBean::class.java)
        val json = JSONObject()
        // With org.json, putting a null value removes the key, so fields missing from the post are
        // absent from the object rather than null.
        json.put("id", postInfo.id)
        json.put("orderNo", postInfo.main_order_no)
        json.put("grade", postInfo.wine_data?.grade)
        json.put("wineColor", postInfo.wine_color)
        json.put("wineColorImage", postInfo.wine_color_image)
        json.put("fragrance", postInfo.wine_data?.smell_aroma)
        json.put("content", postInfo.content)
        // taste becomes an array of {name, value, rang} objects, with value as an Int and rang
        // copied element by element; a missing taste list leaves the key out.
        val tasteArray = postInfo.wine_data?.taste?.let { arr ->
            JSONArray().apply {
                arr.forEach { tasteBean ->
                    put(JSONObject().apply {
                        put("name", tasteBean?.name)
                        put("value", tasteBean?.value?.toInt())
                        put("rang", tasteBean?.rang?.let { JSONArray().apply { it.forEach(::put) } })
                    })
                }
            }
        }
        json.put("taste", tasteArray)
        json.put("topics", postInfo.topics?.let { topics ->
            JSONArray().apply {
                topics.forEach { put(it?.id?.toInt()) }
            }
        })
        // type_data holds comma-separated URLs and blanks are dropped, so "a.jpg,,b.jpg" yields
        // two entries and an empty string yields an empty array, not a missing key.
        json.put("images", postInfo.type_data?.split(",")?.filter { it.isNotBlank() }?.let { urls ->
            JSONArray().apply {
                urls.forEach { imageUrl ->
                    put(JSONObject().apply {
                        put("url", imageUrl)
                        put("path", imageUrl)
                        put("status", "success")
                        put("progress", 100)
                        put("error", false)
                        put("file", JSONObject().apply { put("path", imageUrl) })
                    })
                }
            }
        })
        // The JSON text is embedded directly as an object literal inside an immediately invoked
        // function, and the evaluation result is ignored.
        val payload = "(function(){window.wineCommentEditData=$json})()"
        webView?.evaluateJavascript(payload, null)
    }

    override fun getJsInterfaceName(): String {
        return "wineYunJs"
    }

    companion object {
        /**
         * 启动发帖编辑页，为空的可选参数不传入页面。
         *
         * @param url Web 页面地址
         * @param isHideTitle 为「1」时隐藏标题栏
         * @param interceptBack 是否拦截返回
         * @param statusColor 状态栏颜色
         * @param postInfoJson 经 [Gson] 序列化的 [BbsBean]，在 [injectWineData] 中解析注入
         * @param useType 页面类型
         */
        fun start(
            context: Context?,
            url: String?,
            isHideTitle: String? = null,
            interceptBack: String? = null,
            statusColor: String? = null,
            useCache: String? = null,
            checkLoad: String? = null,
            useType: String? = null,
            postInfoJson: String,
        ) {
            val dataList = ArrayList<ClientParamBean>()
            // url and postInfoJson are always passed, even when null or empty; the other options
            // are skipped when null or empty, so the activity falls back to its defaults, e.g.
            // "#ffffff" for statusColor.
            dataList.add(ClientParamBean("url", url))
            if (!isHideTitle.isNullOrEmpty()) {
                dataList.add(ClientParamBean("isHideTitle", isHideTitle))
            }
            if (!interceptBack.isNullOrEmpty()) {
                dataList.add(ClientParamBean("interceptBack", interceptBack))
            }
            if (!statusColor.isNullOrEmpty()) {
                dataList.add(ClientParamBean("statusColor", statusColor))
            }
            if (!useCache.isNullOrEmpty()) {
                dataList.add(ClientParamBean("useCache", useCache))
            }
            if (!checkLoad.isNullOrEmpty()) {
                dataList.add(ClientParamBean("checkLoad", checkLoad))
            }
            if (!useType.isNullOrEmpty()) {
                dataList.add(ClientParamBean("useType", useType))
            }
            dataList.add(ClientParamBean("postInfoJson", postInfoJson))
            // The target is named by a string, so moving or renaming this class requires updating
            // it here.
            ActivityLauncher.startActivity(
                context, "com.pelsalix.rouge.webview.PostEditWebActivity",
                dataList
            )
        }
    }
}
