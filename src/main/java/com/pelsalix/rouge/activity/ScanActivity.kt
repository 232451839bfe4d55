/*
 * Runs a camera scanner whose behaviour is picked by the "type" intent extra, which sets both the
 * barcode format and what happens to decoded text. Depending on type, the text verifies a wine
 * party by code, opens a web page, goes to the clipboard, or is returned to the caller. Scanning
 * only starts once the camera permission is held; until then the permission panel stays visible,
 * and its click action changes with the permission outcome. For verification, the winePartyData
 * and enterResult observers drive a look-up, a confirm dialog and the entry call. The navigated
 * flag links a browser launch to calling finishAll in onStop.
 */
package com.pelsalix.rouge.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ScanWinePartyM
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.NavigationHelper
import app.util.PermissionUtils
import app.util.ResultCallback
import app.util.Toast2
import app.util.Utils
import app.util.WebController
import app.viewmodel.ScanVerifyViewModel

class ScanActivity : BaseActivity() {
  private var statusText: TextView? = null
  private var permissionView: View? = null
  private var scanView: ZBarView? = null
  private var viewModel: ScanVerifyViewModel? = null

  /**
   * Set only when a scan opened a browser; onStop then calls finishAll.
   */
  private var navigated: Boolean = false

  private var progress: LoadingDialog? = null
  /**
   * Kept so the enterResult observer can dismiss it after a successful entry.
   */
  private var confirmDialog: Dialog? = null  // 核销

  /**
   * A getter, so each access builds a fresh one-element array holding only CAMERA.
   */
  private val requiredPermissions: Array<String>
    get() = arrayOf(Manifest.permission.CAMERA)

  override fun getLayoutId(): Int? {
    Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
    return R.layout.wy_activity_scan
  }
  /**
   * When granted, hides the permission panel and starts the camera at once. Otherwise the panel
   * stays shown with whatever click action onRequestPermissionsResult last set.
   */
  private fun updatePermissionView(granted: Boolean) {
    if (granted) {
      permissionView?.visibility = View.GONE
      startScanning()
    } else {
      permissionView?.visibility = View.VISIBLE
    }
  }
  private fun startScanning() {
    // Guarded so that onStart and the dialog callbacks do nothing until the camera permission is
    // held.
    if (PermissionUtils.hasPermissions(this, *requiredPermissions)) {
      scanView?.startCamera()
      scanView?.startSpotAndShowRect()
    }
  }
  private fun stopScanning() {
    scanView?.stopCamera()
  }
  override fun initView2() {
    setupTitleBar(R.id.wy_activity_scan_0, "扫码")

    // Both extras are read once. The type value drives the decode handling below and the barcode
    // style chosen after this block.
    val type = Utils.getIntentExtra(intent, "type")
    val path = Utils.getIntentExtra(intent, "path")

    this.scanView = findViewById<ZBarView>(R.id.wy_activity_scan_2)!!.apply {
      setDelegate(object: QRCodeView.Delegate {
        override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        }

        override fun onScanQRCodeOpenCameraError() {
          Toast2.instance.showOn("打开相机出错,请稍后再试")
        }

        override fun onScanQRCodeSuccess(text: String?) {
          // Null or empty decodes are ignored.
          if(null == text || text.isEmpty()) return

          when(type) {
            "1" ->  {
              stopScanning()
              progress = LoadingDialog.LoadingDialogFactory.create(progress, this@ScanActivity)
              viewModel?.loadWinePartyByCode(progress, text)
            }
            "2", "3" -> {
              if (path.isEmpty()) {
                Toast2.instance.showOn("页面路径不存在")
                return
              }
              // The scanned text is URL-encoded and appended as the code parameter after the built
              // URL. For example, a scan of "a b" appends "&code=a%20b". navigated is set only if
              // openInBrowser reports success.
              if(NavigationHelper.openInBrowser(this@ScanActivity, WebController.urlBuilder.buildUrl(path) + "&code=" + Uri.encode(text))) {
                navigated = true;
              }
            }
            "4" -> {
              // For type 4, the text is placed in braces after the scheme prefix on the clipboard,
              // then finishAll is called.
              Utils.copyToClipboard("exampleapp://{" + text + "}")
              WyApplication.getInstance().finishAll()
            }
            else -> {
              // 把扫码结果返回给调用方
              val intent = Intent()
              // Any other type returns the raw text in the result Intent's action field with
              // RESULT_OK.
              intent.action = text
              setResult(RESULT_OK, intent)
              finish()
            }
          }
        }
      })
    }

    // Types 2 and 4 read one-dimensional barcodes; every other type, including 1 and 3, reads
    // two-dimensional QR codes.
    when(type) {
      "2", "4" -> {
        // 条形码
        scanView?.changeToScanBarcodeStyle()
        scanView?.setType(BarcodeType.ONE_DIMENSION, null)
      }
      else -> {
        scanView?.changeToScanQRCodeStyle()
        scanView?.setType(BarcodeType.TWO_DIMENSION, null)
      }
    }
    // The tip follows the scan box's resulting mode rather than the type value directly.
    if (scanView?.scanBoxView?.isBarcode== true) {
      scanView?.scanBoxView?.setTipText("将条形码放入框内，即可自动扫描")
    } else {
      scanView?.scanBoxView?.setTipText("将二维码放入框内，即可自动扫描")
    }

    this.permissionView = findViewById<View>(R.id.wy_activity_scan_3)!!.apply {
      // The panel starts visible and is hidden only when updatePermissionView receives true.
      visibility = View.VISIBLE
      statusText = findViewById(R.id.wy_include_ph_0)
    }

    // The value returned by requestPermissions is used as the granted flag. When it is false, the
    // panel stays until onRequestPermissionsResult or a return from settings updates it.
    updatePermissionView(PermissionUtils.requestPermissions(this, *requiredPermissions))


    this.viewModel = ViewModelProvider(this).get(ScanVerifyViewModel::class.java).apply {
      winePartyData.observe(this@ScanActivity, Observer<BaseModel<ScanWinePartyM>> {
        // Hides the loading dialog started for the type 1 look-up.
        progress?.hide()
        if (null == it.error_code || it.error_code != 0) {
          DialogFactory.showRightButtonDialog(null, this@ScanActivity, it.error_msg.toString(), "知道了", object: ResultCallback {
            override fun onResult(flag: Int, content: String?, data: Any?) {
              // Only flag 1 resumes scanning; any other flag leaves the camera stopped.
              if (flag != 1) return

              startScanning()
            }
          }, null, null, false)
          return@Observer
        }

        // 核销
        confirmDialog = DialogFactory.showTwoButtonDialog(confirmDialog, this@ScanActivity, it.data?.package_info
          ?: "", "取消", "核销", object: ResultCallback {
          // Flag 0 resumes scanning. Flag 1 shows loading and submits entry_code from this same
          // response, and the enterResult observer resumes scanning on success. Any other flag
          // does nothing.
          override fun onResult(flag: Int, content: String?, data: Any?) {
            when (flag) {
              0 -> startScanning()
              1 -> {
                progress = LoadingDialog.LoadingDialogFactory.create(progress, this@ScanActivity)
                viewModel?.enterParty(progress, it.data?.entry_code)
              }
              else -> return
            }
          }

        }, null, null, false, false)
      })

      // On failure this observer only hides the loading dialog and returns, so scanning is not
      // resumed here.
      enterResult.observe(this@ScanActivity, Observer<BaseModel<Any>> {
        progress?.hide()
        if (null == it.error_code || it.error_code != 0) return@Observer
        Toast2.instance.showLiked("核销")
        confirmDialog?.dismiss()
        // Cleared after dismissal, so the next verification passes null to the dialog factory.
        confirmDialog = null

        startScanning()
      })
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 2 is the one passed to openAppSettings below, so returning from settings
    // re-checks the permission.
    if (requestCode == 2) {
      updatePermissionView(PermissionUtils.requestPermissions(this, *requiredPermissions))
    }
  }

  override fun onDestroy() {
    // The scanner view is released before the activity's own teardown.
    scanView?.onDestroy()
    super.onDestroy()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // onComplete makes the panel open the app settings with request code 2. onShowRationale makes
    // it ask again. onSuccess hides the panel and starts scanning.
    PermissionUtils.onPermissionsResult(this, permissions, grantResults, object: PermissionUtils.PermissionCallback {
      override fun onComplete() {
        statusText?.setText(Utils.getStringRes(R.string.wy_permissions_die))
        permissionView?.setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            Utils.openAppSettings(this@ScanActivity, 2)
          }
        })
      }

      override fun onShowRationale() {
        statusText?.setText(Utils.getStringRes(R.string.wy_permissions_again))
        permissionView?.setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            updatePermissionView(PermissionUtils.requestPermissions(this@ScanActivity, *requiredPermissions))
          }
        })
      }

      override fun onSuccess() {
        updatePermissionView(true)
      }

    })
  }

  override fun onStart() {
    super.onStart()
    // Restarts the camera each time the activity starts. The permission guard makes this do
    // nothing before the grant.
    startScanning()
  }

  override fun onStop() {
    stopScanning()
    // After a browser launch from a scan, stopping this activity triggers finishAll.
    if (navigated) {
      WyApplication.getInstance().finishAll()
    }
    super.onStop()
  }

  companion object Launcher {
    /**
     * Puts only the type extra on the Intent.
     */
    fun start(context: Context, type: String) {
      val intent = Intent(context, ScanActivity::class.java)
      intent.putExtra("type", type)
      context.startActivity(intent)
    }
  }
}
