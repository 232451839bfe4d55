/*
 * Writes bitmaps and downloaded response bodies to app cache or shared storage, and looks up,
 * exposes, deletes and checks those files. Cache-side helpers pick internal cacheDir on Android N
 * and later and the external storage root before it. saveFileToCache, getCacheFile,
 * getCacheFileUri and deleteCacheFile all use that same rule, so a name saved by one is found by
 * the others. Downloads can go through a ".tmp" name that is renamed once the copy finishes, and
 * installApk opens the cached "wy_update.apk" through the same URI logic.
 */
package com.pelsalix.rouge.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import me.jessyan.progressmanager.ProgressManager
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

//文件存储工具类
object FileUtil {

    //zh:缓存Bitmap到本地
    fun saveBitmapToCache(bitmap: Bitmap?): String? {
        // A null bitmap returns null before any file is created.
        if (bitmap == null) {
            return null
        }
        // The name comes from the current millisecond time under the "bitmap" external cache
        // folder, which clearBitmapCache later empties.
        val saveFile = getCacheImgFile()
        val fileOS = FileOutputStream(saveFile)
        try {
            // JPEG at quality 100 is written whatever the bitmap's own format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOS)
            fileOS.flush()
            fileOS.close()
            Utils.logD("Bitmap保存完成:${saveFile.absolutePath}")
            return saveFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream was already closed in the try block; runCatching swallows any error from
            // closing it again, and on failure this is the only close.
            runCatching { fileOS.close() }
        }
        return null
    }

    //zh:保存Bitmap到存储
    fun saveBitmapToStorage(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        // A millisecond timestamp keeps names distinct between calls; a clash within the same
        // millisecond deletes the earlier file below.
        val fileName = "bitmap_${System.currentTimeMillis()}.jpg"
        val saveDir = File(getSaveFileToStorageDir()) //zh:创建文件夹
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        val saveFile = File(getSaveFileToStorageDir(), fileName)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        val fileOS = FileOutputStream(saveFile)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOS)
            fileOS.flush()
            fileOS.close()
            Utils.logD("Bitmap保存完成:${saveFile.absolutePath}")
            return saveFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            runCatching { fileOS.close() }
        }
        return null
    }

    //zh:获取下载文件的Uri
    fun getFileUri(file: File): Uri {
        // From N on, apps share files through FileProvider content URIs, whose authority must
        // match the provider declared in the manifest; older versions use a plain file URI.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                WyApplication.instance,
                getFileProviderAuthority(), file
            )
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    //zh:获取缓存图片文件路径
    fun getCacheImgFile(): File {
        val fileName = "bitmap_${System.currentTimeMillis()}.jpg"
        val saveFile = File(getCacheDir("bitmap"), fileName)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        return saveFile
    }

    //zh:清理图片缓存
    private fun clearBitmapCache() {
        // getCacheDir returns null when external cache is unavailable or the folder can't be made,
        // and the safe call then skips the cleanup.
        getCacheDir("bitmap")?.apply {
            if (this.isNullOrEmpty()) {
                return@apply
            }
            val cacheDir = File(this)
            if (cacheDir.isDirectory){
                // Only direct children are deleted; listFiles returns null for an unreadable path,
                // which skips the loop, and non-empty subfolders are left because delete fails on
                // them.
                cacheDir.listFiles()?.forEach {
                    it.delete()
                }
            }
        }
    }

    //zh:清理临时缓存
    fun clearTemporaryCache() {
        clearBitmapCache()
    }

    //zh:清理WebView缓存
    fun clearWebViewCache(mWebView: WebView?) {
        // true also removes the WebView's disk cache, then any files in the app's own "webview"
        // external cache folder are deleted.
        mWebView?.clearCache(true)
        getCacheDir("webview")?.apply {
            if (this.isNullOrEmpty()) {
                return@apply
            }
            val cacheDir = File(this)
            if (cacheDir.isDirectory){
                cacheDir.listFiles()?.forEach {
                    it.delete()
                }
            }
        }
    }

    //zh:获取存储目录
    fun getSaveFileToStorageDir(): String {
        //zh:DIRECTORY_DOWNLOADS
        return "${Environment.getExternalStorageDirectory()}/Download/JiuYunWang"
    }

    //zh:校验文件的MD5
    fun checkFileMD5(targetMD5: String?, file: File?): Boolean {
        // A null or empty expected hash, or a missing file, counts as a failed check.
        if (targetMD5.isNullOrEmpty()) {
            return false
        }
        if (file == null) {
            return false
        }
        if (!file.exists()) {
            return false
        }
        val md5 = EasyPhotosUtils.file2MD5(file)
        Utils.logD("文件md5检验,指定md5:$targetMD5 文件md5:$md5")
        // Plain string equality, so case matters: an uppercase expected hash won't match a
        // lowercase computed one.
        return md5 == targetMD5
    }

    fun getFileProviderAuthority(): String {
        // The authority is read from a string resource so it stays in step with the manifest
        // provider entry.
        return Utils.getStringFromValues(R.string.provider_authorities)
    }

    //region Cache文件区域
    //zh:从文件流到Cache文件
    fun saveFileToCache(url: String, saveName: String, body: ResponseBody?, useTMP: Boolean = false): Boolean {
        if (body == null) {
            return false
        }
        // With useTMP and saveName "a.apk", bytes go to "a.apk.tmp" and are renamed to "a.apk"
        // only after the whole body is copied.
        val saveFileName = if (useTMP) {
            "$saveName.tmp"
        } else {
            saveName
        }
        // Same location rule as getCacheFile, getCacheFileUri and deleteCacheFile.
        val saveFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(WyApplication.instance.cacheDir, saveFileName)
        } else {
            File(Environment.getExternalStorageDirectory(), saveFileName)
        }
        if (saveFile.exists()) {
            saveFile.delete()
        }
        //zh:非完整文件
        var completeFile: File? = null
        // The final name is deleted up front so the rename target is free and no old complete file
        // stays next to a partial download.
        if (useTMP) {
            completeFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File(WyApplication.instance.cacheDir, saveName)
            } else {
                File(Environment.getExternalStorageDirectory(), saveName)
            }
            if (completeFile.exists()) {
                completeFile.delete()
            }
        }
        val `is` = body.byteStream()
        val fileOS = FileOutputStream(saveFile)
        val bis = BufferedInputStream(`is`)
        try {
            val buffer = ByteArray(1024)
            var len: Int
            // read returns up to 1024 bytes or -1 at end; a 2500-byte body is written as 1024,
            // 1024 and 452.
            while (bis.read(buffer).also { len = it } != -1) {
                fileOS.write(buffer, 0, len)
            }
            fileOS.flush()
            fileOS.close()
            bis.close()
            `is`.close()
            // Renaming happens after the streams are closed, so the final name only appears once
            // the copy has finished.
            if (useTMP && completeFile != null) {
                saveFile.renameTo(completeFile)
            }
            Utils.logD("文件保存完成:${saveFile.absolutePath} newFile:${completeFile?.absolutePath}")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors are reported against the url through ProgressManager so progress listeners
            // for that download get them, then the method returns false.
            ProgressManager.getInstance().notifyOnErorr(url, e)
        } finally {
            runCatching { fileOS.close() }
            runCatching { bis.close() }
            runCatching { `is`.close() }
        }
        return false
    }

    //zh:获取指定名称的缓存目录
    fun getCacheDir(cacheName: String?): String? {
        // Null or empty names fall back to the internal cacheDir instead of an external subfolder.
        if (cacheName.isNullOrEmpty()) {
            return getCacheDir()
        }
        val cacheDir = WyApplication.instance.externalCacheDir?.let {
            val dataCacheDir = File(it, cacheName)
            // mkdirs is false when the folder already exists, so the second test accepts an
            // existing directory; && binds before ||.
            if (dataCacheDir.mkdirs() || dataCacheDir.exists() && dataCacheDir.isDirectory) {
                return@let dataCacheDir.absolutePath
            } else {
                return@let null
            }
        }
        return cacheDir
    }

    //zh:获取缓存目录
    fun getCacheDir(): String {
        return WyApplication.instance.cacheDir.absolutePath
    }

    //zh:获取 Cache 文件路径
    fun getCacheFile(fileName: String?): File? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        // Returns the file only if it exists, so callers can treat null as not downloaded.
        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(WyApplication.instance.cacheDir, fileName)
        } else {
            File(Environment.getExternalStorageDirectory(), fileName)
        }
        if (file.exists()) {
            return file
        } else {
            return null
        }
    }

    //zh:获取 Cache 文件Uri
    fun getCacheFileUri(fileName: String?): Uri? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        val file: File
        // The URI is built first, but null is returned unless the file exists.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = File(WyApplication.instance.cacheDir, fileName)
            FileProvider.getUriForFile(
                WyApplication.instance,
                getFileProviderAuthority(), file
            )
        } else {
            file = File(Environment.getExternalStorageDirectory(), fileName)
            Uri.fromFile(file)
        }
        if (file.exists()) {
            return uri
        } else {
            return null
        }
    }

    //zh:删除下载的文件缓存
    fun deleteCacheFile(fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        // Deletion is silent when the file is missing; the log line is written either way.
        val saveFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(WyApplication.instance.cacheDir, fileName)
        } else {
            File(Environment.getExternalStorageDirectory(), fileName)
        }
        if (saveFile.exists()) {
            saveFile.delete()
        }
        Utils.logD("Cache 文件已删除:$fileName")
    }
    //endregion

    //region Storage文件区域
    //zh:从文件流到Storage文件
    fun saveFileToStorage(url: String, saveName: String, body: ResponseBody?, useTMP: Boolean = false): Boolean {
        if (body == null) {
            return false
        }
        // The storage folder is created before the target file so FileOutputStream has a parent
        // directory.
        val saveDir = File(getSaveFileToStorageDir()) //zh:创建文件夹
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        val saveFileName = if (useTMP) {
            "$saveName.tmp"
        } else {
            saveName
        }
        val saveFile = File(getSaveFileToStorageDir(), saveFileName)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        //zh:非完整文件
        var completeFile: File? = null
        // Same ".tmp" then rename flow as saveFileToCache, inside the storage folder.
        if (useTMP) {
            completeFile = File(getSaveFileToStorageDir(), saveName)
            if (completeFile.exists()) {
                completeFile.delete()
            }
        }
        val `is` = body.byteStream()
        val fileOS = FileOutputStream(saveFile)
        val bis = BufferedInputStream(`is`)
        try {
            val buffer = ByteArray(1024)
            var len: Int
            while (bis.read(buffer).also { len = it } != -1) {
                fileOS.write(buffer, 0, len)
            }
            fileOS.flush()
            fileOS.close()
            bis.close()
            `is`.close()
            if (useTMP && completeFile != null) {
                saveFile.renameTo(completeFile)
            }
            Utils.logD("文件保存完成:${saveFile.absolutePath} newFile:${completeFile?.absolutePath}")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // Failure handling matches saveFileToCache: report to ProgressManager, close quietly,
            // return false.
            ProgressManager.getInstance().notifyOnErorr(url, e)
        } finally {
            runCatching { fileOS.close() }
            runCatching { bis.close() }
            runCatching { `is`.close() }
        }
        return false
    }

    //zh:删除下载的文件缓存
    fun deleteStorageFile(fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        // Names are resolved only inside the storage folder used by saveFileToStorage.
        val saveFile = File(getSaveFileToStorageDir(), fileName)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        Utils.logD("Storage 文件已删除:$fileName")
    }
    //endregion

    //zh:安装Apk
    fun installApk() {
        try{
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because the activity is started from the application context, not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本在7.0以上是不能直接通过uri访问的
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //zh://对目标应用临时授权该Uri所代表的文件
            }
            // getCacheFileUri returns null when "wy_update.apk" isn't in the cache location, and
            // that null is passed on as the intent data.
            val fileUri = getCacheFileUri("wy_update.apk")
            Utils.logD("启动安装页面:$fileUri")
            // This MIME type routes the intent to the system package installer.
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            WyApplication.instance.startActivity(intent)
        } catch (exception: Exception) {
            // Any failure, such as no activity to handle the intent, ends in a toast instead of a
            // crash.
            ToastUtil.instance.showToast("拉起安装页面失败,请稍后再试或者从应用商店更新")
        }
    }
}
