/*
 * Checks the camera by opening it and writing its parameters back. Any exception counts as
 * unavailable and shows a camera-error toast. The camera is released whenever it opened, even if
 * the parameter step failed.
 */
package app.util

import android.hardware.Camera

object CameraChecker {
    
    fun isCameraAvailable(): Boolean {
        var available = true
        var camera: Camera? = null
        try {
            camera = Camera.open()
            val parameters = camera.parameters
            camera.parameters = parameters
        } catch (e: Exception) {
            available = false
        }
        if (camera != null) {
            try {
                camera.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!available) {
            ToastUtil.getLazyInstance().showCameraError()
        }
        return available
    }
    
}
