package app.util

import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import com.pelsalix.rouge.WyApplication
import java.io.File
import java.security.MessageDigest

/**
 * Media files: content md5, video length, and telling the media store about new files.
 */
object MediaUtil {

    /** The lower-case hex md5 of the file's bytes, or "" when it cannot be read. */
    fun computeMd5(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xFF) }
        } catch (e: Exception) {
            Utils.logDebug("md5计算失败:" + e.message)
            ""
        }
    }

    /** The video's length in milliseconds, 0 when unknown. */
    fun getVideoDuration(path: String?): Long {
        if (path.isNullOrEmpty()) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            Utils.parseLongOr(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } catch (e: Exception) {
            Utils.logDebug("视频时长读取失败:" + e.message)
            0L
        } finally {
            retriever.release()
        }
    }

    fun scanFiles(vararg files: File?) = scanPaths(*files.mapNotNull { it?.absolutePath }.toTypedArray())

    /** Adds the files to the media store, so galleries list them. */
    fun scanPaths(vararg paths: String?) {
        val list = paths.filterNotNull().filter { it.isNotEmpty() }
        if (list.isEmpty()) return
        MediaScannerConnection.scanFile(WyApplication.instance, list.toTypedArray(), null, null)
    }
}
