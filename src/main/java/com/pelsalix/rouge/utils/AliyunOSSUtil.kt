/*
 * Uploads local files to Aliyun OSS under a per-feature directory prefix and reports through an
 * OnMyListener status code: 1 with a percentage while uploading, 0 with the object path on
 * success, -1 for local or client failures and -2 for service failures. uploadImage and
 * uploadMp4Video pick the suffix and whether progress is reported, then call uploadFile.
 * uploadFile names the object, uploads it through an OSSClient backed by
 * MyOSSStsTokenCredentialProvider and can start an asynchronous watermark step. The provider
 * serves STS credentials cached in SPSystemUtil and refetches them from the backend when asked.
 */
package com.pelsalix.rouge.utils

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
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.model.AliOSSSignM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import rx.Observer

object  AliyunOSSUtil
{

    //阿里OSS存储图片前缀
    fun getDirectory(type : Int) = when (type) {
        // Any type outside 0 to 6, such as 7 or -1, falls through to the other folder.
        0 -> "vinehoo/client/user/avatar/"
            1 -> "vinehoo/client/takePicturesKnowWine/"
        2 -> "vinehoo/client/community/"
        3 -> "vinehoo/client/afterService/"
        4 -> "vinehoo/client/certification/"
        5 -> "vinehoo/client/web/other/"
        6 -> "vinehoo/client/personAuction/"
        else -> "vinehoo/client/other/"
    }

    // Runs on the calling thread because putObject is the SDK's blocking upload call; isRefreshAK
    // is false on the first attempt and true only on the single retry after an invalid or expired
    // access key.
    private fun uploadFile(directory: String, suffix:String, path: String?, listener: OnMyListener, isProgressCallback: Boolean, isRefreshAK:Boolean=false, watermark:String?=null,customName: String?=null) {
        // Both early exits report -1 before any client is built, so no upload is attempted.
        if (!Utils.isConnectNetwork()) {
            listener.back(-1)
            return
        }
        if (path == null || path.isEmpty()) {
            listener.back(-1)
            ToastUtil.getInstance().showToast("本地文件不存在")
            return
        }
        // Logging is switched on every call so it follows the current setting.
        if (SPSystemUtil.isOpenLog())
            OSSLog.enableLog()
        else
            OSSLog.disableLog()
        var bucketName = Constant.WYOSSUploadBucket
        // With customName "abc", suffix "jpg" and the community prefix, the name is
        // "vinehoo/client/community/abc.jpg"; without it, a 4-character value from
        // Utils.getNouncestr, an underscore and the current milliseconds take its place.
        var objectName = if( customName==null|| customName.isEmpty()) "$directory${Utils.getNouncestr(4)}_${System.currentTimeMillis()}.$suffix" else "$directory${customName}.$suffix"
        var put = PutObjectRequest(bucketName, objectName, path);
        if (isProgressCallback) {
            // Percent is truncated, e.g. 512 of 2048 bytes gives 25, and is sent with status 1.
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                val per=(currentSize.toFloat()/totalSize*100).toInt()
                listener.back(1,per.toString())
            }
        }
        try {
            // A new client is built on each attempt, so the retry gets a provider created with
            // isRefreshAK true.
            var oss = OSSClient(WyApplication.getInstance(), Constant.WYV3OSSUrl, MyOSSStsTokenCredentialProvider(isRefreshAK))
           oss.putObject(put)
            if (watermark.isNullOrEmpty().not()){
                // Source and target are the same bucket and object, so the watermarked image
                // replaces the uploaded one.
                var imagePersistRequest= ImagePersistRequest(bucketName,objectName,bucketName,objectName,watermark)
                // This runs asynchronously and only logs its outcome; the listener has already
                // been told of success by then.
                oss.asyncImagePersist(imagePersistRequest,object : OSSCompletedCallback<ImagePersistRequest, ImagePersistResult>{
                    override fun onSuccess(request: ImagePersistRequest?, result: ImagePersistResult?) {
                        Utils.logD("处理水印成功")
                    }

                    override fun onFailure(request: ImagePersistRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        Utils.logD("水印处理失败")
                        Utils.logD("clientException:${clientException?.message}")
                        Utils.logD("serviceException:${serviceException?.statusCode}  ${serviceException?.message}")
                    }
                })
            }
            // The presigned URL is only logged; callers receive the object path with a leading
            // slash instead.
            var url: String? = oss.presignPublicObjectURL(bucketName, objectName)
            listener.back(0,"/$objectName")
            Utils.logD("oss:url:$url");
        } catch (e: ClientException) {
            Utils.logD("ClientException:${e.message}")
            listener.back(-1)
            ToastUtil.getInstance().showToast(e.message)
        } catch (e: ServiceException) {
            Utils.logD("ServiceException:${e.rawMessage}")
            // 凭证失效时刷新一次 STS 凭证后重试
            if (e.errorCode == "InvalidAccessKeyId" || e.errorCode =="SecurityTokenExpired" ) {
                // On the retry isRefreshAK is already true, so a second credential failure ends
                // with -2 instead of another recursion.
                if(isRefreshAK)listener.back(-2)
                    else uploadFile(directory,suffix, path, listener, isProgressCallback,true,watermark,customName)
            } else {
                listener.back(-2)
                ToastUtil.getInstance().showToast(e.errorCode)
            }
        }
    }

    // The OSS SDK asks this provider for a token; when isRefreshAK is true it first requests STS
    // credentials from the backend and caches all four values in SPSystemUtil.
    class MyOSSStsTokenCredentialProvider(var isRefreshAK: Boolean) : OSSFederationCredentialProvider() {
        override fun getFederationToken(): OSSFederationToken? {
            if (isRefreshAK) {
                var dataMap = V3APIUtils.getBaseParameter()
                RetrofitHelper.getInstance().v3Server.getOSSSign(V3APIUtils.getHeaderMap("oss文件上传sts鉴权",  dataMap, false),dataMap).subscribe(object  : Observer<BaseModel<AliOSSSignM>>{
                    override fun onNext(it: BaseModel<AliOSSSignM>) {
                        if (it.error_code==0) {
                            var data = it.data
                            if (  data != null) {
                                var credentials = data.credentials
                                if( credentials != null) {
                                    SPSystemUtil.aliOSSAccessKeyId = credentials.accessKeyId
                                    SPSystemUtil.aliOSSSecretKeyId = credentials.accessKeySecret
                                    SPSystemUtil.aliOSSSecurityToken = credentials.securityToken
                                    SPSystemUtil.aliOSSExpiration = credentials.expiration
                                    // Cleared only after all four values are stored; it is set
                                    // back to true below before returning in every case.
                                    isRefreshAK = false;
                                }
                            }

                        }else{
                            ToastUtil.getInstance().showToast( "${it.error_msg}")
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        if (Utils.isConnectNetwork())
                            ToastUtil.getInstance().showToast(Utils.parseError(e))
                    }

                })

            }
            // Every later token request on this same instance therefore asks the backend again.
            isRefreshAK = true;
            // The token is built from whatever SPSystemUtil holds at this point.
            return OSSFederationToken(SPSystemUtil.aliOSSAccessKeyId, SPSystemUtil.aliOSSSecretKeyId, SPSystemUtil.aliOSSSecurityToken, SPSystemUtil.aliOSSExpiration)
        }
    }

    // Images never report progress; usePng switches the suffix from jpg to png.
    suspend fun uploadImage(directory: String, path: String?, listener: OnMyListener, watermark: String? =null,customName: String? =null,usePng: Boolean=false){
            if(usePng){
                uploadFile(directory, "png", path, listener, false,watermark = watermark,customName = customName);
            }else {
                uploadFile(directory, "jpg", path, listener, false,watermark = watermark,customName = customName);
            }

}
    // Videos always use the mp4 suffix and report progress through status 1.
    suspend fun uploadMp4Video(directory: String, path: String?, listener: OnMyListener){
            uploadFile(directory, "mp4", path, listener, true);

    }


    /**
     * 水印
     * @param type 1 右上角水印，其他 右下角水印
     * @param useSdk true：返回供阿里oss SDK使用的水印参数；false：在oldImageUri上拼接x-oss-process水印参数
     */
     fun getWatermark(type: Int, useSdk: Boolean=true, oldImageUri:String?=null):String {
        // With useSdk false, type 1 and "a.jpg" the result is "a.jpg?x-oss-process=" followed by
        // the north-east watermark; "a.jpg?v=1" gets "&x-oss-process=" instead.
        var watermark = if (type==1)
            "image/watermark,image_d2F0ZXJtYXJrcy9zeTEucG5n,g_ne,x_16,y_24"
        else
            "image/watermark,image_d2F0ZXJtYXJrcy9zeS5wbmc=,g_se,x_16,y_24"
        if (useSdk) return watermark
        // A null or empty URI gives an empty string, but only when useSdk is false.
        if (oldImageUri==null||oldImageUri.isEmpty()) return ""
        else
        return  if (oldImageUri.contains("?"))  "${oldImageUri}&x-oss-process=${watermark}"
        else
                "${oldImageUri}?x-oss-process=${watermark}"

    }
}
