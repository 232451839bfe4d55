/*
 * Shows one wine-producing area: it reads the area id and Chinese and English names from the
 * launch intent, then fills a header, a collapsible description, a climate and soil panel and a
 * grape list from the data that ProductionAreaViewModel publishes. Each result with error_code 0
 * is passed to bindData, and any other result switches the state view to its request-error
 * display. Tapping the English name reads it aloud through TextToSpeechHelper, and its earphone
 * icon cycles through frames until speech ends. onStop resets the icon and shuts the speech engine
 * down.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.GrapeAdapter
import app.ui.widget.ResourceCycler
import app.ui.widget.StateView
import app.util.SchemeRouter
import app.util.TextToSpeechHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ProductionAreaViewModel
import app.viewmodel.WineAreaInfo

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.WineInfoGrapeM

import androidx.lifecycle.ViewModelProvider
import app.util.ResultCallback

/**
 * 葡萄酒产区详情
 */
class KnowWineAreaActivity : BaseActivity() {

    private var viewModel: ProductionAreaViewModel? = null

    private var descriptionView: TextView? = null
    private var expandButton: View? = null

    private var infoContainer: View? = null
    private var titleView4: TextView? = null
    private var subtitleView: TextView? = null
    private var detailView: TextView? = null
    private var footerView: TextView? = null

    private var grapeListContainer: View? = null
    private var grapeAdapter: GrapeAdapter? = null

    /**
     * Set in initView2 from intent extras, so reading these lateinit names before that call
     * throws.
     */
    private lateinit var id: String
    private lateinit var cnName: String
    private lateinit var enName: String

    private var englishNameView: TextView? = null
    /**
     * Created on the first speech start and reused afterwards, so the cycling never runs on two
     * instances at once.
     */
    private var loader: ResourceCycler? = null

    companion object {

        /**
         * The extras are keyed "id", "CNName" and "ENName", and initView2 reads back exactly these
         * keys, so renaming one side breaks the other.
         */
        fun launch(context: Context?, id: String?, cnName: String?, enName: String?) {
            // 酒产区id
            val params = arrayListOf(
                ClientParamBean("id", id),
                ClientParamBean("CNName", cnName),
                ClientParamBean("ENName", enName)
            )
            // The target is given as a class-name string, so renaming this activity needs this
            // literal updated too.
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.KnowWineAreaActivity", params)
        }
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect before returning the layout id.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_know_wine_area
    }

    override fun initView2() {
        id = Utils.getIntentString(intent, "id")
        cnName = Utils.getIntentString(intent, "CNName")
        enName = Utils.getIntentString(intent, "ENName")

        setupTitleBar(R.id.wy_activity_kw_area_1, cnName, subTitle = enName)

        // The state view's retry callback ignores its arguments and reloads the area with the id
        // read above.
        loadingHelper = StateView(findViewById(R.id.wy_activity_kw_area_2), object : ResultCallback { override fun onResult(code: Int, msg: String?, data: Any?) {
            viewModel?.loadProductionAreas(id)
        } })

        val titleView3: TextView = findViewById(R.id.wy_activity_kw_area_3)!!
        titleView3.text = cnName

        val titleView4: TextView = findViewById(R.id.wy_activity_kw_area_4)!!
        // The two trailing spaces, the icon and the sizes 14 and 13 are repeated when speech ends
        // and in stopAudioGuide, so the restored label matches this one.
        ViewHelper.setTextWithIcon(
            titleView4,
            "$enName  ",
            R.drawable.wy_earphone,
            14f,
            13f
        )
        titleView4.setOnClickListener {
            loadAudioGuide()
        }
        englishNameView = titleView4

        descriptionView = findViewById(R.id.wy_activity_kw_area_5)

        // Starts hidden and is shown by bindData only when the description overflows three lines,
        // and one tap lifts the limit and hides it again.
        val expandView: View = findViewById(R.id.wy_activity_kw_area_6)!!
        expandView.visibility = View.GONE
        expandView.setOnClickListener {
            descriptionView?.maxLines = Int.MAX_VALUE
            expandView.visibility = View.GONE
        }
        expandButton = expandView

        infoContainer = findViewById(R.id.wy_activity_kw_area_8)

        // The local titleView4 above shadows this field, so "this." is needed, and the field holds
        // a different view that receives the climate text.
        this.titleView4 = findViewById(R.id.wy_activity_kw_area_10)
        subtitleView = findViewById(R.id.wy_activity_kw_area_13)
        detailView = findViewById(R.id.wy_activity_kw_area_16)
        footerView = findViewById(R.id.wy_activity_kw_area_21)

        grapeListContainer = findViewById(R.id.wy_activity_kw_area_23)

        grapeAdapter = GrapeAdapter().also {
            it.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                // Taps on anything other than a WineInfoGrapeM are ignored, and a grape opens its
                // own detail page by id and names.
                if (item !is WineInfoGrapeM) return@setOnItemClickListener
                KnowWineGrapeActivity.launch(this@KnowWineAreaActivity, item.id, item.gname_cn, item.gname_en)
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_kw_area_25)!!.apply {
            adapter = grapeAdapter
            setLayoutManager(LinearLayoutManager(this@KnowWineAreaActivity))
        }

        viewModel = ViewModelProvider(this).get(ProductionAreaViewModel::class.java).also { vm ->
            vm.productionAreas.observe(this) {
                // Only error_code 0 counts as success, and any other code shows the request error.
                if (it.error_code == 0) {
                    loadingHelper?.dismiss()
                    bindData(it.data)
                }else{
                    loadingHelper?.showRequestError()
                }
            }
        }
        loadingHelper?.showContent()
    }

    private fun loadAudioGuide() {
        TextToSpeechHelper.getLazyInstance().initAndSpeak(this, enName, callback = object : ResultCallback { override fun onResult(status: Int, msg: String?, data: Any?) {
            // Status 1 starts the three-frame icon cycle and status 2 stops it and restores the
            // static icon, while other statuses change nothing.
            when (status) {
                // speaking started
                1 -> {
                    if (loader == null) {
                        loader = ResourceCycler()
                    }
                    loader?.start2(
                        englishNameView, "$enName  ", arrayListOf(
                            R.drawable.wy_earphone_1,
                            R.drawable.wy_earphone_2,
                            R.drawable.wy_earphone_3
                        ), 14f, 13f
                    )
                }
                // speaking finished
                2 -> {
                    loader?.reset()
                    ViewHelper.setTextWithIcon(englishNameView, "$enName  ", R.drawable.wy_earphone, 14f, 13f)
                }
            }
        } })
    }

    private fun bindData(data: WineAreaInfo?) {
        if (descriptionView != null) {
            val view = descriptionView!!
            view.maxLines = 3
            view.text = data?.beam
            // Runs after layout so that lineCount and layout are ready, and the button appears
            // only if the last visible line is ellipsized.
            view.post {
                if (view.lineCount > 0 && view.layout.getEllipsisCount(view.lineCount - 1) > 0) {
                    expandButton?.visibility = View.VISIBLE
                }
            }
        }

        // Visibility follows climate alone, though soil, rain and summary are written into the
        // same panel below.
        if (data?.climate.isNullOrEmpty()) {
            infoContainer?.visibility = View.GONE
        } else {
            infoContainer?.visibility = View.VISIBLE
        }
        titleView4?.text = data?.climate
        subtitleView?.text = data?.soil
        detailView?.text = data?.rain
        footerView?.text = data?.summary

        if (data?.grape.isNullOrEmpty()) {
            grapeListContainer?.visibility = View.GONE
        } else {
            grapeListContainer?.visibility = View.VISIBLE
        }
        // The grape list is passed on even when it is empty, while the container above is hidden.
        grapeAdapter?.setList(data?.grape)
    }

    /**
     * Leaving the screen stops speech and resets the label, so the icon is not left animating.
     */
    override fun onStop() {
        super.onStop()
        stopAudioGuide()
    }

    private fun stopAudioGuide() {
        loader?.reset()
        ViewHelper.setTextWithIcon(englishNameView, "$enName  ", R.drawable.wy_earphone, 14f, 13f)
        TextToSpeechHelper.getLazyInstance().shutdown()
    }
}
