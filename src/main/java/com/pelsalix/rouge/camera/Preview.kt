package com.pelsalix.rouge.camera

import android.content.Context
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.util.ResultCallback

/**
 * The camera preview of KnowWineActivity (拍照识酒): shows the chosen camera, switches its flash and takes a picture,
 * which it hands back as a Bitmap (code 1) or as a failure (code -1).
 */
@Suppress("DEPRECATION")
class Preview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs),
    SurfaceHolder.Callback {
    private var camera: Camera? = null
    private var back = true

    init {
        holder.addCallback(this)
    }

    fun isBackCamera(): Boolean = back

    fun startPreview(backCamera: Boolean) {
        stopPreview()
        release()
        back = backCamera
        val facing = if (backCamera) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull { i ->
            Camera.CameraInfo().also { Camera.getCameraInfo(i, it) }.facing == facing
        } ?: return
        camera = runCatching { Camera.open(id) }.getOrNull()?.also {
            runCatching { it.setPreviewDisplay(holder) }
            it.startPreview()
        }
    }

    fun stopPreview() {
        camera?.stopPreview()
    }

    fun release() {
        camera?.release()
        camera = null
    }

    fun enableFlash() = setFlash(Camera.Parameters.FLASH_MODE_TORCH)

    fun disableFlash() = setFlash(Camera.Parameters.FLASH_MODE_OFF)

    private fun setFlash(mode: String) {
        val cam = camera ?: return
        runCatching { cam.parameters = cam.parameters.apply { flashMode = mode } }
    }

    fun takePicture(callback: ResultCallback) {
        val cam = camera ?: return callback.onResult(-1)
        cam.takePicture(null, null) { data, _ ->
            val bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null) callback.onResult(1, null, bitmap) else callback.onResult(-1)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        runCatching { camera?.setPreviewDisplay(holder) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopPreview()
    }
}
