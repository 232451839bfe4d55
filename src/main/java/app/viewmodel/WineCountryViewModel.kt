/*
 * Loads one country record by id. The id goes into a parameter map that is passed to both
 * withTitle and getCountryInfo, and the call is handed to requestNetworkData with countryResult as
 * its target.
 */
package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineCountryM
import androidx.lifecycle.MutableLiveData

/**
 * 了解酒 - 国家详情页 ViewModel
 */
class WineCountryViewModel : BaseViewModel() {

    private val _countryResult = MutableLiveData<BaseModel<KnowWineCountryM>>()
    /**
     * Same object as the private field, so a value set on _countryResult is what observers of
     * countryResult receive.
     */
    val countryResult: MutableLiveData<BaseModel<KnowWineCountryM>> = _countryResult

    fun loadCountry(id: String) {
        val params = RequestParams.buildIdOnlyStrMap(id)
        requestNetworkData(
            _countryResult,
            RetrofitHelper.getLazyInstance().createV3Service().getCountryInfo(
                RequestParams.withTitle("国家单条", params, false), params
            )
        )
    }
}
