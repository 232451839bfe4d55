/*
 * Handles a tap in the city list. It marks the row as selected, stores the city in the fragment's
 * location model, resets the mf46 and mf44 views, and then reloads location data.
 */
package com.pelsalix.rouge.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.SecondsCitySelectAdapter
import com.pelsalix.rouge.model.MiaoFaCityBean

class CityItemClickListener(private val cityAdapter: SecondsCitySelectAdapter, private val fragment: MiaoFaFragment,
                                       private val mf46: View?) :OnItemClickListener{

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val obj=adapter.getItem(position)
        // Rows whose item is not a MiaoFaCityBean are ignored, so tapping them changes nothing.
        if(obj is MiaoFaCityBean){
            cityAdapter.select(position)
            fragment.shanGoLocationM.setSelectCityBean(obj)
            mf46?.setBackgroundResource(R.drawable.wy_unchecked)
            fragment.mf44?.setVisibility(View.GONE)
            fragment.getLocationData()
        }
    }
}
