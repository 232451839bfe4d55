/*
 * Shows a swipeable full-screen gallery of pictures and videos passed in as intent extras, and can
 * save a picture to the device. The companion start packs the list as JSON, plus the start index
 * and optional "1" flags, and hands them to the scheme navigator. initView2 reads these back,
 * fills the banner and jumps to the chosen page. A long-press style callback of type 1 opens a
 * one-entry bottom sheet, whose choice downloads the picture through DownloadViewModel; the
 * observed result hides the loading dialog and shows a toast on success.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapter.PhotoBannerAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.JsonUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.DownloadViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class PicturePreviewActivity : BaseActivity() {

    var banner: Banner<ChoosePictureInfoBean, PhotoBannerAdapter>? = null
    var adapter: PhotoBannerAdapter? = null
    var viewModel: DownloadViewModel? = null
    var loadingDialog: LoadingDialog ?= null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar4, false)
        return R.layout.wy_activity_picture_preview
    }

    /**
     * Order matters here: the banner gets its adapter and data before the page jump at the end,
     * which reads realCount from the filled banner.
     */
    override fun initView2() {
        setupTitleBar(R.id.wy_activity_pp_1)

        val showDownload = Utils.getIntentExtra(intent, "showDownload")
        val imgList = Utils.getIntentExtra(intent, "imgList")
        val choosePictureList = JsonUtils.fromJson2(imgList, ChoosePictureBean::class.java)
        val data = choosePictureList?.images
        // start always sends the index as text, "0" when the caller gives no index.
        val selectIndex = Utils.parseIntOrDefault(Utils.getIntentExtra(intent, "selectIndex"))
        // Only the exact text "1" counts; start leaves the extra out when checkWife is false,
        // which reads here as false.
        val isCheckWife = Utils.getIntentExtra(intent, "isCheckWife") == "1"
        // With no images the banner stays null, so the page jump below and the destroy call in
        // onDestroy are skipped.
        if (!data.isNullOrEmpty()) {
            adapter = PhotoBannerAdapter(object : ResultCallback {
                override fun onResult(type: Int, value: String?, data: Any?) {
                    // The save sheet appears only when the caller asked for downloads and the
                    // callback passes a picture bean; type 2 closes the preview whatever the flag.
                    if (type == 1 && showDownload == "1" && data is ChoosePictureInfoBean) {
                        showSaveDialog(data)
                    } else if (type == 2) {
                        finish()
                    }
                }
            })
            banner = findViewById<Banner<ChoosePictureInfoBean, PhotoBannerAdapter>>(R.id.wy_activity_pp_0)
            banner!!.setAdapter(adapter, false)
            ViewHelper.setupBannerIndicator(this, banner!!)
            // Taps on video entries open the video preview with the same check flag; taps on plain
            // pictures do nothing here.
            banner!!.setOnBannerListener(OnBannerListener { data, position ->
                if (data.isVideo) VideoPreviewActivity.start(
                    this@PicturePreviewActivity,
                    data.path,
                    isCheckWife
                )
            })
            banner!!.setDatas(data)
        }
        viewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        // Both outcomes hide the dialog; only error_code 0 shows the saved-to-album toast.
        viewModel!!.fileDownloadResult.observe(this, Observer { model ->
            if (model.error_code == 0) {
                loadingDialog?.hide()
                ToastUtil.getLazyInstance().showOn("图片已经保存,请到相册查看")
            } else {
                loadingDialog?.hide()
            }
        })

        banner?.let {
            // The indicator is moved to selectIndex only when setCurrentPageDelayed reports true,
            // keeping the dots in step with the pager.
            if(it.indicator != null && ViewHelper.setCurrentPageDelayed(it.viewPager2,it.realCount,selectIndex)) {
                it.indicator.onPageChanged(it.realCount, selectIndex)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (banner != null) banner!!.destroy()
    }

    /**
     * Keeps the dialog in the field so the download observer can hide it later; if the view model
     * is not set yet, the dialog is built but no download starts.
     */
    fun startDownload(url: String?) {
        loadingDialog = LoadingDialog.LoadingDialogFactory.getOrCreate(loadingDialog, this)
        if (viewModel != null) viewModel!!.downloadFile(
            this,
            url,
            "jpg",
            loadingDialog!!,
            null,
            false
        )
    }

    /**
     * Offers a single save entry; only a type 1 result downloads this bean's path as a jpg.
     */
    fun showSaveDialog(bean: ChoosePictureInfoBean) {
        val ds = ArrayList<CommonDialogBean>()
        ds.add(CommonDialogBean("保存图片"))
        DialogFactory.showBottomListDialog(
            null, this,
            CommonDialogM(ds),
            object : ResultCallback {
                override fun onResult(type: Int, value: String?, data: Any?) {
                    if (type == 1) {
                        startDownload(bean.path)
                    }
                }
            }
        )
    }

    companion object Launcher {
        val launcher get() = this
        /**
         * Only imgList and selectIndex are always sent; the two flags are added only when true, so
         * the receiver reads a missing extra as off.
         */
        fun start(
            context: Context,
            imgList: ArrayList<ChoosePictureInfoBean>,
            selectIndex: Int = 0,
            checkWife: Boolean = true,
            showDownload: Boolean = false
        ) {
            val params = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("imgList", JsonUtils.toJson2(ChoosePictureBean(imgList))))
            params.add(ClientParamBean("selectIndex", selectIndex.toString()))
            if (checkWife) params.add(ClientParamBean("isCheckWife", "1"))
            if (showDownload) params.add(ClientParamBean("showDownload", "1"))
            NavigationHelper.openScheme(context, PicturePreviewActivity::class.java.name, params)
        }
    }
}
