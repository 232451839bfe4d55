/*
 * Handles taps on a city list by ignoring items that are not MiaoFaCityBean. For a city item, it
 * marks the tapped row as selected in cityAdapter and stores the city on the fragment's
 * shanGoLocationM. It then asks the fragment to reload its location data.
 */
package com.pelsalix.rouge.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.SecondsCitySelectAdapter
import com.pelsalix.rouge.model.MiaoFaCityBean

class SecondsCityItemClickListener(
    val cityAdapter: SecondsCitySelectAdapter,
    val fragment: HomeSecondsFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item !is MiaoFaCityBean) return
        cityAdapter.select(position)
        fragment.shanGoLocationM.setSelectCityBean(item)
        fragment.getLocationData()
    }
}
