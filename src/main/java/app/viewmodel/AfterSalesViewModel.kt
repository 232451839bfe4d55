/*
 * Drives the after-sales application: it fetches the refundable amount and the reasons for a
 * refund type, uploads pictures or videos to OSS, loads the shipping addresses and submits the
 * application. Each method fills its own MutableLiveData, through requestNetworkData or the OSS
 * upload helpers. The screen therefore observes each result on its own and chooses the call order
 * itself. Nullable inputs are mostly turned into defaults before they reach RequestParams: empty
 * strings, zero or Utils.stringToInt.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.FormatUtils
import app.util.OssUploader
import app.util.Utils
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AfterServiceActivityM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.OderTextM

/**
 * After-sales / refund application: refundable amount, reasons, application,
 * picture and video upload, and the shipping address list.
 */
class AfterSalesViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val refundAmountResult = MutableLiveData<BaseModel<AfterServiceActivityM>>()
    val applyResult        = MutableLiveData<BaseModel<Any>>()
    val uploadResult       = MutableLiveData<BaseModel<Any>>()
    val videoUploadResult  = MutableLiveData<BaseModel<Any>>()
    val addressList        = MutableLiveData<BaseModel<AddressManageM>>()
    val reasonList         = MutableLiveData<BaseModel<List<OderTextM>>>()

    // ── Load refundable amount ────────────────────────────────────────────────
    /** 获取订单可退款金额 → refundAmountResult LiveData */
    fun loadRefundAmount(id: String?, size: String?) {
        // The size arrives as text and is converted with Utils.stringToInt. A null id is sent as
        // an empty string.
        val p = RequestParams.refundAmountParams(id ?: "", Utils.stringToInt(size))
        requestNetworkData(
            refundAmountResult,
            RetrofitHelper.lazyInstance.createV3Service().getOrderRefundMoney(
                RequestParams.buildHeaders("获取订单可退款金额", p, false),
                p
            )
        )
    }

    // ── Load reasons by type ──────────────────────────────────────────────────
    /** 售后选择的原因 → reasonList LiveData */
    fun loadReasons(loadingDialog: LoadingDialog?, type: Int) {
        // This is the only request in this class that waits for the loading dialog. If the dialog
        // is null or tryShow fails, reasonList is not updated.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val p = RequestParams.afterSaleReasonParams(type)
            requestNetworkData(
                reasonList,
                RetrofitHelper.lazyInstance.createV3Service().getOrderText(
                    RequestParams.buildHeaders("售后选择的原因", p, false),
                    p
                )
            )
        }
    }

    // ── Apply after-sales ─────────────────────────────────────────────────────
    fun applyAfterSales(
        orderId: String?,
        goodsId: String?,
        itemsId: String?,
        orderStatus: Int?,
        refundReason: String?,
        refundType: Int?,
        refundName: String?,
        refundNo: String?,
        refundPriceHuaFei: String?,
        refundRemark: String?,
        imgInfo: String?,
        addressBean: AddressManageBean?
    ) {
        // Ids and statuses fall back to an empty string or zero, and the refund name and number
        // pass through FormatUtils.formatText. The price, remark, image info and address bean are
        // handed over as they are, nulls included.
        val p = RequestParams.applyAfterSaleParams(
            orderId ?: "",
            Utils.stringToInt(goodsId),
            Utils.stringToInt(itemsId),
            orderStatus ?: 0,
            refundReason ?: "",
            refundType ?: 0,
            FormatUtils.formatText(refundName),
            FormatUtils.formatText(refundNo),
            refundPriceHuaFei,
            refundRemark,
            imgInfo,
            addressBean
        )
        requestNetworkData(
            applyResult,
            RetrofitHelper.lazyInstance.createV3Service().applyAfterSales(
                RequestParams.buildHeaders("申请售后", p, true),
                p
            )
        )
    }

    // ── Upload picture ────────────────────────────────────────────────────────
    /** Uploads a video or an image to OSS, depending on the chosen file. */
    fun uploadPicture(bean: ChoosePictureInfoBean) {
        // Both branches upload to directory 3 from OssUploader.getUploadDir. Videos report to
        // videoUploadResult and images to uploadResult, so an observer of one field never sees the
        // other kind of upload.
        if (bean.isVideo) {
            uploadVideoToOSS(OssUploader.getUploadDir(3), bean, videoUploadResult)
        } else {
            uploadImgToOSS(OssUploader.getUploadDir(3), bean, uploadResult)
        }
    }

    // ── Address list for refund ───────────────────────────────────────────────
    fun loadAddressList() {
        // Repeats AddressViewModel.loadAddressList with its own addressList field, so the refund
        // screen gets addresses from this ViewModel alone.
        val p = RequestParams.emptyParams()
        requestNetworkData(
            addressList,
            RetrofitHelper.lazyInstance.createV3Service().getAddressList(
                RequestParams.buildHeaders("获取收货地址列表", p, false),
                p
            )
        )
    }
}
