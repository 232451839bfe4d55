/*
 * Backs the wine edit screens: it loads a wine's detail, the parameter options and the expert
 * list, submits a new wine supplement or a correction, and uploads an image. Each request method
 * builds a parameter map with RequestParams, logs it under a label, and passes the V3 service
 * observable to requestNetworkData with the LiveData that takes the result. Most methods first
 * require the given LoadingDialog to show; loadWineInfo skips that gate, and so does addWine when
 * isWrongWine is false. correctWine fills empty form fields from a WineInfoM passed in by the
 * caller.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.OssUploader
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditM
import com.pelsalix.rouge.model.KnowWineEditParamM
import com.pelsalix.rouge.model.KnowWineEditPostM
import com.pelsalix.rouge.model.WineInfoM

class WineEditViewModel : BaseViewModel() {
    /**
     * Receives both the addWine and the correctWine responses, so this field alone does not tell
     * an observer which of the two finished.
     */
    val addWineResult = MutableLiveData<BaseModel<Any>>()
    val wineParams = MutableLiveData<BaseModel<KnowWineEditParamM>>()
    /**
     * Filled only by the image upload in loadWineItems. correctWine reports into addWineResult
     * instead.
     */
    val correctWineResult = MutableLiveData<BaseModel<Any>>()
    val expertList = MutableLiveData<BaseModel<KnowWineEditExpertM>>()
    val wineInfo = MutableLiveData<BaseModel<WineInfoM>>()

    fun loadWineInfo(id: String) {
        // The id is sent as a string. Unlike the other loaders here, this one needs no dialog.
        val map = RequestParams.buildIdOnlyStrMap(id)
        requestNetworkData(
            wineInfo,
            RetrofitHelper.getInstance().createV3Service().getWineDetail(
                RequestParams.logRequest("酒款详情客户端", map, false),
                map
            )
        )
    }

    fun addWine(loadingDialog: LoadingDialog?, isWrongWine: Boolean, path: String, postData: KnowWineEditM) {
        // The dialog gate applies only when isWrongWine is true. Otherwise the request goes out
        // with no dialog shown, even when the dialog is null.
        if (isWrongWine && (loadingDialog == null || !loadingDialog.tryShow())) {
            return
        }
        // path becomes the first body field, and every postData field is copied unchanged, empty
        // values included, with none of the fallback that correctWine applies.
        val body = KnowWineEditPostM(
            path,
            postData.name,
            postData.country,
            postData.chateau,
            postData.area,
            postData.year,
            postData.variety,
            postData.color,
            postData.smellid,
            postData.tasteid,
            postData.readyd_rink,
            postData.foodid,
            postData.temper,
            postData.tasting,
            postData.scores
        )
        val map = RequestParams.buildWineEditMap(body)
        requestNetworkData(
            addWineResult,
            RetrofitHelper.getInstance().createV3Service().createWineSupplement(
                RequestParams.logRequest("酒款补充新增客户端", map, true),
                map
            )
        )
    }

    fun correctWine(loadingDialog: LoadingDialog?, postData: KnowWineEditM, wineParam: WineInfoM?, localPath: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) {
            return
        }
        // Fields left empty fall back to the values of the current wine info
        val name = if (postData.name.isNullOrEmpty()) wineParam?.wename else postData.name
        val country = if (postData.country.isNullOrEmpty()) wineParam?.country_obj?.id else postData.country
        val chateau = if (postData.chateau.isNullOrEmpty()) wineParam?.chateau_obj?.id else postData.chateau
        val area = if (postData.area.isNullOrEmpty()) wineParam?.regions_obj?.id else postData.area
        val year = if (postData.year.isNullOrEmpty()) wineParam?.wyear else postData.year
        val variety = if (postData.variety.isNullOrEmpty()) wineParam?.gid else postData.variety
        val color = if (postData.color.isNullOrEmpty()) wineParam?.colorid else postData.color
        val smellid = if (postData.smellid.isNullOrEmpty()) wineParam?.smellid else postData.smellid
        val tasteid = if (postData.tasteid.isNullOrEmpty()) wineParam?.tasteid else postData.tasteid
        val readyd_rink = if (postData.readyd_rink.isNullOrEmpty()) wineParam?.readyd_rink else postData.readyd_rink
        val foodid = if (postData.foodid.isNullOrEmpty()) wineParam?.foodid else postData.foodid
        val temper = if (postData.temper.isNullOrEmpty()) wineParam?.temper else postData.temper
        val tasting = if (postData.tasting.isNullOrEmpty()) wineParam?.tasting else postData.tasting
        val scoresText = postData.scores
        // Stored scores are converted with Utils.scoresToList only when the form scores are null
        // or empty. Non-empty form scores are used as they are.
        val finalScores = if (scoresText.isNullOrEmpty()) Utils.scoresToList(wineParam?.scores) else scoresText

        // The first field is null here, where addWine puts its path. The local image path is
        // handed to buildWineCorrectMap separately.
        val body = KnowWineEditPostM(
            null,
            name,
            country,
            chateau,
            area,
            year,
            variety,
            color,
            smellid,
            tasteid,
            readyd_rink,
            foodid,
            temper,
            tasting,
            finalScores
        )
        val map = RequestParams.buildWineCorrectMap(body, localPath)
        requestNetworkData(
            addWineResult,
            RetrofitHelper.getInstance().createV3Service().createWineEc(
                RequestParams.logRequest("酒款纠错新增", map, true),
                map
            )
        )
    }

    fun loadWineItems(loadingDialog: LoadingDialog?, localPath: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) {
            return
        }
        // Uploads the file at localPath into the directory that OssUploader.getUploadDir returns
        // for 1. correctWineResult receives the outcome.
        uploadImgFromPath(OssUploader.getUploadDir(1), localPath, correctWineResult)
    }

    fun loadExperts(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) {
            return
        }
        // Like loadWineParams, this sends an empty parameter map and needs the dialog to show
        // first.
        val param = RequestParams.newParamMap()
        requestNetworkData(
            expertList,
            RetrofitHelper.getInstance().createV3Service().getWineExpert(
                RequestParams.logRequest("专家列表", param, false),
                param
            )
        )
    }

    fun loadWineParams(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) {
            return
        }
        val param = RequestParams.newParamMap()
        requestNetworkData(
            wineParams,
            RetrofitHelper.getInstance().createV3Service().getWineParam(
                RequestParams.logRequest("酒款参数", param, false),
                param
            )
        )
    }
}
