/*
 * Loads pages of wine evaluations and likes one of them through the V3 service, with
 * commentLiveData and likeLiveData as the requestNetworkData targets.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomePostFragmentM

class WineCommentViewModel : BaseViewModel() {

    private val commentLiveData: MutableLiveData<BaseModel<UserHomePostFragmentM>> = MutableLiveData()
    private val likeLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getCommentLiveData(): MutableLiveData<BaseModel<UserHomePostFragmentM>> = commentLiveData

    fun getLikeLiveData(): MutableLiveData<BaseModel<Any>> = likeLiveData

    fun loadComments(page: Int) {
        val params = RequestParams.buildTypeTwoMap(page)
        requestNetworkData(commentLiveData, RetrofitHelper.lazyInstance.createV3Service().getWineEvaluationList(RequestParams.wrapParams("酒评列表", params, false), params))
    }

    fun likeComment(dialog: LoadingDialog?, dou_id: String?) {
        // A null dialog, or tryShow returning false, sends no like request.
        dialog ?: return
        if (dialog.tryShow()) {
            // Utils.parseIntOrDefault parses dou_id to an Int before the map is built. A null or
            // non-numeric value yields whatever default that helper returns.
            val params = RequestParams.buildIdTypeZeroRawMap(Utils.parseIntOrDefault(dou_id))
            requestNetworkData(likeLiveData, RetrofitHelper.lazyInstance.createV3Service().likeWineEvaluation(RequestParams.wrapParams("酒评点赞", params, true), params))
        }
    }
}
