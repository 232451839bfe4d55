/*
 * Shows one chateau's detail page. initView2 reads the id and both names from the intent, wires
 * every view and adapter, and observes the view model's chateauResult. A result with error code 0
 * dismisses the loading state and passes its data to bindChateau; any other code shows the request
 * error. bindChateau fills the banner, summary, owner, history, wines and detail rows, and hides
 * each section whose data is null or empty. Tapping the English name speaks it through
 * TextToSpeechHelper and animates the earphone icon with ResourceCycler, and onStop undoes both.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageBannerAdapter
import app.adapter.KnowWineCountryAdapter
import app.adapter.WineCountryAdapter
import app.ui.widget.ResourceCycler
import app.ui.widget.StateView
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.TextToSpeechHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.KnowWineChateauViewModel
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.KnowWineChateauM
import com.pelsalix.rouge.model.KnowWineCountryHistoryM
import com.pelsalix.rouge.model.KnowWineCountryWinecM
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

class KnowWineChateauActivity : BaseActivity() {

    /**
     * Set in initView2 before the retry callback can run, and read again by that callback on every
     * reload.
     */
    private lateinit var chateauId: String
    private lateinit var cnName: String
    private lateinit var enName: String

    private var viewModel: KnowWineChateauViewModel? = null

    /**
     * Last chateau passed to bindChateau. The phone and website click listeners read telephone and
     * web_url from here at click time, so before the first successful load they get null.
     */
    private var chateau: KnowWineChateauM? = null

    private var banner: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>>? = null
    /**
     * Built in bindChateau in the same order as the banner's images, so a banner position indexes
     * straight into this list for the preview screen.
     */
    private var pictures: ArrayList<ChoosePictureInfoBean>? = null
    private var summaryText: TextView? = null
    private var expandButton: View? = null
    private var ownerLayout: View? = null
    private var ownerText: TextView? = null
    private var historyLayout: View? = null
    private var historyText: TextView? = null
    private var historyAdapter: KnowWineCountryAdapter? = null
    private var wineLayout: View? = null
    private var wineAdapter: WineCountryAdapter? = null
    private var detailsLayout: View? = null
    private var areaLayout: View? = null
    private var areaText: TextView? = null
    private var treeAgeLayout: View? = null
    private var treeAgeText: TextView? = null
    private var grapeLayout: View? = null
    private var grapeText: TextView? = null
    private var addressLayout: View? = null
    private var addressText: TextView? = null
    private var phoneLayout: View? = null
    private var phoneText: TextView? = null
    private var websiteLayout: View? = null
    private var websiteText: TextView? = null
    private var enNameText: TextView? = null
    /**
     * Created on the first "speaking started" callback, so stopAudio's reset does nothing until
     * speech has played once.
     */
    private var player: ResourceCycler? = null

    /**
     * Sets the status bar colour as a side effect before handing back the layout id.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_know_wine_chateau
    }

    override fun initView2() {
        val intent = intent
        chateauId = Utils.getIntentString(intent, "id")
        cnName = Utils.getIntentString(intent, "CNName")
        enName = Utils.getIntentString(intent, "ENName")

        setupTitleBar(R.id.wy_activity_kw_chateau_1, cnName, subTitle = enName)

        // The retry callback ignores code, message and state and always asks the view model to
        // reload the same chateauId.
        loadingHelper = StateView(findViewById(R.id.wy_activity_kw_chateau_35), object : ResultCallback {
            override fun onResult(code: Int, message: String?, state: Any?) {
                viewModel?.loadChateau(chateauId)
            }
        })

        // Banner
        val banner: Banner<MyBannerImageAdapterM, BannerImageAdapter<MyBannerImageAdapterM>> = findViewById(R.id.wy_activity_kw_chateau_2)!!
        banner.setAdapter(ImageBannerAdapter(), true)
        banner.isAutoLoop(true)
        banner.setBannerRound(Utils.getDimension2(R.dimen.wy_corner_radius_card))
        ViewHelper.setupBannerIndicator(banner.context, banner)
        // The data argument is ignored and the position is used as an index into pictures. The
        // guard skips the preview when no pictures were built, and a bind without annexes leaves
        // the previous list in place.
        banner.setOnBannerListener { data, position ->
            if (!pictures.isNullOrEmpty()) {
                PicturePreviewActivity.launcher.start(this@KnowWineChateauActivity, pictures!!, position)
            }
        }
        this.banner = banner

        val titleText: TextView = findViewById(R.id.wy_activity_kw_chateau_3)!!
        // Title, English name, summary
        titleText.text = cnName
        val enNameText: TextView = findViewById(R.id.wy_activity_kw_chateau_4)!!
        // The two trailing spaces keep a gap before the icon. stopAudio and the speech callback
        // rebuild exactly this text, so the label does not shift when the icon is swapped.
        ViewHelper.setTextWithIcon(enNameText, enName + "  ", R.drawable.wy_earphone, 14f, 13f)
        enNameText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                playEnNameAudio()
            }
        })
        this.enNameText = enNameText
        summaryText = findViewById(R.id.wy_activity_kw_chateau_5)

        // Starts hidden and is shown only by the posted check in bindChateau once the summary is
        // found to be cut. A click lifts the line limit and hides the button again.
        val textMoreButton: View = findViewById(R.id.wy_activity_kw_chateau_6)!!
        textMoreButton.visibility = View.GONE
        textMoreButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                summaryText?.maxLines = Int.MAX_VALUE
                textMoreButton.visibility = View.GONE
            }
        })
        expandButton = textMoreButton

        // Owner
        ownerLayout = findViewById(R.id.wy_activity_kw_chateau_8)
        ownerText = findViewById(R.id.wy_activity_kw_chateau_10)

        // History
        historyLayout=findViewById(R.id.wy_activity_kw_chateau_11)
        historyText = historyLayout?.findViewById(R.id.wy_activity_kwc_39)
        val historyAdapter = KnowWineCountryAdapter()
        // Each history tab shows its content in the single shared historyText below the list. The
        // field this.historyAdapter is assigned just below, before any click can arrive.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as KnowWineCountryHistoryM?
            if (info != null) {
                historyText?.text = info.content
                this.historyAdapter?.selectItem(position)
            }
        }
        this.historyAdapter = historyAdapter
        historyLayout?.findViewById<RecyclerView>(R.id.wy_activity_kwc_38)?.let {
            it.adapter = historyAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }

        // Wine
        wineLayout=findViewById(R.id.wy_activity_kw_chateau_12)
        val wineAdapter = WineCountryAdapter()
        // Opens the wine's own page by the id of the tapped item. A null item is ignored.
        wineAdapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as KnowWineCountryWinecM?
            if (info != null) {
                KnowWineInfoActivity.start(this@KnowWineChateauActivity, info.id)
            }
        }
        this.wineAdapter = wineAdapter
        val winesRecycler: RecyclerView = findViewById(R.id.wy_activity_kw_chateau_14)!!
        winesRecycler.adapter = wineAdapter
        winesRecycler.layoutManager = LinearLayoutManager(this@KnowWineChateauActivity)

        // Details
        detailsLayout = findViewById(R.id.wy_activity_kw_chateau_15)
        // Every detail row reuses one included layout with a title id and a content id. Lookups
        // are therefore scoped to the row view, because an activity-wide findViewById would return
        // the first row's views.
        val areaView: View = findViewById(R.id.wy_activity_kw_chateau_17)!!
        // Title
        areaView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "面积"
        // Content
        areaText = areaView.findViewById(R.id.wy_include_akw_chateau_1_2)
        areaLayout = areaView

        val treeAgeView: View = findViewById(R.id.wy_activity_kw_chateau_20)!!
        // Title
        treeAgeView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "平均树龄"
        // Content
        treeAgeText = treeAgeView.findViewById(R.id.wy_include_akw_chateau_1_2)
        treeAgeLayout = treeAgeView

        val grapeView: View = findViewById(R.id.wy_activity_kw_chateau_23)!!
        // Title
        grapeView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "葡萄"
        // Content
        grapeText = grapeView.findViewById(R.id.wy_include_akw_chateau_1_2)
        grapeLayout = grapeView

        val addressView: View = findViewById(R.id.wy_activity_kw_chateau_26)!!
        // Title
        addressView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "酒庄地址"
        // Content
        addressText = addressView.findViewById(R.id.wy_include_akw_chateau_1_2)
        addressLayout = addressView

        val phoneView: View = findViewById(R.id.wy_activity_kw_chateau_30)!!
        // Title
        phoneView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "官方电话"
        // Content
        phoneText = phoneView.findViewById(R.id.wy_include_akw_chateau_1_2)
        // Dials whatever number the last bound chateau holds, read at click time rather than
        // captured here.
        phoneText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils.dialPhone(this@KnowWineChateauActivity, chateau?.telephone)
            }
        })
        phoneLayout = phoneView

        val webView: View = findViewById(R.id.wy_activity_kw_chateau_32)!!
        // Title
        webView.findViewById<TextView>(R.id.wy_include_akw_chateau_1_1)!!.text = "官方网址"
        // Content
        websiteText = webView.findViewById(R.id.wy_include_akw_chateau_1_2)
        // Tapping the website copies the address to the clipboard instead of opening it.
        websiteText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils.copyToClipboard(chateau?.web_url)
            }
        })
        websiteLayout = webView

        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, and the observer is tied to this activity's lifecycle.
        var viewModel = ViewModelProvider(this).get(KnowWineChateauViewModel::class.java)
        viewModel.chateauResult.observe(this, object : Observer<BaseModel<KnowWineChateauM>> {
            override fun onChanged(model: BaseModel<KnowWineChateauM>) {
                when (model.error_code) {
                    0 -> {
                        loadingHelper?.dismiss()
                        bindChateau(model.data)
                    }

                    else -> {
                        loadingHelper?.showRequestError()
                    }
                }
            }
        })
        this.viewModel = viewModel

        // The loading state stays up until the observer receives a result and either dismisses it
        // or switches to the error view.
        loadingHelper?.showLoading()
    }

    override fun onStop() {
        super.onStop()
        // Stopping audio here keeps speech and the icon animation from running while the screen is
        // not visible.
        stopAudio()
    }

    /**
     * Resets the animation, restores the static earphone icon and shuts down the shared speech
     * instance. The next tap therefore goes through initAndSpeak again.
     */
    private fun stopAudio() {
        player?.reset()
        ViewHelper.setTextWithIcon(enNameText, enName + "  ", R.drawable.wy_earphone, 14f, 13f)
        val textToSpeechHelper = TextToSpeechHelper.getLazyInstance()
        textToSpeechHelper.shutdown()
    }

    private fun playEnNameAudio() {
        val textToSpeechHelper = TextToSpeechHelper.getLazyInstance()
        textToSpeechHelper.initAndSpeak(this,
            enName,
            callback = object : ResultCallback {
                override fun onResult(code: Int, message: String?, state: Any?) {
                    // Code 1 marks speech start and code 2 marks speech end; any other code is
                    // ignored.
                    when (code) {
                        // speaking started: animate the earphone icon
                        1 -> {
                            if (player == null) {
                                player = ResourceCycler()
                            }


                            // Cycles the three earphone frames on the English-name label, using
                            // the same text and sizes as the static icon.
                            player?.start2(
                                enNameText,
                                "$enName  ",
                                arrayListOf(
                                    R.drawable.wy_earphone_1,
                                    R.drawable.wy_earphone_2,
                                    R.drawable.wy_earphone_3
                                ),
                                14f,
                                13f
                            )

                        }
                        // speaking ended: restore the static icon
                        2 -> {
                            player?.reset()
                            ViewHelper.setTextWithIcon(
                                enNameText,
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
     * With a null chateau, every section is hidden and anyText stays false, so the details block
     * is hidden too; the summary text is set to null.
     */
    private fun bindChateau(chateau: KnowWineChateauM?) {
        this.chateau = chateau
        val annexes = chateau?.annex
        if (!annexes.isNullOrEmpty()) {
            banner?.visibility = View.VISIBLE
            val pictures = ArrayList<ChoosePictureInfoBean>()
            val images = ArrayList<MyBannerImageAdapterM>()
            // Null annexes are skipped in both lists at once, so indices stay aligned. For
            // example, annexes [a, null, b] give two entries, and banner position 1 maps to b in
            // both lists.
            for (annex in annexes) {
                if (annex == null) {
                    continue
                }
                val path = Utils.prefixBaseUrl(annex.path)
                pictures.add(ChoosePictureInfoBean(path = path, isVideo = false))
                images.add(MyBannerImageAdapterM(path, R.drawable.wy_default_grey_050))
            }
            this.pictures = pictures
            banner?.setDatas(images)
        } else {
            banner?.visibility = View.GONE
        }
        val summaryText = summaryText
        summaryText?.let {
            // Resetting to three lines on each bind collapses a summary the user had expanded
            // earlier.
            it.maxLines = 3
            it.text = chateau?.summary
            // The check is posted so it runs after layout, when lineCount and layout reflect the
            // new text. A non-zero ellipsis count on the last shown line means the text was cut;
            // for example, a summary needing five lines limited to three shows the button.
            it.post(object : Runnable {
                override fun run() {
                    val hasMore =
                        it.lineCount > 0 && it.layout.getEllipsisCount(it.lineCount - 1) > 0
                    if (hasMore) {
                        expandButton?.visibility = View.VISIBLE
                    }
                }
            })
        }
        val ownerContent = chateau?.owner
        if (ownerContent.isNullOrEmpty()) {
            ownerLayout?.visibility = View.GONE
        } else {
            ownerLayout?.visibility = View.VISIBLE
        }
        ownerText?.text = chateau?.owner
        // Becomes true only when one of the six detail rows below has content. Owner, history and
        // wines do not count toward it.
        var anyText = false
        val history = chateau?.history
        historyAdapter?.setList(history)
        if (history.isNullOrEmpty()) {
            historyLayout?.visibility = View.GONE
            historyText?.visibility = View.GONE
        } else {
            historyLayout?.visibility = View.VISIBLE
            // When history exists, the first tab is preselected and its content shown, matching
            // what a click on item 0 would do.
            historyAdapter?.selectItem(0)
            historyText?.text = history[0]?.content
        }
        val wine = chateau?.winec
        if (wine.isNullOrEmpty()) {
            wineLayout?.visibility = View.GONE
        } else {
            wineLayout?.visibility = View.VISIBLE
        }
        // The list is replaced even when the section is hidden, so stale wines from an earlier
        // bind are not kept.
        wineAdapter?.setList(chateau?.winec)


        // The six rows below share one pattern: hide the row when its field is null or empty,
        // otherwise show it and set anyText, then assign the text either way.
        val area = chateau?.area
        if (area.isNullOrEmpty()) {
            areaLayout?.visibility = View.GONE
        } else {
            anyText = true
            areaLayout?.visibility = View.VISIBLE
        }
        areaText?.text = chateau?.area

        val treeAge = chateau?.tree_age
        if (treeAge.isNullOrEmpty()) {
            treeAgeLayout?.visibility = View.GONE
        } else {
            anyText = true
            treeAgeLayout?.visibility = View.VISIBLE
        }
        treeAgeText?.text = chateau?.tree_age

        val grape = chateau?.grape_name
        if (grape.isNullOrEmpty()) {
            grapeLayout?.visibility = View.GONE
        } else {
            anyText = true
            grapeLayout?.visibility = View.VISIBLE
        }
        grapeText?.text = chateau?.grape_name

        val address = chateau?.addr
        if (address.isNullOrEmpty()) {
            addressLayout?.visibility = View.GONE
        } else {
            anyText = true
            addressLayout?.visibility = View.VISIBLE
        }
        addressText?.text = chateau?.addr

        val phone = chateau?.telephone
        if (phone.isNullOrEmpty()) {
            phoneLayout?.visibility = View.GONE
        } else {
            anyText = true
            phoneLayout?.visibility = View.VISIBLE
        }
        phoneText?.text = chateau?.telephone

        val website = chateau?.web_url
        if (website.isNullOrEmpty()) {
            websiteLayout?.visibility = View.GONE
        } else {
            anyText = true
            websiteLayout?.visibility = View.VISIBLE
        }
        websiteText?.text = chateau?.web_url

        // The whole details block is hidden when none of the six rows has content, so an empty
        // header does not appear alone.
        if (anyText) {
            detailsLayout?.visibility = View.VISIBLE
        } else {
            detailsLayout?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Packs the id and names under the keys "id", "CNName" and "ENName", which initView2 reads
         * back. The class is named by a string here, so renaming or moving the activity requires
         * changing this string too.
         */
        fun start(context: Context?, id: String?, cnName: String?, enName: String?) {
            val paramList = ArrayList<ClientParamBean>()
            paramList.add(ClientParamBean("id", id))
            paramList.add(ClientParamBean("CNName", cnName))
            paramList.add(ClientParamBean("ENName", enName))
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.KnowWineChateauActivity", paramList)
        }
    }
}
