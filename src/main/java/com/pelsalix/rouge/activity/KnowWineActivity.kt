/*
 * Runs a photograph-to-recognition screen for wine: it checks the camera permission, shows a live
 * preview, captures or accepts an album picture, has it cropped, and sends the cropped file
 * through ReceiptViewModel. A shutter capture goes through onCameraPicture, which crops inline in
 * the UCropView and then uploads. An album pick goes through the crop activity and is uploaded
 * from onActivityResult under REQ_CROP. Shared flags coordinate the steps: pendingCrop blocks
 * uploads until a crop succeeds, previewVisible decides whether a resume restarts the preview, and
 * flashOn/backCamera drive the flash icon. A successful result opens KnowWineListActivity, and
 * returning from it restarts the camera.
 */
package com.pelsalix.rouge.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.AppPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.CacheFiles
import app.util.ImageLoader
import app.util.PermissionUtils
import app.util.ResultCallback
import app.util.Toast2
import app.util.Utils
import app.viewmodel.ReceiptViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.camera.Preview
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.yalantis.ucrop.view.UCropView

/**
 * 拍照识别酒品界面。
 */
class KnowWineActivity : BaseActivity() {
    /**
     * Assigned only at the end of initView2; until then enqueueImageUpload silently does nothing
     * through the safe call.
     */
    private var viewModel: ReceiptViewModel? = null
    private var permissionView: View? = null
    private var overlayView: View? = null
    private var photoView: ImageView? = null
    private var permissionText: TextView? = null
    private var switchCameraButton: View? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Cleared when a picture is taken, so onResume (which passes invalidated=false) leaves the
     * captured image on screen instead of restarting the preview.
     */
    private var previewVisible = true
    /**
     * The uncropped source, kept so the re-crop button always starts from the original rather than
     * from an earlier crop result.
     */
    private var cropSourcePath: String? = null
    private var imagePath: String? = null
    /**
     * Set true every time the preview starts and cleared only after a successful crop; while true,
     * enqueueImageUpload refuses to send.
     */
    private var pendingCrop = true
    private var cropView: UCropView? = null
    private var flashOn = false
    private var backCamera = true
    private var cameraPreview: Preview? = null
    /**
     * Sets the status bar colour as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int? {
            Utils.setWindowStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_know_wine
        }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_know_wine_0, "拍照识酒")
        // Capture starts only when tryShow reports true. On code 1 with a Bitmap the dialog stays
        // up until the crop fails or the ViewModel result arrives; any other outcome hides it at
        // once.
        findViewById<View>(R.id.wy_activity_know_wine_5)!!.setOnClickListener {
            loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this)
            if (loadingDialog?.tryShow() == true) {
                cameraPreview?.takePicture(object : ResultCallback {
                    override fun onResult(code: Int, resultPath: String?, data: Any?) {
                        if (code == 1 && data is Bitmap) {
                            onCameraPicture(data, null, true)
                            return
                        }
                        loadingDialog?.hide()
                    }
                })
            }
        }
        val tipLl = findViewById<View>(R.id.wy_activity_know_wine_22)
        val tipCloseIv = findViewById<View>(R.id.wy_activity_know_wine_23)!!
        tipCloseIv.setOnClickListener(HideAcceptOnClickListener(tipCloseIv, tipLl))
        val crop = findViewById<UCropView>(R.id.wy_activity_know_wine_24)!!
        crop.cropImageView.setOnTouchListener(Accept2TouchListener)
        cropView = crop
        switchCameraButton = findViewById(R.id.wy_activity_know_wine_11)
        // This button toggles the flash, not the camera. It works only on the back camera: for
        // example, flashOn false becomes true, enableFlash runs and the icon switches to
        // wy_know_wine_7. On the front camera it just shows a toast.
        switchCameraButton?.setOnClickListener {
            val preview = cameraPreview
            if (preview != null && preview.isBackCamera()) {
                flashOn = !flashOn
                if (flashOn) {
                    cameraPreview?.enableFlash()
                } else {
                    cameraPreview?.disableFlash()
                }
                updateFlashIcon()
                return@setOnClickListener
            }
            Toast2.lazyInstance.showOn("请切换为后置摄像头再试")
        }
        findViewById<View>(R.id.wy_activity_know_wine_8)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.wy_activity_know_wine_9)!!.setOnClickListener {
            ChoosePictureActivity.launch(this, 2, 2)
        }
        val ll = findViewById<View>(R.id.wy_activity_know_wine_15)!!
        // The hint panel starts hidden once preferences say it should not show;
        // HideHintOnClickListener records that choice.
        if (!AppPrefs.shouldShowKnowWineHint()) {
            ll.visibility = View.GONE
        }
        findViewById<View>(R.id.wy_activity_know_wine_17)!!.setOnClickListener(HideHintOnClickListener(ll))
        findViewById<View>(R.id.wy_activity_know_wine_10)!!.setOnClickListener(ShowAcceptOnClickListener(ll))
        // Flips the camera and restarts the preview, which also turns off a lit flash; the icon
        // refresh comes afterwards so the front camera shows the unlit icon.
        findViewById<View>(R.id.wy_activity_know_wine_12)!!.setOnClickListener {
            backCamera = !backCamera
            startCameraPreview()
            updateFlashIcon()
        }
        // Retake: invalidated defaults to true, so the preview restarts even after a capture.
        findViewById<View>(R.id.wy_activity_know_wine_19)!!.setOnClickListener { resumeCamera() }
        // Uploads whatever imagePath currently holds, subject to the pendingCrop gate.
        findViewById<View>(R.id.wy_activity_know_wine_20)!!.setOnClickListener { enqueueImageUpload(imagePath) }
        findViewById<View>(R.id.wy_activity_know_wine_21)!!.setOnClickListener {
            ImageLoader.startCropActivity(this, REQ_CROP, cropSourcePath, 12f, 16f)
        }
        // The overlay starts hidden and is shown over the preview once a picture is captured; its
        // empty listener swallows taps.
        val overlay = findViewById<View>(R.id.wy_activity_know_wine_7)!!
        overlay.visibility = View.GONE
        overlay.setOnClickListener(EmptyOnClickListener)
        overlayView = overlay
        photoView = findViewById(R.id.wy_activity_know_wine_6)
        val permissionLayout = findViewById<View>(R.id.wy_activity_know_wine_2)!!
        // Stays visible until applyPermissionState(true) hides it.
        permissionLayout.visibility = View.VISIBLE
        permissionText = permissionLayout.findViewById(R.id.wy_include_ph_0)
        permissionView = permissionLayout
        cameraPreview = findViewById(R.id.wy_activity_know_wine_preview)
        val model = ViewModelProvider(this).get<ReceiptViewModel>(ReceiptViewModel::class.java)
        // Every result hides the loading dialog, but only error_code 0 opens the list, with
        // error_msg passed as text; that screen's result comes back as REQ_LLM_HISTORY.
        model.getResult().observe(this) { result: BaseModel<Any> ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                KnowWineListActivity.launch(this@KnowWineActivity, result.error_msg.toString(), REQ_LLM_HISTORY)
            }
        }
        viewModel = model
        // Called last so every view and the ViewModel are assigned before applyPermissionState can
        // call resumeCamera.
        startCameraPermissionFlow()
    }

    private val cameraPermissions: Array<String>
        get() = arrayOf(Manifest.permission.CAMERA)

    /**
     * With the permission already held, the camera starts at once. Otherwise an explanation dialog
     * appears: the first button (code other than 1) closes the activity, and the second requests
     * the permission. The Boolean returned is applied immediately, and onRequestPermissionsResult
     * settles the final state.
     */
    private fun startCameraPermissionFlow() {
        if (PermissionUtils.hasPermissions(this, *cameraPermissions)) {
            applyPermissionState(true)
        } else {
            DialogFactory.showTwoButtonDialog(
                null,
                this,
                "使用拍照功能,需要获取你的相机权限,以便进行拍照",
                "暂不使用",
                "同意申请",
                object : ResultCallback {
                    override fun onResult(code: Int, resultPath: String?, data: Any?) {
                        // Runs before the branch, so it is recorded whichever button was pressed.
                        AppPrefs.markSGLocationDialogShown()
                        if (code != 1) {
                            finish()
                            return
                        }
                        val granted = PermissionUtils.requestPermissions(this@KnowWineActivity, *cameraPermissions)
                        applyPermissionState(granted)
                    }
                }, null, null,false
            )
        }
    }

    private fun applyPermissionState(granted: Boolean) {
        if (granted) {
            permissionView?.visibility = View.GONE
            resumeCamera()
        } else {
            permissionView?.visibility = View.VISIBLE
        }
    }

    /**
     * The inline-crop path passes hasLoading=false because the dialog from the shutter tap is
     * still showing; the current loadingDialog is passed either way.
     */
    private fun enqueueImageUpload(resultPath: String?, hasLoading: Boolean = true) {
        if (pendingCrop) {
            Toast2.lazyInstance.showOn("请先完成对图片的裁剪处理")
            return
        }
        if (hasLoading) {
            loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this)
        }
        viewModel?.requestIfLoggedIn(hasLoading, loadingDialog, resultPath)
    }

    /**
     * May be reached from the camera callback, hence the runOnUiThread. previewVisible is cleared
     * first so that a resume does not restart the preview. A non-null bitmap replaces resultPath
     * with a cached file. needCrop is true for camera shots (inline crop) and false for album
     * picks (crop activity).
     */
    private fun onCameraPicture(bitmap: Bitmap?, resultPath: String?, needCrop: Boolean) {
        previewVisible = false
        runOnUiThread {
            pauseCamera()
            overlayView?.visibility = View.VISIBLE
            imagePath = resultPath
            if (bitmap != null) {
                imagePath = CacheFiles.saveBitmapToCache(bitmap)
            }
            // Covers a failed cache save or an empty album path: an error toast appears and the
            // flow stops with the overlay still shown.
            if (imagePath.isNullOrEmpty()) {
                Toast2.lazyInstance.showFeedbackError()
                loadingDialog?.hide()
                return@runOnUiThread
            }
            cropSourcePath = imagePath
            ImageLoader.loadImage(this@KnowWineActivity, photoView, imagePath, null)
            if (needCrop) {
                ImageLoader.cropImage(cropSourcePath, cropView, object : ResultCallback {
                    override fun onResult(resultCode: Int, resultPath: String?, data: Any?) {
                        // Code 1 means the crop produced resultPath; it is shown and uploaded
                        // without a new loading dialog.
                        if (resultCode == 1) {
                            pendingCrop = false
                            imagePath = resultPath
                            ImageLoader.loadImage(this@KnowWineActivity, photoView, imagePath, null)
                            enqueueImageUpload(imagePath, false)
                        } else loadingDialog?.hide()
                    }
                }, 16f, 12f)
            } else {
                ImageLoader.startCropActivity(this@KnowWineActivity, REQ_CROP, cropSourcePath, 12f, 16f)
            }
        }
    }

    /**
     * Resetting pendingCrop forces any picture taken from this preview to be cropped again before
     * upload. Nothing starts without the permission, and a lit flash is switched off first.
     */
    private fun startCameraPreview() {
        pendingCrop = true
        if (cameraPermissions.let {
                PermissionUtils.hasPermissions(
                    this@KnowWineActivity,
                    *it
                )
            }) {
            if (flashOn) {
                cameraPreview?.disableFlash()
                flashOn = false
            }
            cameraPreview?.startPreview(backCamera)
        }
    }

    /**
     * onResume passes false, so the preview restarts only if no captured picture is being shown;
     * every other caller forces it.
     */
    private fun resumeCamera(invalidated: Boolean = true) {
        if (invalidated) {
            previewVisible = true
        }
        if (!previewVisible) return
        overlayView?.visibility = View.GONE
        startCameraPreview()
    }

    /**
     * Resets flashOn together with the stopped preview so the icon shows the unlit state.
     */
    private fun pauseCamera() {
        cameraPreview?.stopPreview()
        flashOn = false
        updateFlashIcon()
    }

    /**
     * On the front camera the icon is always the unlit one and flashOn is forced false, so a later
     * switch to the back camera starts with the flash off.
     */
    private fun updateFlashIcon() {
        if (backCamera) {
            switchCameraButton?.setBackgroundResource(if (flashOn) R.drawable.wy_know_wine_7 else R.drawable.wy_know_wine_5)
        } else {
            switchCameraButton?.setBackgroundResource(R.drawable.wy_know_wine_5)
            flashOn = false
        }
    }

    override fun onDestroy() {
        cameraPreview?.release()
        super.onDestroy()
    }

    /**
     * Pairs with onResume: the preview is stopped here and restarted there only when
     * previewVisible allows.
     */
    override fun onPause() {
        pauseCamera()
        super.onPause()
    }

    /**
     * onSuccess starts the camera; onShowRationale makes a tap on the permission panel ask again;
     * onComplete makes the tap open the app settings under REQ_PERMISSIONS.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onPermissionsResult(
            this, permissions, grantResults,
            object : PermissionUtils.PermissionCallback {
                override fun onSuccess() {
                    applyPermissionState(true)
                }

                override fun onShowRationale() {
                    permissionText?.text = Utils.getStringRes(R.string.wy_permissions_again)
                    permissionView?.setOnClickListener { _ ->
                        val granted = PermissionUtils.requestPermissions(
                            this@KnowWineActivity, *cameraPermissions
                        )
                        applyPermissionState(granted)
                    }
                }

                override fun onComplete() {
                    permissionText?.text = Utils.getStringRes(R.string.wy_permissions_die)
                    permissionView?.setOnClickListener { _ ->
                        Utils.openAppSettings(
                            this@KnowWineActivity, REQ_PERMISSIONS
                        )
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        resumeCamera(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled before the resultCode check because the settings screen's result code does not
        // matter; the permission is requested again instead.
        if (requestCode == REQ_PERMISSIONS) {
            val granted = PermissionUtils.requestPermissions(
                this, *cameraPermissions
            )
            applyPermissionState(granted)
            return
        }
        if (resultCode == RESULT_OK) when (requestCode) {
            REQ_CROP -> {
                pendingCrop = false
                // The crop activity returns the cropped file path in the intent action.
                imagePath = data?.action
                ImageLoader.loadImage(this, photoView, imagePath, null)
                enqueueImageUpload(imagePath)
            }

            REQ_LLM_HISTORY -> resumeCamera()
            // Only the first selected image is used, and it is cast to ChoosePictureInfoBean.
            REQ_OPEN_ALBUM -> {
                val bean = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                bean?.let {
                    onCameraPicture(null, (it.images[0] as ChoosePictureInfoBean).path, false)
                }
            }
        }
    }

    /**
     * Closes the tip by hiding both the close button and the tip panel.
     */
    private class HideAcceptOnClickListener(
        private val closeTipButton: View,
        private val tipLl: View,
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            closeTipButton.visibility = View.GONE
            tipLl.visibility = View.GONE
        }
    }

    // 裁剪视图不响应用户的手势操作
    private object Accept2TouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Hides the hint and records in AppPrefs that it should not be shown on later visits.
     */
    private class HideHintOnClickListener(private val tipLl: View) :
        View.OnClickListener {
        override fun onClick(v: View) {
            tipLl.visibility = View.GONE
            AppPrefs.markKnowWine()
        }
    }

    /**
     * Shows the hint panel again without changing the stored preference.
     */
    private class ShowAcceptOnClickListener(private val tipLl: View) :
        View.OnClickListener {
        override fun onClick(v: View) {
            tipLl.visibility = View.VISIBLE
        }
    }

    // 拦截遮罩层的点击，避免穿透到下层控件
    private object EmptyOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    /**
     * Request codes that onActivityResult tells apart; REQ_PERMISSIONS is checked before any of
     * the others.
     */
    companion object {
        private const val REQ_PERMISSIONS = 1
        private const val REQ_OPEN_ALBUM = 2
        private const val REQ_CROP = 3
        private const val REQ_LLM_HISTORY = 4
    }
}
