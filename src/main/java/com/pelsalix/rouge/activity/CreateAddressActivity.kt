/*
 * Hosts a form for creating or editing a shipping address, with consignee, phone, region, detail
 * address, a label chosen from a list and a default flag, all gathered into one AddressManageBean.
 * Text watchers re-check the form on every edit, so the save and recognize buttons switch
 * background. Both the region picker and the free-text recognizer need the area data held in
 * cityData. Work that needs cityData before it has loaded is parked in pendingAction and replayed
 * by clicking the same view once CreateAddressViewModel delivers the data. Results come back
 * through LiveData observers, which hide the shared loading dialog, copy region fields into the
 * bean and, after a successful save, finish with RESULT_OK.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AddressAiMatchBean
import com.pelsalix.rouge.model.AddressLabelM
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.model.ClientParamBean

import app.adapter.AddressLabelAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CreateAddressViewModel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bigkoo.pickerview.view.OptionsPickerView

class CreateAddressActivity : BaseActivity() {
    /**
     * Background state last applied to the save button; updateSaveButtonStyle compares against it
     * so the drawable is only replaced when validity actually flips.
     */
    private var saveEnabled = false
    /**
     * Same role as saveEnabled, for the recognize button and updateAiButtonStyle.
     */
    private var aiEnabled = false
    private var viewModel: CreateAddressViewModel? = null
    /**
     * Area tree from the view model; it stays null until the first load succeeds, and both the
     * region picker and applyAiMatch depend on it.
     */
    private var cityData: CityM? = null
    /**
     * One dialog reused by every request; getOrCreate is handed the current instance each time,
     * and each observer hides it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Picker instance handed back to createCityPicker on each open so it can be reused.
     */
    private var picker: OptionsPickerView<Any>? = null
    private var labelAdapter: AddressLabelAdapter? = null
    /**
     * Adapter position of the last label passed to selectLabelAt, -1 before any; the item there
     * may have been toggled off, so its isSelect must also be checked.
     */
    private var selectedLabel = -1
    /**
     * Bean that is filled from the incoming intent and sent on save; region fields are written by
     * the addressData observer and is_default by the switch.
     */
    private lateinit var address:AddressManageBean
    // 城市数据加载完成后继续的操作：1 打开地区选择，2 匹配识别结果
    private var pendingAction = 0
    private var consigneeEdit : EditText? = null
    private var phoneEdit : EditText? = null
    private var regionText : TextView? = null
    private var addressEdit : EditText? = null
    private var recognizeEdit : EditText? = null
    private var aiButton : View? = null
    private var foldArrow : ImageView? = null
    private var foldContainer : View? = null
    private var titleBar : View? = null
    private var saveButton : TextView? = null
    private var defaultSwitch : Switch? = null

    /**
     * Assigning here guarantees the lateinit bean exists before any listener or observer touches
     * it, even when no item comes in through the intent.
     */
    init {
        address = AddressManageBean()
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect before handing back the layout id.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_create_address
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_cd_0, "\u65b0\u5efa\u6536\u8d27\u5730\u5740")

        // 收货人输入框
        consigneeEdit = findViewById<EditText>(R.id.wy_activity_cd_4).also {
            // Caps length at an integer resource and adds ViewHelper's newline filter so the name
            // stays on one line.
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_user_name_length)), ViewHelper.NewlineInputFilter())
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Every form field ends in updateSaveButtonStyle, so the save button reflects
                    // the whole form after each change.
                    updateSaveButtonStyle()
                }
            })
        }

        // 手机号输入框
        phoneEdit = findViewById<EditText>(R.id.wy_activity_cd_7).also {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateSaveButtonStyle()
                }
            })
        }

        // 所在地区选择
        regionText = findViewById<TextView>(R.id.wy_activity_cd_10).also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Dropping focus from the recognize box also restores the title bar through
                    // that box's focus listener.
                    clearInputFocus()
                    if (cityData == null) {
                        // Marks the region click for replay; the cityData observer clicks
                        // regionText again after a successful load, and that second click takes
                        // the else branch.
                        pendingAction = 1
                        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this@CreateAddressActivity)
                        viewModel?.loadAreaData(loadingDialog, false)
                    } else {
                        // The picker is built from the current cityData; its three indexes are
                        // province, city and district.
                        picker = DialogFactory.createCityPicker(picker, this@CreateAddressActivity, cityData, object : OnOptionsSelectListener {
                            override fun onOptionsSelect(provinceIndex: Int, cityIndex: Int, districtIndex: Int, view: View?) {
                                loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this@CreateAddressActivity)
                                // The view model resolves the chosen indexes; the resulting names
                                // and ids arrive through the addressData observer, which also
                                // writes regionText.
                                viewModel?.setProvince(loadingDialog, cityData, provinceIndex, cityIndex, districtIndex)
                            }
                        })
                    }
                }
            })
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // regionText is never typed into, but the observers and loadAddressFromIntent
                    // set its text, and its length is part of isFormValid.
                    updateSaveButtonStyle()
                }
            })
        }

        // 具体地址输入框
        addressEdit = findViewById<EditText>(R.id.wy_activity_cd_13).also {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)), ViewHelper.NewlineInputFilter())
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateSaveButtonStyle()
                }
            })
        }

        // 关闭提示区域
        val hintPanel = findViewById<View>(R.id.wy_activity_cd_25)
        findViewById<View>(R.id.wy_activity_cd_27).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Undoes what the recognize box's focus listener does when that box gains focus.
                hintPanel.visibility = View.GONE
                titleBar?.visibility = View.VISIBLE
            }
        })

        // 智能识别输入框
        recognizeEdit = findViewById<EditText>(R.id.wy_activity_cd_15).also {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)), ViewHelper.NewlineInputFilter())
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateAiButtonStyle()
                }
            })
            it.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    // While the recognize box has focus, the title bar, which holds the save
                    // button, is hidden and the hint panel is shown; losing focus reverses both.
                    if (hasFocus) {
                        titleBar?.visibility = View.GONE
                        hintPanel.visibility = View.VISIBLE
                    } else {
                        titleBar?.visibility = View.VISIBLE
                        hintPanel.visibility = View.GONE
                    }
                }
            })
        }

        // 展开/收起面板
        foldContainer = findViewById<View>(R.id.wy_activity_cd_18)
        // toggleFoldPanel swaps the visibility of foldContainer and the arrow image.
        findViewById<View>(R.id.wy_activity_cd_19).setOnClickListener { toggleFoldPanel() }

        // AI 识别按钮
        aiButton = findViewById<View>(R.id.wy_activity_cd_17).also {
            // An empty or whitespace-only recognize box makes the click do nothing; the cityData
            // observer replays this same click when pendingAction is 2.
            it.setOnClickListener { _ ->
                if (isRecognizeFilled()) recognize(recognizeEdit?.text?.toString())
            }
        }

        // 清除按钮
        findViewById<View>(R.id.wy_activity_cd_16).setOnClickListener {
            // Clearing the text fires the watcher, so the recognize button returns to its disabled
            // look.
            ViewHelper.setEditText(recognizeEdit, null)
        }

        // 箭头图标
        foldArrow = findViewById<ImageView>(R.id.wy_activity_cd_20)

        // 地址标签列表
        labelAdapter = AddressLabelAdapter().also {
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val content = adapter.getItem(position)
                    // The smart cast lets isAdd be read below; anything that is not an
                    // AddressLabelM is ignored.
                    if (content !is AddressLabelM) return
                    if (content.isAdd) {
                        // Request code 1 is the one onActivityResult checks before adding the
                        // returned label; the last argument, 5, is passed to the editor along with
                        // the title and hint.
                        EditStringActivity.start(this@CreateAddressActivity, 1, "\u65b0\u5efa\u6807\u7b7e", "\u8bf7\u8f93\u5165\u6807\u7b7e\u540d\u79f0\uff0c\u6700\u591a5\u4e2a\u5b57", 5)
                    } else {
                        selectLabelAt(position)
                    }
                }
            })
            // Three preset labels are followed by the add item. The add item must stay last
            // because new labels are inserted just before it, and loadAddressFromIntent maps the
            // presets to positions 0, 1 and 2.
            it.setList(ArrayList<AddressLabelM>().also {
                it.add(AddressLabelM("\u5bb6"))
                it.add(AddressLabelM("\u516c\u53f8"))
                it.add(AddressLabelM("\u5b66\u6821"))
                it.add(AddressLabelM("+", isAdd = true))
            })
        }
        findViewById<RecyclerView>(R.id.wy_activity_cd_22).also {
            // Flexbox lays the label chips out in wrapping rows.
            it.setLayoutManager(FlexboxLayoutManager(it.getContext()))
            it.setAdapter(labelAdapter)
        }

        // 设为默认地址开关
        defaultSwitch = findViewById<Switch>(R.id.wy_activity_cd_28).also {
            it.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
                    clearInputFocus()
                    // The bean stores the flag as the string "1" or "0", not as a boolean.
                    address.is_default = if (isChecked) "1" else "0"
                }
            })
        }

        // The included bar holds the save button; it doubles as titleBar, which the hint panel
        // logic shows and hides.
        val include = findViewById<View>(R.id.wy_activity_cd_2)
        saveButton = include.findViewById<TextView>(R.id.wy_include_bb).also {
            it.text = "\u4fdd\u5b58"
            it.setOnClickListener {
                // Validity is checked again here, so the button's background is only a visual cue
                // and does not block clicks by itself.
                if (!isFormValid()) return@setOnClickListener
                submitAddress()
            }
        }
        titleBar = include

        // ViewModel
        viewModel = ViewModelProvider(this).get(CreateAddressViewModel::class.java).also {
            it.cityData.observe(this, object : Observer<BaseModel<CityM>> {
                override fun onChanged(baseModel: BaseModel<CityM>) {
                    // Hidden before the code is checked, so the dialog also closes on failures.
                    loadingDialog?.hide()
                    val errorCode = baseModel.error_code
                    // Only a zero error_code stores the data; on any other code cityData and
                    // pendingAction stay as they were, so a later successful load still replays
                    // the parked action.
                    if (errorCode != null && errorCode == 0) {
                        cityData = baseModel.data
                        when (pendingAction) {
                            // Re-clicking runs the original handler now that cityData is set: 1
                            // opens the picker, and 2 reruns recognition on the current recognize
                            // text.
                            1 -> regionText?.performClick()
                            2 -> aiButton?.performClick()
                        }
                        pendingAction = 0
                    }
                }
            })
            it.addressData.observe(this, object : Observer<AddressManageBean> {
                override fun onChanged(addressManageBean: AddressManageBean) {
                    loadingDialog?.hide()
                    // Only the six region fields are copied; the bean's consignee, phone, address
                    // and label are left for submitAddress.
                    address.province_name = addressManageBean.province_name
                    address.province_id = addressManageBean.province_id
                    address.city_name = addressManageBean.city_name
                    address.city_id = addressManageBean.city_id
                    address.town_name = addressManageBean.town_name
                    address.town_id = addressManageBean.town_id
                    regionText?.text = "${addressManageBean.province_name} ${addressManageBean.city_name} ${addressManageBean.town_name}"
                }
            })
            it.addressResultData.observe(this, object : Observer<BaseModel<Any>> {
                override fun onChanged(baseModel: BaseModel<Any>) {
                    loadingDialog?.hide()
                    val errorCode = baseModel.error_code
                    if (errorCode != null && errorCode == 0) {
                        // The toast text is the save button's caption, which initView2 set
                        // earlier.
                        ToastUtil.getLazyInstance().showLiked(saveButton?.text.toString())
                        // The caller started this screen for a result, so RESULT_OK signals that
                        // the address was saved.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            })
            it.aiMatchData.observe(this, object : Observer<BaseModel<AddressAiMatchBean>> {
                override fun onChanged(baseModel: BaseModel<AddressAiMatchBean>) {
                    loadingDialog?.hide()
                    val errorCode = baseModel.error_code
                    if (errorCode != null && errorCode == 0) {
                        applyAiMatch(baseModel.data)
                    }
                }
            })
            // Starts loading area data right away, without a dialog, so cityData is often ready
            // before the first region tap or recognition.
            it.loadAreaData(null, true)
        }

        // Runs last so the views, label adapter and switch it fills already exist.
        loadAddressFromIntent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 1 matches the label editor started from the label list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            labelAdapter?.let {
                // Example: with the three presets and the add item, itemCount is 4, so the new
                // label goes in at 3 and the add item moves to 4; itemCount - 2 is then 3, the new
                // label. Positions before the insert point do not move, so selectedLabel stays
                // valid.
                val lastAdd = it.itemCount - 1
                // The editor returns the label text in the intent's action; a missing intent or
                // action gives an empty label.
                val intentAction = intent?.action ?: ""
                it.addData(lastAdd, AddressLabelM(intentAction))
                selectLabelAt(it.itemCount - 2)
            }
        }
    }

    /**
     * Reads the JSON under the key "item" that start puts there; when it is absent or does not
     * parse, the method returns and the form stays blank for a new address.
     */
    private fun loadAddressFromIntent() {
        val intentString = Utils.getIntentString(intent, "item")
        val fromJson = FormatUtils.fromJson2(intentString, AddressManageBean::class.java) ?: return
        address = fromJson
        // A non-empty id marks an existing address, which also makes submitAddress call
        // updateAddress instead of addAddress.
        if (!address.id.isNullOrEmpty()) {
            setTitleText("\u4fee\u6539\u6536\u8d27\u5730\u5740")
        }
        ViewHelper.setEditText(consigneeEdit, fromJson.consignee)
        ViewHelper.setEditText(phoneEdit, fromJson.consignee_phone)
        regionText?.text = "${fromJson.province_name} ${fromJson.city_name} ${fromJson.town_name}"
        ViewHelper.setEditText(addressEdit, fromJson.address)
        if (!fromJson.label.isNullOrEmpty()) {
            // The three preset strings match the labels added in initView2 at positions 0 to 2;
            // any other label is inserted before the add item and selected, as in
            // onActivityResult.
            when (fromJson.label) {
                "\u5bb6" -> selectLabelAt(0)
                "\u516c\u53f8" -> selectLabelAt(1)
                "\u5b66\u6821" -> selectLabelAt(2)
                else -> labelAdapter?.let {
                    it.addData(it.itemCount - 1, AddressLabelM(fromJson.label ?: ""))
                    selectLabelAt(it.itemCount - 2)
                }
            }
        }
        // Only switches on; checking fires the switch listener, which writes "1" back into
        // is_default. Any other value leaves the switch in its initial state.
        if (fromJson.is_default == "1") {
            defaultSwitch?.isChecked = true
        }
    }

    /**
     * The outcome arrives through aiMatchData, whose observer hides the dialog and calls
     * applyAiMatch on success.
     */
    private fun recognize(text: String?) {
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        viewModel?.matchAddressAi(loadingDialog, text)
    }

    private fun applyAiMatch(aiMatchBean: AddressAiMatchBean?) {
        if (aiMatchBean == null) return
        // Text fields are filled before the region check, so they are kept even when region
        // matching fails or is deferred.
        ViewHelper.setEditText(consigneeEdit, aiMatchBean.consignee)
        ViewHelper.setEditText(phoneEdit, aiMatchBean.consignee_phone)
        ViewHelper.setEditText(addressEdit, aiMatchBean.address)
        val cityM = cityData
        if (cityM == null) {
            // Without area data the region cannot be resolved. The load is started, and the
            // cityData observer then clicks the recognize button, which asks the server again
            // rather than reusing this result.
            pendingAction = 2
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.loadAreaData(loadingDialog, false)
            return
        }
        val provinceList = cityM.data?.list
        var provinceIndex = -1
        var cityIndex = -1
        var districtIndex = -1
        if (!provinceList.isNullOrEmpty()) {
            // Walks the province, city and district lists by exact name equality and stops at the
            // first match at each level; a name not found leaves its index at -1.
            for (i in provinceList.indices) {
                val provinceM = provinceList[i]
                if (provinceM.name == aiMatchBean.province_name) {
                    provinceIndex = i
                    val cities = provinceM.children
                    if (!cities.isNullOrEmpty()) {
                        for (j in cities.indices) {
                            val cityM = cities[j]
                            if (cityM.name == aiMatchBean.city_name) {
                                cityIndex = j
                                districtIndex = -1
                                val districts = cityM.children
                                if (!districts.isNullOrEmpty()) {
                                    for (k in districts.indices) {
                                        if (districts[k].name != aiMatchBean.town_name) continue
                                        districtIndex = k
                                        break
                                    }
                                }
                                break
                            }
                        }
                    }
                    break
                }
            }
        }
        // Example: if province and city match but the town name is not among that city's children,
        // districtIndex stays -1 and a toast asks the user to correct the region or pick it by
        // hand, with no request made.
        if (provinceIndex == -1 || cityIndex == -1 || districtIndex == -1) {
            ToastUtil.getLazyInstance().showOn("\u6240\u5728\u5730\u533a\u5339\u914d\u5931\u8d25,\u8bf7\u4fee\u6539\u6216\u624b\u52a8\u9009\u62e9")
            return
        }
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        // Same path as a picker selection; the addressData observer writes the region into the
        // bean and regionText.
        viewModel?.setProvince(loadingDialog, cityM, provinceIndex, cityIndex, districtIndex)
    }

    /**
     * The text is trimmed, so whitespace alone does not count.
     */
    private fun isRecognizeFilled(): Boolean = ViewHelper.getTrimmedLength(recognizeEdit) > 0

    /**
     * The phone must be strictly longer than the integer resource: if it held 10, a ten-character
     * number fails and eleven passes. The region counts as filled once any text is shown;
     * consignee and address must be non-blank after trimming.
     */
    private fun isFormValid(): Boolean =
        ViewHelper.getTrimmedLength(consigneeEdit) > 0 &&
        (phoneEdit?.length() ?: 0) > Utils.getIntegerRes(R.integer.wy_check_phone_length) &&
        (regionText?.length() ?: 0) > 0 &&
        ViewHelper.getTrimmedLength(addressEdit) > 0

    /**
     * The background is only reassigned on a state change, tracked by aiEnabled.
     */
    private fun updateAiButtonStyle() {
        if (isRecognizeFilled()) {
            if (!aiEnabled) aiButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            aiEnabled = true
        } else {
            if (aiEnabled) aiButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            aiEnabled = false
        }
    }

    private fun updateSaveButtonStyle() {
        if (isFormValid()) {
            if (!saveEnabled) saveButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            saveEnabled = true
        } else {
            if (saveEnabled) saveButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            saveEnabled = false
        }
    }

    /**
     * Only the recognize box is cleared, because its focus listener is what hides the title bar;
     * other fields keep their focus.
     */
    private fun clearInputFocus() {
        recognizeEdit?.clearFocus()
    }

    /**
     * Selecting the current position toggles it, so a second tap deselects it while selectedLabel
     * keeps the index. Any other position clears the old item and selects the new one. Each change
     * is pushed with notifyItemChanged.
     */
    private fun selectLabelAt(position: Int) {
        clearInputFocus()
        labelAdapter?.let {
            if (selectedLabel == position) {
                val item = it.getItem(selectedLabel)
                item.isSelect = !item.isSelect
                it.notifyItemChanged(selectedLabel)
            } else {
                if (selectedLabel >= 0) {
                    val old = it.getItem(selectedLabel)
                    old.isSelect = false
                    it.notifyItemChanged(selectedLabel)
                }
                selectedLabel = position
                val newItem = it.getItem(position)
                newItem.isSelect = true
                it.notifyItemChanged(selectedLabel)
            }
        }
    }

    private fun toggleFoldPanel() {
        if (foldContainer?.visibility == View.VISIBLE) {
            foldContainer?.visibility = View.GONE
            foldArrow?.setImageResource(R.drawable.wy_fold_1)
        } else {
            foldContainer?.visibility = View.VISIBLE
            foldArrow?.setImageResource(R.drawable.wy_fold_0)
        }
    }

    private fun submitAddress() {
        address.apply {
            // Text is trimmed before being stored.
            consignee = ViewHelper.getTrimmedText(consigneeEdit)
            consignee_phone = ViewHelper.getTrimmedText(phoneEdit)
            // The qualified name makes the target plain: the activity's bean, which is the same
            // object as the apply receiver.
            this@CreateAddressActivity.address.address = ViewHelper.getTrimmedText(addressEdit)
            // Cleared first so a label carried in from the incoming bean is dropped unless a chip
            // is currently selected.
            label = null
        }
        labelAdapter?.let {
            if (selectedLabel >= 0) {
                val item = it.getItem(selectedLabel) as AddressLabelM
                // A label tapped twice keeps its index in selectedLabel but is no longer selected,
                // so it is skipped.
                if (item.isSelect) {
                    address.label = item.string
                }
            }
        }
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        // A null or empty id means a new address; success for either call arrives through
        // addressResultData.
        if (address.id.isNullOrEmpty()) {
            viewModel?.addAddress(address)
        } else {
            viewModel?.updateAddress(address)
        }
    }

    companion object {
        /**
         * requestCode is passed through so the caller's onActivityResult can recognise this
         * screen's RESULT_OK.
         */
        fun start(activity: Activity, requestCode: Int, addressManageBean: AddressManageBean? = null) {
            val paramList = ArrayList<ClientParamBean>()
            paramList.add(ClientParamBean("login"))
            if (addressManageBean != null) {
                // The bean travels as JSON under "item", the key loadAddressFromIntent reads;
                // without it, the screen opens for a new address.
                paramList.add(ClientParamBean("item", FormatUtils.toJson2(addressManageBean)))
            }
            // Opens the screen by its class-name string through NavigationHelper, together with
            // the "login" parameter.
            NavigationHelper.openSchemeForResult(activity, requestCode, "com.pelsalix.rouge.activity.CreateAddressActivity", paramList)
        }
    }
}
