package app.ui.fragment

import android.view.View
import app.adapter.MiaoFaCityAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.model.MiaoFaCityBean

class FastDeliverFragment {

    class CityClickListener(
        private val cityAdapter: MiaoFaCityAdapter,
        private val fragment: FastDeliverFragment
    ) : OnItemClickListener {

        /**
         * Items that are not MiaoFaCityBean are ignored, and the selection is left unchanged.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item !is MiaoFaCityBean) {
                return
            }
            val latestCity = item
            cityAdapter.selectPosition(position)
            // The new city is stored before resetCitySelectionDefault runs.
            fragment.location.selectCityBean = latestCity
            fragment.resetCitySelectionDefault()
        }
    }

}
