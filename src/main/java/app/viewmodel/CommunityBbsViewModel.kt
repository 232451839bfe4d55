/*
 * Backs a screen listing the user's collected wine reviews. loadBbsComments fetches one page into
 * bbsList. cancelCollect removes every selected review in one request and puts the outcome in
 * cancelCollectResult. Each method builds a parameter map, a request description and a V3 service
 * call, then hands the call and its target LiveData to requestNetworkData. The caller owns the
 * loading dialog and the isSelect flags on each BbsBean.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM

class CommunityBbsViewModel : BaseViewModel() {
    val bbsList = MutableLiveData<BaseModel<FindCommunityFragmentM>>()

    /** 取消收藏的结果 */
    val cancelCollectResult = MutableLiveData<BaseModel<Any>>()
    /**
     * A null or empty list, or one with no selected item, returns before the dialog is shown.
     */
    fun cancelCollect(dialog: LoadingDialog?, mData: MutableList<BbsBean>?) {
        if (mData.isNullOrEmpty() || mData.none { it != null && it.isSelect }) {
            return
        }
        // A null dialog, or tryShow returning false, sends nothing.
        if (dialog?.tryShow() == true) {
            val str: StringBuilder = StringBuilder()
            mData.forEach {
                if (it != null && it.isSelect) {
                    str.append(it.id).append(",")
                }
            }
            // Drops the trailing comma, so selected ids 3 and 7 give "3,7," and then "3,7". The
            // early return guarantees at least one id, so the string is never empty here.
            val ids = str.substring(0, str.length - 1)
            val service = RetrofitHelper.lazyInstance.createV3Service()
            val paramMap = RequestParams.buildWineStatusMap(ids, 0)
            val requestDesc = RequestParams.buildRequestDesc("酒评取消收藏", paramMap, true)
            requestNetworkData(cancelCollectResult, service.collectWineEvaluation(requestDesc, paramMap))
        }
    }

    fun loadBbsComments(page: Int) {
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val paramMap = RequestParams.buildPageMap(page)
        val requestDesc = RequestParams.buildRequestDesc("酒评列表", paramMap, false)
        requestNetworkData(bbsList, service.getMyCollection(requestDesc, paramMap))
    }
}
