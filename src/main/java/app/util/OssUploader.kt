/*
 * Builds an object key under a per-type folder, uploads a local file to the configured OSS bucket,
 * and reports the outcome through ResultCallback. The client's credential provider reads the STS
 * keys kept in AppPrefs. uploadImage and uploadVideo pick the suffix and whether progress is
 * reported, then hand off to uploadFile. When the service rejects the key or the token, uploadFile
 * calls itself once with refreshToken set, so StsCredentialProvider fetches fresh credentials from
 * the server before they are used. buildWatermark produces the processing string that uploadImage
 * can apply after the upload.
 */
package app.util

import app.cache.AppPrefs
import app.network.RequestParams
import app.network.RetrofitHelper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.ImagePersistRequest
import com.alibaba.sdk.android.oss.model.ImagePersistResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.pelsalix.rouge.WyApplication

/**
 * Uploads to Aliyun OSS with STS credentials from "oss/v3/signMobile". The listener gets 0 with
 * the object key ("/dir/name.ext"), 1 with the percent done (videos only), -1 on a local or
 * client failure, -2 on a service failure.
 */
object OssUploader {

    /** The folder of each upload type; every prefix ends with "/". */
    fun getUploadDir(type: Int) = when (type) {
        // Types 0 to 6 each have their own folder; every other type shares the "other" folder.
        0 -> "vinehoo/client/user/avatar/"
        1 -> "vinehoo/client/takePicturesKnowWine/"
        2 -> "vinehoo/client/community/"
        3 -> "vinehoo/client/afterService/"
        4 -> "vinehoo/client/certification/"
        5 -> "vinehoo/client/web/other/"
        6 -> "vinehoo/client/personAuction/"
        else -> "vinehoo/client/other/"
    }

    /**
     * Object key: directory + 4 random characters + "_" + millis, or directory + customName. A
     * watermark is applied afterwards by an image-persist on the same key; its result is only
     * logged. Expired credentials are refreshed once and the upload retried.
     */
    private fun uploadFile(directory: String, suffix: String, path: String?, listener: ResultCallback, withProgress: Boolean,
                           refreshToken: Boolean = false, watermark: String? = null, customName: String? = null) {
        // With no network the call fails at once with -1 and no toast; a null or empty path also
        // gets -1, but with a toast.
        if (!Utils.isNetworkConnected()) {
            listener.onResult(-1)
            return
        }
        if (path.isNullOrEmpty()) {
            listener.onResult(-1)
            ToastUtil.getInstance().showToast("本地文件不存在")
            return
        }
        // SDK logging follows the app's log switch again on every call.
        if (AppPrefs.isOpenLog()) OSSLog.enableLog() else OSSLog.disableLog()
        val bucketName = ServerConfig.ossUploadBucket
        // With no customName the key looks like "<directory><4 random>_<millis>.<suffix>"; with a
        // customName the same name always gives the same key.
        val objectName = if (customName.isNullOrEmpty()) "$directory${Utils.randomString(4)}_${System.currentTimeMillis()}.$suffix"
        else "$directory$customName.$suffix"
        val put = PutObjectRequest(bucketName, objectName, path)
        if (withProgress) {
            // The percent is currentSize / totalSize * 100, truncated; e.g. 512 of 2048 bytes
            // reports "25".
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                listener.onResult(1, (currentSize.toFloat() / totalSize * 100).toInt().toString())
            }
        }
        try {
            // A new client is built for each attempt, so the retry gets a provider created with
            // refreshToken true.
            val oss = OSSClient(WyApplication.getInstance(), ServerConfig.ossUrl, StsCredentialProvider(refreshToken))
            // putObject waits until the upload ends or throws, so 0 is reported only after the
            // object is stored, on the caller's thread.
            oss.putObject(put)
            if (!watermark.isNullOrEmpty()) {
                // Source and target are the same key, so the watermarked result is written over
                // the uploaded object; the listener never hears how it went.
                val persist = ImagePersistRequest(bucketName, objectName, bucketName, objectName, watermark)
                oss.asyncImagePersist(persist, object : OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
                    override fun onSuccess(request: ImagePersistRequest?, result: ImagePersistResult?) {
                        Utils.logDebug("处理水印成功")
                    }

                    override fun onFailure(request: ImagePersistRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        Utils.logDebug("水印处理失败:${clientException?.message} ${serviceException?.statusCode} ${serviceException?.message}")
                    }
                })
            }
            // The key is reported with a leading "/" and before the watermark request has
            // finished.
            listener.onResult(0, "/$objectName")
            Utils.logDebug("oss:url:" + oss.presignPublicObjectURL(bucketName, objectName))
        } catch (e: ClientException) {
            Utils.logDebug("ClientException:${e.message}")
            listener.onResult(-1)
            ToastUtil.getInstance().showToast(e.message)
        } catch (e: ServiceException) {
            Utils.logDebug("ServiceException:${e.rawMessage}")
            // Only these two codes lead to the single retry; if the retry fails the same way,
            // refreshToken is already true and the result is -2 with no toast.
            if (e.errorCode == "InvalidAccessKeyId" || e.errorCode == "SecurityTokenExpired") {
                if (refreshToken) listener.onResult(-2)
                else uploadFile(directory, suffix, path, listener, withProgress, true, watermark, customName)
            } else {
                listener.onResult(-2)
                ToastUtil.getInstance().showToast(e.errorCode)
            }
        }
    }

    /**
     * Hands the stored STS credentials to the client; when asked to refresh, it first fetches new
     * ones from the server and stores them.
     */
    class StsCredentialProvider(private var refreshToken: Boolean) : OSSFederationCredentialProvider() {
        override fun getFederationToken(): OSSFederationToken? {
            // If the fetch throws or returns no credentials, the stored ones are still handed back
            // below.
            if (refreshToken) {
                val params = RequestParams.newParamMap()
                try {
                    // The request is waited on here, so the token is built only after the server
                    // answers or fails.
                    val result = RetrofitHelper.getInstance().createV3Service()
                        .getOssSignMobile(RequestParams.sign("oss文件上传sts鉴权", params, false), params)
                        .toBlocking().first()
                    val credentials = result.data?.Credentials
                    if (result.error_code == 0 && credentials != null) {
                        AppPrefs.setAliOssAccessKeyId(credentials.AccessKeyId)
                        AppPrefs.setAliOssSecretKeyId(credentials.AccessKeySecret)
                        AppPrefs.setAliOssSecurityToken(credentials.SecurityToken)
                        AppPrefs.setAliOssExpiration(credentials.Expiration)
                        refreshToken = false
                    } else if (result.error_code != 0) {
                        ToastUtil.getInstance().showToast("${result.error_msg}")
                    }
                } catch (e: Exception) {
                    // The error toast is shown only while the network is up.
                    if (Utils.isNetworkConnected(false)) ToastUtil.getInstance().showToast(Utils.errorMessage(e))
                }
            }
            // Later requests from this provider fetch new credentials.
            refreshToken = true
            // The token is built from AppPrefs whether or not a refresh succeeded.
            return OSSFederationToken(AppPrefs.getAliOssAccessKeyId(), AppPrefs.getAliOssSecretKeyId(),
                AppPrefs.getAliOssSecurityToken(), AppPrefs.getAliOssExpiration())
        }
    }

    /**
     * Images never report progress; usePng only changes the suffix to png.
     */
    fun uploadImage(directory: String, path: String?, listener: ResultCallback, watermark: String? = null,
                    customName: String? = null, usePng: Boolean = false) =
        uploadFile(directory, if (usePng) "png" else "jpg", path, listener, false, watermark = watermark, customName = customName)

    /**
     * Videos always get the mp4 suffix and report progress.
     */
    fun uploadVideo(directory: String, path: String?, listener: ResultCallback) =
        uploadFile(directory, "mp4", path, listener, true)

    /**
     * Watermark: type 1 top right, any other bottom right. With useSdk the image-persist form is
     * returned; otherwise it is appended to oldImageUri as an x-oss-process query ("" without a
     * uri).
     */
    fun buildWatermark(type: Int, useSdk: Boolean = true, oldImageUri: String? = null): String {
        val watermark = if (type == 1) "image/watermark,image_d2F0ZXJtYXJrcy9zeTEucG5n,g_ne,x_16,y_24"
        else "image/watermark,image_d2F0ZXJtYXJrcy9zeS5wbmc=,g_se,x_16,y_24"
        if (useSdk) return watermark
        if (oldImageUri.isNullOrEmpty()) return ""
        return if (oldImageUri.contains("?")) "$oldImageUri&x-oss-process=$watermark" else "$oldImageUri?x-oss-process=$watermark"
    }
}
