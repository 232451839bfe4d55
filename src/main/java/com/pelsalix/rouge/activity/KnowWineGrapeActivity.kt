/*
 * Shows a grape detail screen: initView2 reads an id and two names from the intent, binds every
 * view and wires two lists whose rows open an area page or another grape page. Results come from
 * GrapeDetailViewModel's grapeDetail LiveData; error code 0 goes to showGrape, which fills each
 * section and hides those whose data is empty, and any other code puts the StateView into its
 * error state, whose retry reloads by grapeId. Tapping the English name speaks it through
 * TextToSpeechHelper, and its callback switches the earphone icon between animated and static.
 * onStop resets the icon and shuts speech down.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.KnowWineCountryRegionsM
import com.pelsalix.rouge.model.KnowWineGrapeM
import com.pelsalix.rouge.model.WineInfoGrapeM
import com.pelsalix.rouge.view.CircleProgressBarView

import app.adapter.GrapeAdapter
import app.adapter.KnowWineAreaAdapter
import app.ui.widget.ResourceCycler
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.TextToSpeechHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.GrapeDetailViewModel

class KnowWineGrapeActivity : BaseActivity() {

    private var coverImage: ImageView? = null
    private var nameText: TextView? = null
    private var summaryText: TextView? = null
    /**
     * Starts hidden; showGrape reveals it only when the summary is truncated, and a tap lifts the
     * line cap and hides it again.
     */
    private var expandButton: View? = null

    private var cardleContainer: View? = null
    private var flagImage: ImageView? = null
    private var cardleText: TextView? = null

    private var colorContainer: View? = null
    private var colorIcon: ImageView? = null
    /**
     * The four items go, with colorIcon and colorText, to ViewHelper.setGrapeStyle, whose boolean
     * result decides whether the color section shows.
     */
    private var colorItem1: View? = null
    private var colorItem2: View? = null
    private var colorItem3: View? = null
    private var colorItem4: View? = null
    private var colorText: TextView? = null

    private var smellContainer: View? = null
    private var smellText: TextView? = null

    /**
     * Each circle is filled only when taste_data holds an entry with its matching name; otherwise
     * it keeps whatever state it already had.
     */
    private var acidityProgress: CircleProgressBarView? = null
    private var alcoholProgress: CircleProgressBarView? = null
    private var complexityProgress: CircleProgressBarView? = null

    private var foodContainer: View? = null
    private var foodText: TextView? = null

    private var regionsContainer: View? = null
    private var regionAdapter: KnowWineAreaAdapter? = null

    private var blendedContainer: View? = null
    private var wineInfoAdapter: GrapeAdapter? = null

    private var enNameView: TextView? = null
    /**
     * Created on the first playback-start callback, then reused for later playbacks; reset when
     * playback ends and in onStop.
     */
    private var audioAnimator: ResourceCycler? = null

    /**
     * Assigned at the start of initView2, so playEnNameAudio and releaseAudio, which read enName,
     * depend on initView2 having run first.
     */
    private lateinit var grapeId: String
    private lateinit var cnName: String
    private lateinit var enName: String

    private var viewModel: GrapeDetailViewModel? = null

    override fun initView2() {
        // These keys must match the ones launch writes ("id", "CNName", "ENName"), or the values
        // arrive empty or missing.
        grapeId = Utils.getIntentString(intent, "id")
        cnName = Utils.getIntentString(intent, "CNName")
        enName = Utils.getIntentString(intent, "ENName")

        setupTitleBar(R.id.wy_activity_kw_grape_1, cnName, rightText = enName)
        // The StateView's retry callback reloads the same grape by grapeId.
        setLoadingHelper(StateView(findViewById(R.id.wy_activity_kw_grape_40), object : ResultCallback {
            override fun onResult(what: Int, message: String?, data: Any?) {
                viewModel?.loadGrapeDetail(grapeId)
            }
        }))
        findViewById<TextView>(R.id.wy_activity_kw_grape_3)!!.text = cnName
        val enNameText = findViewById<TextView>(R.id.wy_activity_kw_grape_4)!!
        // The two trailing spaces in "$enName  " separate the name from the icon. Every later
        // redraw uses the same text and sizes, so only the icon changes.
        ViewHelper.setTextWithIcon(
            enNameText,
            "$enName  ",
            R.drawable.wy_earphone,
            14f,
            13f
        )
        enNameText.setOnClickListener {
            playEnNameAudio()
        }
        enNameView = enNameText
        summaryText = findViewById(R.id.wy_activity_kw_grape_6)
        // Inside apply, visibility refers to the expand button itself, so the click hides the
        // button that was tapped.
        expandButton = findViewById<View>(R.id.wy_activity_kw_grape_7)!!.apply {
            visibility = View.GONE
            setOnClickListener {
                // Lifts the 3-line cap that showGrape sets, so the full summary shows.
                summaryText?.maxLines = Int.MAX_VALUE
                visibility = View.GONE
            }
        }
        coverImage = findViewById(R.id.wy_activity_kw_grape_2)
        nameText = findViewById(R.id.wy_activity_kw_grape_5)
        cardleContainer = findViewById(R.id.wy_activity_kw_grape_9)
        flagImage = findViewById(R.id.wy_activity_kw_grape_11)
        cardleText = findViewById(R.id.wy_activity_kw_grape_12)
        colorContainer = findViewById(R.id.wy_activity_kw_grape_13)
        colorIcon = findViewById(R.id.wy_activity_kw_grape_16)
        colorItem1 = findViewById(R.id.wy_activity_kw_grape_42)
        colorItem2 = findViewById(R.id.wy_activity_kw_grape_43)
        colorItem3 = findViewById(R.id.wy_activity_kw_grape_44)
        colorItem4 = findViewById(R.id.wy_activity_kw_grape_45)
        colorText = findViewById(R.id.wy_activity_kw_grape_17)
        smellContainer = findViewById(R.id.wy_activity_kw_grape_18)
        smellText = findViewById(R.id.wy_activity_kw_grape_21)
        acidityProgress = findViewById(R.id.wy_activity_kw_grape_24)
        alcoholProgress = findViewById(R.id.wy_activity_kw_grape_26)
        complexityProgress = findViewById(R.id.wy_activity_kw_grape_28)
        foodContainer = findViewById(R.id.wy_activity_kw_grape_33)
        foodText = findViewById(R.id.wy_activity_kw_grape_36)
        regionsContainer = findViewById(R.id.wy_activity_kw_grape_37)
        regionAdapter = KnowWineAreaAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as KnowWineCountryRegionsM?)?.let {
                    KnowWineAreaActivity.launch(
                        this@KnowWineGrapeActivity,
                        it.id,
                        it.regions_name_cn,
                        it.regions_name_en
                    )
                }
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_kw_grape_39)!!.apply {
            adapter = regionAdapter
            layoutManager = LinearLayoutManager(this@KnowWineGrapeActivity)
        }
        blendedContainer = findViewById(R.id.wy_activity_kw_grape_30)
        wineInfoAdapter = GrapeAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as WineInfoGrapeM?)?.let {
                    // A blended grape opens another instance of this same activity, so each tap
                    // adds a screen on top.
                    KnowWineGrapeActivity.launch(
                        this@KnowWineGrapeActivity,
                        it.id,
                        it.gname_cn,
                        it.gname_en
                    )
                }
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_kw_grape_32)!!.apply {
            adapter = wineInfoAdapter
            layoutManager = LinearLayoutManager(this@KnowWineGrapeActivity)
        }
        // ViewModelProvider(this) gives the same ViewModel for this activity's lifetime. The
        // observer is tied to the activity lifecycle, so results only arrive while it is at least
        // started.
        viewModel = ViewModelProvider(this).get(GrapeDetailViewModel::class.java).also {
            it.grapeDetail.observe(this, Observer { result ->
                if (result.error_code == 0) {
                    loadingHelper?.dismiss()
                    showGrape(result.data)
                } else {
                    loadingHelper?.showRequestError()
                }
            })
        }
        // Shows the content area as soon as setup ends, before any result has arrived.
        loadingHelper?.showContent()
    }

    /**
     * Every read from data is null-safe, so a null payload gives empty texts, and isNullOrEmpty on
     * null is true, so those sections are hidden.
     */
    private fun showGrape(data: KnowWineGrapeM?) {
        ImageLoader.loadRoundedImage(
            this,
            coverImage,
            Utils.prefixBaseUrl(data?.image),
            R.drawable.wy_default_grey_1
        )
        nameText?.text = data?.bnname
        summaryText?.let {
            // Resets the cap on each bind, because a previous tap on the expand button may have
            // removed it.
            it.maxLines = 3
            it.text = data?.summary
            // Offer the expand button only when the summary got cut off
            it.post {
                if (it.lineCount > 0 && it.layout.getEllipsisCount(it.lineCount - 1) > 0) {
                    expandButton?.visibility = View.VISIBLE
                }
            }
        }
        // Each optional section is shown only when its field is non-empty. Its text is still
        // assigned afterwards either way.
        if (data?.cardle.isNullOrEmpty()) {
            cardleContainer?.visibility = View.GONE
        } else {
            cardleContainer?.visibility = View.VISIBLE
        }
        ImageLoader.loadImage(
            this,
            flagImage,
            Utils.prefixBaseUrl(data?.flag),
            R.drawable.wy_default_grey_1
        )
        cardleText?.text = data?.cardle
        // setGrapeStyle styles the icon, items and text for color_id and returns whether there was
        // a style to show.
        if (ViewHelper.setGrapeStyle(
                data?.color_id,
                colorIcon,
                colorItem1,
                colorItem2,
                colorItem3,
                colorItem4,
                colorText
            )
        ) {
            colorContainer?.visibility = View.VISIBLE
        } else {
            colorContainer?.visibility = View.GONE
        }
        if (data?.smell_name.isNullOrEmpty()) {
            smellContainer?.visibility = View.GONE
        } else {
            smellContainer?.visibility = View.VISIBLE
        }
        smellText?.text = data?.smell_name
        // Each taste entry drives the progress circle matching its name
        if (!data?.taste_data.isNullOrEmpty()) {
            data?.taste_data?.forEach {
                // Names other than these three are ignored. Each match sets the circle color and
                // then passes 100 together with the parsed progress to setProgress.
                when (it?.name) {
                    "酒体" -> {
                        alcoholProgress?.circleColor = Utils.parseColorOr("#FF9127")
                        alcoholProgress?.setProgress(100, Utils.parseProgress(it?.progress))
                    }
                    "酸度" -> {
                        acidityProgress?.circleColor = Utils.parseColorOr("#C12330")
                        acidityProgress?.setProgress(100, Utils.parseProgress(it?.progress))
                    }
                    "复杂度" -> {
                        complexityProgress?.circleColor = Utils.parseColorOr("#51206B")
                        complexityProgress?.setProgress(100, Utils.parseProgress(it?.progress))
                    }
                }
            }
        }
        if (data?.food_name.isNullOrEmpty()) {
            foodContainer?.visibility = View.GONE
        } else {
            foodContainer?.visibility = View.VISIBLE
        }
        foodText?.text = data?.food_name
        if (data?.regions_typical.isNullOrEmpty()) {
            regionsContainer?.visibility = View.GONE
        } else {
            regionsContainer?.visibility = View.VISIBLE
        }
        // Both lists are refreshed from the payload even when their sections are hidden.
        regionAdapter?.setList(data?.regions_typical)
        if (data?.blended.isNullOrEmpty()) {
            blendedContainer?.visibility = View.GONE
        } else {
            blendedContainer?.visibility = View.VISIBLE
        }
        wineInfoAdapter?.setList(data?.blended)
    }

    /**
     * Speaks enName on each tap. The callback's what code drives the icon: 1 means playback
     * started, 2 means it ended.
     */
    private fun playEnNameAudio() {
        TextToSpeechHelper.getLazyInstance().initAndSpeak(
            this,
            enName,
            callback = object : ResultCallback {
                override fun onResult(what: Int, message: String?, data: Any?) {
                    // 1 animates the earphone icon, 2 restores the static one
                    when (what) {
                        1 -> {
                            // Only the first start creates the cycler, so repeated taps reuse one
                            // instance.
                            if (null == audioAnimator) {
                                audioAnimator = ResourceCycler()
                            }
                            // Cycles the three earphone frames on enNameView with the same text
                            // and sizes as the static icon, so the layout does not shift.
                            audioAnimator?.start2(
                                enNameView,
                                "$enName  ",
                                listOf(
                                    R.drawable.wy_earphone_1,
                                    R.drawable.wy_earphone_2,
                                    R.drawable.wy_earphone_3
                                ),
                                14f,
                                13f
                            )
                        }
                        2 -> {
                            // The safe call skips the reset when playback never started and no
                            // cycler exists.
                            audioAnimator?.apply {
                                reset()
                            }
                            ViewHelper.setTextWithIcon(
                                enNameView,
                                "$enName  ",
                                R.drawable.wy_earphone,
                                14f,
                                13f
                            )
                        }
                    }
                }
            })
    }

    /**
     * Stops the icon animation, restores the static earphone icon and shuts down the shared speech
     * instance obtained through getLazyInstance.
     */
    private fun releaseAudio() {
        audioAnimator?.reset()
        ViewHelper.setTextWithIcon(
            enNameView,
            "$enName  ",
            R.drawable.wy_earphone,
            14f,
            13f
        )
        TextToSpeechHelper.getLazyInstance().shutdown()
    }

    /**
     * Releasing here stops speech and the animation whenever the screen stops being visible, not
     * only when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        releaseAudio()
    }

    /**
     * Also sets the status bar color as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_know_wine_grape
    }

    companion object {
        /**
         * Any value may be null. Each is packed under the key that initView2 reads back, and the
         * target is named by its class name for NavigationHelper.openScheme.
         */
        fun launch(activity: Context, id: String?, cnName: String?, enName: String?) {
            val params: MutableList<ClientParamBean> = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("id", id))
            params.add(ClientParamBean("CNName", cnName))
            params.add(ClientParamBean("ENName", enName))
            NavigationHelper.openScheme(activity, KnowWineGrapeActivity::class.java.name, params)
        }
    }

}
