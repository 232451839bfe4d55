/*
 * Displays a wine country's profile: flag, bilingual name, summary, area, a per-capita figure,
 * four trade bars, and lists of history entries, regions, grapes and wines. The launcher packs an
 * id and two names into a routed scheme, and initView2 reads them back, binds the views and
 * adapters, and observes WineCountryViewModel.countryResult. A successful result flows into
 * bindCountry, which fills the views and hides each section whose data is empty. A non-zero
 * error_code shows the StateView error instead. Tapping the name speaks the English name while a
 * ResourceCycler animates an earphone icon, and onStop resets that animation and shuts the speech
 * helper down.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.GrapeAdapter
import app.adapter.KnowWineAreaAdapter
import app.adapter.KnowWineCountryAdapter
import app.adapter.WineCountryAdapter
import app.ui.widget.ResourceCycler
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.TextToSpeechHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineCountryViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.KnowWineCountryHistoryM
import com.pelsalix.rouge.model.KnowWineCountryM
import com.pelsalix.rouge.model.KnowWineCountryRegionsM
import com.pelsalix.rouge.model.KnowWineCountryWinecM
import com.pelsalix.rouge.model.WineInfoGrapeM

import java.util.ArrayList

/**
 * Views are looked up once in initView2 and kept in nullable fields, so every later access uses
 * safe calls and does nothing for a view that was not found.
 */
class KnowWineCountryActivity : BaseActivity() {
    private var historyLayout: View? = null
    private var historyText: TextView? = null
    private var historyAdapter: KnowWineCountryAdapter? = null
    private var regionsLayout: View? = null
    private var regionsAdapter: KnowWineAreaAdapter? = null
    private var grapeLayout: View? = null
    private var grapeAdapter: GrapeAdapter? = null
    private var wineLayout: View? = null
    private var wineAdapter: WineCountryAdapter? = null
    /**
     * Holds the last country passed to bindCountry; showNameDialog and dismissDialogs build the
     * name text from its fields.
     */
    private var country: KnowWineCountryM? = null
    /**
     * Set first thing in initView2 from the "id" extra and read later by the StateView callback;
     * reading it before initView2 runs would throw, as it is lateinit.
     */
    private lateinit var countryId: String
    private var viewModel: WineCountryViewModel? = null
    private var flagImage: ImageView? = null
    private var nameText: TextView? = null
    /**
     * Created lazily on the first code-1 speech callback and reused after that; it is reset in the
     * code-2 branch and in dismissDialogs.
     */
    private var loadingDialog: ResourceCycler? = null
    private var summaryText: TextView? = null
    private var expandLayout: View? = null
    private var areaLayout: View? = null
    private var areaText: TextView? = null
    private var cpitaconLayout: View? = null
    private var cpitaconText: TextView? = null
    private var importText: TextView? = null
    private var importBar: ProgressBar? = null
    private var exportText: TextView? = null
    private var exportBar: ProgressBar? = null
    private var capacityText: TextView? = null
    private var capacityBar: ProgressBar? = null
    private var consumptionText: TextView? = null
    private var consumptionBar: ProgressBar? = null

    /**
     * Sets the status bar colour as a side effect before returning the layout resource, so the
     * colour is applied whenever the base class asks for the layout.
     */
    override fun getLayoutId(): Int? {
            Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_know_wine_country
        }

    private fun showNameDialog() {
        // Speaks the English name with trailing spaces. In the callback, code 1 starts the icon
        // cycle on nameText and code 2 restores the static earphone icon; any other code leaves
        // the name text as it is.
        TextToSpeechHelper.lazyInstance.initAndSpeak(this, "${country?.country_name_en}  ", callback = object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                if (code == 1) {
                    if (loadingDialog == null) {
                        loadingDialog = ResourceCycler()
                    }
                    val resourceCycler = loadingDialog
                    if (resourceCycler != null) {
                        // Animates the earphone icon while the name is being spoken
                        resourceCycler.start2(nameText, "${country?.country_name_cn},${country?.country_name_en}  ",
                                mutableListOf(R.drawable.wy_earphone_1, R.drawable.wy_earphone_2, R.drawable.wy_earphone_3),
                                14.0f, 13.0f)
                    }
                } else if (code == 2) {
                    loadingDialog?.reset()
                    ViewHelper.setTextWithIcon(nameText, "${country?.country_name_cn},${country?.country_name_en}  ",
                            R.drawable.wy_earphone, 14.0f, 13.0f)
                }
            }
        })
    }

    /**
     * Fills every view from one country model. With null data, country becomes null, and the area
     * row, the per-capita row and all four list sections are hidden, since each check treats null
     * as empty.
     */
    private fun bindCountry(data: KnowWineCountryM?) {
        country = data
        ImageLoader.loadImage(this, flagImage, Utils.prefixBaseUrl(data?.flag), R.drawable.wy_default_grey_050)
        ViewHelper.setTextWithIcon(nameText, "${data?.country_name_cn},${data?.country_name_en}  ", R.drawable.wy_earphone, 14.0f, 13.0f)
        // maxLines is reset to 3 on every bind, so a summary expanded earlier collapses again when
        // new data arrives.
        summaryText?.apply {
            maxLines = 3
            setText(data?.summary)
            // Shows the expand button once the summary turns out to be ellipsized
            post(object : Runnable {
                override fun run() {
                    // Runs after layout so that lineCount and layout are set. A non-zero ellipsis
                    // count on the last visible line means the three-line limit cut the text off.
                    if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                        expandLayout?.visibility = View.VISIBLE
                    }
                }
            })
        }
        // The area and per-capita rows hide when their string is null or empty, but their text is
        // written either way.
        if (data?.area.isNullOrEmpty()) {
            areaLayout?.visibility = View.GONE
        } else {
            areaLayout?.visibility = View.VISIBLE
        }
        areaText?.text = "${data?.area}千公顷"
        if (data?.cpitacon.isNullOrEmpty()) {
            cpitaconLayout?.visibility = View.GONE
        } else {
            cpitaconLayout?.visibility = View.VISIBLE
        }
        cpitaconText?.text = "${data?.cpitacon}升/每人/每年"
        val import = Utils.parseIntOrZero(data?.import)
        val export = Utils.parseIntOrZero(data?.export)
        val capacity = Utils.parseIntOrZero(data?.capacity)
        val consumption = Utils.parseIntOrZero(data?.consumption)
        // All four bars share one max, the largest of the four values, so they compare on one
        // scale. For example, import 30, export 50, capacity 120 and consumption 80 give a max of
        // 120: the capacity bar fills fully and the import bar a quarter.
        var max = maxOf(import, export)
        max = maxOf(max, capacity)
        max = maxOf(max, consumption)
        importText?.text = import.toString()
        importBar?.max = max
        importBar?.progress = import
        exportText?.text = export.toString()
        exportBar?.max = max
        exportBar?.progress = export
        capacityText?.text = capacity.toString()
        capacityBar?.max = max
        capacityBar?.progress = capacity
        consumptionText?.text = consumption.toString()
        consumptionBar?.max = max
        consumptionBar?.progress = consumption
        // The first history entry is selected and its content shown by default; the history click
        // listener later swaps both together.
        val historyList = data?.history
        historyAdapter?.setList(historyList)
        if (historyList.isNullOrEmpty()) {
            historyLayout?.visibility = View.GONE
            historyText?.visibility = View.GONE
        } else {
            historyLayout?.visibility = View.VISIBLE
            historyAdapter?.selectItem(0)
            historyText?.text = historyList[0]?.content
        }
        // Regions, grapes and wines follow the same rule: the section hides when its list is null
        // or empty, and the adapter receives the list regardless.
        if (data?.regions.isNullOrEmpty()) {
            regionsLayout?.visibility = View.GONE
        } else {
            regionsLayout?.visibility = View.VISIBLE
        }
        regionsAdapter?.setList(data?.regions)
        if (data?.grape.isNullOrEmpty()) {
            grapeLayout?.visibility = View.GONE
        } else {
            grapeLayout?.visibility = View.VISIBLE
        }
        grapeAdapter?.setList(data?.grape)
        if (data?.winec.isNullOrEmpty()) {
            wineLayout?.visibility = View.GONE
        } else {
            wineLayout?.visibility = View.VISIBLE
        }
        wineAdapter?.setList(data?.winec)
    }

    /**
     * Called from onStop. It stops the icon cycle, puts back the static earphone icon and then
     * calls shutdown on the shared speech helper.
     */
    private fun dismissDialogs() {
        loadingDialog?.reset()
        ViewHelper.setTextWithIcon(nameText, "${country?.country_name_cn},${country?.country_name_en}  ", R.drawable.wy_earphone, 14.0f, 13.0f)
        TextToSpeechHelper.lazyInstance.shutdown()
    }

    /**
     * Reads the intent extras under the same keys that start writes, then binds views and adapters
     * before attaching the observer. The adapters must exist before bindCountry runs, because it
     * only calls setList on them through safe calls.
     */
    override fun initView2() {
        countryId = Utils.getIntentValue(intent, "id")
        val cnName = Utils.getIntentValue(intent, "CNName")
        setupTitleBar(R.id.wy_activity_kwc_1, cnName, subTitle = Utils.getIntentValue(intent, "ENName"))
        // The StateView callback ignores its code and asks the view model to load countryId; the
        // answer arrives through the countryResult observer set up below.
        loadingHelper = StateView(findViewById<View>(R.id.wy_activity_kwc_2), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                viewModel?.loadCountry(countryId)
            }
        })
        flagImage = findViewById(R.id.wy_activity_kwc_3)
        // Tapping the name starts speech through showNameDialog.
        nameText = (findViewById<View>(R.id.wy_activity_kwc_4) as TextView).also { it.setOnClickListener { showNameDialog() } }
        summaryText = findViewById(R.id.wy_activity_kwc_40)
        areaLayout = findViewById(R.id.wy_activity_kwc_7)
        areaText = findViewById(R.id.wy_activity_kwc_10)
        cpitaconLayout = findViewById(R.id.wy_activity_kwc_11)
        cpitaconText = findViewById(R.id.wy_activity_kwc_14)
        importText = findViewById(R.id.wy_activity_kwc_28)
        importBar = findViewById(R.id.wy_activity_kwc_19)
        exportText = findViewById(R.id.wy_activity_kwc_30)
        exportBar = findViewById(R.id.wy_activity_kwc_20)
        capacityText = findViewById(R.id.wy_activity_kwc_31)
        capacityBar = findViewById(R.id.wy_activity_kwc_21)
        consumptionText = findViewById(R.id.wy_activity_kwc_32)
        consumptionBar = findViewById(R.id.wy_activity_kwc_22)
        // The expand button starts hidden. bindCountry reveals it after a truncated layout, and a
        // tap lifts the line limit and hides the button again.
        expandLayout = (findViewById<View>(R.id.wy_activity_kwc_5) as View).also { view ->
            view.visibility = View.GONE
            view.setOnClickListener {
                summaryText?.maxLines = Integer.MAX_VALUE
                view.visibility = View.GONE
            }
        }
        historyLayout = findViewById(R.id.wy_activity_kwc_33)
        historyText = findViewById(R.id.wy_activity_kwc_39)
        historyAdapter = KnowWineCountryAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The cast is nullable, so a null item at the tapped position is ignored.
                    val item = adapter.getItem(position) as KnowWineCountryHistoryM?
                    if (item != null) {
                        historyText?.text = item.content
                        historyAdapter?.selectItem(position)
                    }
                }
            })
        }
        (findViewById<View>(R.id.wy_activity_kwc_38) as RecyclerView).apply {
            adapter = historyAdapter
            // History entries scroll horizontally; the region, grape and wine lists use the
            // default vertical layout.
            layoutManager = LinearLayoutManager(this@KnowWineCountryActivity, RecyclerView.HORIZONTAL, false)
        }
        regionsLayout = findViewById(R.id.wy_activity_kwc_41)
        regionsAdapter = KnowWineAreaAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position) as KnowWineCountryRegionsM?
                    if (item != null) {
                        // Opens the region screen with the region's id and both names. Grape and
                        // wine taps below follow the same pattern for their own screens.
                        KnowWineAreaActivity.launch(this@KnowWineCountryActivity, item.id, item.regions_name_cn, item.regions_name_en)
                    }
                }
            })
        }
        (findViewById<View>(R.id.wy_activity_kwc_43) as RecyclerView).apply {
            adapter = regionsAdapter
            layoutManager = LinearLayoutManager(this@KnowWineCountryActivity)
        }
        grapeLayout = findViewById(R.id.wy_activity_kwc_44)
        grapeAdapter = GrapeAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position) as WineInfoGrapeM?
                    if (item != null) {
                        KnowWineGrapeActivity.launch(this@KnowWineCountryActivity, item.id, item.gname_cn, item.gname_en)
                    }
                }
            })
        }
        (findViewById<View>(R.id.wy_activity_kwc_46) as RecyclerView).apply {
            adapter = grapeAdapter
            layoutManager = LinearLayoutManager(this@KnowWineCountryActivity)
        }
        wineLayout = findViewById(R.id.wy_activity_kwc_47)
        wineAdapter = WineCountryAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position) as KnowWineCountryWinecM?
                    if (item != null) {
                        KnowWineInfoActivity.start(this@KnowWineCountryActivity, item.id)
                    }
                }
            })
        }
        (findViewById<View>(R.id.wy_activity_kwc_49) as RecyclerView).apply {
            adapter = wineAdapter
            layoutManager = LinearLayoutManager(this@KnowWineCountryActivity)
        }
        // ViewModelProvider(this) scopes the view model to this activity, and the observer is
        // bound to this activity's lifecycle.
        ViewModelProvider(this).get(WineCountryViewModel::class.java).also { viewModel ->
            viewModel.countryResult.observe(this, Observer { model: BaseModel<KnowWineCountryM> ->
                if (model.error_code != 0) {
                    loadingHelper?.showRequestError()
                } else {
                    loadingHelper?.dismiss()
                    bindCountry(model.data)
                }
            })
            this.viewModel = viewModel
        }
        // Content is shown at once; the StateView switches to its error state only when a failed
        // result arrives through the observer.
        loadingHelper?.showContent()
    }

    override fun onStop() {
        super.onStop()
        dismissDialogs()
    }

    companion object Launcher {
        /**
         * Each value goes under the key that initView2 reads (id, CNName, ENName), so renaming a
         * key on one side breaks the other. The fully qualified class name is passed to
         * SchemeRouter as the target.
         */
        fun start(context: Context?, id: String?, cnName: String?, enName: String?) {
            val list = ArrayList<ClientParamBean>()
            list.add(ClientParamBean("id", id))
            list.add(ClientParamBean("CNName", cnName))
            list.add(ClientParamBean("ENName", enName))
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.KnowWineCountryActivity", list)
        }
    }
}
