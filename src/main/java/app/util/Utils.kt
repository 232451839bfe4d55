/*
 * Gathers app-wide helpers in one singleton: lenient text-to-number parsing that falls back to a
 * default, decimal arithmetic on strings, resource and system-service lookups through
 * WyApplication.instance, URL and image-path fix-ups against ServerConfig, cache sizing and
 * deletion, keyboard and status-bar control, and push-notification display. Many helpers accept
 * nullable input and return an empty or default value instead of throwing. They lean on each
 * other: integer and long parsing passes through JsonUtils.formatDecimal, the URL helpers share
 * prefixBaseUrl and parseUri, and showNotification combines parseIntOr, JsonUtils and
 * NavigationHelper. The block after the aliases marker mostly forwards to earlier helpers under
 * other names, so changing a base helper changes every alias that calls it.
 */
package app.util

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
import android.net.ConnectivityManager
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.NotificationCompat
import app.cache.AppPrefs
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.model.GTPushM
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.net.ssl.SSLHandshakeException
import kotlin.random.Random
import kotlin.system.exitProcess
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**********
 * 常用工具类
 *********/
object Utils {

    //包名
    fun getPackageName(): String {
        // Returned as a constant rather than read from a Context; openAppStore and openAppSettings
        // build their URIs from it, so it must match the installed package for those screens to
        // open the right entry.
        return "com.pelsalix.rouge.activity"
    }

    /**
     * Hard-coded value, not read from the package manager, so it has to be kept in step with the
     * build by hand.
     */
    fun getVersionName(): String {
        return "9.3.1"
    }

    /**
     * Also a fixed string; the versionCode property and versionCode() alias below both return it.
     */
    fun getVersionCode(): String {
        return "931"
    }

    //对象非空
    fun <T> replaceNulls(list: Collection<T?>?, replacement: T? = null): MutableList<T>? {
        // A null or empty input gives null rather than an empty list. With the default null
        // replacement, null items are dropped; with a replacement, [a, null, b] and "x" give [a,
        // x, b].
        if (list.isNullOrEmpty()) return null
        return list.mapNotNull { it ?: replacement }.toMutableList()
    }

    //字符串转换Float
    fun parseFloatOr(value: String?, or: Float = 0f): Float {
        // Null or empty text skips parsing; any exception from toFloat, such as for "abc", is
        // caught and also gives or.
        return if (value.isNullOrEmpty()) or else try {
            value.toFloat()
        } catch (e: Exception) {
            or
        }
    }

    //字符串转换Double
    fun parseDoubleOr(value: String?, or: Double = 0.0): Double {
        return if (value.isNullOrEmpty()) or else try {
            value.toDouble()
        } catch (e: Exception) {
            or
        }
    }

    //字符串转换Int
    fun parseIntOr(value: String?, or: Int = 0): Int {
        return if (value.isNullOrEmpty()) or else try {
            // Unlike the Float and Double variants, the text first goes through
            // JsonUtils.formatDecimal with the default passed as text, and only the result is
            // converted with toInt; an exception from either step yields or.
            JsonUtils.formatDecimal(value, or.toString()).toInt()
        } catch (e: Exception) {
            or
        }
    }

    //字符串转换Long
    fun parseLongOr(value: String?, or: Long = 0L): Long {
        return if (value.isNullOrEmpty()) or else try {
            // Same path as parseIntOr, converting with toLong, so values beyond the Int range can
            // still be read.
            JsonUtils.formatDecimal(value, or.toString()).toLong()
        } catch (e: Exception) {
            or
        }
    }

    //获取Intent参数
    fun getIntentString(intent: Intent, key: String, default: String = ""): String {
        var value = intent.getStringExtra(key)
        // The literal text "null" is treated like a missing extra, as is an empty string, so both
        // give default.
        if (value.isNullOrEmpty() || value == "null") {
            value = default
        }
        return value
    }

    fun getIntentBoolean(intent: Intent, key: String, default: Boolean = false): Boolean {
        return intent.getBooleanExtra(key, default)
    }

    //获取Bundle参数
    fun getBundleString(bundle: Bundle?, key: String, default: String = ""): String {
        var value = default
        // getString returns null only when the key is absent, so a stored empty string comes back
        // as "" here, unlike getIntentString, which would replace it with default.
        if (bundle != null) value = bundle.getString(key) ?: default
        return value
    }

    fun getBundleInt(bundle: Bundle?, key: String, default: Int = 0): Int {
        // default applies when the bundle is null or does not contain the key.
        return if (bundle != null) bundle.getInt(key, default) else default
    }

    fun getBundleBoolean(bundle: Bundle?, key: String, default: Boolean = false): Boolean {
        // As with getBundleInt, a present bundle without the key gives default.
        return if (bundle != null) bundle.getBoolean(key, default) else default
    }

    //获取JSONObject参数
    fun optJsonString(json: JSONObject?, key: String): String {
        // A null JSONObject gives ""; otherwise the result is whatever optString returns for the
        // key.
        return json?.optString(key) ?: ""
    }

    //获取资源值
    fun getStringRes(id: Int): String {
        // All resource helpers below resolve against the application context, so activity themes
        // and activity-specific configuration are not applied.
        return WyApplication.instance.getString(id)
    }

    fun getColorRes(id: Int): Int {
        // Uses the theme-less Resources.getColor(int), so colors defined through theme attributes
        // are not resolved.
        return WyApplication.instance.resources.getColor(id)
    }

    fun getDrawable2(id: Int): Drawable {
        return WyApplication.instance.resources.getDrawable(id)
    }

    fun getDimension2(id: Int): Float {
        return WyApplication.instance.resources.getDimension(id)
    }

    fun getDimensionPixelSize2(id: Int): Int {
        return WyApplication.instance.resources.getDimensionPixelSize(id)
    }

    fun getIntegerRes(id: Int): Int {
        return WyApplication.instance.resources.getInteger(id)
    }

    //获取请求错误描述
    fun errorMessage(throwable: Throwable?): String {
        // A null throwable gets its own fixed text and is not logged; every other throwable is
        // logged through logDebug before being mapped.
        if (throwable == null) return "未知异常"
        logDebug("请求异常:$throwable")
        // Branch order matters: SocketTimeoutException, SSLHandshakeException, the connection
        // exceptions and gson's MalformedJsonException are all IOExceptions, so the IOException
        // branch must stay after them or it would take them over. The messages differ mostly in
        // trailing punctuation, which is what distinguishes the cases on screen.
        return when (throwable) {
            is HttpException -> "网络繁忙,请稍后再试`"
            is SocketTimeoutException -> "请求超时,请稍后再试"
            is SSLHandshakeException -> "网络繁忙,请稍后再试....."
            is JSONException, is JsonParseException, is ParseException -> "返回的数据格式不正确!"
            is UnknownHostException, is ConnectException, is SocketException -> if (throwable.message?.contains("Permission denied") == true) {
                "网络繁忙,请稍后再试..."
            } else if (throwable.message?.contains("Connection refused") == true) {
                "网络繁忙,请稍后再试."
            } else {
                "网络繁忙,请检查网络或稍后再试"
            }

            is MalformedJsonException -> "网络繁忙,请稍后再试...."
            is IOException -> "网络繁忙,请稍后再试.."
            else -> "网络繁忙,请稍后再试!"
        }
    }

    //检查网络情况
    fun isNetworkConnected(showToast: Boolean = true): Boolean {
        // activeNetworkInfo is null when there is no default network, which the null-safe check
        // below turns into false.
        val activeNetwork =
            (WyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        val isConnected = activeNetwork?.isConnected == true
        // The no-network toast is shown only for a disconnected result and only when showToast is
        // true, which is the default.
        if (!isConnected && showToast) ToastUtil.instance.showNoNetwork()
        return isConnected
    }

    fun isWifiConnected(): Boolean {
        val activeNetwork =
            (WyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return activeNetwork?.run {
            // Connected mobile data counts as false here; only a connected network of the Wi-Fi
            // type gives true.
            isConnected && type == ConnectivityManager.TYPE_WIFI
        } ?: false
    }

    //判断是否是主线程
    fun isMainThread(): Boolean {
        // Threads without a Looper get null from myLooper, which never equals the main looper, so
        // they report false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    //简单MD5算法
    fun md5(content: String): String {
        // Empty input short-circuits to ""; any failure while hashing is also caught and gives "".
        if (content.isEmpty()) return ""
        return try {
            MessageDigest.getInstance("MD5")
                .run {
                    update(content.toByteArray(charset("UTF-8")))
                    StringBuilder().apply {
                        digest().forEach {
                            // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1
                            // becomes 255 and prints as "ff".
                            val byteValue = it.toInt() and 0xFF
                            // Single-digit hex values get a leading zero, so 5 becomes "05"; every
                            // byte therefore contributes two characters and the result is always
                            // 32 hex characters.
                            if (Integer.toHexString(byteValue).length == 1) {
                                append("0")
                                append(Integer.toHexString(byteValue))
                            } else {
                                append(Integer.toHexString(byteValue))
                            }
                        }
                    }.toString()
                }
        } catch (e: Exception) {
            ""
        }
    }

    //最精准的计算
    fun multiplyDecimal(one: String?, two: String?): String {
        val oneText = JsonUtils.formatDecimal(one)
        val twoText = JsonUtils.formatDecimal(two)
        // BigDecimal built from text avoids binary floating-point error; a string that is not a
        // valid number makes this constructor throw NumberFormatException.
        val oneValue = BigDecimal(oneText)
        val twoValue = BigDecimal(twoText)
        // MathContext(20) limits the product to 20 significant digits, not 20 decimal places,
        // rounding half up when more are needed.
        return JsonUtils.formatDecimal(oneValue.multiply(twoValue, MathContext(20, RoundingMode.HALF_UP)).toString())
    }

    fun divideDecimal(one: String?, two: String?): String {
        val twoText = JsonUtils.formatDecimal(two)
        // When the formatted divisor text is exactly "0", the result is "0" and the dividend is
        // never parsed.
        if (twoText == "0") return "0"
        val oneText = JsonUtils.formatDecimal(one)
        val oneValue = BigDecimal(oneText)
        val twoValue = BigDecimal(twoText)
        // Here the limit is a scale of 20 decimal places: "1" divided by "3" gives
        // 0.33333333333333333333 before JsonUtils.formatDecimal reshapes it.
        val value = oneValue.divide(twoValue, 20, BigDecimal.ROUND_HALF_UP).toString()
        return JsonUtils.formatDecimal(value)
    }

    fun addDecimal(one: String?, two: String?): String {
        val oneText = JsonUtils.formatDecimal(one)
        val twoText = JsonUtils.formatDecimal(two)
        val oneValue = BigDecimal(oneText)
        val twoValue = BigDecimal(twoText)
        // Addition and subtraction use the same 20-significant-digit context as multiplication, so
        // long operands are rounded half up to 20 digits.
        return JsonUtils.formatDecimal(oneValue.add(twoValue, MathContext(20, RoundingMode.HALF_UP)).toString())
    }

    fun subtractDecimal(one: String?, two: String?): String {
        val oneText = JsonUtils.formatDecimal(one)
        val twoText = JsonUtils.formatDecimal(two)
        val oneValue = BigDecimal(oneText)
        val twoValue = BigDecimal(twoText)
        return JsonUtils.formatDecimal(oneValue.subtract(twoValue, MathContext(20, RoundingMode.HALF_UP)).toString())
    }
    //当前时间,精确到秒
    fun currentTimeSeconds(): Int {
        //精确到秒,去掉小数点部分
        return parseIntOr((System.currentTimeMillis() / 1000).toString())
    }

    /**
     * 随机在[min,max)取值
     */
    fun randomBetween(min: Int, max: Int): Int {
        // min is inclusive and max exclusive, so randomBetween(1, 3) yields 1 or 2; Random.nextInt
        // throws IllegalArgumentException when max is not greater than min.
        return Random.nextInt(min, max)
    }

    fun randomString(length: Int, base: String = "qwertyuiopasdfghjklzxcvbnm0123456789"): String {
        val random = StringBuilder()
        val cs = StringBuilder(base)
        // Each character is drawn from base independently, so repeats are possible; a length of 0
        // or less leaves the range 1..length empty and gives "".
        for (i in 1..length) random.append(cs.toString().random(Random))
        return random.toString()
    }


    /**
     * 获取当前进程名称
     */
    fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val manager =
            WyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes for the current pid and returns the first match's name; when
        // none matches the result is "".
        for (info in manager.runningAppProcesses) {
            if (info.pid == pid) {
                logDebug("当前进程:${info.processName}")
                return info.processName
            }
        }
        return ""
    }

    fun limitBytes(bytes: ByteArray?, max: Int): ByteArray {
        return when {
            // Null, empty and oversized input all give a one-byte array of zero, never null. max
            // is in kilobytes: with max 32 the limit is 32768 bytes, so 32769 bytes is rejected.
            bytes == null -> ByteArray(1)
            bytes.isEmpty() -> ByteArray(1)
            bytes.size > max * 1024 -> ByteArray(1)
            else -> bytes
        }
    }


    /**
     * 获取日期
     */
    fun parseDate(date: String?): Date? {
        date ?: return null
        return try {
            // A new formatter is built on each call because SimpleDateFormat instances are not
            // thread-safe. The pattern reads only "yyyy-MM-dd"; parse reads from the start of the
            // text and ignores any trailing characters. Any parse failure is logged and gives
            // null.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)
        } catch (e: Exception) {
            logDebug("parseData 解析失败:$date")
            null
        }
    }

    fun parseDateTime(date: String?): Date? {
        date ?: return null
        return try {
            // Same handling as parseDate with a date-and-time pattern, so text holding only a date
            // fails and returns null.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date)
        } catch (e: Exception) {
            logDebug("parseData1 解析失败:$date")
            null
        }
    }

    fun logDebug(log: String?) {
        // Nothing is logged unless AppPrefs.isOpenLog() is true; null and empty messages print a
        // fixed placeholder line instead.
        if (AppPrefs.isOpenLog()) {
            if (log.isNullOrEmpty()) {
                Log.d("VineHoo_Log.d", "打印的日志是空的哈")
            } else if (log.length < 3000) {
                Log.d("VineHoo_Log.d", log)
            } else {
                //按3000字符分段打印
                val chunkCount = (log.length + 2999) / 3000
                Log.d("VineHoo_Log.d", "----------------拆分打印 总长度:${log.length} start--------------------")
                for (i in 0 until chunkCount) {
                    val max = 3000 * (i + 1)
                    if (max >= log.length) {
                        Log.d("VineHoo_Log.d", log.substring(3000 * i, log.length))
                    } else {
                        Log.d("VineHoo_Log.d", log.substring(3000 * i, max))
                    }
                }
                Log.d("VineHoo_Log.d", "----------------拆分打印 end--------------------")
            }
        }
    }

    //解析颜色值
    fun parseColorOr(value: String?): Int {
        if (value.isNullOrEmpty()) return 0
        var color = 0
        try {
            // Unparsable text leaves color at 0, which is fully transparent; the empty catch is
            // what turns the exception into that default.
            color = Color.parseColor(value)
        } catch (e: Exception) {
        }
        return color
    }

    /**
     * 是否安装了指定应用
     */
    fun isAppInstalled(packageName: String, showToast: Boolean = true): Boolean {
        // The list contains only packages visible to this app under the platform's
        // package-visibility rules, so a match depends on those rules as well as on installation.
        val packageInfoList = WyApplication.instance.packageManager.getInstalledPackages(0)
        //过滤是否存在了当前包名，如果存在就直接返回
        packageInfoList.takeIf { it.isNotEmpty() }?.forEach {
            if (it.packageName == packageName) return true
        }

        //如果不存在就 返回false
        if (showToast) ToastUtil.instance.showOn(getStringRes(R.string.wy_no_install_app))
        return false
    }

    fun launchApp(context: Context?, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            ToastUtil.instance.showOn("包名不存在")
            return false
        }
        // The install check runs with showToast false, so a missing app returns false without a
        // toast, while an empty package name shows one.
        if (!isAppInstalled(packageName, false)) return false
        if (context == null) return false
        return try {
            // Any exception from starting the launch intent is caught and reported with a toast,
            // returning false.
            context.startActivity(
                context.packageManager.getLaunchIntentForPackage(packageName)
            )
            true
        } catch (e: Exception) {
            ToastUtil.instance.showOn("应用打开失败")
            false
        }
    }

    //打开应用商店
    fun openAppStore(context: Context) {
        try {
            parseUri("market://details?id=${getPackageName()}")
                ?.let {
                    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the store screen;
                    // when no app handles the market URI, the exception is caught and a toast is
                    // shown.
                    context.startActivity(Intent(Intent.ACTION_VIEW, it).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
        } catch (e: Exception) {
            ToastUtil.instance.showOn("未找到应用商店")
        }
    }

    /**
     * 计算指定文件或者文件夹的总大小
     */
    fun getDirSize(dir: File?): Long {
        if (dir == null) return 0
        var size = 0L
        // listFiles returns null for a plain file or an unreadable directory, so those contribute
        // 0; only files found inside directories are counted, recursing into subdirectories.
        dir.listFiles().takeIf { it != null }?.forEach {
            size += if (it.isDirectory) {
                getDirSize(it)
            } else {
                it.length()
            }
        }
        return size
    }

    fun deleteRecursive(dir: File?): Boolean {
        if (dir == null) return true
        // Children are deleted depth-first before the directory itself, since a non-empty
        // directory cannot be deleted. The first failure returns false at once and leaves the
        // remaining entries in place.
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (child in children) {
                    val success = deleteRecursive(File(dir, child))
                    if (!success) return false
                }
            }
        }
        // The directory passed in is deleted too, so clearCache removes the cache directories
        // themselves, not just their contents. A null directory counts as success.
        return dir.delete()
    }

    /**
     * 获取app所有缓存
     */
    fun getCacheSize(): String {
        var cacheFileSize = 0L
        WyApplication.instance.let {
            cacheFileSize += getDirSize(it.cacheDir)
            // External cache is counted only while external storage is mounted; the total is
            // formatted by JsonUtils.formatFileSize.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheFileSize += getDirSize(it.externalCacheDir)
            }
        }
        return JsonUtils.formatFileSize(cacheFileSize.toDouble())
    }

    /**
     * 清除app所有缓存
     */
    fun clearCache() {
        WyApplication.instance.let {
            // Return values of deleteRecursive are ignored, so a partial deletion goes unreported.
            deleteRecursive(it.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) deleteRecursive(
                it.externalCacheDir
            )
        }
    }

    fun flashKeyboard(activity: Activity, editText: EditText?) {
        editText ?: return
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputMethodManager is InputMethodManager) {
            // Shows the soft keyboard for the field and then immediately hides it from the same
            // window, in that order.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun showKeyboard(activity: Activity, editText: EditText?) {
        editText ?: return
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputMethodManager is InputMethodManager) inputMethodManager.showSoftInput(
            editText,
            InputMethodManager.SHOW_FORCED
        )
    }

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputMethodManager is InputMethodManager) {
            // peekDecorView returns the decor view only if it has already been created, and its
            // window token identifies the window to hide input from.
            inputMethodManager.hideSoftInputFromWindow(
                activity.window.peekDecorView().windowToken, 0
            )
        }
    }

    //隐藏状态栏和导航栏,沉浸式全屏
    fun setFullScreen(context: Activity) {
        // Assigning the flags replaces any earlier system UI flags on the decor view.
        // IMMERSIVE_STICKY lets the bars reappear briefly after a swipe and then hide again.
        context.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    //是否包含中文
    fun containsChinese(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        str.toCharArray().forEach {
            if (isChineseChar(it)) return true
        }
        return false
    }

    //是否是中文
    fun isChineseChar(char: Char): Boolean {
        // Covers U+4E00..U+9FA5 of the CJK Unified Ideographs block, so '中' (U+4E2D) is true,
        // while Chinese punctuation and extension-block characters are false.
        return char.code in 0x4E00..0x9FA5
    }

    //键盘输入模式
    fun setAdjustResize(activity: Activity?) {
        // setSoftInputMode sets the whole mode, so this and showSoftInput below replace each
        // other's setting rather than combining.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    fun ellipsizeText(text: String?): String {
        // Null or empty text gives "..." rather than "". Text longer than 40 characters is cut to
        // its first 40 and followed by four dots.
        return if (text.isNullOrEmpty()) "..." else if (text.length > 40) {
            text.substring(0, 40) + "...."
        } else {
            text
        }
    }

    fun ellipsizeByWidth(text: String?, maxLength: Int, ell: String = "..."): String {
        if (text.isNullOrEmpty()) return ""
        // Width budget in units where ASCII characters (below U+0080) count 1 and all others count
        // 2, so maxLength is measured in wide characters.
        val ellWidth = maxLength * 2
        var newText = text
        var curWidth = 0
        var ellipsis = 0
        text.forEachIndexed { index, c ->
            if (c < '\u0080') curWidth += 1 else curWidth += 2
            // Records the index of the character at which the running width first reaches the
            // budget, or budget + 1 when a wide character steps past it. With maxLength 2 (budget
            // 4), "abcdef" records index 3 and total width 6 exceeds 4, giving "abc..."; "中文字"
            // records index 1, giving "中...".
            if (ellWidth == curWidth || (c >= '\u0080' && (ellWidth + 1) == curWidth)) {
                ellipsis = index
            }
        }
        // Text within the budget is returned unchanged. When nothing was recorded, as with
        // maxLength 0, ellipsis stays 0 and only ell is returned.
        if (curWidth > ellWidth) {
            newText = text.substring(0, ellipsis) + ell
        }
        return newText
    }


    //拷贝到剪切板
    fun copyToClipboard(text: String?) {
        if (text.isNullOrEmpty()) return
        (WyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
            ?.setPrimaryClip(ClipData.newPlainText("text", text))
        // The "copied" toast is shown whenever the text is non-empty.
        ToastUtil.instance.showOn("已复制")
    }

    //获取屏幕宽度(取宽高中较小值)
    fun getScreenWidth(pt: Boolean): Int {
        val windowManager = WyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = windowManager.defaultDisplay.run {
            Point().apply { getSize(this) }
        }
        var width = size.x
        val height = size.y
        // Taking the smaller of the two sides gives the same width in portrait and landscape.
        if (width > height) width = height
        val dm = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(dm)
        // With pt true the pixel width is divided by density and truncated: 1080 px at density 3.0
        // gives 360.
        return if (pt) (width / dm.density).toInt() else width
    }

    //获取屏幕高度
    fun getScreenHeight(pt: Boolean): Int {
        val windowManager = WyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Unlike getScreenWidth, the height is not swapped with the width, so it follows the
        // current orientation.
        val height = dm.heightPixels
        return if (pt) (height / dm.density).toInt() else height
    }

    //获取主版本号,如A.B.C 3.3.3
    fun parseVersionMajor(versionName: String?, defaultVersion: Int = 0): Int {
        if (versionName.isNullOrEmpty()) return defaultVersion
        // Only the part before the first dot is parsed, so "3.3.3" gives 3; text without a dot is
        // parsed whole.
        return if (versionName.contains(".") && versionName.split(".").size > 1) {
            parseIntOr(versionName.split(".")[0])
        } else {
            parseIntOr(versionName)
        }
    }

    //计算px的值
    fun dpToPx(int: Float): Int {
        if (int == 0f) return 0
        val resources = WyApplication.instance.resources
        val dm = resources.displayMetrics
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int * dm.density + 0.5f).toInt()
    }

    fun killApp() {
        // Activities are finished and the welcome activity is requested before the process is
        // killed; exitProcess only runs if killProcess has not already ended it.
        WyApplication.instance.finishAll()
        WelcomeActivity.startWelcomeActivity()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    //跳转系统设置
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val uri = Uri.parse("package:${getPackageName()}")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // Opens the system details page for this app's package; the result returns to the
        // activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    //拨号界面
    fun dialPhone(context: Context?, phone: String?) {
        context ?: return
        if (phone.isNullOrEmpty()) return
        try {
            // ACTION_DIAL only fills in the number in the dialer and places no call, so no call
            // permission is needed; a device without a dialer lands in the catch.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: Exception) {
            ToastUtil.instance.showOn("该手机不支持")
        }
    }

    //获取经纬度之间的米
    fun distanceBetween(longitude1: String?, latitude1: String?, longitude2: String?, latitude2: String?): Int {
        return Location("A").run {
            // Unparsable or missing coordinates become 0.0 through parseDoubleOr, so a bad pair
            // measures from latitude 0, longitude 0.
            this.longitude = parseDoubleOr(longitude1)
            this.latitude = parseDoubleOr(latitude1)
            val start = this

            Location("B").run {
                this.longitude = parseDoubleOr(longitude2)
                this.latitude = parseDoubleOr(latitude2)
                // distanceTo returns meters as a Float, truncated here to a whole Int and floored
                // at 0.
                Math.max(0, start.distanceTo(this).toInt())
            }
        }
    }

    //去除查询参数
    fun stripQuery(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        if (url.contains("?")) {
            // Everything from the first '?' on is dropped: "a/b.mp4?x=1" gives "a/b.mp4".
            return url.substring(0, url.indexOf("?"))
        }
        return url
    }

    //查询类型
    fun hasFileType(url: String?, fileType: String): Boolean {
        // Stripping the query first lets "a.mp4?t=1" still match ".mp4"; the comparison is
        // case-sensitive.
        return stripQuery(url).endsWith(fileType)
    }

    //相对路径补全资源地址
    fun prefixBaseUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        // Any text not starting with "http", which includes "https", is treated as relative and
        // gets ServerConfig.ossUrl prepended as is, with no slash added.
        if (!url.startsWith("http")) {
            return ServerConfig.ossUrl + url
        }
        return url
    }

    //相对路径补全H5地址
    fun prefixImageUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        if (!url.startsWith("http")) {
            // Same check as prefixBaseUrl, but relative paths get ServerConfig.h5BaseUrl.
            return ServerConfig.h5BaseUrl + url
        }
        return url
    }

    //转文本
    fun htmlToText(html: String?): String {
        // Only paragraph tags are handled: each "<p>" becomes a newline and "</p>" is removed, so
        // "<p>a</p><p>b</p>" gives "\na\nb" and any other tags stay in the text.
        return if (html.isNullOrEmpty()) "" else html.replace("<p>", "\n").replace("</p>", "")
    }

    fun fromHtml(html: String?, imageGetter: Html.ImageGetter? = null): Spanned? {
        // Uses the three-argument Html.fromHtml with no tag handler; images are fetched only if
        // imageGetter is given.
        return if (html == null) null else Html.fromHtml(html, imageGetter, null)
    }

    //去除BaseUrl
    fun stripBaseUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return if (url.startsWith("http")) {
            // Only absolute URLs are changed, and every occurrence of ServerConfig.ossUrl in them
            // is removed; relative paths are returned untouched.
            return url.replace(ServerConfig.ossUrl, "")
        } else {
            url
        }
    }

    fun isBlank(value: String?): Boolean {
        return value.isNullOrBlank()
    }

    //获取query参数
    fun getQueryParam(uri: Uri?, key: String): String {
        if (uri == null) return ""
        return try {
            // Opaque URIs such as "mailto:" make getQueryParameter throw, which the catch turns
            // into "".
            uri.getQueryParameter(key) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    //获取查询参数
    fun buildUriFromQuery(path: String?): Uri? {
        if (path != null && path.contains("?")) {
            val query = path.split("?")
            // The original host and path are discarded: everything from the first '?' on is
            // attached to a fixed http host, producing a hierarchical URI whose query parameters
            // can be read. "img/a.png?w=10&h=20" keeps "?w=10&h=20".
            if (query.size > 1) return parseUri("http://baidu.com${path.substring(query[0].length)}")
        }
        return null
    }

    //获取s_100_100
    fun parseSizeFromUrl(url: String?): Array<String> {
        val uri = buildUriFromQuery(url)
        val sArr = getQueryParam(uri, "s").takeIf { it.isNotEmpty() }?.split("_") ?: emptyList()
        //优先取s_100_100
        return if (sArr.size == 2) {
            arrayOf(sArr[0], sArr[1])
        } else {
            arrayOf(getQueryParam(uri, "w"), getQueryParam(uri, "h"))
        }
    }

    fun checkImageFile(uri: String?): Array<Int> {
        if (uri == null) {
            ToastUtil.instance.showOn("数据不存在")
            return arrayOf(0, 0, 0)
        }

        var accept = true
        var w = 0
        var h = 0
        val bitmap = try {
            // decodeFile returns null for a missing or unreadable file, leaving both sizes 0; the
            // full bitmap is decoded only to read its size and is recycled right after.
            BitmapFactory.decodeFile(uri).apply {
                w = this?.width ?: 0
                h = this?.height ?: 0
            }
        } catch (e: Exception) {
            null
        }
        bitmap?.recycle()

        if (w == 0 || h == 0) accept = false

        if (accept.not()) ToastUtil.instance.showOn("图片已损坏")
        logDebug("检查图片结果:${if (accept) 1 else 0} w=$w h=$h")
        // Result is [accepted, width, height], with accepted 1 only when both sizes are non-zero;
        // a null path gives [0, 0, 0].
        return arrayOf(
                if (accept) 1 else 0,
                w,
                h
        )
    }

    fun urlEncode(url: String?): String {
        // Uri.encode escapes every reserved character, including '/', ':' and '?', so it suits a
        // single component rather than a whole URL.
        return if (url.isNullOrEmpty()) "" else Uri.encode(url)
    }

    fun urlDecode(url: String?): String {
        return if (url.isNullOrEmpty()) "" else Uri.decode(url)
    }

    //image
    fun checkImageUrl(url: String?): String {
        return if (url.isNullOrEmpty()) {
            prefixBaseUrl("/vinehoo/wy_default_grey_1.png")
        } else {
            // Null, empty and longer-than-300-character URLs are all replaced by the same
            // placeholder image path, completed with prefixBaseUrl.
            if (url.length > 300) prefixBaseUrl("/vinehoo/wy_default_grey_1.png") else url
        }
    }

    fun checkImagePath(uri: String?): String {
        return if (uri.isNullOrEmpty()) {
            NavigationHelper.buildWebUrl(13)
        } else {
            // Same rule as checkImageUrl, but the replacement comes from
            // NavigationHelper.buildWebUrl(13).
            if (uri.length > 300) NavigationHelper.buildWebUrl(13) else uri
        }
    }

    fun decodeBase64Bitmap(base64: String?): Bitmap? {
        return try {
            if (base64 == null) return null
            val bytes = if (base64.startsWith("data:image/png;base64,")) {
                // Only the PNG data-URI prefix, exactly 22 characters, is stripped; other text is
                // decoded as bare Base64. Invalid Base64 throws and gives null, and bytes that are
                // not an image make decodeByteArray return null.
                Base64.decode(base64.substring(22), Base64.DEFAULT)
            } else {
                Base64.decode(base64, Base64.DEFAULT)
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }

    //按质量压缩到指定KB以内,压不到则返回null
    fun compressBitmap(maxSizeKB: Long, bitmap: Bitmap?): ByteArray? {
        bitmap ?: return null
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100
        // The limit is in kilobytes: maxSizeKB 100 means 102400 bytes. Quality drops by 10 each
        // pass, and the loop ends once options reaches 10, so the lowest quality tried is 20.
        while (baos.toByteArray().size > maxSizeKB * 1024 && options > 10) {
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        // If even the last attempt is still too large, null is returned instead of the oversized
        // bytes.
        return baos.takeIf { it.toByteArray().size <= maxSizeKB * 1024 }?.toByteArray()
    }

    //fileToUri
    fun fileToUri(file: String?): Uri? {
        if (file.isNullOrEmpty()) return null
        val f = File(file)
        // A path that does not exist gives null rather than a file URI.
        if (!f.exists()) return null
        return Uri.fromFile(f)
    }

    //找到所有符合正则的值
    fun findAllMatches(s: String?, regex: String): List<String>? {
        s ?: return null
        val matches = mutableListOf<String>()
        try {
            with(Pattern.compile(regex).matcher(s)) {
                // Matches are collected in order and empty matches are skipped, so a pattern like
                // "a*" keeps only its non-empty hits.
                while (find()) {
                    val match = group(0)
                    if (!match.isNullOrEmpty()) matches.add(match)
                }
            }
        } catch (e: Exception) {
            // An invalid pattern is logged and the list gathered so far, empty in that case, is
            // returned; only a null input returns null.
            logDebug("正则解析失败:${e.message}")
        }
        return matches
    }

    //parseUri
    fun parseUri(uri: String?): Uri? {
        // Null gives null; any other text is passed to Uri.parse, which does not validate it.
        return uri?.run {
            Uri.parse(this)
        }
    }

    fun roundToScale(double: String, scale: Int = 0): String {
        ///保留0位小数
        val bigData = BigDecimal.valueOf(parseDoubleOr(double))
        ///第二个参数是保留几位小数
        return bigData.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    }

    fun showNotification(context: Context?, payload: GTPushM?, badgeCount: Int) {
        context ?: return
        // A badge count below 1 posts nothing at all; counts above 99 are shown as 99.
        if (badgeCount < 1) return
        val actualBadgeCount = if (badgeCount > 99) 99 else badgeCount
        // A missing or unparsable notice_id falls back to the current time in milliseconds, wrapped
        // into the Int range.
        val id = parseIntOr(payload?.notice_id, (System.currentTimeMillis() % Int.MAX_VALUE).toInt())
        //点击跳转启动页并携带推送参数
        val intent = Intent(context, WelcomeActivity::class.java).apply {
            // Push extras are attached only when NavigationHelper.checkParamLength accepts the
            // JSON form of client_path; otherwise tapping opens WelcomeActivity with no push data.
            val jsonStr = JsonUtils.toJson2(payload?.client_path)
            if (NavigationHelper.checkParamLength(jsonStr)) {
                putExtra("GTPayload", payload?.client_path)
                putExtra("notice_type", payload?.notice_type)
                putExtra("is_route", payload?.is_route)
                putExtra("wy_push_notice_id", id.toString())
            }
        }

        val channelId = "default"
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id doubles as the PendingIntent request code, so each id gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        //Android Oreo 及以上 需要设置 渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, "默认通知", NotificationManager.IMPORTANCE_HIGH)
            //设置开启角标
            notificationChannel.setShowBadge(true)
            // Creating a channel whose id already exists does not change its importance, so
            // calling this on every notification only sets the channel up the first time.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        NotificationCompat.Builder(context, channelId)
            //标题
            .setContentTitle(payload?.title ?: "")
            //内容
            .setContentText(payload?.content ?: "")
            //时间
            .setWhen(System.currentTimeMillis())
            //小图标
            .setSmallIcon(R.mipmap.ic_launcher)
            //角标数字
            .setNumber(actualBadgeCount)
            //大图
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            //跳转
            .setContentIntent(pendingIntent)
            //点击消失
            .setAutoCancel(true)
            .build()
            .let {
                // Notifying with an id already shown replaces that notification instead of adding
                // another.
                notificationManager.notify(id, it)
            }
    }

    //透明状态栏
    fun setStatusBarTransparent(activity: Activity, isDarkFont: Boolean) {
        // The status bar color is set to transparent before the layout flags are applied.
        activity.window.statusBarColor = Color.TRANSPARENT
        val window = activity.window
        //设置View为全屏沉浸式效果
        if (isDarkFont) {//黑色
            // Each branch assigns the flags outright, replacing any other system UI flags set
            // earlier, such as those from setFullScreen.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    //设置状态栏颜色
    fun setStatusBarColor(activity: Activity, colorRes: Int, isDarkFont: Boolean) {
        activity.window.statusBarColor = getColorRes(colorRes)
        if (isDarkFont) {
            // Dark icons are turned on only when isDarkFont is true; when it is false, the
            // existing flags are left unchanged rather than cleared.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    //设置状态栏颜色
    fun setStatusBarColorHex(activity: Activity, colorStr: String, isDarkFont: Boolean) {
        // An unparsable color string becomes 0 through parseColorOr, leaving a fully transparent
        // status bar.
        activity.window.statusBarColor = parseColorOr(colorStr)
        if (isDarkFont) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun getStatusBarHeight(): Int {
        //优先从缓存读取
        val systemBarHeight = AppPrefs.getStatusBarHeight()
        // A cached positive height skips the lookup; only the system-dimension result is cached,
        // the fallback below is not.
        if (systemBarHeight > 0) return systemBarHeight
        //计算
        val id = WyApplication.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) {
            getDimensionPixelSize2(id).apply {
                // The height is saved as text and the same Int is returned, since apply yields its
                // receiver.
                AppPrefs.setStatusBarHeight(this.toString())
            }
        } else {
            // Used only when the platform's status_bar_height dimension cannot be found.
            getDimensionPixelSize2(R.dimen.wy_status_height)
        }
    }

    // ---- Other names under which callers reach the helpers above ----

    @get:JvmName("instance")
    val instance: Utils
        get() = this

    /**
     * Returns the object itself, for callers that expect a getInstance() method.
     */
    fun getInstance(): Utils = this

    /**
     * JvmName gives these property getters distinct JVM names, since the default getters would
     * clash with getVersionCode(), getPackageName() and getCurrentProcessName() declared above.
     */
    @get:JvmName("versionCodeValue")
    val versionCode: String
        get() = getVersionCode()

    fun versionCode(): String = getVersionCode()

    @get:JvmName("packageNameValue")
    val packageName: String
        get() = getPackageName()

    @get:JvmName("currentProcessNameValue")
    val currentProcessName: String
        get() = getCurrentProcessName()

    /** Numbers read from server strings; null, empty or unparsable text gives the default. */
    fun parseInt(value: String?, default: Int = 0): Int = parseIntOr(value, default)
    /**
     * All of these integer names forward to parseIntOr; the ones without a default parameter
     * always fall back to 0, whatever their name suggests.
     */
    fun parseIntOrDefault(value: String?, default: Int = 0): Int = parseIntOr(value, default)
    fun parseIntOrZero(value: String?): Int = parseIntOr(value)
    fun parseIntValue(value: String?): Int = parseIntOr(value)
    fun parseIntSafe(value: String?): Int = parseIntOr(value)
    fun parsePrimitive(value: String?): Int = parseIntOr(value)
    fun parseCount(value: String?): Int = parseIntOr(value)
    fun parseScore(value: String?): Int = parseIntOr(value)
    fun parseProgress(value: String?): Int = parseIntOr(value)
    fun parseNumber(value: String?): Int = parseIntOr(value)
    fun toInt(value: String?, default: Int = 0): Int = parseIntOr(value, default)
    fun toIntOrDefault(value: String?, default: Int = 0): Int = parseIntOr(value, default)
    fun toIntOrZero(value: String?): Int = parseIntOr(value)
    fun stringToInt(value: String?): Int = parseIntOr(value)
    fun safeInt(value: String?): Int = parseIntOr(value)
    fun getIdInt(value: String?): Int = parseIntOr(value)
    fun getIntValue(value: String?): Int = parseIntOr(value)
    fun findIndex(value: String?): Int = parseIntOr(value)
    fun indexOfLabel(value: String?): Int = parseIntOr(value)
    fun indexOfChar(value: String?): Int = parseIntOr(value)
    fun compareDecimal(value: String?): Int = parseIntOr(value)
    fun roundToIntOr(value: String?): Int = parseDoubleOr(value).toInt() // whole times: 1.53 is 1
    fun miniProgramTypeOf(value: String?): Int = parseIntOr(value)
    fun getPageCode(value: String?): Int = parseIntOr(value)

    /**
     * Long aliases forward to parseLongOr; only this one lets the caller choose the default, the
     * rest use 0.
     */
    fun parseLong(value: String?, default: Long = 0L): Long = parseLongOr(value, default)
    fun parseLongOrDefault(value: String?): Long = parseLongOr(value)
    fun toLong(value: String?): Long = parseLongOr(value)
    fun toLongOr(value: String?): Long = parseLongOr(value)
    fun toLongOrZero(value: String?): Long = parseLongOr(value)
    fun stringToLong(value: String?): Long = parseLongOr(value)
    fun parseTimestamp(value: String?): Long = parseLongOr(value)
    fun getRemainingMillis(value: String?): Long = parseLongOr(value)

    /**
     * Float aliases always fall back to 0f.
     */
    fun parseFloatSafe(value: String?): Float = parseFloatOr(value)
    fun toFloatOrDefault(value: String?): Float = parseFloatOr(value)
    fun getFloatValue(value: String?): Float = parseFloatOr(value)

    /**
     * Double aliases forward to parseDoubleOr; parsePrice and roundAmount do no rounding and
     * simply parse.
     */
    fun parseDouble(value: String?, default: Double = 0.0): Double = parseDoubleOr(value, default)
    fun parseDoubleOrDefault(value: String?): Double = parseDoubleOr(value)
    fun parsePrice(value: String?): Double = parseDoubleOr(value)
    fun roundAmount(value: String?): Double = parseDoubleOr(value)

    /** Rounds half up to a whole number: "1.5" gives "2". */
    fun roundDecimal(value: String?): String = BigDecimal(parseDoubleOr(value)).setScale(0, BigDecimal.ROUND_HALF_UP).toString()

    /**
     * Same fallback as parseColorOr: null, empty or bad text gives 0.
     */
    fun parseColor(value: String?): Int = parseColorOr(value)

    /**
     * A copy without the null items, or null for a null or empty list (items that are null are
     * replaced by value when one is given).
     */
    fun <T> cleanList(list: Collection<T?>?, value: T? = null): ArrayList<T>? {
        if (list.isNullOrEmpty()) return null
        val result = ArrayList<T>()
        for (item in list) {
            // Null items are replaced only when value is non-null; otherwise they are dropped, so
            // [a, null] gives [a].
            if (item != null) result.add(item) else if (value != null) result.add(value)
        }
        return result
    }

    /**
     * These list names all forward to cleanList without a replacement, so each drops null items
     * and returns null for a null or empty list, regardless of what the name suggests.
     */
    fun <T> safeList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> checkList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> copyList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> orEmptyList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> toArrayList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> toList(list: Collection<T?>?, value: T? = null): ArrayList<T>? = cleanList(list, value)
    fun <T> filterChecked(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> filterGoodsList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> parseGoodsInfo(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> parseTopics(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> parseResponseList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> parseJsonList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> parseList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> splitString(list: Collection<T?>?): ArrayList<T>? = cleanList(list)
    fun <T> scoresToList(list: Collection<T?>?): ArrayList<T>? = cleanList(list)

    /** Relative image paths get the OSS host. */
    fun toPrefixUrl(url: String?): String = prefixBaseUrl(url)
    /**
     * Every name here returns the same result as prefixBaseUrl.
     */
    fun getUrl(url: String?): String = prefixBaseUrl(url)
    fun loadUrl(url: String?): String = prefixBaseUrl(url)
    fun imageUrl(url: String?): String = prefixBaseUrl(url)
    fun toImageUrl(url: String?): String = prefixBaseUrl(url)
    fun toCoverUrl(url: String?): String = prefixBaseUrl(url)
    fun toPreviewUrl(url: String?): String = prefixBaseUrl(url)
    fun getImageUrl(url: String?): String = prefixBaseUrl(url)

    /**
     * Parses with no image getter, so image tags produce no drawables.
     */
    fun formatText(html: String?): Spanned? = fromHtml(html)

    /**
     * maxLength is in wide-character units, as in ellipsizeByWidth, and the suffix is always
     * "...".
     */
    fun truncateText(text: String?, maxLength: Int): String = ellipsizeByWidth(text, maxLength)

    fun getJsonString(json: JSONObject?, key: String): String = optJsonString(json, key)

    /**
     * Returns the Date parsed with the date-and-time pattern, not a millisecond value.
     */
    fun parseDefaultDateMillis(date: String?): Date? = parseDateTime(date)

    /**
     * All three forward to getIntentString, so the text "null" and empty extras give default.
     */
    fun getIntentExtra(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    fun getIntentValue(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    fun getStringExtra(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    /**
     * A null bundle or missing key gives default.
     */
    fun getInt(bundle: Bundle?, key: String, default: Int = 0): Int = getBundleInt(bundle, key, default)

    /**
     * Each of these resolves against the application context like the helpers they forward to.
     */
    fun getDrawable(id: Int): Drawable = getDrawable2(id)
    fun getDrawableFromValues(id: Int): Drawable = getDrawable2(id)
    fun getStringFromValues(id: Int): String = getStringRes(id)
    fun getColor2(id: Int): Int = getColorRes(id)
    fun getInteger(id: Int): Int = getIntegerRes(id)
    fun getDimensionPixelSize(id: Int): Int = getDimensionPixelSize2(id)
    fun getScreenWidth2(pt: Boolean): Int = getScreenWidth(pt)
    fun dp2px(dp: Float): Int = dpToPx(dp)

    /**
     * Reports network connectivity only, showing the no-network toast when offline; no login state
     * is read.
     */
    fun checkLogin(): Boolean = isNetworkConnected()
    fun isOnline(): Boolean = isNetworkConnected()
    fun isNetworkAvailable(): Boolean = isNetworkConnected()
    /**
     * Only this alias exposes showToast; the others always show the toast when offline.
     */
    fun isConnectNetwork(showToast: Boolean = true): Boolean = isNetworkConnected(showToast)
    fun isWifiConnect(): Boolean = isWifiConnected()

    /**
     * Logs only while AppPrefs.isOpenLog() is true, like logDebug.
     */
    fun logD(log: String?) = logDebug(log)

    fun openMarket(context: Context) = openAppStore(context)

    /**
     * Replaces the decor view's system UI flags, as setFullScreen does.
     */
    fun hideSystemUi(activity: Activity) = setFullScreen(activity)

    /** Keeps the soft keyboard shown for the window. */
    fun showSoftInput(activity: Activity?) {
        // Sets the whole soft input mode, replacing any adjust mode set earlier, for example by
        // setAdjustResize.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun setStatusBar(activity: Activity, isDarkFont: Boolean) = setStatusBarTransparent(activity, isDarkFont)
    fun setStatusBar(activity: Activity, colorRes: Int, isDarkFont: Boolean) = setStatusBarColor(activity, colorRes, isDarkFont)
    fun setWindowStatusBarColor(activity: Activity, colorRes: Int, isDarkFont: Boolean) = setStatusBarColor(activity, colorRes, isDarkFont)

    fun getExtra(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    fun getIntentStringOrDefault(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    /**
     * Same as cleanList with a replacement value for null items.
     */
    fun <T> listOrDefault(list: Collection<T?>?, value: T? = null): ArrayList<T>? = cleanList(list, value)
    fun fullImageUrl(url: String?): String = prefixBaseUrl(url)
    /**
     * Returns [width, height] as text, each "" when absent.
     */
    fun splitSize(url: String?): Array<String> = parseSizeFromUrl(url)
    /**
     * max is exclusive, and min must be less than max or Random.nextInt throws.
     */
    fun randomInt(min: Int, max: Int): Int = randomBetween(min, max)
    fun initStatusBar(activity: Activity, isDarkFont: Boolean) = setStatusBarTransparent(activity, isDarkFont)
    fun setStatusBarDarkText(activity: Activity, isDarkFont: Boolean) = setStatusBarTransparent(activity, isDarkFont)
    fun setStatusBarColorRes(activity: Activity, colorRes: Int, isDarkFont: Boolean) = setStatusBarColor(activity, colorRes, isDarkFont)
    fun getMaxLengthString(text: String?, maxLength: Int): String = ellipsizeByWidth(text, maxLength)
    /**
     * Parses whole numbers only through parseLongOr; no unit suffix is understood.
     */
    fun parseSize(value: String?): Long = parseLongOr(value)
    fun getDimension(id: Int): Float = getDimension2(id)
    /**
     * Despite the name, this overload reads from an Intent, with getIntentString's handling of
     * "null" and empty values.
     */
    fun getBundleString(intent: Intent, key: String, default: String = ""): String = getIntentString(intent, key, default)
    /**
     * Unparsable color text gives a transparent bar, as in setStatusBarColorHex.
     */
    fun setStatusBarColor(activity: Activity, colorStr: String, isDarkFont: Boolean) = setStatusBarColorHex(activity, colorStr, isDarkFont)
}
