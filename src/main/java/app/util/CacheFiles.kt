/*
 * Manages cache and download files. It builds paths and URIs that switch by API level between the
 * app's internal cache directory and the external storage root, empties the bitmap and WebView
 * cache folders, and writes bitmaps and HTTP response bodies to disk. The writers and readers
 * share the same path rules, so saveResponseToCache with a given name produces exactly the file
 * that getCacheFile, getCacheUri and installApk look up. Download failures are reported to
 * ProgressManager under the request url.
 */
package app.util

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import me.jessyan.progressmanager.ProgressManager
import okhttp3.ResponseBody

/**
 *          缓存文件工具
 */
object CacheFiles {
    /**
     * Renames the getter to instance() on the JVM, because its default name getInstance() would
     * clash with the function below; both return this same object for Java callers.
     */
    @get:JvmName("instance")
    val instance: CacheFiles
        get() = this

    fun getInstance(): CacheFiles = this


  /** 检测文件md5是否匹配 */
  fun verifyMd5(md5: String?, file: File?): Boolean {
    // Any missing input counts as a mismatch, so a blank md5, a null file or a missing file
    // returns false without hashing.
    if (md5 == null || md5.isEmpty()) return false
    if (file == null) return false
    if (!file.exists()) return false

    val fileMd5 = MediaUtil.computeMd5(file)
    Utils.logDebug("文件md5检验,指定md5:$md5 文件md5:$fileMd5")
    // This is plain string equality, so hashes that differ only in letter case count as a
    // mismatch.
    return if (fileMd5 == md5) {
      true
    } else {
      false
    }
  }

  fun clearBitmapCache() {
    clearBitmapFiles()
  }

  /**
   * 清空Bitmap缓存
   */
  fun clearBitmapFiles() {

    // This call also creates the external bitmap subfolder if it is absent; a null result means
    // external cache is unavailable.
    val bitmapCacheDir = getCacheSubdirPath("bitmap")
    if (bitmapCacheDir.isNullOrEmpty()) return

    val bitmapDir = File(bitmapCacheDir)
    if (bitmapDir.isDirectory) {
      val files = bitmapDir.listFiles()
      if (files != null) {
        (0 until files.size).forEach {
          // Only direct entries are removed, because File.delete fails on a subfolder that is not
          // empty.
          files[it].delete()
        }
      }
    }
  }

  /**
   * 清空WebView缓存
   */
  fun clearWebViewCache(webView: WebView?) {
    // Clears the WebView's own cache, including its disk files, before emptying the app's webview
    // subfolder.
    webView?.clearCache(true)

    val webViewCacheDir = getCacheSubdirPath("webview")
    if (webViewCacheDir.isNullOrEmpty()) return
    val webViewDir = File(webViewCacheDir)
    if (webViewDir.isDirectory) {
      val files = webViewDir.listFiles()
      if (files != null) {
        (0 until files.size).forEach {
          files[it].delete()
        }
      }
    }
  }

  fun deleteCacheFile(fileName: String?) {
    if (fileName.isNullOrEmpty()) return
    getCacheFile(fileName)?.delete()
    Utils.logDebug("Cache 文件已删除:$fileName")
  }

  fun deleteFile(fileName: String?) = deleteCacheFile(fileName)

  fun getCacheDirPath(): String {
    return WyApplication.instance.cacheDir.absolutePath
  }

  fun getCacheSubdirPath(dirName: String?): String? {
    // An empty name falls back to the internal cache root, while any other name lives under
    // external cache, so the two cases land on different storage.
    if (dirName.isNullOrEmpty()) return getCacheDirPath()
    val path: String? = WyApplication.instance.externalCacheDir?.let {
      val dir = File(it, dirName)
      // mkdirs returns false when the folder already exists, hence the second check; null means
      // external cache is missing or the path is an ordinary file.
      if (dir.mkdirs() || dir.exists() && dir.isDirectory) dir.absolutePath else null
    }
    return path
  }

  fun getCacheFile(filename: String?): File? {
    if (filename.isNullOrEmpty()) return null
    // Same split as getCacheUri and saveResponseToCache: API 24 and later use the internal
    // cacheDir, older versions the external storage root.
    val file = if (Build.VERSION.SDK_INT >= 24) {
      File(WyApplication.instance.cacheDir, filename)
    } else {
      File(Environment.getExternalStorageDirectory(), filename)
    }
    return if (file.exists()) file else null
  }

  fun getCacheUri(filename: String?): Uri? {
    if (filename.isNullOrEmpty()) return null
    val file: File
    val uri: Uri? = if (Build.VERSION.SDK_INT >= 24) {
      val app = WyApplication.instance
      file = File(app.cacheDir, filename)
      // On API 24 and later, other apps get a content URI through FileProvider; getUriForFile
      // throws if the file is outside the paths configured for this authority.
      FileProvider.getUriForFile(
          app, getFileProviderAuthority(), file)
    } else {
      file = File(Environment.getExternalStorageDirectory(), filename)
      Uri.fromFile(file)
    }
    // The URI is built either way but is only returned when the file exists.
    return if (file.exists()) uri else null
  }

  fun createBitmapFile(): File {
    val filename = "bitmap_" + System.currentTimeMillis() + ".jpg"
    val tempFile = File(getCacheSubdirPath("bitmap"), filename)
    // The name carries the current millisecond time, and any file already at that path is deleted
    // so the caller writes into an empty path.
    if (tempFile.exists()) tempFile.delete()
    return tempFile
  }

  fun getFileProviderAuthority(): String {
    // This must match the provider authority declared in the manifest, or
    // FileProvider.getUriForFile fails.
    val authority = Utils.getStringRes(R.string.provider_authorities)
    return authority
  }

  /**
   * 获取可用于Url Intent的[Uri]
   */
  fun getFileUri(file: File): Uri {
    val uri = if (Build.VERSION.SDK_INT >= 24) {
      FileProvider.getUriForFile(WyApplication.instance,
          getFileProviderAuthority(), file)
    } else {
      Uri.fromFile(file)
    }
    return uri
  }

  /**
   * 获取下载目录
   */
  @get:JvmName("downloadDirPathValue")
  val downloadDirPath: String
    get() = getDownloadDirPath()

  /**
   * Fixed folder under the external storage root, created on demand by the two download writers.
   * The property above is renamed on the JVM so it does not clash with this function.
   */
  fun getDownloadDirPath(): String {
    val downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/ExampleShop"
    return downloadPath
  }

  /**
   * 通过系统安装更新包
   */
  fun installApk() {
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      // Required because the activity is started from the application context rather than from an
      // activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      if (Build.VERSION.SDK_INT >= 24) {
        // Lets the installer read the content URI that getCacheUri returns on these versions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      }

      // Expects the package saved earlier under this name by saveResponseToCache; a missing file
      // yields a null URI.
      val uri = CacheFiles.getCacheUri("wy_update.apk")
      Utils.logDebug("启动安装页面:$uri")
      intent.setDataAndType(uri, "application/vnd.android.package-archive")
      WyApplication.instance.startActivity(intent)
    } catch (e: Exception) {
      // Any failure to build the intent or launch the installer only shows a toast.
      Toast2.instance.show("拉起安装页面失败,请稍后再试或者从应用商店更新")
    }
  }

  /**
   * 保存Bitmap到Cache Bitmap目录下
   *
   * @return Bitmap文件路径
   */
  fun saveBitmapToCache(bitmap: Bitmap?): String? {
    if (bitmap == null) return null
    val tempFile = CacheFiles.createBitmapFile()
    val fOut = FileOutputStream(tempFile)
    try {
      // Encodes as JPEG at quality 100, the highest setting.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
      fOut.flush()
      fOut.close()

      Utils.logDebug("Bitmap保存完成:" + tempFile.absolutePath)
      return tempFile.absolutePath
    } catch (e: Exception) {
      e.printStackTrace()
      // runCatching ignores a second failure when closing the stream after the first error.
      runCatching { fOut.close() }
    }
    return null
  }

  /**
   * 保存Bitmap到Download目录
   *
   * @return Bitmap文件路径
   */
  fun saveBitmapToDownload(bitmap: Bitmap?): String? {
    if (bitmap == null) return null

    val filename = "bitmap_" + System.currentTimeMillis() + ".jpg"
    val downloadDir = File(getDownloadDirPath())
    // mkdirs is needed before opening the output stream, because FileOutputStream cannot create
    // missing parent folders.
    if (!downloadDir.exists()) downloadDir.mkdirs()

    val tempFile = File(getDownloadDirPath(), filename)
    if (tempFile.exists()) tempFile.delete()
    val fOut = FileOutputStream(tempFile)
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
      fOut.flush()
      fOut.close()

      Utils.logDebug("Bitmap保存完成:" + tempFile.absolutePath)
      return tempFile.absolutePath
    } catch (e: Exception) {
      e.printStackTrace()
      runCatching { fOut.close() }
    }
    return null
  }


  /**
   * 文件保存到应用缓存目录
   *
   * @param saveAsSameFile 是否先写入.tmp临时文件 完成后再重命名为[saveName]
   */
  fun saveResponseToCache(url: String, saveName: String, body: ResponseBody?, saveAsSameFile: Boolean): Boolean {
    if (body == null) return false
    // With saveAsSameFile, a saveName of wy_update.apk is written to wy_update.apk.tmp, so the
    // final name appears only after the copy finishes.
    val cacheName = if (saveAsSameFile) "$saveName.tmp" else saveName
    val tempFile: File =
        if (Build.VERSION.SDK_INT >= 24) {
          File(WyApplication.instance.cacheDir, cacheName)
        } else {
          File(Environment.getExternalStorageDirectory(), cacheName)
        }
    // Leftovers from an earlier attempt are removed before writing.
    if (tempFile.exists()) tempFile.delete()

    var newFile: File? = null
    if (saveAsSameFile) {
      newFile =
          if (Build.VERSION.SDK_INT >= 24) {
            File(WyApplication.instance.cacheDir, saveName)
          } else {
            File(Environment.getExternalStorageDirectory(), saveName)
          }
      // The old final file is deleted first so that renameTo has a free target.
      if (newFile.exists()) newFile.delete()
    }

    val istream = body.byteStream()
    val fOut = FileOutputStream(tempFile)
    val bis = BufferedInputStream(istream)
    try {
      val buf = ByteArray(1024)
      var ch = -1
      // apply stores each read count in ch before the comparison, so -1 ends the loop at end of
      // stream and each write copies only the bytes actually read.
      while (bis.read(buf).apply { ch = this } != -1) {
        fOut.write(buf, 0, ch)
      }
      fOut.flush()
      fOut.close()
      bis.close()
      istream.close()

      if (newFile != null) {
        // The rename happens only after both streams are closed.
        tempFile.renameTo(newFile)
      }

      Utils.logDebug("文件保存完成:" + tempFile.absolutePath + " newFile:${newFile?.absolutePath}")
      return true
    } catch (e: Exception) {
      e.printStackTrace()
      runCatching { fOut.close() }
      body.close()
      // Reports the error to the ProgressManager listeners for this url, then falls through to
      // return false.
      ProgressManager.getInstance().notifyOnErorr(url, e)
    }
    return false
  }

  /**
   * 文件保存到下载目录
   *
   * @param saveAsSameFile 是否先写入.tmp临时文件 完成后再重命名为[saveName]
   */
  fun saveResponseToDownload(url: String, saveName: String, body: ResponseBody?, saveAsSameFile: Boolean): Boolean {
    if (body == null) return false
    val downloadDir = File(getDownloadDirPath())
    if (!downloadDir.exists()) downloadDir.mkdirs()

    val name = if (saveAsSameFile) "$saveName.tmp" else saveName
    val tempFile = File(getDownloadDirPath(), name)
    if (tempFile.exists()) tempFile.delete()

    var newFile: File? = null
    if (saveAsSameFile) {
      newFile = File(getDownloadDirPath(), saveName)
      if (newFile.exists()) newFile.delete()
    }

    val istream = body.byteStream()
    // Declared nullable and opened inside try, so a failure while opening the file also reaches
    // the catch.
    var fOut: FileOutputStream? = null
    val bis = BufferedInputStream(istream)
    try {
      fOut = FileOutputStream(tempFile)
      val buf = ByteArray(1024)
      var ch = -1
      while (bis.read(buf).apply { ch = this } != -1) {
        fOut.write(buf, 0, ch)
      }
      fOut.flush()
      fOut.close()
      bis.close()
      istream.close()

      if (newFile != null) {
        tempFile.renameTo(newFile)
      }

      Utils.logDebug("文件保存完成:" + tempFile.absolutePath + " newFile:${newFile?.absolutePath}")
      return true
    } catch (e: Exception) {
      e.printStackTrace()
      runCatching { fOut?.close() }
      body.close()
      ProgressManager.getInstance().notifyOnErorr(url, e)
    }
    return false
  }


}
