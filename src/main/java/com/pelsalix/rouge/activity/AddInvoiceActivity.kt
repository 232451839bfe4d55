/*
 * Lets the user add a new invoice header or edit and delete an existing one, with form state held
 * in a FormViewModel bound to the layout. start passes an optional existing header as JSON under
 * "item". getIntentData decodes it and fillInvoice copies it into the form. Region data comes from
 * CreateAddressViewModel, either through the city picker or from the address screen opened with
 * request code 1, and fillAddress merges it into the form. clickSave rebuilds an InvoiceManageBean
 * from the form and the kept addressBean, and the save or delete observers finish with RESULT_OK
 * on error_code 0.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.login.BindingUtils
import app.login.FormViewModel
import app.binding.AddInvoiceBinding
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.CreateAddressViewModel
import app.viewmodel.InvoiceViewModel
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.InvoiceManageBean
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * 添加或修改发票抬头
 */
class AddInvoiceActivity : BaseActivity() {

    var binding: AddInvoiceBinding? = null
    var invoiceViewModel: InvoiceViewModel? = null
    var addressViewModel: CreateAddressViewModel? = null
    var loadingDialog: LoadingDialog? = null

    /**
     * Decoded from the "item" extra. A null id or empty id means add mode and a non-empty id means
     * edit mode.
     */
    var invoiceBean: InvoiceManageBean? = null
    /**
     * Copied from the incoming bean so that clickSave sends the same id back. It stays null when a
     * new header is being added.
     */
    private var invoiceId: String? = null

    private val formHelper: FormViewModel = FormViewModel()
    private var optionsPicker: OptionsPickerView<Any>? = null

    /**
     * Region tree from loadAreaData, and it stays null until the first successful cityData result.
     * clickArea checks it to choose between loading and showing the picker.
     */
    private var city: CityM? = null
    /**
     * Last chosen region and recipient data. clickSave reads its six province, city and town
     * fields.
     */
    private var addressBean: AddressManageBean? = null
    /**
     * Set only when clickArea had to load the region tree, so that the cityData observer reopens
     * clickArea once the data arrives.
     */
    private var waitingForCity = false

    companion object {
        /**
         * Opens this screen for a result. When item is given, it is serialized with
         * FormatUtils.toJson2 under "item", the same key that getIntentData reads back.
         */
        fun start(context: Activity, requestCode: Int, item: InvoiceManageBean? = null) {
            val params = mutableListOf<ClientParamBean>()
            params.add(ClientParamBean("login"))
            item?.let {
                params.add(ClientParamBean("item", FormatUtils.toJson2(it)))
            }
            SchemeRouter.openSchemeForResult(
                context, requestCode,
                AddInvoiceActivity::class.java.name, params
            )
        }
    }

    /**
     * Returns null and binds the layout itself in initView2 through BindingUtils.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, com.pelsalix.rouge.R.color.wy_title_bar2, true)
        return null
    }

    override fun initView2() {
        binding = BindingUtils.bindActivity(this, com.pelsalix.rouge.R.layout.wy_activity_add_invoice)
        binding?.setLifecycleOwner(this)
        binding?.viewModel = formHelper
        binding?.setActivity(this)
        initView()
        BindingUtils.unbindBinding(binding)

        // Sets the first invoice type and the first head type as defaults. This runs before
        // getIntentData, so the when blocks in fillInvoice can override these defaults for an
        // existing bean.
        clickNormalType(null)
        clickHeadTypePerson(null)

        initViewModels()
        getIntentData()

        //加载地址数据
        addressViewModel?.loadAreaData(null, true)
    }

    fun initViewModels() {
        invoiceViewModel = ViewModelProvider(this).get(InvoiceViewModel::class.java)
        // Hides the dialog on any result, but sets RESULT_OK and closes only on error_code 0. On
        // any other code the form stays open for another try.
        invoiceViewModel?.saveResult?.observe(this, Observer<BaseModel<Any>> {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("保存")
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        invoiceViewModel?.deleteResult?.observe(this, Observer<BaseModel<Any>> {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("删除")
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        //处理收件人相关逻辑
        addressViewModel = ViewModelProvider(this).get(CreateAddressViewModel::class.java)
        addressViewModel?.cityData?.observe(this, Observer<BaseModel<CityM>> {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                city = it.data
                // Opens the picker only when clickArea asked for the data, so the silent preload
                // from initView2 does not pop up a picker.
                if (waitingForCity) {
                    waitingForCity = false
                    clickArea(null)
                }
            }
        })
        addressViewModel?.addressData?.observe(this, Observer<AddressManageBean> {
            loadingDialog?.hide()
            // Copies only the six region fields. fillAddress skips empty values, so the recipient
            // name, phone and street already in the form stay unchanged.
            addressBean = AddressManageBean().apply {
                province_name = it.province_name
                province_id = it.province_id
                city_name = it.city_name
                city_id = it.city_id
                town_name = it.town_name
                town_id = it.town_id
            }
            fillAddress(addressBean!!)
        })
    }

    fun getIntentData() {
        invoiceBean = FormatUtils.fromJson2(
            Utils.getIntentString(intent, "item"),
            InvoiceManageBean::class.java
        )

        fillInvoice(invoiceBean)

        // Chooses the title and whether a delete button is shown. The delete button is shown only
        // when an id is present.
        if (invoiceBean?.id.isNullOrEmpty()) {
            setupTitleBar(com.pelsalix.rouge.R.id.wy_activity_ai_title, "添加发票抬头", null, null, null, "")
        } else {
            setupTitleBar(com.pelsalix.rouge.R.id.wy_activity_ai_title, "修改发票抬头", null, null, null, "删除", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DialogFactory.showTwoButtonDialog(null, this@AddInvoiceActivity, "确认删除吗?", "取消", "确认", ResultCallback { type, str, obj ->
                        if (type == 1) {
                            loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@AddInvoiceActivity)
                            invoiceViewModel?.deleteInvoice(loadingDialog, invoiceBean?.id)
                        }
                    })
                }
            })
        }
    }

    fun fillInvoice(bean: InvoiceManageBean?) {
        // Returns at once when no bean was passed, which leaves the form at the defaults set in
        // initView2.
        bean ?: return

        invoiceId = bean.id

        //办理公司真实资料-公司信息
        formHelper.name = bean.invoice_name
        // The form fields are reused in a fixed mapping: phone holds taxpayer, code holds email,
        // address holds company_address, email holds company_tel, bankCard holds opening_bank and
        // remark holds bank_account. clickSave reverses the same mapping.
        formHelper.phone = bean.taxpayer
        formHelper.code = bean.email
        formHelper.address = bean.company_address
        formHelper.email = bean.company_tel
        formHelper.bankCard = bean.opening_bank
        formHelper.remark = bean.bank_account

        //办理公司真实资料-收件人信息
        formHelper.extra = bean.consignee

        val provinceId: String? = bean.province_id
        val cityId: String? = bean.city_id
        val areaId: String? = bean.town_id
        val province: String? = bean.province_name
        val city: String? = bean.city_name
        val area: String? = bean.town_name

        val address = bean.address
        val consignee = bean.consignee
        val consigneePhone = bean.telephone

        val addressBean = AddressManageBean().apply {
            this.province_id = provinceId
            this.city_id = cityId
            this.town_id = areaId
            this.province_name = province
            this.city_name = city
            this.town_name = area
            this.address = address
            this.consignee = consignee
            this.consignee_phone = consigneePhone
        }
        // Goes through fillAddress so that the region line, the recipient name, the phone and the
        // street are filled by the same rules as an imported address.
        fillAddress(addressBean)
        this.addressBean = addressBean

        //办理公司真实资料-申请开票信息
        when (bean.invoice_type) {
            "1" -> formHelper.selectType1()
            "2" -> formHelper.selectType2()
        }
        // Values other than "1" or "2" leave the defaults from initView2 unchanged.
        when (bean.type_id) {
            "1" -> formHelper.resetToType1()
            "2" -> formHelper.setToType2()
        }
    }

    /**
     * Stores the bean and then writes only its non-empty parts into the form, so a partial bean
     * cannot wipe fields that were filled earlier.
     */
    fun fillAddress(bean: AddressManageBean) {
        addressBean = bean

        if (!bean.consignee.isNullOrEmpty())
            formHelper.extra = bean.consignee

        if (!bean.consignee_phone.isNullOrEmpty())
            formHelper.title = bean.consignee_phone

        // Builds the region line only when city_id parses above zero and city_name is present. For
        // example, province "P", city "C" and a null town give "P C ".
        if (Utils.parseIntOrDefault(bean.city_id) > 0 && !bean.city_name.isNullOrEmpty()) {
            formHelper.subtitle = "${bean.province_name?: ""} ${bean.city_name?: ""} ${bean.town_name?: ""}"
        }
        if (!bean.address.isNullOrEmpty())
            formHelper.note = bean.address
    }

    @Suppress("UNUSED_PARAMETER")
    fun clickNormalType(view: View?) = formHelper.selectType1()

    @Suppress("UNUSED_PARAMETER")
    fun clickSpecialType(view: View?) = formHelper.selectType2()

    @Suppress("UNUSED_PARAMETER")
    fun clickHeadTypePerson(view: View?) = formHelper.resetToType1()

    @Suppress("UNUSED_PARAMETER")
    fun clickHeadTypeUnit(view: View?) = formHelper.setToType2()

    @Suppress("UNUSED_PARAMETER")
    fun clickMoreFold(view: View?) = formHelper.toggleIconOpen()

    @Suppress("UNUSED_PARAMETER")
    fun clickInformationFold(view: View?) = formHelper.toggleExpanded()

    /**
     * Does nothing when isValid fails. Otherwise the new bean takes telephone from title, which
     * fillAddress filled from consignee_phone.
     */
    fun clickSave(view: View) {
        if (formHelper.isValid()) {
            // type and subType are sent as strings, and fillInvoice matches them as "1" or "2"
            // when the record is read back.
            val bean = InvoiceManageBean(
                id = invoiceId,
                invoice_type = formHelper.type.toString(),
                invoice_name = formHelper.name,
                taxpayer = formHelper.phone,
                telephone = formHelper.title,
                type_id = formHelper.subType.toString(),
                email = formHelper.code,
                company_address = formHelper.address,
                company_tel = formHelper.email,
                opening_bank = formHelper.bankCard,
                bank_account = formHelper.remark,
                consignee = formHelper.extra,
                address = formHelper.note,
                province_id = addressBean?.province_id,
                city_id = addressBean?.city_id,
                town_id = addressBean?.town_id,
                province_name = addressBean?.province_name,
                city_name = addressBean?.city_name,
                town_name = addressBean?.town_name
            )
            // Reuses the existing dialog through the factory and passes it to the view model with
            // the request.
            loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this)
            invoiceViewModel?.saveInvoice(loadingDialog, bean)
        }
    }

    //从收货地址选择
    fun clickImportAddress(view: View) = AddressManageActivity.startForResult(this, 1)

    //地址选择相关
    fun clickArea(view: View?) {
        if (city == null) {
            // The region tree is missing here, either because the preload failed or because it has
            // not arrived yet. This path loads it with a dialog, and the cityData observer calls
            // clickArea again.
            waitingForCity = true
            loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this)
            addressViewModel?.loadAreaData(loadingDialog, false)
        } else {
            optionsPicker = DialogFactory.createCityPicker(optionsPicker, this, city, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                    loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@AddInvoiceActivity)
                    // Passes the three picked indexes into the region tree. The result comes back
                    // through the addressData observer and not through a return value.
                    addressViewModel?.setProvince(loadingDialog, city, options1, options2, options3)
                }
            })
        }
    }

    /**
     * Calls reset on each bound edit field. The calls use safe access, so nothing happens if
     * binding is null.
     */
    fun initView() {
        binding?.taxEdit?.reset()
        binding?.quantityEdit?.reset()
        binding?.remarkEdit?.reset()
        binding?.emailEdit?.reset()
        binding?.companyEdit?.reset()
        binding?.phoneEdit?.reset()
        binding?.addressEdit?.reset()
        binding?.priceEdit?.reset()
        binding?.nameEdit?.reset()
    }

    /**
     * 选择页返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches clickImportAddress. Only a Serializable AddressManageBean under
        // "item" is applied, and any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val bean = data?.getSerializableExtra("item")
            if (bean is AddressManageBean) {
                fillAddress(bean)
            }
        }
    }
}
