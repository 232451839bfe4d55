/*
 * On a city-selector tap, if the fragment has no city list, whether missing or empty, it shows a
 * loading dialog and asks the view model to fetch cities; otherwise it fills the selector and
 * opens it straight away.
 */
package com.pelsalix.rouge.fragment

import android.view.View

import com.pelsalix.rouge.dialog.LoadingDialog

class MiaoFaCitySelectClickListener(private val anchor: View, private val fragment: MiaoFaFragment) :View.OnClickListener{

    override fun onClick(v: View?) {
        if (fragment.shanGoLocationM.citySelectM?.list.isNullOrEmpty()) {
            fragment.loadingDialog = LoadingDialog.getLoading(fragment.loadingDialog, anchor.context)
            fragment.vm?.getSelectCity(fragment.loadingDialog)
        } else {
            fragment.setSelectCityData()
            fragment.clickCitySelect()
        }
    }
}
