/*
 * Shows one experience voucher and its write-off QR code, fetched by the id passed through start.
 * Voucher info loads first; bindVoucher then fills the views and requests the write-off code, and
 * a successful code starts a 30-step countdown while the content and footer stay hidden. The
 * countdown is a loop: tickCountdown asks the view model for a tick, and each countdownLiveData
 * emission calls tickCountdown again until the count reaches zero. countingDown, voucherInfo,
 * viewModel and shareDialog are public and are read or set by VoucherClickListener.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.Utils
import app.viewmodel.ExperienceVoucherViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ExperienceVoucherInfoM

/**
 * 体验券详情
 */
class ExperienceVoucherInfoActivity : BaseActivity() {

    private lateinit var voucherId: String
    var viewModel: ExperienceVoucherViewModel? = null
    private var codeText: TextView? = null
    private var qrImage: ImageView? = null
    private var bannerImage: ImageView? = null
    private var nameText: TextView? = null
    private var validityText: TextView? = null
    private var contentText: TextView? = null
    private var contentView: View? = null
    private var footerView: View? = null
    /**
     * Created by VoucherClickListener and hidden here when a write-off code response arrives.
     */
    var shareDialog: LoadingDialog? = null
    var voucherInfo: ExperienceVoucherInfoM? = null
    /**
     * Null before any countdown, true while one runs and false once it has finished. Clicks on the
     * content view act only when it is false.
     */
    var countingDown: Boolean? = null
    private var countdown = 0

    /**
     * With countdown at 30, this runs 31 times: thirty calls decrement it to 0 and each requests
     * another tick, then a final call ends the countdown and reveals the content.
     */
    private fun tickCountdown() {
        if (countingDown != true) return
        if (countdown > 0) {
            countdown--

            viewModel?.startCountdown()
        } else {
            countingDown = false
            showContent()
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar3, false)
        return R.layout.wy_activity_experience_vouche_info
    }

    override fun initView2() {
        // Reads the id that start put under the same key.
        voucherId = Utils.getBundleString(intent, "id")
        setupTitleBar(R.id.wy_activity_evi_1, "体验券详情")

        loadingHelper = StateView(findViewById(R.id.wy_activity_evi_18), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                viewModel?.loadVoucherInfo(voucherId)
            }
        })

        codeText = findViewById(R.id.wy_activity_evi_9)
        qrImage = findViewById(R.id.wy_activity_evi_6)
        bannerImage = findViewById(R.id.wy_activity_evi_12)
        nameText = findViewById(R.id.wy_activity_evi_14)
        validityText = findViewById(R.id.wy_activity_evi_15)
        contentText = findViewById(R.id.wy_activity_evi_17)
        contentView = findViewById<View>(R.id.wy_activity_evi_7).also {
            it.setOnClickListener(VoucherClickListener(it, this))
        }
        footerView = findViewById(R.id.wy_activity_evi_8)

        viewModel = ViewModelProvider(this).get(ExperienceVoucherViewModel::class.java).also {
            it.voucherLiveData.observe(this) {
                if (it.error_code == 0) {
                    voucherInfo = it.data
                    bindVoucher()
                } else {
                    loadingHelper?.showRequestError()
                }
            }
            it.countdownLiveData.observe(this) {
                tickCountdown()
            }
            it.writeOffCodeLiveData.observe(this) {
                // shareDialog stays null until the content view is first clicked, so the automatic
                // request from bindVoucher has no dialog to hide.
                shareDialog?.hide()
                loadingHelper?.dismiss()
                // Each successful code restarts the countdown and reloads the QR image.
                if (it.error_code == 0) {
                    startCountdown()
                    ImageLoader.loadImage(
                        this,
                        qrImage,
                        Utils.prefixBaseUrl(it.data),
                        R.drawable.wy_default_grey_1
                    )
                }
            }
        }
        loadingHelper?.showContent()
    }

    fun bindVoucher() {
        // The content and footer stay hidden until a countdown finishes.
        hideContent()
        codeText?.text = voucherInfo?.write_off_code
        ImageLoader.loadImage(
            this,
            bannerImage,
            voucherInfo?.available_img,
            R.drawable.wy_default_grey_050
        )
        nameText?.text = voucherInfo?.c_name
        validityText?.text = "有效期：${voucherInfo?.addtime}-${voucherInfo?.endtime}"
        contentText?.text = Utils.fromHtml(voucherInfo?.content)

        // Automatic request with no dialog and a false flag; its result arrives on
        // writeOffCodeLiveData.
        viewModel?.generateWriteOffCode(null, false, voucherInfo?.write_off_code)
    }

    fun hideContent(){
        contentView?.visibility = View.GONE
        footerView?.visibility = View.GONE
    }

    fun showContent(){
        contentView?.visibility = View.VISIBLE
        footerView?.visibility = View.VISIBLE
    }

    fun startCountdown(){
        // countingDown must be set first, because tickCountdown returns early unless it is true.
        countingDown = true
        countdown = 30
        hideContent()
        tickCountdown()
    }

    companion object {
        fun start(context: Context?, voucherId: String?) {
            context?.let {
                val intent = Intent(it, ExperienceVoucherInfoActivity::class.java)
                intent.putExtra("id", voucherId)
                it.startActivity(intent)
            }
        }
    }
}
