/*
 * Shows a parcel's tracking details. getLayoutId copies six string extras into fields. initView2
 * looks up views and subscribes to the view model's logisticsLiveData. loadLogistics runs from the
 * StateView callback or pull-to-refresh: it either queries tracking by code and express type or,
 * when the code is empty, binds without any response. bindLogistics first fills the fields from
 * the extras and then uses the response's arrival time and state text only when it has traces. The
 * launcher builds the matching scheme parameters.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LogisticsAdapter
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.NavigationHelper
import app.util.Utils
import app.util.ResultCallback
import app.util.ViewHelper
import app.viewmodel.LogisticsTrackViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.LogisticsInfoM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class LogisticsInfoActivity : BaseActivity() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: LogisticsTrackViewModel? = null
    /**
     * These are assigned in getLayoutId and read unchecked by the listeners and bindLogistics, so
     * that assignment must run before either is used.
     */
    private lateinit var cover: String
    private lateinit var logisticCode: String
    private lateinit var expressType: String
    private lateinit var statusName: String
    private lateinit var name: String
    private lateinit var phone: String
    private var coverView: ImageView? = null
    private var statusView: TextView? = null
    private var logisticCodeRow: View? = null
    private var logisticCodeView: TextView? = null
    private var arrivalRow: View? = null
    private var arrivalTimeView: TextView? = null
    private var contactRow: View? = null
    private var nameView: TextView? = null
    private var phoneRow: View? = null
    private var phoneView: TextView? = null
    private var tracesList: RecyclerView? = null
    private var tracesAdapter: LogisticsAdapter? = null

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        // Extra
        val intent = intent
        cover = Utils.getIntentString(intent, "cover")
        logisticCode = Utils.getIntentString(intent, "logisticCode")
        expressType = Utils.getIntentString(intent, "expressType")
        statusName = Utils.getIntentString(intent, "statusName")
        name = Utils.getIntentString(intent, "name")
        phone = Utils.getIntentString(intent, "phone")
        return R.layout.wy_activity_logistics_info
    }

    override fun initView2() {
        // Title Bar
        setupTitleBar(R.id.wy_activity_logistics_info_0, "物流详情")
        // Loading
        loadingHelper = StateView(findViewById(R.id.wy_activity_logistics_info_1), ResultCallback { _, _, _ -> loadLogistics() })
        // Refresh
        refreshLayout = findViewById(R.id.wy_activity_logistics_info_2)
        if (null != refreshLayout) {
            ViewHelper.setupRefreshHeader(refreshLayout, 1, "#F5F5F5")
            refreshLayout!!.setOnRefreshListener(OnRefreshListener { _: RefreshLayout -> this@LogisticsInfoActivity.loadLogistics() })
        }
        // Cover
        coverView = findViewById(R.id.wy_activity_logistics_info_6)
        statusView = findViewById(R.id.wy_activity_logistics_info_7)
        // Logistic
        logisticCodeRow = findViewById(R.id.wy_activity_logistics_info_15)
        arrivalRow = findViewById(R.id.wy_activity_logistics_info_16)
        arrivalTimeView = findViewById(R.id.wy_activity_logistics_info_14)
        logisticCodeView = findViewById(R.id.wy_activity_logistics_info_10)
        // Copies the text currently shown, which bindLogistics sets to logisticCode; the
        // neighbouring view forwards its click here.
        logisticCodeView!!.setOnClickListener { Utils.copyToClipboard(logisticCodeView?.text?.toString()) }
        findViewById<View>(R.id.wy_activity_logistics_info_11).setOnClickListener { logisticCodeView?.performClick() }
        // 联系人信息
        contactRow = findViewById(R.id.wy_activity_logistics_info_18)
        nameView = findViewById(R.id.wy_activity_logistics_info_20)
        phoneRow = findViewById(R.id.wy_activity_logistics_info_22)
        phoneView = findViewById(R.id.wy_activity_logistics_info_24)
        // Dials the phone extra directly rather than the displayed text.
        phoneRow!!.setOnClickListener { Utils.dialPhone(this@LogisticsInfoActivity, phone) }
        // Traces
        tracesList = findViewById(R.id.wy_activity_logistics_info_3)
        tracesAdapter = LogisticsAdapter(tracesList)
        // Vm
        viewModel = ViewModelProvider(this).get(LogisticsTrackViewModel::class.java)
        viewModel!!.logisticsLiveData.observe(this, Observer<BaseModel<LogisticsInfoM>> { model ->
            if (null != refreshLayout) {
                // The refresh is finished on both success and failure, so the pull indicator is
                // cleared either way.
                refreshLayout!!.finishRefresh()
            }
            // A null error_code is treated as a failure, the same as a non-zero one.
            if (null != model.error_code && model.error_code == 0) {
                if (null != loadingHelper) {
                    loadingHelper!!.dismiss()
                }
                bindLogistics(model.data)
            } else {
                if (null != loadingHelper) {
                    loadingHelper!!.showRequestError()
                }
            }
        })
        if (null != loadingHelper) {
            loadingHelper!!.showContent()
        }
    }

    private fun loadLogistics() {
        // Without a code no request is made, and the screen shows only the extras with the traces
        // list hidden.
        if (logisticCode.isEmpty()) {
            if (null != loadingHelper) {
                loadingHelper!!.dismiss()
            }
            bindLogistics(null)
            return
        }
        if (null != viewModel) {
            viewModel!!.queryLogistics(logisticCode, expressType)
        }
    }

    private fun bindLogistics(data: LogisticsInfoM?) {
        // Cover
        ImageLoader.loadImage(this, coverView, cover, R.drawable.wy_default_grey_050)
        // Logistic Code
        logisticCodeView?.setText(logisticCode)
        if (logisticCode.isEmpty()) {
            // The code never changes after launch, so hiding the row here without showing it
            // elsewhere stays consistent.
            logisticCodeRow?.visibility = View.GONE
        }
        // State
        statusView?.setText(statusName)
        // Arrival Time
        arrivalRow?.visibility = View.GONE
        // Name
        nameView?.setText(name)
        // Phone
        phoneView?.setText(phone)
        // Contact
        if (name.isEmpty() || phone.isEmpty()) {
            contactRow?.visibility = View.GONE
            phoneRow?.visibility = View.GONE
        }
        // Traces
        if (data?.traces.isNullOrEmpty()) {
            tracesList?.visibility = View.GONE
            return
        }
        // Update
        tracesAdapter?.setList(data?.traces)
        // Arrival Time
        if (!data?.arrival_time.isNullOrEmpty()) {
            arrivalRow?.visibility = View.VISIBLE
            arrivalTimeView?.setText(data?.arrival_time)
        }
        // State
        if (!data?.state_text.isNullOrEmpty()) {
            // The response's state text overrides the statusName passed by the caller.
            statusView?.text = data?.state_text
        }
    }

    companion object LogisticsInfoLauncher {
        /**
         * Returns the companion object itself.
         */
        val LAUNCHER get() = this
        /**
         * Null arguments are still added as entries with their keys, and the last three default to
         * null.
         */
        fun launch(context: Context?, cover: String?, logisticCode: String?, expressType: String?, statusName: String? = null, name: String? = null, phone: String? = null) {
            val params: MutableList<ClientParamBean?> = ArrayList<ClientParamBean?>()
            // Login
            params.add(ClientParamBean("login"))
            // Cover
            params.add(ClientParamBean("cover", cover))
            // Logistic Code
            params.add(ClientParamBean("logisticCode", logisticCode))
            // Express Type
            params.add(ClientParamBean("expressType", expressType))
            // State
            params.add(ClientParamBean("statusName", statusName))
            // Name
            params.add(ClientParamBean("name", name))
            // Phone
            params.add(ClientParamBean("phone", phone))
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.LogisticsInfoActivity", params)
        }
    }
}
