/*
 * Loads one chateau record by id. The id becomes a parameter map that is passed both to
 * RequestParams.withTitle and to getWineryInfo, and the call is handed to the inherited
 * requestNetworkData with chateauResult as its target.
 */
package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineChateauM
import androidx.lifecycle.MutableLiveData

/**
 * 了解酒 - 酒庄详情页 ViewModel
 */
class KnowWineChateauViewModel : BaseViewModel() {

    private val _chateauResult = MutableLiveData<BaseModel<KnowWineChateauM>>()
    /**
     * Same object as the private field, so a value set on _chateauResult is what observers of
     * chateauResult receive.
     */
    val chateauResult: MutableLiveData<BaseModel<KnowWineChateauM>> = _chateauResult

    fun loadChateau(id: String) {
        val params = RequestParams.buildIdOnlyStrMap(id)
        requestNetworkData(
            _chateauResult,
            RetrofitHelper.getLazyInstance().createV3Service().getWineryInfo(
                RequestParams.withTitle("酒庄单条", params, false), params
            )
        )
    }
}
