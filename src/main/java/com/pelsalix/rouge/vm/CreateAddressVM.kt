/*
 * Backs an address-editing screen: it submits new or edited addresses, fetches region data and
 * reshapes it into three-level picker lists, sends free address text for matching, and turns
 * picker positions back into region names and ids. Results leave through the LiveData fields:
 * region data in data, the picked region in data1, add and update replies in data3, match replies
 * in data4. setProvince reads item1, item2, item3 and data.list from the CityM that getAreaJson
 * posts, so getAreaJson must succeed first and the picker indexes must come from those lists.
 * Parsing and index lookups run on Dispatchers.Default, and the LiveData in those paths is set
 * from coroutines on Dispatchers.Main.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressAiMatchBean
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CityJsonBean
import com.pelsalix.rouge.model.CityM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CreateAddressVM : BaseViewModel() {
    /**
     * Gets code 0 with the fully built CityM on success, or a null body with -1 on any failure in
     * getAreaJson.
     */
    val data = MutableLiveData<BaseModel<CityM>>()
    /**
     * Holds a bean in which setProvince fills only the province, city and town names and ids.
     */
    val data1 = MutableLiveData<AddressManageBean>()
    /**
     * Shared by addressAdd and addressUpdate, so an observer cannot tell from this field alone
     * which call produced a reply.
     */
    val data3 = MutableLiveData<BaseModel<Any>>()
    val data4 = MutableLiveData<BaseModel<AddressAiMatchBean>>()
    fun addressAdd(data: AddressManageBean) {
        // Each null field becomes "", so an unset is_default is sent as ""; the arguments are
        // positional and must stay in the order V3APIUtils.addressAdd takes them.
        val addressAdd = V3APIUtils.addressAdd(
            data.province_id ?: "", data.city_id ?: "", data.town_id ?: "",
            data.consignee ?: "", data.consignee_phone ?: "", data.address ?: "",
            data.code ?: "", data.label ?: "", data.province_name ?: "",
            data.city_name ?: "", data.town_name ?: "", data.is_default ?: ""
        )
        // The same parameter object goes to getHeaderMap, together with the label string and true,
        // and is also sent as the request body.
        requestNetworkData(
            data = data3,
            apiObservable = RetrofitHelper.getInstance().v3Server.addressAdd(
                V3APIUtils.getHeaderMap("添加用户收货地址", addressAdd, true),
                addressAdd
            )
        )
    }

    fun addressUpdate(data: AddressManageBean) {
        // Same field mapping as addressAdd with the record id first; a missing id is sent as "".
        val addressUpdate = V3APIUtils.addressUpdate(
            data.id ?: "",
            data.province_id ?: "",
            data.city_id ?: "",
            data.town_id ?: "",
            data.consignee ?: "",
            data.consignee_phone ?: "",
            data.address ?: "",
            data.code ?: "",
            data.label ?: "",
            data.province_name ?: "",
            data.city_name ?: "",
            data.town_name ?: "",
            data.is_default ?: ""
        )
        requestNetworkData(
            data = data3,
            apiObservable = RetrofitHelper.getInstance().v3Server
                .addressUpdate(V3APIUtils.getHeaderMap("修改用户收货地址", addressUpdate, true), addressUpdate)
        )
    }

    /**
     * && binds tighter than ||, so the request runs whenever isFirst is true, even with a null
     * dialog; otherwise it needs a non-null dialog whose checkAndShowLoading returns true.
     */
    fun getAreaJson(loadingDialog: LoadingDialog?, isFirst: Boolean) {
        if (isFirst || loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            // Region data uses the OSS parameter and header builders rather than getHeaderMap.
            val indexParameter = V3APIUtils.getOSSParameter()
            requestNetworkData(
                apiObservable = RetrofitHelper.getInstance().v3Server.getAreaJson(
                    V3APIUtils.getOSSHeaderMap("地区数据", indexParameter, false),
                    indexParameter
                ),
                onCallBack = object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        // Any nonzero type posts the failure model at once; on type 0, msg carries
                        // the raw JSON that is parsed below.
                        if (type != 0) {
                            data.value = BaseModel<CityM>(null, -1)
                            return
                        }
                        if (type == 0) {
                            // JSON parsing and list building run on the Default dispatcher; each
                            // result is posted from a Main coroutine because LiveData.value may
                            // only be set on the main thread.
                            viewModelScope.launch(Dispatchers.Default) {
                                val cityM = FormatUtil.fromJson(msg, CityM::class.java)
                                if (cityM == null) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        // Once the scope is cancelled, nothing is posted and no
                                        // toast is shown.
                                        if (viewModelScope.isActive) {
                                            ToastUtil.getInstance().showToast("数据不存在")
                                            data.value =
                                                BaseModel<CityM>(null, -1)
                                        }
                                    }
                                    // return@launch ends only the Default coroutine; the Main
                                    // coroutine launched just above still runs.
                                    return@launch
                                }
                                // error_code is compared as the string "0", so any other value,
                                // including null, counts as a server error.
                                if (cityM.error_code != "0") {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        if (viewModelScope.isActive) {
                                            ToastUtil.getInstance()
                                                .showToast(cityM.error_msg)
                                            data.value =
                                                BaseModel<CityM>(null, -1)
                                        }
                                    }
                                    return@launch
                                }
                                val `object` = cityM.data
                                if (`object` == null || `object`.list == null) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        if (viewModelScope.isActive) {
                                            ToastUtil.getInstance().showToast("数据不存在")
                                            data.value =
                                                BaseModel<CityM>(null, -1)
                                        }
                                    }
                                    return@launch
                                }
                                // Build the three-level picker data; empty levels get a single "" entry
                                val provinsesList = `object`.list
                                val cityJsonBeans = java.util.ArrayList<CityJsonBean>()
                                // The !! rests on the null check of list just above.
                                for (provinsesBean in provinsesList!!) {
                                    val cityJsonBean = CityJsonBean()
                                    run {
                                        cityJsonBean.name = provinsesBean.name ?: ""

                                    }
                                    val cityList =
                                        java.util.ArrayList<CityJsonBean.CityBean>()
                                    val provinsesChildren = provinsesBean.children
                                    // A province without children gets one city named "" with area
                                    // [""], so every province has at least one city and area and
                                    // the picker wheels never receive an empty column.
                                    if (provinsesChildren != null && !provinsesChildren.isEmpty()) {
                                        for (provinsesBean2 in provinsesChildren) {
                                            val cityBean = CityJsonBean.CityBean()
                                            run {
                                                cityBean.name = provinsesBean2.name ?: ""

                                            }
                                            val areaList = java.util.ArrayList<String>()
                                            val cityChildren = provinsesBean2.children
                                            if (cityChildren != null && !cityChildren.isEmpty()) {
                                                for (provinsesBean3 in cityChildren) {
                                                    areaList.add(provinsesBean3.name ?: "")
                                                }
                                            } else {
                                                // A city without children gets area [""] for the
                                                // same reason.
                                                areaList.add("")
                                            }
                                            cityBean.area = areaList
                                            cityList.add(cityBean)
                                        }
                                    } else {
                                        val cityBean = CityJsonBean.CityBean()
                                        run {
                                            cityBean.name = ""
                                        }
                                        val area = java.util.ArrayList<String>()
                                        area.add("")
                                        cityBean.area = area
                                        cityList.add(cityBean)
                                    }
                                    cityJsonBean.cityList = cityList
                                    cityJsonBeans.add(cityJsonBean)
                                }
                                // options1Items holds each province's city names and options2Items
                                // each province's per-city area names; e.g. a province with city A
                                // (areas x, y) and city B (no children) gives [A, B] and [[x, y],
                                // [""]].
                                val options1Items = java.util.ArrayList<List<String>>()
                                val options2Items = java.util.ArrayList<List<List<String>>>()
                                for (i in cityJsonBeans.indices) {
                                    val cityOptions = java.util.ArrayList<String>()
                                    val districtOptions = java.util.ArrayList<List<String>>()
                                    for (j in cityJsonBeans[i].cityList.indices) {
                                        cityOptions.add(cityJsonBeans[i].cityList[j].name)
                                        val districtOption =
                                            java.util.ArrayList<String>()
                                        districtOption.addAll(cityJsonBeans[i].cityList[j].area)
                                        districtOptions.add(districtOption)
                                    }
                                    options1Items.add(cityOptions)
                                    options2Items.add(districtOptions)
                                }
                                // These three lists are what setProvince later indexes with the
                                // picker positions.
                                cityM.item1 = cityJsonBeans
                                cityM.item2 = options1Items
                                cityM.item3 = options2Items
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (viewModelScope.isActive) {
                                        data.value =
                                            BaseModel<CityM>(cityM, 0)
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Runs only with a non-null dialog whose checkAndShowLoading returns true; a null address is
     * sent as "", and getHeaderMap gets false here, unlike add and update.
     */
    fun match(loadingDialog: LoadingDialog?, address: String?) {
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val addressAiMatch = V3APIUtils.addressAiMatch(address ?: "")
            requestNetworkData(
                data = data4,
                apiObservable = RetrofitHelper.getInstance().v3Server.addressAiMatch(
                    V3APIUtils.getHeaderMap("收货地址智能匹配接口", addressAiMatch, false),
                    addressAiMatch
                )
            )
        }
    }

    /**
     * options1 to options3 index the item lists and the raw data.list tree in parallel; they line
     * up because the item lists were built in the same order, but "" placeholder entries exist
     * only in the item lists.
     */
    fun setProvince(loadingDialog: LoadingDialog?, cityM: CityM?, options1: Int, options2: Int, options3: Int) {
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            viewModelScope.launch(Dispatchers.Default) {
                val addressManageBean =
                    AddressManageBean()
                // These locals shadow the data3 and data4 LiveData fields; inside this coroutine
                // they refer to the picker lists.
                val data2 = cityM?.item1
                val data3 = cityM?.item2
                val data4 = cityM?.item3
                // If item1 is null or empty the province fields are not assigned at all.
                if (data2 != null && !data2.isEmpty()) {
                    try {
                        // With ?.id.toString(), a null anywhere in this chain gives the text
                        // "null", whereas the city and town ids fall back to "" via the elvis
                        // operator.
                        addressManageBean.province_name = data2[options1].pickerViewText
                        addressManageBean.province_id =
                            cityM!!.data?.list?.get(options1)?.id.toString()
                    } catch (e: java.lang.Exception) {
                        addressManageBean.province_name = ""
                        addressManageBean.province_id = ""
                    }
                }
                // The guard checks only the options1 level; an options2 out of range throws inside
                // the try and blanks both city fields.
                if (data2 != null && data3 != null && !data3.isEmpty() && !data3[options1].isEmpty()) {
                    try {
                        addressManageBean.city_name = data3[options1][options2]
                        // A province whose city wheel holds only the empty placeholder has no
                        // children entry at options2, so this throws or yields no id and the city is blanked.
                        addressManageBean.city_id =
                            cityM!!.data?.list?.get(options1)?.children?.get(options2)?.id?.toString() ?: ""
                    } catch (e: java.lang.Exception) {
                        addressManageBean.city_name = ""
                        addressManageBean.city_id = ""
                    }
                }
                // E.g. a city with no districts has item3 entry [""], so town_name becomes ""; its
                // children are null (id becomes "") or empty (get throws and is caught), leaving
                // town "" and "" either way.
                if (data2 != null && data3 != null && data4 != null && !data3.isEmpty() && !data4[options1].isEmpty() && !data4[options1][options2].isEmpty()) {
                    try {
                        addressManageBean.town_name = data4[options1][options2][options3]
                        addressManageBean.town_id =
                            cityM!!.data?.list?.get(options1)?.children?.get(options2)?.children?.get(
                                options3
                            )?.id?.toString() ?: ""
                    } catch (e: java.lang.Exception) {
                        addressManageBean.town_name = ""
                        addressManageBean.town_id = ""
                    }
                }
                // The bean is posted even when every field was blanked or left unset.
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        data1.value =
                            addressManageBean
                    }
                }
            }
        }
    }
}
