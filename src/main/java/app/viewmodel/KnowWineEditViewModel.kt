/*
 * Loads one of four lookup lists for a wine edit form, filtered by keyword. The type picks the
 * endpoint, its target LiveData and the header label. The same type value also goes into the
 * request map. Each list writes to its own LiveData, so observers only see the type they asked
 * for.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ToastUtil
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineEditAreaM
import com.pelsalix.rouge.model.KnowWineEditChateauM
import com.pelsalix.rouge.model.KnowWineEditCountryM
import com.pelsalix.rouge.model.KnowWineEditGrapeM

class KnowWineEditViewModel : BaseViewModel() {
    val chateauLiveData = MutableLiveData<BaseModel<KnowWineEditChateauM>>()
    val countryLiveData = MutableLiveData<BaseModel<KnowWineEditCountryM>>()
    val areaLiveData = MutableLiveData<BaseModel<KnowWineEditAreaM>>()
    val grapeLiveData = MutableLiveData<BaseModel<KnowWineEditGrapeM>>()

    /**
     * A request starts only after a non-null dialog's tryShow succeeds. Type 1 is wineries, 2
     * countries, 3 regions and 4 grapes. For example, loadData(3, d, null) sends keyword "" with
     * type 3 to getRegions, and the result goes to areaLiveData.
     */
    fun loadData(type: Int, dialog: LoadingDialog?, keyword: String?) {
        //判断dialog是否有效
        dialog?.let { d ->
            if (!d.tryShow()) return
        } ?: return
        var itemType = type
        // Every branch builds the map the same way, so the same keyword and type arguments apply
        // to all four lists.
        when (itemType) {
            //酒庄列表数据
            1 -> {
                val map = RequestParams.buildFieldsMap(keyword = (keyword ?: ""), type = itemType)
                requestNetworkData(
                    chateauLiveData,
                    RetrofitHelper.instance.createV3Service().getWinery(
                        RequestParams.buildSignedHeaders("酒庄列表", map, false), map
                    )
                )
            }
            //国家列表数据
            2 -> {
                val map = RequestParams.buildFieldsMap(keyword = (keyword ?: ""), type = itemType)
                requestNetworkData(
                    countryLiveData,
                    RetrofitHelper.instance.createV3Service().getCountryList(
                        RequestParams.buildSignedHeaders("国家列表", map, false), map
                    )
                )
            }
            //产区列表数据
            3 -> {
                val map = RequestParams.buildFieldsMap(keyword = (keyword ?: ""), type = itemType)
                requestNetworkData(
                    areaLiveData,
                    RetrofitHelper.instance.createV3Service().getRegions(
                        RequestParams.buildSignedHeaders("产区列表", map, false), map
                    )
                )
            }
            //葡萄列表数据
            4 -> {
                val map = RequestParams.buildFieldsMap(keyword = (keyword ?: ""), type = itemType)
                requestNetworkData(
                    grapeLiveData,
                    RetrofitHelper.instance.createV3Service().getGrape(
                        RequestParams.buildSignedHeaders("葡萄列表", map, false), map
                    )
                )
            }
            else -> {
                // dialog cannot be null here because the null case returned earlier. Any other
                // type hides the dialog tryShow opened, since no request follows, and shows the
                // feedback error toast instead.
                dialog.hide()
                ToastUtil.getInstance().showFeedbackError()
            }
        }
    }
}
