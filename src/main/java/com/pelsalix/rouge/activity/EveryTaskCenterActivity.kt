/*
 * Shows the daily task list and a seven-day sign-in strip for a logged-in user, backed by
 * SignViewModel. initView2 wires the views and observes two LiveData streams. signDays, loaded by
 * loadSignData on pull-to-refresh or a state-view retry, sets currentDay and signedToday, styles
 * the button, draws the strip and fills the task list. signResult, produced after signIn, updates
 * the button, today's cell and the sign-in task row. The cell views captured in renderSignDays are
 * reused by the sign-in observer, so a load must have rendered the strip before a successful
 * sign-in can restyle today's cell.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.SignTaskBean
import app.adapter.SignTaskAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SignViewModel

/**
 * 今日任务与七日签到界面
 */
class EveryTaskCenterActivity : BaseActivity() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var signButton: TextView? = null
    private var signRecordText: TextView? = null
    private var todayDayText: TextView? = null
    private var todayDayImage: ImageView? = null
    private var taskAdapter: SignTaskAdapter? = null
    private var viewModel: SignViewModel? = null
    /**
     * Parsed with Utils.parseIntOrZero on each successful load; it decides how many strip cells
     * are highlighted and which one is today.
     */
    private var currentDay = 1 //服务端返回的签到天数
    /**
     * Starts true so signIn does nothing until a successful load reports status "0".
     */
    private var signedToday = true //是否已签到状态
    private var loadingDialog: LoadingDialog? = null

    companion object {
        val launcher get() = this
        /**
         * A null context does nothing; a logged-out user is sent to LoginActivity instead of this
         * screen.
         */
        fun start(mContext: Context?) {
            mContext?.let {
                if (UserPrefs.getInstance().isLogin) {
                    it.startActivity(Intent(it, EveryTaskCenterActivity::class.java))
                } else {
                    LoginActivity.start(mContext)
                }
            }
        }
    }

    /**
     * The status bar colour is set as a side effect before the layout id is returned; run discards
     * the setStatusBarColor result.
     */
    override fun getLayoutId() = Utils.setStatusBarColor(this, R.color.wy_title_bar3, false).run { R.layout.wy_activity_every_task_center }

    override fun initView2() {
        //设置Title
        setupTitleBar(R.id.wy_activity_etc_0, "今日任务")

        //设置头部refresh
        val layout = findViewById<SmartRefreshLayout>(R.id.wy_activity_etc_12)!!
        ViewHelper.setupRefreshHeader(layout, 1, "#F7F7F7")
        // The signDays observer calls finishRefresh on every result, success or error, which ends
        // this refresh.
        layout.setOnRefreshListener { loadSignData() }
        refreshLayout = layout

        //设置加载状态视图
        loadingHelper = StateView(root = findViewById(R.id.wy_activity_etc_16), host = object : ResultCallback {
            // The callback ignores code, message and data and simply reloads, acting as the retry
            // action of the error state.
            override fun onResult(nCode: Int, errorMsg: String?, data: Any?) {
                loadSignData()
            }
        }, backgroundColor = "#F7F7F7")

        //签到记录
        signRecordText = findViewById(R.id.wy_activity_etc_15)

        //签到按钮
        signButton = findViewById<TextView>(R.id.wy_activity_etc_3)!!.apply {
            // The click goes through signIn, so it has no effect once signedToday is true.
            setOnClickListener { signIn() }
        }
        //拼装任务数据
        taskAdapter = SignTaskAdapter().apply {
            addChildClickViewIds(R.id.wy_adapter_etl_4)
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item !is SignTaskBean) return@setOnItemChildClickListener
                // Only the task's action button reacts, and only while the task is still pending,
                // meaning its status is "0".
                if (view.id != R.id.wy_adapter_etl_4 || item.status != "0") return@setOnItemChildClickListener
                item.id?.let {
                    // Task "1" reuses the sign button click, so it gets the same already-signed
                    // guard. The other ids open pages through openPage, and unknown ids are
                    // ignored.
                    when (it) {
                        "1" -> signButton?.performClick()//签到
                        "2" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 1, "0")
                        "3" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 3)
                        "4" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 1, "2")
                        "5" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 1)
                        "6" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 2)
                        "7" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 2)
                        "8" -> WyApplication.getInstance().openPage(this@EveryTaskCenterActivity, 3)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_etc_13)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = taskAdapter
        }

        //设置ViewModel
        viewModel = ViewModelProvider(this).get(SignViewModel::class.java).also {
            //签到相关数据监听:任务数据，签到数据
            it.signDays.observe(this) { result: BaseModel<SignDayM> ->
                refreshLayout?.finishRefresh()
                // Any non-zero error_code shows the request error view and leaves the previous
                // strip and list untouched.
                when (result.error_code) {
                    0 -> {
                        loadingHelper?.dismiss()
                        currentDay = Utils.parseIntOrZero(result.data?.signin_record?.days)
                        // Anything other than "0" counts as signed, including a missing record.
                        // For example, null data gives a null status, so the button turns grey
                        // with "今日已签".
                        if (result.data?.signin_record?.status != "0") {
                            signedToday = true
                            (signButton)?.let { tv ->
                                tv.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_d2d2d2_sr_cr_b)
                                tv.text = "今日已签"
                            }
                        } else {
                            signedToday = false
                            (signButton)?.let { tv ->
                                tv.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                                tv.text = "立即签到"
                            }
                        }
                        // Runs before the list is filled; it also captures todayDayText and
                        // todayDayImage when today is still unsigned.
                        renderSignDays(currentDay, signedToday, result.data)
                        taskAdapter?.setList(result.data?.tasks)
                    }
                    else -> loadingHelper?.showRequestError()
                }
            }
            //签到按钮点击回调监听
            it.signResult.observe(this) { result: BaseModel<Any> ->
                loadingDialog?.hide()
                // Only success is handled. On failure signedToday stays false, so the user can tap
                // again.
                when (result.error_code) {
                    0 -> {
                        ToastUtil.getLazyInstance().showLiked("签到")

                        (signButton)?.let { tv ->
                            tv.text = "今日已签"
                            tv.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_d2d2d2_sr_cr_b)

                            // Non-null only when renderSignDays found today unsigned. For example,
                            // with currentDay 3 the red "今天" cell turns orange and reads "第3天".
                            todayDayText?.let { tv2 ->
                                tv2.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffa825_sr_ctltr_c)
                                tv2.text = "第${currentDay}天"
                            }
                            todayDayImage?.let {
                                it.setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_2))
                            }
                        }
                        // Blocks further signIn calls until a reload reports status "0" again.
                        signedToday = true

                        taskAdapter?.let {
                            val taskList: List<SignTaskBean?>? = it.data
                            if (taskList?.isNotEmpty() == true) {
                                // Marks the sign-in task (id "1") as done, so its button stops
                                // acting under the status "0" check, and redraws only that row.
                                taskList.firstOrNull { f -> f?.id == "1" }?.let { b: SignTaskBean? ->
                                    b?.status = "1"
                                    it.notifyItemChanged(it.getItemPosition(b))
                                }
                            }
                        }
                    }
                }
            }
        }
        loadingHelper?.showContent()
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user is sent off through openPage with 0 instead of staying on this screen.
        if (UserPrefs.getInstance().isLogin) {
            loadingHelper?.showContent(false)
        } else {
            WyApplication.getInstance().openPage(this, 0)
        }
    }

    private fun loadSignData() {
        if (UserPrefs.getInstance().isLogin) {
            viewModel?.loadDailyTasks()
        } else {
            LoginActivity.start(this)/*跳转登录*/
        }
    }

    //签到
    private fun signIn() {
        // Prevents a second request after the server or a previous success reported today as
        // signed.
        if (signedToday) return
        // The dialog is stored so the signResult observer can hide it.
        loadingDialog = LoadingDialog.Factory.create(loadingDialog, this).also {
            viewModel?.signIn(dialog = it) /* 签到接口 */
        }
    }

    /**
     * 渲染7日签到天数
     */
    private fun renderSignDays(currentDay: Int, signedToday: Boolean, result: SignDayM?) {
        // At least seven entries are required, because signin[index] is read for indices 0 to 6.
        // Shorter or missing data leaves the strip and record text unchanged.
        if (result?.signin == null || result.signin.size < 7) return
        signRecordText?.let { tv ->
            tv.text = result.signin_record?.fullvisa_desc?.toString() ?: ""
        }
        // These are the seven included day cells in order; list index 0 is day 1.
        mutableListOf<View>().apply {
            add(findViewById(R.id.wy_activity_etc_4))
            add(findViewById(R.id.wy_activity_etc_5))
            add(findViewById(R.id.wy_activity_etc_6))
            add(findViewById(R.id.wy_activity_etc_7))
            add(findViewById(R.id.wy_activity_etc_8))
            add(findViewById(R.id.wy_activity_etc_9))
            add(findViewById(R.id.wy_activity_etc_10))
        }.forEachIndexed { index, mView ->
            mView.findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)!!.apply {
                text = "第${index + 1}天"
                // Cells with index below currentDay are highlighted. With currentDay 3 and today
                // unsigned, days 1 and 2 turn orange and day 3 becomes red "今天" and is stored as
                // todayDayText.
                if (currentDay > index) {
                    background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffa825_sr_ctltr_c)
                    if (currentDay == (index + 1) && !signedToday) {
                        this@EveryTaskCenterActivity.todayDayText = this
                        text = "今天"
                        background = Utils.getDrawable2(R.drawable.wy_shape_bg_d01315_sr_ctltr_c)
                    }
                }
            }
            mView.findViewById<View>(R.id.wy_include_dialog_sign_day_1)!!.apply {
                if (currentDay > index) {
                    background = Utils.getDrawable2(R.drawable.wy_shape_bg_fdf3ef_sr_cblbr_c)
                }
            }
            mView.findViewById<ImageView>(R.id.wy_include_dialog_sign_day_2)!!.apply {
                if (currentDay > index) {
                    setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_2))
                    // Same rule for the icon: today's unsigned cell gets the wy_sign_day_1 image
                    // and is stored for the sign-in observer to swap.
                    if (currentDay == (index + 1) && !signedToday) {
                        this@EveryTaskCenterActivity.todayDayImage = this
                        setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_1))
                    }
                }
            }
            mView.findViewById<TextView>(R.id.wy_include_dialog_sign_day_3)!!.apply {
                // Each cell shows the reward from the matching signin entry; a null entry renders
                // as "null".
                text = "+${result.signin[index]?.rabbit}兔头"
            }
        }
    }

}
