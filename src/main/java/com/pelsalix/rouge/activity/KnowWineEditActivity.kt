package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Toast2
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineEditViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditM
import com.pelsalix.rouge.model.KnowWineEditParamM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoTasteM
import com.pelsalix.rouge.view.MyImageView
import java.util.ArrayList
import java.util.Calendar

//知酒编辑信息页
//传递参数：
//cover：String类型，封面图
//infoId：String类型，酒信息ID（传入时表示酒信息纠错）
//启动示例：KnowWineEditActivity.start(this, imgUrl)
class KnowWineEditActivity : BaseActivity() {

    var viewModel: WineEditViewModel? = null
    var editModel: KnowWineEditM = KnowWineEditM()

    // 加载动画
    var loadingDialog: LoadingDialog? = null

    //封面选择弹框
    var coverDialog: Dialog? = null

    //年份选择弹框
    var yearDialog: Dialog? = null

    //香气配比弹框
    var smellDialog: Dialog? = null

    //食物搭配弹框
    var foodDialog: Dialog? = null

    //审核提醒弹框
    var reviewDialog: Dialog? = null

    // 专家评分弹框
    var scoreDialog: Dialog? = null

    var tasteDialog: Dialog? = null
    var visionDialog: Dialog? = null
    var readyDialog: Dialog? = null
    var temperDialog: Dialog? = null

    // 参数
    var paramModel: KnowWineEditParamM? = null
    // 专家
    var expertModel: KnowWineEditExpertM? = null
    // 加载picker时记录
    var pickType: Int? = null
    //封面图
    lateinit var cover: String
    //编辑信息
    lateinit var infoId: String
    // 纠错的酒信息
    var wineInfo: WineInfoM? = null

    @JvmField
    var coverImage: MyImageView? = null

    @JvmField
    var saveButton: TextView? = null

    @JvmField
    var tipView: TextView? = null

    @JvmField
    var nameEdit: TextView? = null

    @JvmField
    var countryView: TextView? = null

    @JvmField
    var wineryView: TextView? = null // 酒庄

    @JvmField
    var regionsView: TextView? = null // 产区

    @JvmField
    var yearView: TextView? = null // 年份

    @JvmField
    var grapeView: TextView? = null // 品种

    @JvmField
    var colorView: TextView? = null // 颜色

    @JvmField
    var colorImage: ImageView? = null // 颜色

    @JvmField
    var drinkYearView: TextView? = null // 香气配比

    @JvmField
    var drinkYearView2: TextView? = null // 适饮年份

    @JvmField
    var tasteView: TextView? = null // 口感

    @JvmField
    var foodView: TextView? = null // 食物搭配

    @JvmField
    var temperView: TextView? = null // 适饮温度

    @JvmField
    var tastingView: TextView? = null // 品鉴文字

    @JvmField
    var scoresView: TextView? = null // 专家评分

    @JvmField
    var infoHintView: View? = null

    @JvmField
    var successLayout: View? = null

    @JvmField
    var masterImage: ImageView? = null

    @JvmField
    var wineNameView: TextView? = null // 酒纠错 酒名

    @JvmField
    var countryFlagView: ImageView? = null // 国家logo

    @JvmField
    var regionView: TextView? = null // 产区

    @JvmField
    var priceView: TextView? = null // 酒价格

    @JvmField
    var yearHintView: TextView? = null // 年份

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_know_wine_edit
    }

    //判断提交按钮是否可点
    private fun isFormValid(): Boolean {
        return if (hasInfoId()) {
            // 维护修改旧的信息（纠错）
            val oldValid = editModel.name.isNullOrEmpty() && editModel.country.isNullOrEmpty()
                    && editModel.area.isNullOrEmpty() && editModel.chateau.isNullOrEmpty() && editModel.year.isNullOrEmpty()
                    && editModel.variety.isNullOrEmpty() && editModel.color.isNullOrEmpty() && editModel.tasteid.isNullOrEmpty()
                    && editModel.smellid.isNullOrEmpty() && editModel.tasting.isNullOrEmpty() && editModel.readyd_rink.isNullOrEmpty()
                    && editModel.foodid.isNullOrEmpty() && editModel.temper.isNullOrEmpty() && editModel.scores.isNullOrEmpty()
            !oldValid
        } else {
            // 创建新信息
            if (cover.isEmpty() && editModel.chooseImg == null) {
                return false
            }
            if (ViewHelper.getTrimmedTextOf(nameEdit).isEmpty()) {
                return false
            }
            if (ViewHelper.getTrimmedTextOf(countryView).isEmpty()) {
                return false
            }
            true
        }
    }

    //更新顶部提示文字和底部按钮（创建酒信息）
    fun updateTips() {
        if (!hasInfoId()) {
            var allCount = 0
            val filedCount = 15
            if (editModel.chooseImg != null || cover.isNotEmpty()) {
                allCount++
            }
            if (!editModel.name.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.country.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.chateau.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.area.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.year.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.variety.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.color.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.tasteid.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.smellid.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.readyd_rink.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.foodid.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.temper.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.tasting.isNullOrEmpty()) {
                allCount++
            }
            if (!editModel.scores.isNullOrEmpty()) {
                allCount++
            }
            if (allCount == 0) {
                // 什么都没填
                tipView?.text = "信息补充的越多，兔头奖励越多哦～"
            } else {
                var tipCount = (allCount / filedCount.toFloat() * 200).toInt()
                if (tipCount > 200) {
                    tipCount = 200
                }
                val tips =
                    tipCount.toString() + "兔头，补充更多信息，最高可获得200兔头哦～"
                ViewHelper.setHighlightText(
                    tipView,
                    tips,
                    arrayOf(tipCount.toString(), 200.toString()),
                    arrayOf(5, (tipCount.toString() + "兔头，补充更多信息，最高可获得").length),
                    ""
                )
            }
        }
        // 更新底部按钮状态
        if (isFormValid()) {
            saveButton?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            saveButton?.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    private fun showPicker(type: Int) {
        pickType = type
        val model = paramModel
        if (model == null) {
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.loadWineParams(loadingDialog)
            return
        }
        bindParam(model)
    }

    fun hasInfoId(): Boolean {
        return infoId.isNotEmpty()
    }

    // 绑定酒信息 (酒信息纠错，只提供酒信息，param信息重新获取)
    fun bindWineInfo(m: WineInfoM?) {
        wineInfo = m
        ViewHelper.loadImage(
            this,
            Utils.prefixBaseUrl(m?.master_image),
            masterImage
        )
        wineNameView?.text = m?.wename
        //国家
        ImageLoader.loadImage(
            this,
            countryFlagView,
            m?.country_obj?.flag,
            R.drawable.wy_default_grey_1
        )
        //产区
        val cname = m?.country_obj?.country_name_cn
        val ename = m?.country_obj?.country_name_en
        val rcname = m?.regions_obj?.regions_name_cn
        val rename = m?.regions_obj?.regions_name_en
        var region: String? = ""
        region = if (cname.isNullOrEmpty()) {
            rcname
        } else if (!rcname.isNullOrEmpty()) {
            cname + " | " + rcname
        } else {
            cname
        }
        regionView?.text = region
        //价格
        ViewHelper.setPriceRangeText(priceView, m?.minprice, m?.maxprice)
        //年份
        val wyear = m?.wyear
        val isYearNull = wyear.isNullOrEmpty()
        if (isYearNull) {
            yearHintView?.text = ""
        } else {
            yearHintView?.text = "(" + m?.wyear + ""
        }
        //------------隐藏
        var rightColor: Int = Utils.parseColorOr("")
        nameEdit?.setTextColor(rightColor)
        if (!m?.wename.isNullOrEmpty()) {
            nameEdit?.hint = m?.wename
        }
        countryView?.setTextColor(rightColor)
        if ((cname + ename).count() > 0) {
            countryView?.hint = cname + ename
        }
        regionsView?.setTextColor(rightColor)
        if (((rcname ?: "") + (rename ?: "")).isNotEmpty()) {
            regionsView?.hint = ((rcname ?: "") + (rename ?: ""))
        }
        val crname = m?.chateau_obj?.winery_name_cn
        val rename2 = m?.chateau_obj?.winery_name_en
        wineryView?.setTextColor(rightColor)
        if (((crname ?: "") + (rename2 ?: "")).isNotEmpty()) {
            wineryView?.hint = ((crname ?: "") + (rename2 ?: ""))
        }
        yearView?.setTextColor(rightColor)
        if (!m?.wyear.isNullOrEmpty()) {
            yearView?.hint = m?.wyear + "年"
        }
        grapeView?.setTextColor(rightColor)
        val shhomGrpes = Utils.replaceNulls(m?.grape)
        if (!shhomGrpes.isNullOrEmpty()) {
            val size = shhomGrpes.size
            val builder = StringBuilder()
            for (i in 0 until size) {
                builder.append(shhomGrpes[i].gname_cn)
                builder.append(shhomGrpes[i].gname_en)
                builder.append("")
            }
            grapeView?.hint = builder.substring(0, builder.lastIndex)
        }
        colorView?.setTextColor(rightColor)
        ViewHelper.setOptionalText(
            m?.color_name,
            m?.color_image,
            this,
            colorImage,
            colorView,
            true
        )
        drinkYearView?.setTextColor(rightColor)
        if (!m?.smell_name.isNullOrEmpty()) {
            drinkYearView?.hint = m?.smell_name
        }
        tasteView?.setTextColor(rightColor)
        val nameList: List<String> = listOf("", "", "", "", "")
        val builder = StringBuilder()
        val shhomTages = m?.taste_data
        if (!shhomTages.isNullOrEmpty() && shhomTages.size == 5) {
            appendTaste(shhomTages[0], nameList, builder)
            appendTaste(shhomTages[1], nameList, builder)
            appendTaste(shhomTages[2], nameList, builder)
            appendTaste(shhomTages[3], nameList, builder)
            appendTaste(shhomTages[4], nameList, builder)
        }
        if (builder.isNotEmpty()) {
            tasteView?.hint = builder.substring(0, builder.lastIndex)
        }
        drinkYearView2?.setTextColor(rightColor)
        if (!m?.readyd_rink.isNullOrEmpty()) {
            drinkYearView2?.hint = m?.readyd_rink + "年"
        }
        foodView?.setTextColor(rightColor)
        if (!m?.food_name.isNullOrEmpty()) {
            foodView?.hint = m?.food_name
        }
        temperView?.setTextColor(rightColor)
        if (!m?.temper.isNullOrEmpty()) {
            temperView?.hint = m?.temper + "℃"
        }
        // scoresView
        scoresView?.setTextColor(rightColor)
        val scoreList = Utils.replaceNulls(m?.scores)
        if (!scoreList.isNullOrEmpty()) {
            val length = scoreList.size
            val builder12 = StringBuilder()
            for (i in 0 until length) {
                builder12.append(scoreList[i].danx)
                builder12.append(" ")
                builder12.append(scoreList[i].score)
                builder12.append("")
            }
            scoresView?.hint = builder12.substring(0, builder12.lastIndex)
        }
    }

    private fun appendTaste(taste: WineInfoTasteM?, lvls: List<String>, builder: StringBuilder) {
        if (taste == null) {
            return
        }
        var level: Int
        val localLevel = 4
        val progress = taste.progress
        level = Utils.parseProgress(progress)
        level = level * 4 / 100
        if (level < 0) {
            level = 0
        }
        if (level > localLevel) {
            level = localLevel
        }
        val range = Utils.replaceNulls(taste.range)
        val lvls2 = if (!range.isNullOrEmpty() && range.size == 5) {
            range
        } else {
            lvls
        }
        val tasteName = lvls2[level]
        builder.append(taste.name + tasteName)
        builder.append("/")
    }

    fun bindParam(model: KnowWineEditParamM?) {
        paramModel = model
        when (pickType) {
            1 -> {
                //香气选择
                smellDialog = DialogFactory.showKnowWineEdit(
                    smellDialog,
                    this,
                    pickType,
                    model?.asc,
                    object : ResultCallback {
                        override fun onResult(code: Int, path: String?, data: Any?) {
                            if (code == 1 && data is KnowWineEditSmellM) {
                                val smells = data.list
                                val localBuilder1 = StringBuilder()
                                val localBuilder2 = StringBuilder()
                                if (!smells.isNullOrEmpty()) {
                                    for (i in smells.indices) {
                                        localBuilder1.append(smells[i]?.cate_name)
                                        localBuilder1.append(" ")
                                        localBuilder2.append(smells[i]?.asid).append(",")
                                    }
                                }
                                drinkYearView?.text = localBuilder1
                                if (localBuilder2.isNotEmpty()) {
                                    editModel.smellid =
                                        localBuilder2.substring(0, localBuilder2.lastIndex)
                                }
                                updateTips()
                            }
                        }
                    })
            }

            2 -> {
                //食物搭配
                foodDialog = DialogFactory.showKnowWineEdit(
                    foodDialog,
                    this,
                    pickType,
                    model?.asc,
                    object : ResultCallback {
                        override fun onResult(code: Int, path: String?, data: Any?) {
                            if (code == 1 && data is KnowWineEditSmellM) {
                                val smells = data.list
                                val localBuilder1 = StringBuilder()
                                val localBuilder2 = StringBuilder()
                                if (!smells.isNullOrEmpty()) {
                                    for (i in smells.indices) {
                                        localBuilder1.append(smells[i]?.cate_name).append(" ")
                                        localBuilder2.append(smells[i]?.asid).append(",")
                                    }
                                }
                                foodView?.text = localBuilder1
                                if (localBuilder2.isNotEmpty()) {
                                    editModel.foodid =
                                        localBuilder2.substring(0, localBuilder2.lastIndex)
                                }
                                updateTips()
                            }
                        }
                    })
            }

            3 -> {
                //适饮年份选择
                val readys = model?.asc?.readyd_rink_param
                val rightReadyList = Utils.replaceNulls(readys)
                val ages: MutableList<String> = ArrayList()
                if (!rightReadyList.isNullOrEmpty()) {
                    for (i in rightReadyList.indices) {
                        ages.add(rightReadyList[i].toString() + "")
                    }
                }
                readyDialog = DialogFactory.showDoubleWheelDialog(
                    readyDialog,
                    this,
                    "",
                    ages,
                    ages,
                    object : ResultCallback {
                        override fun onResult(code: Int, path: String?, data: Any?) {
                            if (code == 1) {
                                drinkYearView2?.text = path + "-" + data + ""
                                editModel.readyd_rink = path + "-" + data
                                updateTips()
                            }
                        }
                    }, centerString = "", defValue = null)
            }

            4 -> {
                //口感选择
                val tastes = model?.asc?.taste
                tasteDialog = DialogFactory.showKnowWineTasteDialog(
                    tasteDialog,
                    this,
                    Utils.replaceNulls(tastes),
                    object : ResultCallback {
                        override fun onResult(code: Int, path: String?, data: Any?) {
                            if (code == 1) {
                                tasteView?.text = path
                                editModel.tasteid = data.toString()
                                updateTips()
                            }
                        }
                    })
            }

            5 -> {
                //颜色选择
                visionDialog = DialogFactory.showKnowWineColorDialog(
                    visionDialog,
                    this,
                    model?.asc,
                    object : ResultCallback {
                        override fun onResult(code: Int, path: String?, data: Any?) {
                            if (code == 1 && data is KnowWineEditVisionBean) {
                                colorView?.setHint("")
                                val bean = data
                                ViewHelper.setOptionalText(
                                    bean.cate_name,
                                    bean.cate_image,
                                    this@KnowWineEditActivity,
                                    colorImage,
                                    colorView
                                )
                                editModel.color = bean.asid
                                updateTips()
                            }
                        }
                    })
            }

            else -> {
            }
        }
    }

    fun openExpertReview() {
        val model = expertModel
        if (model == null) {
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.loadExperts(loadingDialog)
            return
        }
        scoreDialog = DialogFactory.showKnowWineExpertDialog(
            scoreDialog,
            this,
            model,
            object : ResultCallback {
                override fun onResult(code: Int, path: String?, data: Any?) {
                    if (code == 1 && data is KnowWineEditM) {
                        val wineEdit = data
                        val scores = wineEdit.scores
                        if (!scores.isNullOrEmpty()) {
                            val localBuilder = StringBuilder()
                            for (i in scores.indices) {
                                localBuilder.append(scores[i].danx)
                                localBuilder.append(" ")
                                localBuilder.append(scores[i].score)
                                localBuilder.append("")
                            }
                            scoresView?.text = localBuilder.substring(0, localBuilder.lastIndex)
                            editModel.scores = scores
                            updateTips()
                        }
                    }
                }
            })
    }

    override fun initView2() {
        cover = Utils.getIntentString(intent, "cover")
        infoId = Utils.getIntentString(intent, "infoId")
        //标题
        if (hasInfoId()) {
            setupTitleBar(
                R.id.wy_activity_know_wine_edit_0,
                ""
            )
        } else {
            setupTitleBar(
                R.id.wy_activity_know_wine_edit_0,
                ""
            )
        }

        loadingHelper =
            StateView(findViewById(R.id.wy_activity_know_wine_edit_32), object : ResultCallback {
                override fun onResult(code: Int, path: String?, data: Any?) {
                    viewModel?.loadWineInfo(infoId)
                }
            })
        infoHintView = findViewById<View>(R.id.wy_activity_know_wine_edit_34)
        // cover
        coverImage = findViewById(R.id.wy_activity_know_wine_edit_7)
        findViewById<View>(R.id.wy_activity_know_wine_edit_8)
            .setOnClickListener({
                coverDialog = DialogFactory.showChoosePictureDialog(
                    coverDialog, this,
                    1,
                    editModel.chooseImg, 1)
            })
        // 成功状态view
        successLayout = findViewById<View>(R.id.wy_activity_know_wine_edit_35)
        masterImage =
            findViewById(R.id.wy_activity_know_wine_edit_37)
        wineNameView =
            findViewById(R.id.wy_activity_know_wine_edit_38)
        countryFlagView =
            findViewById(R.id.wy_activity_know_wine_edit_39)
        regionView = findViewById(R.id.wy_activity_know_wine_edit_40)
        priceView = findViewById(R.id.wy_activity_know_wine_edit_41)
        yearHintView =
            findViewById(R.id.wy_activity_know_wine_edit_42)

        // 名称
        var view = findViewById<View>(R.id.wy_activity_know_wine_edit_9)!!
        var includeView = view.findViewById<View>(R.id.wy_include_kwe_5)
        includeView.visibility = View.GONE

        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        if (hasInfoId()) {
            includeView = view.findViewById(R.id.wy_include_kwe_2)
            includeView.visibility = View.INVISIBLE
        }
        var editView: TextView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            EditStringActivity.start(
                this@KnowWineEditActivity,
                2,
                "",
                "",
                oldContent = ViewHelper.getTrimmedTextOf(
                    nameEdit
                )
            )
        }
        nameEdit = editView

        // 国家
        view = findViewById(R.id.wy_activity_know_wine_edit_10)
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        if (hasInfoId()) {
            includeView = view.findViewById(R.id.wy_include_kwe_2)
            includeView.visibility = View.INVISIBLE
        }
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            SearchActivity.startForResult(this@KnowWineEditActivity, 4, "8")
        }
        countryView = editView

        //酒庄
        view = findViewById(R.id.wy_activity_know_wine_edit_11)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            SearchActivity.startForResult(this@KnowWineEditActivity, 3, "7")
        }
        wineryView = editView
        // 产区
        view = findViewById(R.id.wy_activity_know_wine_edit_12)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            SearchActivity.startForResult(
                this@KnowWineEditActivity,
                5,
                "9"
            )
        }
        regionsView = editView

        //年份
        view = findViewById(R.id.wy_activity_know_wine_edit_13)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            // 最近100个年份，从明年开始倒序
            val years: MutableList<String> = ArrayList()
            var year = Calendar.getInstance().get(Calendar.YEAR) + 1
            val minYear = year - 100
            if (minYear > 0) {
                while (year > minYear) {
                    year--
                    years.add(year.toString() + "")
                }
            }
            yearDialog = DialogFactory.showSingleWheelDialog(
                yearDialog,
                this,
                "",
                years,
                object : ResultCallback {
                    override fun onResult(code: Int, path: String?, data: Any?) {
                        if (code == 1) {
                            yearView?.text = path
                            editModel.year = path?.replace("", "")
                            updateTips()
                        }
                    }
                })
        }
        yearView = editView

        //品种
        view = findViewById(R.id.wy_activity_know_wine_edit_14)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            SearchActivity.startForResult(this@KnowWineEditActivity, 6, "10")
        }
        grapeView = editView

        // color
        editView = findViewById(R.id.wy_activity_know_wine_edit_29)
        editView.hint = ""
        colorView = editView

        // color_selected
        val imageView: ImageView =
            findViewById(R.id.wy_activity_know_wine_edit_31)!!
        imageView.visibility = View.GONE
        colorImage = imageView


        // 颜色选择
        view = findViewById(R.id.wy_activity_know_wine_edit_16)
        view.setOnClickListener {
            showPicker(5)
        }

        // 香气配比
        view = findViewById(R.id.wy_activity_know_wine_edit_17)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            showPicker(1)
        }
        drinkYearView = editView

        // 口感选择
        view = findViewById(R.id.wy_activity_know_wine_edit_18)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            showPicker(4)
        }
        tasteView = editView
        // 适饮年份
        view = findViewById(R.id.wy_activity_know_wine_edit_19)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = "请选择适饮年份"
        editView.setOnClickListener {
            showPicker(3)
        }
        drinkYearView2 = editView

        //食物搭配
        view = findViewById(R.id.wy_activity_know_wine_edit_20)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            showPicker(2)
        }
        foodView = editView
        // 适饮温度
        view = findViewById(R.id.wy_activity_know_wine_edit_21)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = ""
        editView.setOnClickListener {
            temperDialog = DialogFactory.showTemperatureDialog(
                temperDialog,
                this,
                object : ResultCallback {
                    override fun onResult(code: Int, path: String?, data: Any?) {
                        if (code == 1) {
                            temperView?.text = path + "-" + data + ""
                            editModel.temper = path + "-" + data
                            updateTips()
                        }
                    }
                })
        }
        temperView = editView

        // 品鉴文字
        view = findViewById(R.id.wy_activity_know_wine_edit_22)
        if (hasInfoId()) {
            view.visibility = View.GONE
        } else {
            includeView = view.findViewById(R.id.wy_include_kwe_2)
            includeView.visibility = View.INVISIBLE
            includeView = view.findViewById(R.id.wy_include_kwe_5)
            includeView.visibility = View.GONE
            includeView = view.findViewById(R.id.wy_include_kwe_3)
            (includeView as TextView).text = ""
            editView = view.findViewById(R.id.wy_include_kwe_4)
            editView.hint = ""
            editView.setOnClickListener {
                EditStringActivity.start(
                    this@KnowWineEditActivity,
                    7,
                    "",
                    "",
                    oldContent = ViewHelper.getTrimmedTextOf(tastingView)
                )
            }
            tastingView = editView
        }

        // 专家评分
        view = findViewById(R.id.wy_activity_know_wine_edit_25)
        includeView = view.findViewById(R.id.wy_include_kwe_2)
        includeView.visibility = View.INVISIBLE
        includeView = view.findViewById(R.id.wy_include_kwe_3)
        (includeView as TextView).text = ""
        editView = view.findViewById(R.id.wy_include_kwe_4)
        editView.hint = "请填写专家评分"
        editView.setOnClickListener {
            openExpertReview()
        }
        scoresView = editView

        tipView = findViewById(R.id.wy_activity_know_wine_edit_4)
        // 提交
        saveButton = findViewById<TextView>(R.id.wy_activity_know_wine_edit_3)!!.apply {
            setOnClickListener {
                if (isFormValid()) {
                    // 提醒框,再提交
                    reviewDialog = DialogFactory.showTwoButtonDialog(
                        reviewDialog,
                        this@KnowWineEditActivity,
                        "审核通过后,兔头将会自动发放到您的个人账户",
                        "",
                        "",
                        object : ResultCallback {
                            override fun onResult(code: Int, path: String?, data: Any?) {
                                if (code == 1) {
                                    loadingDialog =
                                        LoadingDialog.getOrCreate(
                                            loadingDialog,
                                            this@KnowWineEditActivity
                                        )
                                    if (hasInfoId()) {
                                        // 纠错，更新信息
                                        loadingDialog =
                                            LoadingDialog.getOrCreate(
                                                loadingDialog,
                                                this@KnowWineEditActivity
                                            )
                                        viewModel?.correctWine(
                                            loadingDialog,
                                            editModel,
                                            wineInfo,
                                            infoId
                                        )
                                    } else {
                                        // 新增酒信息
                                        if (editModel.chooseImg == null) {
                                            viewModel?.addWine(
                                                loadingDialog,
                                                true,
                                                cover,
                                                editModel
                                            )
                                        } else {
                                            // 上传图片
                                            viewModel?.loadWineItems(
                                                loadingDialog,
                                                editModel.chooseImg?.images?.get(0)?.path
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
        updateTips()
        viewModel = ViewModelProvider(this).get(
            WineEditViewModel::class.java
        )
        // 新增酒信息结果
        viewModel?.addWineResult?.observe(this@KnowWineEditActivity, object : Observer<BaseModel<Any>> {
            override fun onChanged(model: BaseModel<Any>) {
                loadingDialog?.hide()
                if (model.error_code?.toInt() == 0) {
                    Toast2.lazyInstance.showLiked("")
                    finish()
                }
            }
        })
        viewModel?.wineParams?.observe(this@KnowWineEditActivity, object :
            Observer<BaseModel<KnowWineEditParamM>> {
            override fun onChanged(param: BaseModel<KnowWineEditParamM>) {
                loadingDialog?.hide()
                if (param.error_code?.toInt() == 0) {
                    bindParam(param.data)
                }
            }
        })


        // 纠错,更新信息
        viewModel?.correctWineResult?.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(base: BaseModel<Any>) {
                if (base.error_code?.toInt() == 0) {
                    // 纠错信息提交成功后，继续提交酒信息
                    viewModel?.addWine(null, false, base.error_msg.toString(), editModel)
                } else {
                    loadingDialog?.hide()
                }
            }
        })
        // 专家
        viewModel?.expertList?.observe(this@KnowWineEditActivity, object :
            Observer<BaseModel<KnowWineEditExpertM>> {
            override fun onChanged(model: BaseModel<KnowWineEditExpertM>) {
                loadingDialog?.hide()
                if (model.error_code?.toInt() == 0) {
                    expertModel = model.data
                    openExpertReview()
                }
            }
        })
        // 酒信息
        viewModel?.wineInfo?.observe(this, object : Observer<BaseModel<WineInfoM>> {
            override fun onChanged(base: BaseModel<WineInfoM>) {
                if (base.error_code?.toInt() == 0) {
                    loadingHelper?.dismiss()
                    bindWineInfo(base.data)
                } else {
                    loadingHelper?.showRequestError()
                }
            }
        })
        if (hasInfoId()) {
            // 酒信息纠错
            tipView?.visibility = View.GONE
            infoHintView?.visibility = View.GONE
            successLayout?.visibility = View.VISIBLE
            loadingHelper?.showContent()
        } else {
            // 开放创建
            loadingHelper?.dismiss()
            ImageLoader.loadCoverImage(
                this@KnowWineEditActivity,
                coverImage,
                Utils.prefixBaseUrl(cover),
                R.drawable.wy_default_grey_150
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {//封面
                    val bean =
                        data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                    val images = bean?.images
                    editModel.chooseImg = bean
                    if (!images.isNullOrEmpty()) {
                        ViewHelper.loadImage(this, images[0].path, coverImage)
                        updateTips()
                    }
                }

                2 -> {//名称
                    editModel.name = data?.action
                    nameEdit?.text = data?.action
                    updateTips()
                }

                3 -> {//酒庄
                    val wineInfoChateauM =
                        WyApplication.getInstance().searchList?.kweChateau
                    WyApplication.getInstance().searchList = null
                    wineryView?.text =
                        wineInfoChateauM?.winery_name_cn
                            .toString() + wineInfoChateauM?.winery_name_en.toString()
                    editModel.chateau = wineInfoChateauM?.id
                    updateTips()
                }

                5 -> {// 产区
                    val wineInfoRegionsM =
                        WyApplication.getInstance().searchList?.kweArea
                    WyApplication.getInstance().searchList = null
                    regionsView?.text = wineInfoRegionsM?.regions_name_cn
                        .toString() + wineInfoRegionsM?.regions_name_en.toString()
                    editModel.area = wineInfoRegionsM?.id
                    updateTips()
                }

                4 -> {//国家
                    val wineInfoCountryM =
                        WyApplication.getInstance().searchList?.kweCountry
                    WyApplication.getInstance().searchList = null
                    countryView?.text = wineInfoCountryM?.country_name_cn
                        .toString() + wineInfoCountryM?.country_name_en.toString()
                    editModel.country = wineInfoCountryM?.id
                    updateTips()
                }

                6 -> {//品种
                    val grapes =
                        WyApplication.getInstance().searchList?.kweGrape
                    if (!grapes.isNullOrEmpty()) {
                        val nameBuilder = StringBuilder()
                        val idBuilder = StringBuilder()
                        for (i in grapes.indices) {
                            nameBuilder.append(
                                grapes[i].gname_cn
                            )
                            nameBuilder.append(
                                grapes[i].gname_en
                            ).append("")
                            idBuilder.append(grapes[i].id)
                            idBuilder.append(",")
                        }
                        grapeView?.text =
                            nameBuilder.substring(0, nameBuilder.lastIndex)
                        editModel.variety =
                            idBuilder.substring(0, idBuilder.lastIndex)
                    }
                    WyApplication.getInstance().searchList = null
                    updateTips()
                }

                7 -> {//品鉴
                    tastingView?.text = data?.action
                    editModel.tasting = data?.action
                    updateTips()
                }

                else -> {}
            }
        }
    }

    companion object Launcher {
        //cover 可以为空字符串或者null，表示无封面图路径
        fun start(context: Context, cover: String? = null, infoId: String? = null) {
            val clientParams = ArrayList<ClientParamBean>()
            clientParams.add(ClientParamBean("login"))
            if (!cover.isNullOrEmpty()) {
                clientParams.add(ClientParamBean("cover", cover))
            }
            if (!infoId.isNullOrEmpty()) {
                clientParams.add(ClientParamBean("infoId", infoId))
            }
            NavigationHelper.openScheme(
                context,
                "com.pelsalix.rouge.activity.KnowWineEditActivity",
                clientParams
            )
        }
    }

}
