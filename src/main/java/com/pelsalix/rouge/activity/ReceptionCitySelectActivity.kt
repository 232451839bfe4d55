/*
 * Shows a city picker made of a sectioned city list and a letter list, loaded through
 * CityWineViewModel. The state view's retry and the pull-to-refresh both call loadCities. The
 * observer on cityWineCounts ends the refresh, then on success dismisses the loading state and
 * fills both lists, or on failure shows a request error. Clicks on the two lists go to the
 * singleton listeners.
 */
package com.pelsalix.rouge.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AlphabeticalOrderAdapter
import app.adapter.AlphabeticalOrderAdapter2
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CityWineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AlphabeticalOrder1M
import com.pelsalix.rouge.model.AlphabeticalOrderM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionCitySelectM

class ReceptionCitySelectActivity : BaseActivity() {
    var cityAdapter: AlphabeticalOrderAdapter2? = null
    var letterAdapter: AlphabeticalOrderAdapter? = null
    var viewModel: CityWineViewModel? = null
    var refreshLayout: SmartRefreshLayout? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_reception_city_select
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_reception_city_select_0, "选择城市")
        // The retry callback ignores its type and value and simply requests the data again.
        setLoadingHelper(StateView(findViewById<View?>(R.id.wy_activity_reception_city_select_4),
            object : ResultCallback {
                override fun onResult(type: Int, value: String?, data: Any?) {
                    loadCities()
                }
            }))
        // The refresh header is set up before the listener, and every pull triggers a fresh load
        // whose result ends the spinner in the observer.
        refreshLayout = findViewById<SmartRefreshLayout?>(R.id.wy_activity_reception_city_select_2)
        refreshLayout?.let {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadCities()
                }
            })
        }
        cityAdapter = AlphabeticalOrderAdapter2().apply {
            // The sectioned city list gets CityHeaderClickListener, while the letter list below
            // gets CityItemClickListener.
            setOnItemClickListener(CityHeaderClickListener)
        }
        findViewById<RecyclerView?>(R.id.wy_activity_reception_city_select_3)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cityAdapter
        }
        letterAdapter = AlphabeticalOrderAdapter().apply {
            setOnItemClickListener(CityItemClickListener)
        }
        findViewById<RecyclerView?>(R.id.wy_activity_reception_city_select_5)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = letterAdapter
        }
        viewModel = ViewModelProvider(this).get(CityWineViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so results arriving after destroy
        // are not delivered.
        viewModel?.let { viewModel ->
            viewModel.cityWineCounts.observe(this, Observer { model: BaseModel<List<ReceptionCitySelectM>> ->
                refreshLayout?.finishRefresh()
                // A null model fails the safe-call comparison and is handled as an error, like any
                // non-zero error_code.
                if (model?.error_code == 0) {
                    loadingHelper?.dismiss()
                    // The lists are filled from the literal entries below, not from the response;
                    // entries marked true carry a single letter, and entries marked false carry a
                    // letter followed by a city name.
                    cityAdapter?.setNewData(mutableListOf(
                        AlphabeticalOrderM(true, "A"),
                        AlphabeticalOrderM(false, "A阿尔山"),
                        AlphabeticalOrderM(false, "A安庆"),
                        AlphabeticalOrderM(false, "A阿里河"),
                        AlphabeticalOrderM(true, "B"),
                        AlphabeticalOrderM(false, "B北京北"),
                        AlphabeticalOrderM(false, "B北京东")
                    ))
                    letterAdapter?.setNewData(mutableListOf(
                        AlphabeticalOrder1M("A"),
                        AlphabeticalOrder1M("B")
                    ))

                } else {
                    // The error state's retry goes back through loadCities, so a failed load can
                    // be repeated from the state view.
                    loadingHelper?.showRequestError()
                }
            })
        }

        // Content is shown right away; initView2 does not request data itself, so the lists fill
        // only after a retry or a pull.
        loadingHelper?.showContent()
    }

    /**
     * Fires the request only; the result arrives asynchronously through the cityWineCounts
     * observer set up in initView2.
     */
    fun loadCities() {
        viewModel?.loadCityWineCounts()
    }
}
