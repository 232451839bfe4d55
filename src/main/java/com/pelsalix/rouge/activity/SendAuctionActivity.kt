/*
 * Runs the form where a seller sets the quote, starting price, markup, optional reserve price,
 * start time and duration for an auction item. All of this is kept in draft2, which is read from
 * SendAuctionDraftCache by draftId and written back by saveDraft. initView2 wires the views, binds
 * the ViewModel observers, restores the draft and then calls delayPublishStatus; the configData
 * result then fills hints, the service charge and the default start time. Every text watcher and
 * picker ends in updateSubmitBackground, which reads isFormValid. Submitting saves the draft and
 * calls submitPersonalAuction, and the later result observers open the margin payment screens.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cache.SendAuctionDraftCache
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SendAuctionViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.FreightEstimateMoneyM
import com.pelsalix.rouge.model.SendAuctionConfigM
import com.pelsalix.rouge.model.SendAuctionCreateM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.bigkoo.pickerview.view.TimePickerView

/**
 * 发布拍品页
 */
class SendAuctionActivity : BaseActivity() {

    /**
     * One picker instance, passed back into DialogFactory.createDatePicker on each
     * showAuctionTimePicker call so the factory can reuse it.
     */
    private var datePicker: TimePickerView? = null
    /**
     * Holds the duration wheel dialog and is handed back to showWheelPickerDialog on each call,
     * like datePicker.
     */
    private var cycleDialog: Dialog? = null
    private var hintText:TextView? = null
    private var sellerMoneyText: TextView? = null
    /**
     * Its text carries a leading "¥" that the watcher inserts, so every reader removes "¥" before
     * using the number.
     */
    private var sellerMoneyInput: EditText? = null
    private var startMoneyInput: EditText? = null
    private var markupInput: EditText? = null
    private var reservePriceInput: EditText? = null
    private var reservePriceHint: TextView? = null
    private var startMoneyText: TextView? = null
    private var serviceFree2Text: TextView? = null
    private var serviceFree1Text: TextView? = null
    private var surety1Text: TextView? = null
    private var surety2Text: TextView? = null
    //保留价的两个选项：不设置和指定
    private var reservePrice3View: View? = null
    /**
     * Clicking this forwards to the local reservePrice5View, which holds the "specify" logic; it
     * is hidden while the specify mode is active.
     */
    private var reservePrice4View: View? = null

    private var auctionYearText: TextView? = null
    private var auctionMonthText: TextView? = null
    private var auctionDayText: TextView? = null
    private var auctionTimeText: TextView? = null
    private var cycleNameText: TextView? = null
    private var closingTimeText: TextView? = null
    /**
     * Set from the city dialog's allResult string; it is shown in the estimate dialog and sent to
     * loadFreightMoney.
     */
    private var freightArea: String? = null
    /**
     * Stays null until the first successful handleFreightMoney, which stores a "¥min ～¥max" range
     * here for the estimate dialog.
     */
    private var freightFee: String? = null
    /**
     * Once loaded it is kept, so later estimate requests open the city dialog directly and do not
     * reload the cities.
     */
    private var freightCityInfo:FreightEstimateCityM? = null
    private var freightCityDialog:Dialog? = null
    private var freightMoneyDialog:Dialog? = null
    private var submitText:TextView? = null
    /**
     * One LoadingDialog is shared by submit, recheck and freight requests; each start passes the
     * previous instance back in, and each result handler dismisses it.
     */
    private var loader:LoadingDialog? = null
    private var viewModel:SendAuctionViewModel? = null
    private var goodBean: SendWineAuctionGoodBean? = null
    /**
     * This working draft is what saveDraft caches and what the submit calls send; isFormValid
     * reads is_reserve_price and closing_auction_time from it.
     */
    private var draft2:SendAuctionDraft2M? = null
    /**
     * When it equals "1", the cached draft is removed on open and saveDraft never writes it back.
     */
    private var notSaveDraftFlag: String? = null
    /**
     * Key for every SendAuctionDraftCache call, also passed on to both margin payment screens.
     */
    private var draftId:String = ""
    /**
     * Only read here: draftType, reject_remark and payment_amount drive the UI, and the whole
     * object goes to the submit calls.
     */
    private var draft1:SendAuctionDraft1M? = null
    /**
     * Remains null until configData delivers a success; until then showCycleDialog shows a data
     * error and the time picker gets no initial date.
     */
    private var config: SendAuctionConfigM? = null

    companion object {
        /**
         * 打开窗口
         */
        fun launch(context: Context?, draftId: String?, selectedWine: SendWineAuctionGoodBean?, flag: String?) {
            // The parameters go to SchemeRouter by name; the selected item is serialized to JSON
            // and parsed back with fromJson2 in loadDraftFromIntent.
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("login"))
            params.add(ClientParamBean("draftId", draftId))
            params.add(ClientParamBean("selectGoodM", FormatUtils.toJson2(selectedWine)))
            // notSaveDraft is added only for a non-empty flag, so loadDraftFromIntent treats any
            // value other than "1" as "save the draft".
            if (!flag.isNullOrEmpty()) {
                params.add(ClientParamBean("notSaveDraft", flag))
            }
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.SendAuctionActivity", params)
        }
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect before the layout id is returned.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_auction
    }

    override fun initView2() {
        // Read first because loadDraftFromIntent and every saveDraft call check this flag.
        notSaveDraftFlag = Utils.getIntentString(intent, "notSaveDraft")
        // Registers this screen with the application; onDestroy removes it again.
        WyApplication.getInstance().addSendAuctionActivity(this)

        // Title back arrow: saves the current inputs into the draft cache before closing.
        setupTitleBar(R.id.wy_activity_sa_title, "发布拍品", null, View.OnClickListener {
            saveDraft()
            finish()
        })
        // Order matters: initView creates the view fields, bindViewModel creates viewModel, and
        // only then can loadDraftFromIntent fill the fields and trigger the reserve click
        // handlers.
        initView()
        bindViewModel()
        loadDraftFromIntent()
        // Also called again from the sendResult observer after the draft has been saved.
        viewModel?.delayPublishStatus()
        // Content is shown at once; a configData success later dismisses the state view and a
        // failure shows the request error, whose retry calls loadAuctionOptions.
        loadingHelper?.showContent()
    }

    private fun loadDraftFromIntent() {
        //取出拍品参数
        goodBean = FormatUtils.fromJson2(
            Utils.getIntentString(intent, "selectGoodM"),
            SendWineAuctionGoodBean::class.java
        )
        // The same id keys both draft parts and is later passed to the margin payment screens.
        draftId = Utils.getIntentString(intent, "draftId")
        draft1 = SendAuctionDraftCache.getDraft1(draftId)
        val errMsg = draft1?.reject_remark

        // With a rejection remark the normal hint is hidden and the error panel shows the remark;
        // otherwise the error panel is hidden, so exactly one of the two stays visible.
        if (!errMsg.isNullOrEmpty()) {
            findViewById<View>(R.id.wy_activity_sa_hint)!!.visibility = View.GONE
            val errorTitle = findViewById<TextView>(R.id.wy_activity_sa_error_ui_title)!!
            errorTitle.text = draft1?.reject_remark
        } else {
            findViewById<View>(R.id.wy_activity_sa_error_ui)!!.visibility = View.GONE
        }
        //缓存的参数
        draft2 = SendAuctionDraftCache.getDraft2(draftId)
        // Falls back to an empty draft so draft2 is never null after this point, whatever the
        // cache returns.
        if (draft2 == null) {
            draft2 = SendAuctionDraft2M()
        }

        //不保存草稿时删除缓存的草稿
        if (notSaveDraftFlag == "1") {
            // Runs after draft2 has been read, so the cached values still fill the form this time,
            // but saveDraft will not store them again.
            SendAuctionDraftCache.removeDraft(draftId)
        }

        //显示界面
        draft2?.let {
            // Draft type 1 shows the buy-in price label, whose text applyConfig fills from
            // payment_amount.
            if (draft1?.draftType == 1) {
                sellerMoneyText?.visibility = View.VISIBLE
            } else {
                sellerMoneyText?.visibility = View.GONE
            }
            ViewHelper.setEditTextValue(sellerMoneyInput, FormatUtils.formatPrice(it.quote))
            ViewHelper.setEditTextValue(startMoneyInput, FormatUtils.formatPrice(it.price))
            ViewHelper.setEditTextValue(markupInput, FormatUtils.formatPrice(it.markup))
            //保留价UI效果
            if ("1" == it.is_reserve_price) {
                reservePrice4View?.performClick()
                ViewHelper.setEditTextValue(reservePriceInput, FormatUtils.formatPrice(it.reserve_price))
                reservePriceInput?.clearFocus()
            } else {
                reservePrice3View?.performClick()
            }
            //时间相关的值需要重新选择，所以清除
            it.sell_time = null
            it.closing_auction_time = null
            it.cycleName = null
            // With these cleared, isFormValid stays false until a duration is picked. cycleUnit is
            // kept, but updateAuctionTime treats an empty cycleCount as "no duration".
            it.cycleCount = null
        }
    }

    private fun bindViewModel() {
        // Scoped to this activity, so all observers below share one ViewModel instance.
        viewModel = ViewModelProvider(this).get(SendAuctionViewModel::class.java)
        viewModel?.configData?.observe(this, Observer {
            //发布的配置
            if (it?.error_code?.toInt() == 0) {
                loadingHelper?.dismiss()
                applyConfig(it.data)
                // The quote is filled again after the config arrives because its watcher computes
                // the margin from config?.margin_ratio, which was still missing when the draft was
                // first restored.
                ViewHelper.setEditTextValue(sellerMoneyInput, FormatUtils.formatPrice(draft2?.quote))
                updateSubmitBackground()
            } else {
                loadingHelper?.showRequestError()
            }
        })
        // On success, opens the margin payment step with the created id and the configured margin
        // ratio; on failure, only the loader is closed.
        viewModel?.createResult?.observe(this, Observer {
            loader?.dismiss()
            if (it?.error_code?.toInt() == 0) {
                //进入到下一步
                SendAuctionMarginPaymentActivity.start(this, draftId, it.data?.id, config?.margin_ratio)
            }
        })
        // Entrusted margin "1" resubmits at once with false and keeps the loader open for that
        // call. Any other value closes the loader and asks for confirmation, and only the confirm
        // button (result 1) resubmits with true.
        viewModel?.recheckResult?.observe(this, Observer {
            if (it?.error_code?.toInt() == 0) {
                if (it.data?.entrusted_margin == "1") {
                    //委托付保证金
                    viewModel?.resubmitPersonalAuction(false, loader, draft1, draft2, goodBean)
                } else {
                    //非委托
                    loader?.dismiss()
                    val part1 = it.data?.entrusted_remark1 ?: ""
                    val part2 = it.data?.entrusted_remark2.toString()
                    // Builds "part1(part2)。" and colours only part2, starting right after
                    // "part1(": with part1 "AB" and part2 "C" the text is "AB(C)。" and the span
                    // starts at 3.
                    val title = SpannableString(part1 + "(" + part2 + ")。")
                    //设置部分文本的颜色
                    ViewHelper.setColorSpans(
                        title, part1 + "(" + part2 + ")。", arrayOf(part2),
                        arrayOf((part1 + "(").length), "#333333"
                    )
                    // Plain confirm dialog with cancel/confirm buttons; its only custom content is
                    // the spanned title built above.
                    DialogFactory.showCommonDialog(null, this, null, null,
                        "取消", "确定", object : ResultCallback {
                            override fun onResult(result: Int, allResult: String?, tag: Any?) {
                                if (result == 1) {
                                    viewModel?.resubmitPersonalAuction(true, loader, draft1, draft2, goodBean)
                                }
                            }
                        }, false, 0,
                        null, "#666666", false, title
                    )
                }
            } else {
                loader?.dismiss()
            }
        })
        // Redraft results use the same routing as a fresh creation, through handleCreateSuccess.
        viewModel?.redraftResult?.observe(this, Observer {
            handleCreateSuccess(it)
        })
        // The result can arrive after the screen has closed, so the save and the re-query run only
        // while the activity is alive.
        viewModel?.sendResult?.observe(this, Observer {
            if (!isDestroyed) {
                saveDraft()
                viewModel?.delayPublishStatus()
            }
        })
        // City and price results for the freight estimate each go to their own handler, which
        // closes the shared loader.
        viewModel?.cityData?.observe(this, Observer {
            handleFreightCity(it)
        })
        viewModel?.moneyData?.observe(this, Observer {
            handleFreightMoney(it)
        })
    }

    private fun applyConfig(config: SendAuctionConfigM?) {
        // Stored for later readers: the margin ratio in the quote watcher, the cycles list, and
        // the earliest auction time used by the picker.
        this.config = config
        config?.let {
            hintText?.text = it.reminder
            //买入价呈现
            sellerMoneyText?.let {tv->
                tv.text = "买入价¥${FormatUtils.formatPrice(draft1?.payment_amount)}"
            }

            //起拍价呈现
            startMoneyText?.text = "不超卖家报价的${it.price_ratio}%"

            //保证金比例呈现
            surety1Text?.let {tv->
                tv.text = "报价的${it.margin_ratio}%"
            }

            //平台服务费呈现
            val activeServiceCharge = it.active_service_charge
            // With no active charge id, the default charge id goes into the draft and only its
            // name and ratio are shown. With an active one, its id goes into the draft, the
            // default is shown in serviceFree1Text and the active one in serviceFree2Text.
            if (activeServiceCharge?.id.isNullOrEmpty()) {
                //没有活动
                draft2?.let { td->
                    td.service_charge_id = it.default_service_charge?.id
                }
                serviceFree1Text?.visibility = View.GONE
                serviceFree2Text?.let {tv->
                    tv.text = "${it.default_service_charge?.name}${it.default_service_charge?.ratio}%"
                }
            } else {
                draft2?.let { td->
                    td.service_charge_id = activeServiceCharge?.id
                }
                serviceFree1Text?.visibility = View.VISIBLE
                serviceFree1Text?.let {tv->
                    tv.text = "${it.default_service_charge?.name}${it.default_service_charge?.ratio}%"
                }
                activeServiceCharge?.let {
                    // The active ratio is highlighted in red after the name: name "X" with ratio
                    // "3" gives "X3%" with the span at offset 1. A ratio of zero or less shows the
                    // free-service wording instead.
                    if (Utils.parseIntOrDefault(it.ratio) > 0) {
                        ViewHelper.setTextWithSpans(serviceFree2Text, "${it.name}${it.ratio}%",
                            arrayOf("${it.ratio}%"), arrayOf(it.name?.length ?: 0), "#E80404")
                    } else {
                        ViewHelper.setTextWithSpans(serviceFree2Text, "${it.name}免服务费",
                            arrayOf("免服务费"), arrayOf(it.name?.length ?: 0), "#E80404")
                    }
                }
            }

            //没有起拍时间时默认使用最早起拍时间
            if (draft2?.sell_time.isNullOrEmpty()) {
                // earliest_auction_time is in seconds, like sell_time. The formatted date is split
                // on dashes and used only when it gives exactly five parts: year, month, day,
                // hour, minute. Since loadDraftFromIntent clears sell_time, this normally applies
                // on the first config load.
                val parts = FormatUtils.formatDateDashMinute(it.earliest_auction_time, 1000).split("-")
                if (parts.size == 5) {
                    auctionYearText?.text = parts[0]
                    auctionMonthText?.text = parts[1]
                    auctionDayText?.text = parts[2]
                    auctionTimeText?.text = "${parts[3]}:${parts[4]}"
                    //保存默认起拍时间
                    draft2?.sell_time = it.earliest_auction_time
                }
            }
        }
    }

    /**
     * 提交按钮背景的刷新
     */
    private fun updateSubmitBackground() {
        // Only the look changes; the submit click checks isFormValid again, so tapping an invalid
        // form does nothing.
        if (isFormValid()) {
            submitText?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            submitText?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }

    private fun showCycleDialog() {
        val cycles = config?.cycles
        // A missing config or empty cycle list shows a data error instead of the picker.
        if (cycles.isNullOrEmpty()) {
            ToastUtil.getLazyInstance().showDataError()
        } else {

            cycleDialog = DialogFactory.showWheelPickerDialog(cycleDialog, this, "选择时长",
                cycles.map { it?.name ?: "" },
                object : ResultCallback {
                    override fun onResult(result: Int, allResult: String?, tag: Any?) {
                        if (result == 1) {
                            // tag carries the picked wheel index as text; it is parsed and used to
                            // index the same cycles list whose names were shown.
                            val selectCycle = cycles[Utils.parseIntOrDefault(tag.toString())]
                            draft2?.let {
                                it.cycleName = selectCycle?.name
                            }
                            draft2?.let {
                                it.cycleCount = selectCycle?.count
                            }
                            draft2?.let {
                                it.cycleUnit = selectCycle?.unit
                            }
                            // Recomputes the closing time from the current sell_time plus the new
                            // duration and refreshes the submit state.
                            updateAuctionTime(selectCycle?.name, selectCycle?.count, selectCycle?.unit)
                        }
                    }
                })
        }
    }

    fun initView() {
        //数据加载状态
        loadingHelper = StateView(findViewById(R.id.wy_activity_sa_load), object : ResultCallback {
            override fun onResult(result: Int, allResult: String?, tag: Any?) {
                //重试
                viewModel?.loadAuctionOptions()
            }
        })

        //卖家报价
        hintText = findViewById(R.id.wy_activity_sa_hint_text)
        sellerMoneyText = findViewById(R.id.wy_activity_sa_seller_money1)
        sellerMoneyInput = findViewById(R.id.wy_activity_sa_seller_money2)
        sellerMoneyInput?.let {
            // The length limit applies to the whole text, including the "¥" that the watcher
            // inserts.
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_price_length)),ViewHelper.NewlineInputFilter())
            // Re-entry guard: the watcher rewrites its own text, and when that rewrite calls back,
            // the flag makes the call reset itself and skip the work, so formatting does not loop.
            var flag = false
            it.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun afterTextChanged(p0: Editable?) {
                    if (flag) {
                        flag = false
                    } else {
                        // "¥" and leading zeros are stripped: "¥007" becomes "7" and is shown as
                        // "¥7", while "0" or "000" becomes empty and clears the field.
                        var content = ViewHelper.getTrimmedText(it).replace("¥", "")
                        while (content.startsWith("0")) {
                            content = content.removeRange(0, 1)
                        }
                        flag = true
                        if (content.isNotEmpty()) {
                            //计算保证金
                            surety2Text?.let { s1->
                                s1.text = "¥" + Utils.multiplyDecimal(content,
                                    (Utils.parseIntOrDefault(config?.margin_ratio) / 100.0).toString())
                            }
                            if (content.length > 1) {
                                ViewHelper.setEditTextWithSelection(it, "¥$content", false)
                            } else {
                                ViewHelper.setEditTextValue(it, "¥$content")
                            }
                        } else {
                            // An empty quote shows a placeholder margin and clears the field,
                            // which makes the form invalid.
                            surety2Text?.text = "-¥--"
                            ViewHelper.setEditTextValue(it, null)
                        }
                        //加价幅度默认取报价的5%
                        if (it.hasFocus()) {
                            ViewHelper.setEditTextValue(markupInput, Utils.roundDecimal(Utils.multiplyDecimal(
                                Utils.parseIntOrDefault(ViewHelper.getTrimmedText(sellerMoneyInput).replace("¥", "")).toString(), "0.05")))
                        }

                        updateSubmitBackground()
                    }
                }
            })
            // When the field gains focus with content, the cursor is moved to the end after a 100
            // ms delay instead of at once.
            it.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(p0: View?, p1: Boolean) {
                    if (p1 && it.length() > 0) {
                        it.postDelayed({ it.setSelection(it.length()) }, 100)
                    }
                }
            })
        }

        //起拍价
        startMoneyInput = findViewById(R.id.wy_activity_sa_start_money2)
        // Same "¥" formatting and re-entry guard as the quote field, without the margin and markup
        // side effects.
        startMoneyInput?.let {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_price_length)),ViewHelper.NewlineInputFilter())
            var flag = false
            it.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(editable: Editable?) {
                    if (flag) {
                        flag = false
                    } else {
                        var content = ViewHelper.getTrimmedText(it).replace("¥", "")
                        while (content.startsWith("0")) {
                            content = content.removeRange(0, 1)
                        }
                        flag = true
                        if (content.isNotEmpty()) {
                            if (content.length > 1) {
                                ViewHelper.setEditTextWithSelection(it, "¥$content", false)
                            } else {
                                ViewHelper.setEditTextValue(it, "¥$content")
                            }
                        } else {
                            ViewHelper.setEditTextValue(it, null)
                        }
                        updateSubmitBackground()
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
            it.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(p0: View?, p1: Boolean) {
                    if (p1 && it.length() > 0) {
                        it.postDelayed({ it.setSelection(it.length()) }, 100)
                    }
                }
            })
        }

        //加价幅度
        markupInput = findViewById(R.id.wy_activity_sa_markup_money)
        // Markup uses the same formatting pattern; empty markup blocks submission.
        markupInput?.let {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_price_length)),ViewHelper.NewlineInputFilter())
            var flag = false
            it.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(editable: Editable?) {
                    if (flag) {
                        flag = false
                    } else {
                        var content = ViewHelper.getTrimmedText(it).replace("¥", "")
                        while (content.startsWith("0")) {
                            content = content.removeRange(0, 1)
                        }
                        flag = true
                        if (content.isNotEmpty()) {
                            if (content.length > 1) {
                                ViewHelper.setEditTextWithSelection(it, "¥$content", false)
                            } else {
                                ViewHelper.setEditTextValue(it, "¥$content")
                            }
                        } else {
                            ViewHelper.setEditTextValue(it, null)
                        }
                        updateSubmitBackground()
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
            it.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(p0: View?, p1: Boolean) {
                    if (p1 && it.length() > 0) {
                        it.postDelayed({ it.setSelection(it.length()) }, 100)
                    }
                }
            })
        }

        //保留价输入框
        reservePriceInput = findViewById(R.id.wy_activity_sa_reserve_price6)
        // Hidden until the "specify" option is chosen; its text is kept when hidden, so saveDraft
        // still stores it.
        reservePriceInput?.visibility = View.GONE
        reservePriceInput?.let {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_price_length)),ViewHelper.NewlineInputFilter())
            var flag = false
            it.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(editable: Editable?) {
                    if (flag) {
                        flag = false
                    } else {
                        var content = ViewHelper.getTrimmedText(it).replace("¥", "")
                        while (content.startsWith("0")) {
                            content = content.removeRange(0, 1)
                        }
                        flag = true
                        if (content.isNotEmpty()) {
                            if (content.length > 1) {
                                ViewHelper.setEditTextWithSelection(it, "¥$content", false)
                            } else {
                                ViewHelper.setEditTextValue(it, "¥$content")
                            }
                        } else {
                            ViewHelper.setEditTextValue(it, null)
                        }
                        // updateReserveHint refreshes both the hint text and the submit
                        // background.
                        updateReserveHint()
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
            it.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(p0: View?, p1: Boolean) {
                    if (p1 && it.length() > 0) {
                        it.postDelayed({ it.setSelection(it.length()) }, 100)
                    }
                }
            })
        }

        //==================展示的不可输入框===================
        startMoneyText = findViewById<TextView>(R.id.wy_activity_sa_start_money1)

        //保证金金额
        surety2Text = findViewById<TextView>(R.id.wy_activity_sa_surety2)

        //保证金比例
        surety1Text = findViewById<TextView>(R.id.wy_activity_sa_surety1)

        //平台服务费
        serviceFree1Text = findViewById<TextView>(R.id.wy_activity_sa_service_free1)
        serviceFree2Text = findViewById<TextView>(R.id.wy_activity_sa_service_free2)

        //------------------保留价---------------------

        //保留价提示语
        reservePriceHint = findViewById<TextView>(R.id.wy_activity_sa_reserve_price1)

        //"指定"选项，创建后再赋值
        var reservePrice5View: View? = null

        // This row forwards to the "no reserve" option so that both share one handler.
        findViewById<View>(R.id.wy_activity_sa_reserve_price2)!!.setOnClickListener {
            reservePrice3View?.performClick()
        }

        //不设置保留价
        reservePrice3View = findViewById<View>(R.id.wy_activity_sa_reserve_price3)
        // "No reserve" sets is_reserve_price to "0", which makes isFormValid ignore the reserve
        // input.
        reservePrice3View?.setOnClickListener {
            draft2?.is_reserve_price = "0"
            reservePrice3View?.background = Utils.getDrawable2(R.drawable.wy_checked)
            reservePrice4View?.visibility = View.VISIBLE
            reservePrice5View?.visibility = View.VISIBLE
            reservePriceInput?.visibility = View.GONE
            updateReserveHint()
        }

        reservePrice4View = findViewById<View>(R.id.wy_activity_sa_reserve_price4)
        reservePrice4View?.setOnClickListener {
            reservePrice5View?.performClick()
        }
        //指定保留价，显示输入框并聚焦
        reservePrice5View = findViewById<View>(R.id.wy_activity_sa_reserve_price5)
        // "Specify" sets is_reserve_price to "1", hides both option views, then shows the input
        // and focuses it with the keyboard.
        reservePrice5View?.setOnClickListener {
            draft2?.is_reserve_price = "1"
            reservePrice3View?.background = Utils.getDrawable2(R.drawable.wy_unchecked)
            reservePrice4View?.visibility = View.GONE
            reservePrice5View?.visibility = View.GONE
            reservePriceInput?.visibility = View.VISIBLE
            reservePriceInput?.requestFocus()
            Utils.showKeyboard(this, reservePriceInput)
            updateReserveHint()
        }

        //----------------起拍时间-------------------------

        auctionYearText = findViewById<TextView>(R.id.wy_activity_sa_auction_time3)
        // Year, month, day and time rows all open the same picker, which updates all four texts
        // together.
        findViewById<View>(R.id.wy_activity_sa_auction_time2)!!.setOnClickListener {
            showAuctionTimePicker()
        }

        auctionMonthText = findViewById<TextView>(R.id.wy_activity_sa_auction_time5)
        findViewById<View>(R.id.wy_activity_sa_auction_time4)!!.setOnClickListener {
            showAuctionTimePicker()
        }

        auctionDayText = findViewById<TextView>(R.id.wy_activity_sa_auction_time7)
        findViewById<View>(R.id.wy_activity_sa_auction_time6)!!.setOnClickListener {
            showAuctionTimePicker()
        }

        auctionTimeText = findViewById<TextView>(R.id.wy_activity_sa_auction_time9)
        findViewById<View>(R.id.wy_activity_sa_auction_time8)!!.setOnClickListener {
            showAuctionTimePicker()
        }

        //竞拍时长
        cycleNameText = findViewById<TextView>(R.id.wy_activity_sa_auction_time12)
        findViewById<View>(R.id.wy_activity_sa_auction_time11)!!.setOnClickListener {
            showCycleDialog()
        }

        //结束拍卖时间
        closingTimeText = findViewById<TextView>(R.id.wy_activity_sa_auction_time14)

        //------------------物流------------------------
        ViewHelper.setTextWithSpans(findViewById(R.id.wy_activity_sa_delivery_method2),
            "为保证买家个人隐私，拍品发货由平台指定物流公司上门取件，运费将从拍卖成交金额中扣除。",
            arrayOf("运费将从拍卖成交金额中扣除。"), arrayOf("为保证买家个人隐私，拍品发货由平台指定物流公司上门取件，".length), "#E80404")
        //运费估算按钮
        val freightButton2 = findViewById<View>(R.id.wy_activity_sa_delivery_method3)!!
        // Opens the estimate dialog, whose confirm starts the city → price chain.
        freightButton2.setOnClickListener {
            showFreightMoneyDialog()
        }

        //------------------提交按钮---------------------------
        val submitButton = findViewById<View>(R.id.wy_activity_sa_btn)!!
        submitText = submitButton.findViewById<TextView>(R.id.wy_include_bb)
        submitText?.text = "提交"
        // The draft is saved before the request, so the entered values stay cached even if the
        // submit fails; the shared loader is started and handed to the ViewModel.
        submitButton.setOnClickListener {
            if (isFormValid()) {
                saveDraft()
                loader = LoadingDialog.start(loader, this)
                viewModel?.submitPersonalAuction(loader, draft1, draft2, goodBean)
            }
        }
    }

    /**
     * On failure only the loader is closed. On success, entrusted margin "1" goes to the
     * margin-done screen and any other value goes to the margin payment step.
     */
    private fun handleCreateSuccess(it: BaseModel<SendAuctionCreateM>) {
        loader?.dismiss()
        if (it.error_code?.toInt() == 0) {
            if (it.data?.entrusted_margin == "1") {
                //委托付保证金
                AuctionMarginPaymentOkActivity.start(this, draftId, "1")
            } else {
                //进入到下一步
                SendAuctionMarginPaymentActivity.start(this, draftId, it.data?.id, config?.margin_ratio)
            }
        }
    }

    private fun handleFreightCity(it:BaseModel<FreightEstimateCityM>) {
        loader?.dismiss()
        if (it.error_code?.toInt() == 0) {
            // City data is cached here so that later estimates skip this request.
            freightCityInfo = it.data
            showFreightCityDialog()
        }
    }

    private fun handleFreightMoney(it:BaseModel<FreightEstimateMoneyM>) {
        loader?.dismiss()
        if (it.error_code?.toInt() == 0) {
            // The range is built from the formatted min and max prices as "¥min ～¥max", and it
            // replaces any earlier estimate.
            freightFee = "¥${FormatUtils.formatPrice(it.data?.min_price)}" +
                    " ～¥${FormatUtils.formatPrice(it.data?.max_price)}"
            freightCityDialog?.dismiss()
            // The old dialog reference is dropped, so showFreightMoneyDialog passes null and a new
            // dialog is built with the new area and fee.
            freightMoneyDialog = null
            showFreightMoneyDialog()
        }
    }

    private fun showFreightCityDialog() {
        // The estimate dialog is closed first so that only the city dialog is showing; the city
        // dialog instance is reused through freightCityDialog.
        freightMoneyDialog?.dismiss()
        freightCityDialog = DialogFactory.showChooseCityDialog(freightCityDialog, this, freightCityInfo,
            object:ResultCallback{
                override fun onResult(result: Int, allResult: String?, tag: Any?) {
                    if (result == 1) {
                        //用户选择了一个地方进行测算
                        freightArea = allResult
                        loader = LoadingDialog.start(loader, this@SendAuctionActivity)
                        viewModel?.loadFreightMoney(loader, freightArea)
                    }
                }
            })
    }

    private fun showAuctionTimePicker() {
        //显示起拍时间选择器，初始为最早起拍时间
        val date = Utils.parseDefaultDateMillis(FormatUtils.addOffsetTime(config?.earliest_auction_time, 1000))
        // If config is missing or the earliest time does not parse, calendar stays null and the
        // picker gets no initial date.
        var calendar: Calendar? = null
        if (date != null) {
            calendar = Calendar.getInstance()
            calendar.time = date
        }
        datePicker = DialogFactory.createDatePicker(datePicker, this, object: OnTimeSelectListener {
            override fun onTimeSelect(date: Date, view: View?) {
                draft2?.let {
                    // The picked date is converted from milliseconds to whole seconds: 90,500 ms
                    // is stored as "90".
                    it.sell_time = (date.time / 1000).toString()
                }
                val parts = FormatUtils.formatDateDashMinute(draft2?.sell_time, 1000).split("-")
                if (parts.size == 5) {
                    auctionYearText?.text = parts[0]
                    auctionMonthText?.text = parts[1]
                    auctionDayText?.text = parts[2]
                    auctionTimeText?.text = "${parts[3]}:${parts[4]}"
                }
                // Recomputes the closing time with the stored duration; with no duration picked
                // yet, it shows the placeholder instead.
                updateAuctionTime(draft2?.cycleName, draft2?.cycleCount, draft2?.cycleUnit)
            }
        }, null, true, true, calendar)
    }

    private fun showFreightMoneyDialog() {
        freightMoneyDialog = DialogFactory.showFreightEstimate(
            freightMoneyDialog, this,
            freightArea, freightFee, object:ResultCallback{
                override fun onResult(result: Int, allResult: String?, tag: Any?) {
                    if (result == 1) {
                        //没有城市数据时先加载
                        if (freightCityInfo == null) {
                            loader = LoadingDialog.start(loader, this@SendAuctionActivity)
                            viewModel?.loadFreightCities(loader)
                        } else {
                            showFreightCityDialog()
                        }
                    }
                }
            })
    }

    /**
     * 保存草稿
     */
    private fun saveDraft() {
        //把输入框的数据保存到草稿中
        draft2?.let {
            // Values are stored without the "¥" prefix, in the form loadDraftFromIntent formats
            // back into the inputs.
            it.quote = ViewHelper.getTrimmedText(sellerMoneyInput).replace("¥", "")
            it.price = ViewHelper.getTrimmedText(startMoneyInput).replace("¥", "")
            it.markup = ViewHelper.getTrimmedText(markupInput).replace("¥", "")
            it.reserve_price = ViewHelper.getTrimmedText(reservePriceInput).replace("¥", "")

        }
        // With notSaveDraft "1" the fields are still copied into draft2 for submission but not
        // written to the cache.
        if (notSaveDraftFlag != "1") {
            SendAuctionDraftCache.saveDraft2(draftId, draft2)
        }
    }

    /**
     * 更新保留价提示
     */
    private fun updateReserveHint() {
        // Refreshed first because the reserve mode and its input both affect isFormValid.
        updateSubmitBackground()
        if (draft2?.is_reserve_price == "1") {
            val highPrice = ViewHelper.getTrimmedText(reservePriceInput).replace("¥", "")
            if (highPrice.isNotEmpty()) {
                // With 500 entered the hint contains "保留价500元" and "大于等于500元", both red. The first
                // span starts at 9, the length of "温馨提示：您已设置"; the second starts at the length of
                // everything before winPrice.
                val reservePrice = "保留价$highPrice" + "元"
                val winPrice = "大于等于$highPrice" + "元"
                val tips = "温馨提示：您已设置${reservePrice}，您的拍品只有在" + "${winPrice}时才会成交，其他情况视为流拍。"
                ViewHelper.setTextWithSpans(reservePriceHint, tips,
                    arrayOf(reservePrice, winPrice), arrayOf(9, ("温馨提示：您已设置${reservePrice}，您的拍品只有在".length)), "#E80404")
                // Returns so that the default hint below does not overwrite the custom one.
                return
            }
        }
        //显示默认提示
        reservePriceHint?.text = "温馨提示：保留价设置后，若结拍价小于保留价，则该拍品流拍。"
    }

    /**
     * 更新竞拍时长+结束拍卖时间
     */
    private fun updateAuctionTime(cycleName: String?, cycleCount: String?, cycleUnit: String?) {
        // Without a duration, the closing time shows a grey placeholder and is cleared in the
        // draft, which keeps the form invalid.
        if (cycleCount.isNullOrEmpty()) {
            cycleNameText?.text = null
            closingTimeText?.let {
                ViewHelper.setDefaultFont(it)
                it.setTextColor(Utils.parseColorOr("#999999"))
                it.text = "0000-00-00 00:00"
                draft2?.closing_auction_time = null
            }
        } else {
            cycleNameText?.text = cycleName
            closingTimeText?.let {
                ViewHelper.setBoldFont(it)
                it.setTextColor(Utils.parseColorOr("#E80404"))
                //起拍时间（秒）加上竞拍时长
                val addMillis: Long =
                    Utils.parseLongOrDefault(draft2?.sell_time) +
                            when (cycleUnit) {
                                "1" -> {
                                    //小时
                                    Utils.parseIntOrDefault(cycleCount) * 60 * 60
                                }
                                "2" -> {
                                    //天
                                    Utils.parseIntOrDefault(cycleCount) * 24 * 60 * 60
                                }
                                "3" -> {
                                    //周
                                    Utils.parseIntOrDefault(cycleCount) * 7 * 24 * 60 * 60
                                }
                                else -> {
                                    0
                                }
                            }

                it.text = FormatUtils.formatDateMinute(addMillis.toString(), 1000)
                // Stored so that isFormValid and the submit calls see a closing time.
                draft2?.closing_auction_time = addMillis.toString()
            }
        }
        // Runs in both branches so the button reflects whether a closing time now exists.
        updateSubmitBackground()
    }

    /**
     * 判断是否可以提交
     */
    private fun isFormValid(): Boolean {
        //卖家报价
        if (ViewHelper.getTrimmedText(sellerMoneyInput).replace("¥", "").isEmpty()) {
            // The quote, starting price and markup must each be non-empty once "¥" is removed;
            // these checks run in that order and stop at the first empty field.
            return false
        }
        //起拍价
        if (ViewHelper.getTrimmedText(startMoneyInput).replace("¥", "").isEmpty()) {
            return false
        }
        //加价幅度
        if (ViewHelper.getTrimmedText(markupInput).replace("¥", "").isEmpty()) {
            return false
        }
        //保留价输入框
        if (draft2?.is_reserve_price == "1") {
            // The reserve input is required only in "specify" mode.
            if (ViewHelper.getTrimmedText(reservePriceInput).replace("¥", "").isEmpty()) {
                return false
            }
        }
        //是否有结束拍卖时间
        if (!draft2?.closing_auction_time.isNullOrEmpty()) {
            // The final requirement is a closing time, which exists only after a duration has been
            // picked through updateAuctionTime.
            return true
        } else {
            return false
        }
    }

    override fun onBackPressed() {
        // Unlike the title back arrow, the default back handling runs before the draft is saved.
        super.onBackPressed()
        saveDraft()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in initView2.
        WyApplication.getInstance().removeSendAuctionActivity(this)
    }
}
