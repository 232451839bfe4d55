/*
 * Opens the system photo or video capture screen, writing to a file in the app's external Pictures
 * directory. launchCamera first checks the hardware with cameraIsCanUse and builds the capture
 * intent. It then creates a timestamped target file, passes its Uri as EXTRA_OUTPUT and starts the
 * activity with request code 10086. The caller uses the returned Uri to find the captured media
 * once the result arrives; null means nothing was started.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object MediaUtil {
    /**
     * 拍照
     */
    fun takePicture() {
    }

    /**
     * 开启相机
     */
    fun launchCamera(activity: Activity, isRecord: Boolean = false, maxRecordDuration: Int = 0): Uri? {
        var cameraUri: Uri? = null

        if (cameraIsCanUse()) {
            val intent = if (isRecord) {
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                //限制拍摄时长
                if (maxRecordDuration > 0) {
                    ToastUtil.instance.showToast("视频可拍摄最大时长为" + maxRecordDuration + "秒")
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxRecordDuration)
                }
                intent
            } else {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            }

            // Skips the launch when no installed app handles the intent.
            if (intent.resolveActivity(activity.packageManager) != null) {
                val file = saveFileName(activity, isRecord)
                file?.let {
                    // From N onward the Uri comes from FileUtil.getFileUri for the created file.
                    // Older versions get a file Uri from getDestinationUri, which uses its own
                    // millisecond-stamped name.
                    cameraUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileUtil.getFileUri(it)
                    } else {
                        getDestinationUri(activity, isRecord)
                    }
                    // Lets the camera app write into the Uri passed as EXTRA_OUTPUT.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)//添加拍照后写入缓存
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    activity.startActivityForResult(intent, 10086)
                }
            } else {
                ToastUtil.instance.showToast("相机无法使用")
            }
        }

        return cameraUri
    }

    /**
     * 照相机所指定的目标location
     */
    private fun getDestinationUri(context: Context?, isRecord: Boolean): Uri {
        val sdf = String.format(if (isRecord) "winetalk_%s.mp4" else "winetalk_%s.jpg", System.currentTimeMillis())
        val destinationFileName = sdf

        return Uri.fromFile(File(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), destinationFileName))
    }

    /**
     * 文件存储的路径
     */
    private fun saveFileName(context: Context?, isRecord: Boolean): File? {
        var captureFile: File? = null
        val appDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The stamp has one-second resolution, so two captures in the same second get the same
        // name; createNewFile leaves an existing file as it is.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date(System.currentTimeMillis())
        try {
            val fileName = if (isRecord) "${dateFormat.format(date)}.mp4" else "${dateFormat.format(date)}.jpg"
            captureFile = File("$appDir/$fileName")
            captureFile.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return captureFile
    }

    /**
     * 检测相机是否被占用或禁止
     */
    fun cameraIsCanUse(): Boolean {
        var isCanUse = true
        var mCamera: Camera? = null
        try {
            // Camera.open returns null when there is no back-facing camera; the parameters access
            // then throws, is caught and gives false.
            mCamera = Camera.open()
            val mParameters = mCamera.parameters
            mCamera.parameters = mParameters
        } catch (e: Exception) {
            isCanUse = false
        }

        if (mCamera != null) {
            try {
                // Released at once so the capture app can open the camera itself.
                mCamera.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!isCanUse) {
            ToastUtil.instance.showCameraError()
        }
        return isCanUse
    }
}
