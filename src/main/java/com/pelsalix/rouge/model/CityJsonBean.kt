package com.pelsalix.rouge.model

import com.contrarywind.interfaces.IPickerViewData

/**
 * A province for the three-column region picker: its cities, each with its district names.
 */
class CityJsonBean : IPickerViewData {
    var name: String = ""
    var cityList: MutableList<CityBean> = ArrayList()

    override fun getPickerViewText(): String = name

    class CityBean {
        var name: String = ""
        var area: MutableList<String> = ArrayList()
    }
}
