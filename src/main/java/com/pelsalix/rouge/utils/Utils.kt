/*
 * Gathers stateless helpers for the app. It turns loose strings into numbers, dates, colors and
 * URIs with fallbacks, completes and strips image and H5 paths against the Constant base URLs,
 * caps share parameters, does money arithmetic on BigDecimal, and wraps device, keyboard,
 * status-bar, cache, notification and app-launch calls. Most helpers reach system services through
 * WyApplication.instance, so that instance must exist before they run. Helpers build on each
 * other: parseInt backs toInt, getCreatedTime10, checkVideoIsOk and sendNotification, and
 * parseUriToGetParameter plus getQueryParameter back getImageSizeFromUri. The only cross-call
 * state is the status bar height cached in SPSystemUtil, plus the logging switch that logD reads
 * from there.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.model.GTPushM
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.net.ssl.SSLHandshakeException
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * 常规工具类
 */
object Utils {

    /** 获取应用ID */
    fun getAppLicationId(): String {
        // A fixed string, not read from the package. isMainProcess compares it with the running
        // process name, and toAppStore and startMyApplicationDetailsForResult build package URIs
        // from it, so those results depend on it matching the package the app runs as.
        return "com.pelsalix.rouge.activity"
    }

    /** 获取版本名称 */
    fun getVersionName(): String {
        // Hard-coded, so it changes only when edited here, not when the build's version changes.
        return "9.2.1"
    }

    /** 获取版本Code */
    fun getVersionCode(): String {
        return "921"
    }

    /** 生成应用口令 */
    fun makeAppWatchword(type: Int): String {
        // Type 1 yields a non-empty value, and every other type returns an empty string.
        return when (type) {
            1 -> "905a27_123456789"
            else -> ""
        }
    }

    /** 是否在主线程 */
    fun checkUiThread(): Boolean {
        // A thread with no Looper has myLooper() null, which also compares unequal and yields
        // false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /** 轻量就绪-从Bundle中获取参数 */
    fun getArgumentStringExtra(arguments: Bundle?, key: String, defValue: String = ""): String {
        // A null bundle, a missing key or a key holding null all fall back to defValue, while an
        // empty string stored under the key is returned as is.
        return arguments?.getString(key) ?: defValue
    }

    fun getArgumentIntExtra(arguments: Bundle?, key: String, defValue: Int = 0): Int {
        // getInt already returns defValue for a missing key, so the elvis only covers a null
        // bundle.
        return arguments?.getInt(key, defValue) ?: defValue
    }

    fun getArgumentBooleanExtra(arguments: Bundle?, key: String, defValue: Boolean = false): Boolean {
        return arguments?.getBoolean(key, defValue) ?: defValue
    }

    /** 轻量就绪-从Intent中获取Activity的参数 */
    fun getIntentStringExtra(intent: Intent, key: String, defValue: String = ""): String {
        // Unlike the Bundle variant, null, empty and the literal text "null" are all treated as
        // absent and replaced by defValue.
        val action = intent.getStringExtra(key)
        return when {
            action == null -> defValue
            action.isEmpty() -> defValue
            action == "null" -> defValue
            else -> action
        }
    }

    fun getIntentBooleanExtra(intent: Intent, key: String, defValue: Boolean = false): Boolean {
        return intent.getBooleanExtra(key, defValue)
    }

    /** 轻量就绪-获取接口json字段的解析结果 */
    fun getJsonObjParameter(obj: JSONObject?, key: String): String {
        // optString gives "" for a missing key on a non-null object, and a null object also gives
        // "".
        return obj?.optString(key) ?: ""
    }

    /** 轻量就绪-日志输出 */
    fun logD(string: String?) {
        // Nothing is logged unless SPSystemUtil.isOpenLog() is true, so turning it off silences
        // every logD call in this object.
        if (SPSystemUtil.isOpenLog()) {
            if (string.isNullOrEmpty()) {
                Log.d("VineHoo_Log.d", "打印的日志是空的哈")
            } else {
                // Text of 3000 characters or more is printed in 3000-character slices between
                // start and end markers. For example, a 7000-character string logs [0,3000),
                // [3000,6000) and [6000,7000).
                if (string.length < 3000) {
                    Log.d("VineHoo_Log.d", string)
                } else {
                    Log.d("VineHoo_Log.d", "----------------拆分打印 总长度:${string.length} start--------------------")
                    var index = 0
                    while (index < string.length) {
                        val endIndex = index + 3000
                        // Only the last slice is cut at the string length, since endIndex would
                        // run past it.
                        if (endIndex < string.length) {
                            val tempStr = string.substring(index, endIndex)
                            Log.d("VineHoo_Log.d", tempStr)
                        } else {
                            val tempStr = string.substring(index, string.length)
                            Log.d("VineHoo_Log.d", tempStr)
                        }
                        index = endIndex
                    }
                    Log.d("VineHoo_Log.d", "----------------拆分打印 end--------------------")
                }
            }
        }
    }

    /** 轻量就绪-获取当前进程名称 */
    fun getCurrentProcessName(): String {
        // Scans the running app processes for the one whose pid equals this process's pid and
        // returns its name. If none matches, it returns "".
        var processName = ""
        val pid = android.os.Process.myPid()
        val manager = WyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process: ActivityManager.RunningAppProcessInfo in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
                logD("当前进程:$processName")
                return processName
            }
        }
        return processName
    }

    /** 检查分享参数-分享图片 */
    fun getShareImage(string: String?): String {
        // The fallback image is the default grey picture made absolute with getV3ImgPath.
        val wyGoodsTempPhoto = getV3ImgPath("/vinehoo/wy_default_grey_1.png")
        return when {
            string.isNullOrEmpty() -> wyGoodsTempPhoto
            string.length > 300 -> wyGoodsTempPhoto // 超出300使用默认图
            else -> string
        }
    }

    /** 检查分享参数-分享标题 */
    fun getShareMaxLengthString(string: String?): String {
        // Null or empty becomes "...". A title over 40 characters keeps its first 40 plus four
        // dots, so a 50-character title comes back as 44 characters.
        var shareTitle = string
        when {
            shareTitle.isNullOrEmpty() -> shareTitle = "..."
            else -> if (shareTitle.length > 40) {
                shareTitle = shareTitle.substring(0, 40) + "...."
            }
        }
        // By here shareTitle is either non-empty input or was set to "...", so the non-null
        // assertion cannot throw.
        return shareTitle!!
    }

    /** 检查分享参数-分享内容自定义 */
    fun getShareMaxByteArray(brr: ByteArray?, kb: Int): ByteArray {
        // Null, empty, or more than kb*1024 bytes all return a one-byte zero array instead of
        // null, so callers always get a usable array. For example, kb=32 allows at most 32768
        // bytes.
        return when {
            brr == null -> ByteArray(1) // 规避空值
            brr.isEmpty() -> ByteArray(1) // 规避空值
            (brr.size > kb * 1024) -> ByteArray(1) // 超出大小时不使用原数据
            else -> brr
        }
    }

    /** 检查分享参数-分享URL */
    fun getShareUrlMaxLengthString(string: String?): String {
        // The fallback share URL comes from IntentToUtil for type 13.
        val wyGoodsTempUrl = IntentToUtil.getV3UriFromType(13)
        return when {
            string.isNullOrEmpty() -> wyGoodsTempUrl
            string.length > 300 -> wyGoodsTempUrl // 超出300使用默认地址分享
            else -> string
        }
    }

    /** 轻量就绪-从assets读取JSON */
    fun getJsonFromAssets(fileName: String): String {
        // Lines are appended with no separator, so newlines in the asset are dropped. On
        // IOException the text read so far is returned, which may be "".
        val stringBuilder = StringBuilder()
        try {
            val assetManager = WyApplication.instance.assets
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { bf ->
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /** 轻量就绪-颜色的获取、获取颜色 */
    fun getColorFromValues(@ColorRes id: Int): Int {
        // These resource getters resolve through the application context's resources, not an
        // Activity's, so no Activity theme takes part.
        return WyApplication.instance.resources.getColor(id)
    }

    /** 轻量就绪-字符串的获取、获取文字 */
    fun getStringFromValues(@StringRes id: Int): String {
        return WyApplication.instance.getString(id)
    }

    /** 轻量就绪-整型值的获取 */
    fun getIntegerFromValues(@IntegerRes id: Int): Int {
        return WyApplication.instance.resources.getInteger(id)
    }

    /** 轻量就绪-图片资源的获取 */
    fun getDrawableFromValues(@DrawableRes id: Int): Drawable {
        return WyApplication.instance.resources.getDrawable(id)
    }

    /** 轻量就绪-尺寸的获取、获取浮点数的View单位 */
    fun getDimension(@DimenRes id: Int): Float {
        // getDimension returns the raw pixel float. The next getter returns it as an int pixel
        // size.
        return WyApplication.instance.resources.getDimension(id)
    }

    /** 轻量就绪-尺寸的获取、获取整数的View单位 */
    fun getDimensionPixelSize(@DimenRes id: Int): Int {
        return WyApplication.instance.resources.getDimensionPixelSize(id)
    }

    /** 当前时间的秒数 */
    fun getCreatedTime10(): Int {
        // Epoch seconds go through parseInt as text. If the text cannot become an Int, the catch
        // there returns 0.
        return parseInt((System.currentTimeMillis() / 1000).toString())
    }

    /** 生成N位随机字符串，默认有0-9a-z */
    fun getNouncestr(size: Int, content: String = "qwertyuiopasdfghjklzxcvbnm0123456789"): String {
        // Each of the size characters is drawn on its own with Kotlin's String.random(), so
        // characters can repeat. A size of 0 or less gives "", and an empty content string makes
        // random() throw NoSuchElementException.
        val stringBuilder = StringBuilder()
        val numberKeyWord = StringBuilder(content) // 随机的内容范围
        for (index in 1..size) {
            stringBuilder.append(numberKeyWord.toString().random())
        }
        return stringBuilder.toString()
    }

    /** 获取指定范围内的随机数 */
    fun getNouncestr(fromInt: Int, toInt: Int): Int {
        // fromInt is inclusive and toInt exclusive. Random.nextInt throws IllegalArgumentException
        // when toInt is not greater than fromInt.
        return Random.nextInt(fromInt, toInt)
    }

    /** 判断字符串是否是中文 */
    fun isChinese(c: Char): Boolean {
        // Only the CJK Unified Ideographs range U+4E00 to U+9FA5 counts, so CJK punctuation and
        // full-width letters return false.
        return c in '\u4E00'..'\u9FA5'
    }

    fun isChinese(str: String?): Boolean {
        // Null or empty input is never Chinese.
        if (str.isNullOrEmpty()) return false
        val charArray = str.toCharArray()
        for (char in charArray) {
            if (isChinese(char)) { // 只要有一个是中文就判定为中文
                return true
            }
        }
        return false
    }

    /** 轻量就绪-格式化 */
    fun toInt(string: String?, defValue: Int = 0): Int {
        // Only null or empty input returns defValue. The other branches go through parseInt with
        // its own default of 0.
        return when {
            string == null -> defValue
            string.isNullOrEmpty() -> defValue
            // Text with a dot keeps only the part before the first dot. For example, "12.9"
            // becomes parseInt("12") and returns 12.
            string.contains(".") && string.split(".").size > 1 -> parseInt(string.split(".")[0])
            else -> parseInt(string)
        }
    }

    fun parseInt(string: String?, defValue: Int = 0): Int {
        return when {
            string == null -> defValue
            string.isNullOrEmpty() -> defValue
            else -> try {
                // The text is first normalized by FormatUtil.formatMaxTwoDouble, with defValue's
                // text as its second argument, and then converted. Any exception, such as a value
                // out of Int range, returns defValue.
                FormatUtil.formatMaxTwoDouble(string, defValue.toString()).toInt()
            } catch (e: Exception) {
                defValue
            }
        }
    }

    fun parseLong(string: String?, defValue: Long = 0): Long {
        return when {
            string == null -> defValue
            string.isNullOrEmpty() -> defValue
            else -> try {
                // Same path as parseInt, but converting to Long, so epoch milliseconds fit.
                FormatUtil.formatMaxTwoDouble(string, defValue.toString()).toLong()
            } catch (e: Exception) {
                defValue
            }
        }
    }

    fun parseFloat(string: String?, defValue: Float = 0F): Float {
        return when {
            string == null -> defValue
            string.isNullOrEmpty() -> defValue
            else -> try {
                // Unlike parseInt and parseLong, there is no FormatUtil step. Text that Kotlin
                // cannot parse returns defValue.
                string.toFloat()
            } catch (e: Exception) {
                defValue
            }
        }
    }

    fun parseDouble(string: String?, defValue: Double = 0.0): Double {
        return when {
            string == null -> defValue
            string.isNullOrEmpty() -> defValue
            else -> try {
                string.toDouble()
            } catch (e: Exception) {
                defValue
            }
        }
    }

    fun parseColor(string: String?): Int {
        return when {
            string == null -> 0
            string.isNullOrEmpty() -> 0
            else -> try {
                // Color.parseColor accepts forms like #RRGGBB and #AARRGGBB. Bad text throws and
                // returns 0, which is fully transparent black.
                Color.parseColor(string)
            } catch (e: Exception) {
                0
            }
        }
    }

    fun parseDate(string: String?): Date? {
        return when {
            string == null -> null
            else -> try {
                // A new formatter is made on each call. parse(String) need not consume the whole
                // text, so a full date-time string also parses here and its time part is ignored.
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(string)
            } catch (e: Exception) {
                logD("parseData 解析失败:$string")
                null
            }
        }
    }

    fun parseDate1(string: String?): Date? {
        return when {
            string == null -> null
            else -> try {
                // Text without the time part fails here, is logged, and returns null.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(string)
            } catch (e: Exception) {
                logD("parseData1 解析失败:$string")
                null
            }
        }
    }

    fun parseUri(string: String?): Uri? {
        return when {
            // Uri.parse does not validate, so every non-null string yields a Uri.
            string == null -> null
            else -> Uri.parse(string)
        }
    }

    /**
     * Null or empty input gives null, not an empty list. Null elements are replaced by value when
     * it is given and dropped otherwise, so [a, null, b] becomes [a, x, b] with value x and [a, b]
     * without.
     */
    fun <T> getNotNullList(list: Collection<T>?, value: T? = null): List<T>? {
        val mutableList = mutableListOf<T>()
        return when {
            list == null -> null
            list.isEmpty() -> null
            else -> {
                for (item in list) {
                    when {
                        item != null -> {
                            mutableList.add(item)
                        }
                        value != null -> {
                            mutableList.add(value)
                        }
                    }
                }

                mutableList
            }
        }
    }

    /** 请求异常转换为提示文字 */
    fun parseError(e: Throwable?): String {
        // The order of the branches matters. SocketTimeoutException, SSLHandshakeException,
        // UnknownHostException, ConnectException, SocketException and MalformedJsonException all
        // extend IOException, so they must come before the IOException branch. Several messages
        // differ only in trailing punctuation, so the branch taken can be read off the text.
        if (e == null) return "未知异常"
        logD("请求异常:$e")
        return when (e) {
            is HttpException -> "网络繁忙,请稍后再试`"
            is SocketTimeoutException -> "请求超时,请稍后再试"
            is SSLHandshakeException -> "网络繁忙,请稍后再试....."
            is JSONException, is JsonParseException, is ParseException -> "返回的数据格式不正确!"
            is UnknownHostException, is ConnectException, is SocketException -> {
                val message = e.message
                when {
                    // For connection failures the exception message picks the variant, and a null
                    // message falls through to the generic network text.
                    message != null && message.contains("Permission denied") -> "网络繁忙,请稍后再试..."
                    message != null && message.contains("Connection refused") -> "网络繁忙,请稍后再试."
                    else -> "网络繁忙,请检查网络或稍后再试"
                }
            }
            is MalformedJsonException -> "网络繁忙,请稍后再试...."
            is IOException -> "网络繁忙,请稍后再试.."
            else -> "网络繁忙,请稍后再试!"
        }
    }

    /** 轻量就绪-文件转换 */
    fun fromHtml(string: String?, imageGetter: Html.ImageGetter? = null): Spanned? {
        return when {
            // Uses the legacy three-argument Html.fromHtml with no tag handler. Images are
            // resolved only if an imageGetter is passed.
            string == null -> null
            else -> Html.fromHtml(string, imageGetter, null)
        }
    }

    /**
     * A file Uri is returned only for a path that exists. An empty path or a missing file gives
     * null.
     */
    fun fromFile(string: String?): Uri? {
        return when {
            string.isNullOrEmpty() -> null
            else -> {
                val file = File(string)
                when {
                    !file.exists() -> null
                    else -> Uri.fromFile(file)
                }
            }
        }
    }

    /** 轻量-字符串替换 */
    fun dealNewline(string: String?): String {
        // Each <p> becomes a newline and </p> is removed, so "<p>a</p><p>b</p>" becomes "\na\nb".
        return when {
            string.isNullOrEmpty() -> ""
            else -> string.replace("<p>", "\n").replace("</p>", "")
        }
    }

    /** 轻量-四舍五入 */
    fun roundHalfUp(string: String, count: Int = 0): String {
        // Unparseable text becomes 0.0 through parseDouble. BigDecimal.valueOf uses the double's
        // shortest decimal form, so "2.345" with count 2 gives "2.35", "2.5" with count 0 gives
        // "3", and "-2.5" gives "-3".
        val b1 = BigDecimal.valueOf(parseDouble(string))
        return b1.setScale(count, BigDecimal.ROUND_HALF_UP).toString()
    }

    /** 获取去掉参数的URL */
    fun getUrlNoParams(url: String?): String {
        return when {
            url.isNullOrEmpty() -> ""
            // Everything from the first "?" on is dropped, so "a/b.mp4?x=1" becomes "a/b.mp4".
            url.contains("?") -> url.substring(0, url.indexOf("?")) // 只需要前面的？不需要后面的
            else -> url
        }
    }

    /** URL去掉参数后是否以指定类型结尾 */
    fun urlIsType(url: String?, type: String): Boolean {
        // The query is removed before the suffix test, so "x.mp4?t=1" with ".mp4" returns true.
        return getUrlNoParams(url).endsWith(type)
    }

    /** 补全图片地址 */
    fun getV3ImgPath(path: String?): String {
        return when {
            path.isNullOrEmpty() -> ""
            // Any path that starts with "http", including https, counts as absolute. Everything
            // else has Constant.WYV3OSSUrl prepended unchanged.
            !path.startsWith("http") -> Constant.WYV3OSSUrl + path
            else -> path
        }
    }

    /** 补全H5地址 */
    fun getV3UrlPath(path: String?): String {
        return when {
            path.isNullOrEmpty() -> ""
            // Same rule as getV3ImgPath, but with the H5 base URL.
            !path.startsWith("http") -> Constant.WYV3H5BaseUrl + path
            else -> path
        }
    }

    /** 移除图片地址的域名 */
    fun removeV3ImgPath(path: String?): String {
        return when {
            path.isNullOrEmpty() -> ""
            // Only paths that start with "http" are stripped, and replace removes every occurrence
            // of the base, not just a leading one.
            path.startsWith("http") -> path.replace(Constant.WYV3OSSUrl, "")
            else -> path
        }
    }

    /** 轻量就绪-对URI中传递的参数，进行转义编码和解码 */
    fun uriEncode(string: String?): String {
        return when {
            // Uri.encode escapes every character outside the URI unreserved set. Null or empty
            // gives "" rather than an encoded empty value.
            string.isNullOrEmpty() -> ""
            else -> Uri.encode(string)
        }
    }

    fun uriDecode(string: String?): String {
        return when {
            string.isNullOrEmpty() -> ""
            else -> Uri.decode(string)
        }
    }

    /** 字符串的MD5 */
    fun md5(content: String): String {
        // Empty input returns "" instead of the digest of an empty string.
        if (content.isEmpty()) return ""
        var result = ""
        // If the digest cannot be produced, the catch leaves result as "".
        try {
            val instance = MessageDigest.getInstance("MD5")
            instance.update(content.toByteArray(Charset.forName("UTF-8")))
            val sb = StringBuilder()
            for (b in instance.digest()) {
                // Each byte is masked to 0..255 and padded to two hex digits, so the result is
                // always 32 lowercase hex characters. For example, byte 0x0A gives "a", which is
                // padded to "0a".
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1) {
                    sb.append("0")
                }
                sb.append(hex)
            }
            result = sb.toString()
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 检查是否包含不允许的字符(表情符号)
     *
     * @param string 检查的内容
     * @return 包含时返回true
     */
    fun checkNotAllowPattern(string: String): Boolean {
        // Besides returning true, an emoji match shows a toast, so callers need not show their own
        // message.
        return if (isHasEmoji(string)) {
            ToastUtil.instance.showToast("不能含有表情符号")
            true
        } else {
            false
        }
    }

    /**
     * 获取正则匹配
     *
     * @param string 需要匹配的内容
     * @param regex  需要匹配的规则
     */
    fun getMatchList(string: String?, regex: String): List<String>? {
        // Null input returns null, while no matches or an invalid regex return an empty list.
        // Group 0 is the whole match, and empty matches from zero-width patterns are skipped.
        if (string == null) return null
        val mutableList = mutableListOf<String>()
        try {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(string)
            while (matcher.find()) {
                val matchText = matcher.group(0)
                if (!matchText.isNullOrEmpty()) mutableList.add(matchText)
            }
        } catch (e: Exception) {
            logD("正则解析失败:${e.message}")
        }
        return mutableList
    }

    /**
     * 轻量就绪-正则表达式-检测是否包含Emoji
     *
     * @param str 传入的欲检测的字符串
     * @return 是否包含
     */
    private fun isHasEmoji(str: String): Boolean {
        // find() stops at the first match anywhere in the text, so a single emoji is enough for a
        // true result. Many symbol ranges allow an optional U+FE0F variation selector after the
        // base character.
        val pattern = Pattern.compile(
                "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)")
        val matcher = pattern.matcher(str)
        return matcher.find()
    }

    /** 轻量就绪-判空 */
    fun checkNullString(string: String?): Boolean {
        // Text made only of whitespace counts as empty, because trim() removes leading and
        // trailing characters up to the space code.
        return string == null || string.trim().isEmpty()
    }

    /** 轻量就绪-压缩图片到指定大小(kb) */
    fun compress(kb: Long, bitmap: Bitmap?): ByteArray? {
        return when {
            bitmap == null -> null
            else -> {
                // Encoding starts at JPEG quality 100. Each loop pass clears the stream, encodes
                // at the current quality and then lowers it by 10. Traced through, the passes
                // encode at 100, 90 and so on down to 20, and the loop stops once options reaches
                // 10.
                var options = 100
                val byteArrayOutputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)

                while (byteArrayOutputStream.toByteArray().size > 1024 * kb && options > 10) {
                    byteArrayOutputStream.reset()
                    //第一个参数 ：图片压缩的格式
                    //第二个参数 ：压缩的比率
                    //第三个参数 ：压缩到的内容存放的位置
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
                    options -= 10
                }
                when {
                    // If even the last encoding is larger than kb kilobytes, null is returned
                    // instead of an oversized array.
                    byteArrayOutputStream.toByteArray().size > 1024 * kb -> null
                    else -> byteArrayOutputStream.toByteArray()
                }
            }
        }
    }

    /** 轻量-Base64转Bitmap */
    suspend fun base64toBitmap(base64Str: String?): Bitmap? {
        var bitmap: Bitmap? = null
        if (base64Str != null) {
            try {
                // Only a PNG data-URI prefix is removed. Any other prefix stays in the text passed
                // to Base64.decode, and a decode failure is caught, leaving null.
                val realBase64Str = if (base64Str.startsWith("data:image/png;base64,")) {
                    base64Str.substring("data:image/png;base64,".length)
                } else {
                    base64Str
                }
                val buffer = Base64.decode(realBase64Str, Base64.DEFAULT)
                // decodeByteArray returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
            } catch (e: Exception) {
            }
        }
        return bitmap
    }

    /** 轻量就绪-布局转换 */
    fun dp2px(dpValue: Float): Int {
        // Zero returns early, skipping the lookup of the display metrics.
        if (dpValue == 0F) {
            return 0
        }
        val dm = WyApplication.instance.resources.displayMetrics
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * dm.density + 0.5F).toInt()
    }

    /** 轻量就绪-通知栏高度 */
    fun getStatusBarHeight(): Int {
        // A positive value cached in SPSystemUtil wins. Only the system resource result is written
        // back, so the fallback dimension is looked up again on every call.
        var height = SPSystemUtil.getStatusBarHeight()
        when {
            height > 0 -> return height
            else -> {
                // 尝试使用系统方法获取
                val resourceId = WyApplication.instance.resources.getIdentifier("status_bar_height", "dimen", "android"
                )
                when {
                    resourceId > 0 -> {
                        height = getDimensionPixelSize(resourceId)
                        SPSystemUtil.setStatusBarHeight(height.toString())
                        return height
                    }
                    else -> {
                        // 使用自定义边距
                        height = getDimensionPixelSize(R.dimen.wy_status_height)
                    }
                }

                return height
            }
        }
    }

    /** 获取屏幕宽度 */
    fun getScreenWidth(isDp: Boolean): Int {
        val windowManager = WyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)

        // The width is the shorter side of the display, so it stays the portrait width in
        // landscape. For example, 2400x1080 gives 1080.
        var fixWidth = point.x // 取宽高中较小的值
        if (point.x > point.y) fixWidth = point.y

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return when {
            // Converting to dp truncates, so 1080 at density 2.75 gives 392.
            !isDp -> fixWidth
            else -> (fixWidth / displayMetrics.density).toInt()
        }
    }

    fun getScreenHeight(isDp: Boolean): Int {
        val windowManager = WyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return when {
            // Unlike the width, this takes heightPixels as reported, without choosing the shorter
            // or longer side.
            !isDp -> displayMetrics.heightPixels // 单位：像素
            else -> (displayMetrics.heightPixels / displayMetrics.density).toInt()
        }
    }

    /** 计算两点间的距离 */
    fun distanceBetweenTwoPoints(longitudeA: String?, latitudeA: String?, longitudeB: String?, latitudeB: String?): Int {
        val locationA = Location("A")
        locationA.longitude = parseDouble(longitudeA)
        locationA.latitude = parseDouble(latitudeA)
        val locationB = Location("B")
        locationB.longitude = parseDouble(longitudeB)
        locationB.latitude = parseDouble(latitudeB)
        // distanceTo returns metres as a float, which is truncated here. Coordinates that fail to
        // parse become 0.0, so they measure from latitude 0 and longitude 0.
        val resultMeter = locationA.distanceTo(locationB).toInt()
        return when {
            resultMeter >= 0 -> resultMeter
            else -> 0
        }
    }

    /** URL参数 */
    fun getQueryParameter(uri: Uri?, key: String): String {
        return try {
            // A null uri or a missing key gives "". Uri.getQueryParameter throws
            // UnsupportedOperationException on a non-hierarchical URI, and the catch turns that
            // into "".
            uri?.getQueryParameter(key) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** URL参数 */
    fun parseUriToGetParameter(string: String?): Uri? {
        // Keeps everything from the first "?" on and appends it to a fixed http host. This makes a
        // hierarchical Uri whose query can be read even when the input is a relative path, so
        // "img/a.jpg?w=10&h=20" yields a Uri with query w=10&h=20.
        return if (string != null && string.contains("?")) {
            val split = string.split("?")
            if (split.size > 1) {
                val item0 = split[0]
                // The substring starts at the first "?", so any later "?" characters stay inside
                // the query.
                val substring = string.substring(item0.length)
                parseUri("http://baidu.com$substring")
            } else {
                null
            }
        } else {
            null
        }
    }

    /** 获取分辨率 */
    fun getImageSizeFromUri(path: String?): Array<String> {
        // Input without "?" gives a null Uri, and every lookup below then returns "".
        val parameter = parseUriToGetParameter(path)

        // 尝试从s参数获取分辨率，格式为 宽_高
        val param_S = getQueryParameter(parameter, "s")
        if (param_S.isNotEmpty()) {
            val split = param_S.split("_")
            // An s parameter like "750_1000" gives ["750","1000"]. Any value that does not split
            // into exactly two parts falls back to the w and h parameters.
            if (split.size == 2) return arrayOf(split[0], split[1])
        }
        // 从w、h参数获取分辨率
        return arrayOf(getQueryParameter(parameter, "w"), getQueryParameter(parameter, "h"))
    }

    /** 轻量就绪-图片检查 */
    fun checkPictureIsOk(path: String?): Array<Int> {
        // Returns [state, width, height], where state is 1 only for a decodable image with
        // non-zero size. A null path shows a toast and returns three zeros.
        if (path == null) {
            ToastUtil.instance.showToast("数据不存在")
            return arrayOf(0, 0, 0)
        }
        var state = 1

        var bitmap: Bitmap? = null
        var width = 0
        var height = 0
        try {
            // decodeFile returns null for a missing or undecodable file rather than throwing. The
            // zero-size check below then turns that into state 0.
            bitmap = BitmapFactory.decodeFile(path)
            width = bitmap?.width ?: 0
            height = bitmap?.height ?: 0
        } catch (e: Exception) {
            state = 0
        }
        // The bitmap is only needed for its size, so it is recycled as soon as width and height
        // are read.
        if (bitmap != null) bitmap.recycle()

        state = when {
            width == 0 -> 0
            height == 0 -> 0
            else -> state
        }

        when (state) {
            1 -> {
            }
            else -> ToastUtil.instance.showToast("图片已损坏")
        }
        logD("检查图片结果:$state w=$width h=$height")
        return arrayOf(state, width, height)
    }

    /** 轻量就绪-视频检查 */
    fun checkVideoIsOk(uri: String?): Array<Int> {
        if (uri == null) {
            ToastUtil.instance.showToast("数据不存在")
            return arrayOf(0, 0, 0)
        }
        var state = 1
        var width = 0
        var height = 0

        try {
            // The inner finally releases the retriever whether the metadata reads succeed or
            // throw. The outer catch then marks the failure as state 0.
            val retriever = MediaMetadataRetriever()
            try {
            retriever.setDataSource(uri)
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            val rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
            // For 90° or 270° rotation the sides are swapped so the result matches how the video
            // is shown. For example, 1920x1080 with rotation 90 gives 1080x1920.
            if (90 == rotation || 270 == rotation) {
                val temp = width
                width = height
                height = temp
            }
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            state = 0
        }

        state = when {
            width == 0 -> 0
            height == 0 -> 0
            else -> state
        }

        when (state) {
            1 -> {
            }
            else -> ToastUtil.instance.showToast("视频已损坏")
        }
        logD("检查视频结果:$state w=$width h=$height")
        return arrayOf(state, width, height)
    }

    /** 轻量就绪-清除缓存 */
    fun clearAllCache() {
        // deleteDir ends with dir.delete() on the root as well, so it removes the cache
        // directories themselves, not just their contents. External cache is cleared only when
        // storage is mounted.
        deleteDir(WyApplication.instance.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(WyApplication.instance.externalCacheDir)
        }
    }

    /**
     * Deletes depth-first, children before their directory, and stops at the first failed delete
     * with false, leaving the remaining entries. A null dir counts as success.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir == null) {
            return true
        }
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (file in children) {
                    val success = deleteDir(File(dir, file))
                    if (!success) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }

    /** 轻量就绪-缓存大小 */
    fun getTotalCacheSize(): String {
        // Adds the internal cache to the external cache, the latter only when mounted, and formats
        // the total byte count with FormatUtil.formatSize.
        var cacheSize = getFolderSize(WyApplication.instance.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(WyApplication.instance.externalCacheDir)
        }
        return FormatUtil.formatSize(cacheSize)
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null) {
            return 0
        }
        var size: Long = 0
        // listFiles returns null for a non-directory or an I/O error, and such a node adds 0.
        var fileList: Array<File>? = file.listFiles()
        if (fileList != null) {
            for (i in fileList.indices) {
                // 如果是目录则递归计算
                if (fileList[i].isDirectory) {
                    size += getFolderSize(fileList[i])
                } else {
                    size += fileList[i].length()
                }
            }
        }
        return size
    }

    /** 轻量就绪-计算 */
    fun moneyAdd(sStr1: String?, sStr2: String?): String {
        // Both operands and the result pass through FormatUtil.formatMaxTwoDouble. The sum is kept
        // to 20 significant digits with HALF_UP rounding. If the normalized text is not a decimal
        // number, the BigDecimal constructor throws NumberFormatException.
        val mathContext = MathContext(20, RoundingMode.HALF_UP)
        val bStr1 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr1))
        val bStr2 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr2))
        val add = bStr1.add(bStr2, mathContext)
        return FormatUtil.formatMaxTwoDouble(add.toString())
    }

    /**
     * Same normalize, compute, normalize path as moneyAdd, applied to subtraction.
     */
    fun moneySubtract(sStr1: String?, sStr2: String?): String {
        val mathContext = MathContext(20, RoundingMode.HALF_UP)
        val bStr1 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr1))
        val bStr2 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr2))
        val subtract = bStr1.subtract(bStr2, mathContext)
        return FormatUtil.formatMaxTwoDouble(subtract.toString())
    }

    /**
     * Same path as moneyAdd. The 20-digit precision keeps products of long amounts from being
     * rounded before the final formatting.
     */
    fun moneyMultiply(sStr1: String?, sStr2: String?): String {
        val mathContext = MathContext(20, RoundingMode.HALF_UP)
        val bStr1 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr1))
        val bStr2 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr2))
        val multiply = bStr1.multiply(bStr2, mathContext)
        return FormatUtil.formatMaxTwoDouble(multiply.toString())
    }

    fun moneyDivide(sStr1: String?, sStr2: String?): String {
        val newStr2 = FormatUtil.formatMaxTwoDouble(sStr2)
        // A divisor that normalizes to exactly "0" returns "0" instead of reaching divide, which
        // would throw ArithmeticException.
        if (newStr2 == "0") return "0"

        val bStr1 = BigDecimal(FormatUtil.formatMaxTwoDouble(sStr1))
        val bStr2 = BigDecimal(newStr2)
        // The quotient is taken to 20 decimal places with HALF_UP before the final normalization.
        val divide = bStr1.divide(bStr2, 20, BigDecimal.ROUND_HALF_UP)
        return FormatUtil.formatMaxTwoDouble(divide.toString())
    }

    /** 隐藏系统导航栏 */
    fun hideNavigarionBar(context: Activity) {
        val decorView = context.window.decorView
        // IMMERSIVE, not IMMERSIVE_STICKY, so a swipe brings the bars back and clears these flags.
        // They must be set again to hide the bars once more.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /** 软键盘是否开启的判断 */
    fun isOpenInput(activity: Activity): Boolean {
        var isOpen = false
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        // The result comes only from InputMethodManager.isActive(). If the service is not an
        // InputMethodManager, it stays false.
        if (inputService is InputMethodManager) isOpen = inputService.isActive
        return isOpen
    }

    /** 隐藏软键盘 */
    fun hideInput(activity: Activity, editText: EditText?) {
        if (editText == null) return
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputService is InputMethodManager) inputService.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS)
        // Hiding uses the EditText's window token, so the EditText must be attached to a window.
        if (inputService is InputMethodManager) inputService.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** 隐藏软键盘 */
    fun hideInput(activity: Activity) {
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputService is InputMethodManager) {
            // Uses the window's decor view token, so no focused view has to be known.
            val peekDecorView = activity.window.peekDecorView()
            inputService.hideSoftInputFromWindow(peekDecorView.windowToken, 0)
        }
    }

    /** 显示软键盘 */
    fun showInput(activity: Activity, editText: EditText?) {
        if (editText == null) return
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        if (inputService is InputMethodManager) inputService.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    /** 设置软键盘始终弹出 */
    fun showInput(activity: Activity?) {
        // Changes only the window's soft input mode, and a null activity or window does nothing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /** 轻量就绪-复制到剪贴板 */
    fun copyToClipboard(string: String?) {
        // Empty text is not copied and shows no toast. Otherwise the "copied" toast appears even
        // if the clipboard service is unavailable.
        if (string.isNullOrEmpty()) return
        val mClipboardManager = WyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText("text", string)
        mClipboardManager?.setPrimaryClip(clipData)
        ToastUtil.instance.showToast("已复制")
    }

    /** 轻量就绪-获取剪贴板的内容 */
    fun getPasteString(): String {
        val mClipboardManager = WyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val primaryClip = mClipboardManager?.primaryClip
        if (primaryClip != null && primaryClip.itemCount > 0) {
            // Only the first clip item's text is read. An item with no text gives "".
            return primaryClip.getItemAt(0).text?.toString() ?: ""
        }
        return ""
    }

    /**
     * @desc 按长度截取字符串，英文算1、中文算2，超出时截取并追加结尾
     * @param maxLength 以中文字数计的最大长度
     */
    fun getMaxLengthString(str: String?, maxLength: Int, ell: String = "..."): String {
        return when {
            str.isNullOrEmpty() -> ""
            else -> {
                // ASCII characters (code below 0x80) count 1 and every other character counts 2,
                // against a limit of maxLength*2. subStr records the index where the running count
                // first reaches the limit, or limit+1 on a two-unit character, and the cut is
                // taken before that index. For example, "abcdef" with maxLength 2 has limit 4,
                // index 3 reaches 4, and the total 6 exceeds it, giving "abc...".
                val mLeng = maxLength * 2
                var len = 0
                var subStr = 0
                for (index in str.indices) {
                    if (str[index].code < 0x80) {
                        len++
                    } else len += 2
                    if (mLeng == len || (str[index].code >= 0x80 && mLeng + 1 == len)) subStr = index
                }
                val s = if (len > mLeng) {
                    str.substring(0, subStr) + ell
                } else str
                s
            }
        }
    }

    /**
     * @desc 打开应用
     * @param context Context
     * @param pkg 包名
     */
    fun openApp(context: Context?, pkg: String?): Boolean {
        return when {
            // The checks run in order. An empty package name toasts here, checkAppExist shows its
            // own toast, and a null context returns false silently.
            pkg.isNullOrEmpty() -> {
                ToastUtil.instance.showToast("包名不存在")
                false
            }
            !checkAppExist(pkg) -> false
            context == null -> false
            else -> {
                try {
                    // Any exception while starting the launch intent shows a toast and returns
                    // false.
                    context.startActivity(context.packageManager.getLaunchIntentForPackage(pkg))
                    true
                } catch (e: Exception) {
                    ToastUtil.instance.showToast("应用打开失败")
                    false
                }
            }
        }
    }

    /**
     * @desc 检测手机是否安装了应用
     * @param packageName 包名
     * @param showToast Boolean
     */
    fun checkAppExist(packageName: String, showToast: Boolean = true): Boolean {
        val manager = WyApplication.instance.packageManager
        // Scans the installed packages returned to this app for an exact name match. From Android
        // 11 on, package visibility limits that list.
        val packageList = manager.getInstalledPackages(0)
        when {
            packageList.isEmpty() -> {
                if (showToast) ToastUtil.instance.showToast(getStringFromValues(R.string.wy_no_install_app))
                return false
            }
            else -> {
                for (item in packageList) {
                    if (item.packageName == packageName) {
                        return true
                    }
                }
                if (showToast) ToastUtil.instance.showToast(getStringFromValues(R.string.wy_no_install_app))
                return false
            }
        }
    }

    /**
     * @desc 检测网络是否连接
     * @param showToast Boolean 是否进行提示
     */
    fun isConnectNetwork(showToast: Boolean = true): Boolean {
        val manager = WyApplication.instance.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network the result is false, and the no-network toast shows only when
        // showToast is true.
        val isConnected = manager.activeNetworkInfo?.isConnected ?: false
        if (!isConnected && showToast) {
            ToastUtil.instance.showNoNet()
        }
        return isConnected
    }

    /**
     * @desc 是否连接的是WiFi
     */
    fun isWifiConnect(): Boolean {
        val connectivityManager = WyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectNetInfo = connectivityManager.activeNetworkInfo
        return when {
            // Only TYPE_WIFI counts. Any other connected network type returns false.
            connectNetInfo != null && connectNetInfo.isConnected -> when (connectNetInfo.type) {
                ConnectivityManager.TYPE_WIFI -> true
                else -> false
            }
            else -> false
        }
    }

    /**
     * @desc 判断是否为主进程
     */
    fun isMainProcess(): Boolean {
        // Secondary processes of an Android app carry names like "package:suffix", so only the
        // process named exactly after the application id matches.
        return getAppLicationId() == getCurrentProcessName()
    }

    /**
     * @desc 唤醒其他第三方应用
     */
    fun useSchemeToApp(context: Context?, scheme: String?) {
        if (context == null) return
        // 唤醒其他第三方的应用程序
        val naviIntent = Intent("android.intent.action.VIEW", parseUri(scheme))
        naviIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        try {
            context.startActivity(naviIntent)
        } catch (e: java.lang.Exception) {
            ToastUtil.instance.showToast("打开失败")
        }
    }

    /**
     * @desc 获取连接的WiFi名称
     */
    fun getConnectWifiName(): String? {
        return null
    }

    /**
     * @desc 唤醒系统的移动软件的打电话界面
     */
    fun toCall(context: Context?, phone: String?) {
        if (context == null) return
        if (phone.isNullOrEmpty()) return

        try {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call and
            // needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL, parseUri("tel:$phone"))
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtil.instance.showToast("该手机不支持")
        }
    }

    /**
     * @desc 唤醒系统的应用市场 market://details?id=????
     */
    fun toAppStore(context: Context) {
        try {
            // NEW_TASK lets a non-Activity context start the store. When no app handles market
            // URIs, the exception is caught and a toast is shown.
            val uri = parseUri("market://details?id=${getAppLicationId()}")
            if (uri != null) { // 唤醒应用市场
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            ToastUtil.instance.showToast("未找到应用商店")
        }
    }

    /** 发送推送通知 */
    fun sendNotification(context: Context?, pushM: GTPushM?, badge: Int) {
        if (context == null) return
        // A badge below 1 posts nothing. Values above 99 are capped at 99 before being set as the
        // notification number.
        if (badge < 1) return
        var myBadge = badge
        if (myBadge > 99) myBadge = 99
        // notice_id becomes both the notification id and the PendingIntent request code. If it is
        // missing or unparseable, the current milliseconds mod Int.MAX_VALUE is used. Distinct
        // request codes keep FLAG_UPDATE_CURRENT from overwriting the extras of another pending
        // notification's intent.
        val noticeId = parseInt(pushM?.notice_id, (System.currentTimeMillis() % Int.MAX_VALUE).toInt())
        val intent = Intent(context, WelcomeActivity::class.java)
        // The routing extras are added only when client_path, serialized to JSON, passes
        // IntentToUtil.checkIntentParam. Otherwise the notification just opens WelcomeActivity.
        if (IntentToUtil.checkIntentParam(FormatUtil.toJson(pushM?.client_path))) {
            intent.putExtra("GTPayload", pushM?.client_path)
            intent.putExtra("notice_type", pushM?.notice_type)
            intent.putExtra("is_route", pushM?.is_route)
            intent.putExtra("wy_push_notice_id", noticeId.toString())
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent = PendingIntent.getActivity(context, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Channels exist only from API 26. Creating a channel that already exists does not
        // duplicate it, and its id must match the "default" passed to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(context, "default").setContentTitle(pushM?.title ?: "")
                .setContentText(pushM?.content ?: "").setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher).setNumber(myBadge)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent).setAutoCancel(true).build()
        // Notifying with an id already shown replaces that notification instead of adding a new
        // one.
        notificationManager.notify(noticeId, notification)
    }

    /**
     * 轻量就绪-设置状态栏
     */
    fun setStatusColor(activity: Activity, @ColorRes color: Int, isWhite: Boolean) {
        // When isWhite is true, the whole systemUiVisibility is replaced by the light-status-bar
        // flag, clearing any other flags. When it is false, the existing flags are left as they
        // are.
        activity.window.statusBarColor = getColorFromValues(color)
        if (isWhite) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 轻量就绪-设置状态栏
     */
    fun setStatusColor(activity: Activity, color: String, isWhite: Boolean) {
        // A color string that cannot be parsed becomes 0, which is a transparent status bar.
        activity.window.statusBarColor = parseColor(color)
        if (isWhite) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 轻量就绪-设置状态栏透明
     */
    fun setStatusBarTrans(activity: Activity, isWhite: Boolean) {
        // Both branches include LAYOUT_FULLSCREEN, so content draws under the now transparent
        // status bar. The light flag switches the bar icons to dark.
        activity.window.statusBarColor = 0 // 透明的
        when (isWhite) {
            true -> activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            else -> activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /** 跳转到本应用的详情设置页 */
    fun startMyApplicationDetailsForResult(cxt: Activity, requestCode: Int) {
        // Opens the system settings page for this app's package. The result comes back to the
        // activity with requestCode.
        val kJumpAuthorityUri = Uri.parse("package:" + getAppLicationId())
        cxt.startActivityForResult(Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, kJumpAuthorityUri
        ), requestCode)
    }

    /** 重启应用 */
    fun restartApp() {
        // Open activities are finished and the welcome screen is requested before the process is
        // killed. exitProcess only runs if killProcess has not already ended the process.
        WyApplication.instance.finishAll()
        WelcomeActivity.intentTo()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }
}
