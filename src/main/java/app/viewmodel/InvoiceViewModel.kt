/*
 * Builds signed requests that add, update or delete an invoice title, and hands each server reply
 * to a LiveData that the screen observes. Both public methods first need a non-null loading dialog
 * whose tryShow returns true; otherwise they return without sending anything. saveInvoice copies
 * an InvoiceManageBean into a parameter map, turning each null field into an empty string, and
 * picks the endpoint from the id. deleteInvoice sends only the id. Every reply travels through
 * requestNetworkData from BaseViewModel into saveResult or deleteResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceManageBean

/**
 * 发票抬头 添加、修改、删除
 */
class InvoiceViewModel : BaseViewModel() {
    /**
     * Both the add and the update replies land here, so an observer cannot tell from this LiveData
     * alone which endpoint answered.
     */
    val saveResult = MutableLiveData<BaseModel<Any>>()
    val deleteResult = MutableLiveData<BaseModel<Any>>()

    fun deleteInvoice(loadingDialog: LoadingDialog?, id: String?) {
        // A null dialog, or a tryShow that returns false, ends the call with no request and no
        // value posted.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.newParamMap()
            // The id is parsed to an int and sent inside a one-element list under "id", not as a
            // plain string.
            params["id"] = mutableListOf(Utils.parseIntOr(id))
            requestNetworkData(
                deleteResult,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .deleteReceipt(RequestParams.buildSignedHeaders("删除发票", params, true), params)
            )
        }
    }

    fun saveInvoice(loadingDialog: LoadingDialog?, data: InvoiceManageBean) {
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.newParamMap()
            // A new title still sends "id", as an empty string when the bean's id is null.
            params["id"] = data.id ?: ""
            //发票类型
            params["invoice_type"] = data.invoice_type ?: ""
            params["type_id"] = data.type_id ?: ""
            params["invoice_name"] = data.invoice_name ?: ""
            //纳税人识别号
            params["taxpayer"] = data.taxpayer ?: ""
            //联系方式
            params["telephone"] = data.telephone ?: ""
            //邮箱
            params["email"] = data.email ?: ""
            //公司地址
            params["company_address"] = data.company_address ?: ""
            params["company_tel"] = data.company_tel ?: ""
            //开户银行
            params["opening_bank"] = data.opening_bank ?: ""
            //银行账号
            params["bank_account"] = data.bank_account ?: ""
            params["consignee"] = data.consignee ?: ""
            // The region block is sent only when city_id parses to a number above 0 and
            // city_name is non-empty; otherwise all six region fields are left out.
            if (Utils.parseIntOr(data.city_id) > 0 && !data.city_name.isNullOrEmpty()) {
                params["province_id"] = data.province_id ?: ""
                params["city_id"] = data.city_id ?: ""
                params["town_id"] = data.town_id ?: ""
                params["province_name"] = data.province_name ?: ""
                params["city_name"] = data.city_name ?: ""
                params["town_name"] = data.town_name ?: ""
            }
            // Unlike the region block, address is sent on every save, empty when null.
            params["address"] = data.address ?: ""
            // is_default is fixed at "0" on both the add and the update path.
            params["is_default"] = "0"
            // A null or empty id means a new invoice title, which goes to the add endpoint.
            val service = RetrofitHelper.getLazyInstance().createV3Service()
            if (data.id.isNullOrEmpty()) {
                requestNetworkData(
                    saveResult,
                    service.addReceipt(RequestParams.buildSignedHeaders("添加发票信息", params, true), params)
                )
            } else {
                // A non-empty id, even one that is not numeric, takes the update endpoint.
                requestNetworkData(
                    saveResult,
                    service.updateReceipt(RequestParams.buildSignedHeaders("修改发票信息", params, true), params)
                )
            }
        }
    }
}
