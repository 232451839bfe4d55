/*
 * Turns raw strings into display text: decimal amounts, counts with 万/亿 or k+ suffixes, distances,
 * durations, file sizes, masked phone numbers and dates. It also parses JSON without throwing,
 * using Gson and org.json. Most wrappers at the top delegate to formatDecimal, formatCount or
 * formatTimestamp, so a change to those three changes every caller. Most helpers catch their own
 * failures, log some of them through logDebug, and return a fallback such as "", "0", 0L or null.
 * Numeric text is read through ext2Long, and formatCount and formatDistance treat its -1 default
 * as unreadable input.
 */
package app.util

import com.google.gson.GsonBuilder
import com.pelsalix.rouge.model.FromJsonArrayM
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** Reads a string as a Long; null or unparsable input gives the default. */
fun String?.ext2Long(default: Long = 0L): Long = Utils.parseLongOr(this, default)

object FormatUtils {
// Both accessors return this same object. @JvmName renames the method for Java to obtainInstance,
// because the instance property already generates a JVM getter named getInstance and the two
// signatures would clash.
val instance: FormatUtils get() = this

@JvmName("obtainInstance") fun getInstance(): FormatUtils = this

private fun logDebug(log: String?) = Utils.logDebug(log)

fun <T> fromJson(json: String?, classOfT: Class<T>): T? = fromJson2(json, classOfT)

fun toJson(body: Any?): String = toJson2(body)

/** Amounts keep at most two decimals, cut off, as formatDecimal does. */
fun formatPrice(src: String?): String = formatDecimal(src)

// formatMoney, formatAmount, formatText and formatRabbitCount all behave exactly like formatPrice.
fun formatMoney(src: String?): String = formatDecimal(src)

fun formatAmount(src: String?): String = formatDecimal(src)

fun formatText(src: String?): String = formatDecimal(src)

fun formatRabbitCount(src: String?): String = formatDecimal(src)

/** @param unit 0: 万/亿, 1: k+ */
fun formatNumber(num: String?, unit: Int = 0): String = formatCount(num, unit)

fun parseCount(num: String?): Int = Utils.parseIntOr(num)

// timeScale is 0 here, so src is read as milliseconds.
fun formatDay(src: String?, pattern: String): String = formatTimestamp(src, pattern)

/** Millisecond timestamps. */
fun formatDateTimeNow(src: String?): String = formatDateTime(src)

// Reads src as milliseconds and formats it as "yyyy-MM-dd HH:mm".
fun formatDateMinuteNow(src: String?): String = formatDateMinute(src, 0)

/** A timestamp in units of timeScale ms, as "yyyy-MM-dd HH:mm:ss". */
fun addOffsetTime(src: String?, timeScale: Int): String = formatDateTime(src, timeScale)


fun formatDate(date: Date): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return simpleDateFormat.format(date)
}

/**
 * 安全解析JSONArray
 */
fun parseJsonArray(jsonStr: String?): JSONArray? {
    // Null, empty or malformed text gives null, so callers must null-check rather than catch.
    if(jsonStr.isNullOrEmpty())return null
    var arr: JSONArray? = null
    try {
        arr = JSONArray(jsonStr)
    } catch (e: Exception) {
        logDebug("getJSONArray 失败:" + e.message)
    }
    return arr
}

/**
 * 安全解析JSONObject
 */
fun parseJsonObject(jsonStr: String?): JSONObject? {
    if(jsonStr.isNullOrEmpty())return null
    var obj: JSONObject? = null
    try {
        obj = JSONObject(jsonStr)
    } catch (e: Exception) {
        logDebug("getJsonObj 失败:" + e.message)
    }
    return obj
}

/**
 * 按指定格式解析日期字符串，返回时间戳
 * @param dateStr 日期字符串
 * @param pattern 指定解析格式
 * @return 解析成功的时间戳，失败返回0
 */
fun parseDateMillis(dateStr: String?, pattern:String): Long {
    // Any parse failure lands in the catch and also yields 0L, so a failure can't be told apart
    // from the epoch itself.
    if (dateStr.isNullOrEmpty()) return 0L
    return try {
        val format = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault())
        format.parse(dateStr)!!.time
    } catch (_: Exception) {
        0L
    }
}

fun parseDefaultDateMillis(dateStr: String?):Long {
    return parseDateMillis(dateStr, "yyyy-MM-dd HH:mm:ss")
}

fun toJson2(body: Any?):String {
    if (body == null) return ""
    var json  = ""
    try {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        json = gson.toJson(body)
    } catch (e: Exception) {
        logDebug("toJson 解析失败:" + e.message)
    }
    return json
}

/**
 * 格式化秒数
 * @param seconds 秒数
 * @param unit 追加的单位，为空时分别使用天、小时、分钟、秒
 */
fun formatSeconds(seconds: Int?, unit: String? = null):String{
    // A null count becomes 0, which gives "0分钟0秒" when unit is null. Multiplying by 1000L makes
    // the product a Long, so large second counts don't overflow Int.
    return formatDuration((seconds ?: 0) * 1000L, unit)
}

/**
 * 格式化秒数（Long）
 * @param millis 秒数
 * @param unit 追加的单位，为空时分别使用天、小时、分钟、秒
 */
fun formatMillis(millis: Long?, unit: String?):String{
    // This also multiplies by 1000, so its input is read as seconds, the same as formatSeconds.
    return formatDuration((millis ?: 0) * 1000, unit)
}

/**
 * 格式化时间
 * @param time 时间长度（毫秒）
 * @param unit 非空时天、小时、分钟均追加该单位，秒不追加单位；为空时分别使用天、小时、分钟、秒
 */
fun formatDuration(time: Long?, unit: String?):String{
    val dayUnit = unit ?: "天"
    val hourUnit = unit ?: "小时"
    val minUnit = unit ?: "分钟"
    val secUnit = if (unit == null) "秒" else ""
    var minTip = "0$minUnit"
    var secTip = "0$secUnit"
    // Null or non-positive time still shows minutes and seconds, for example "0分钟0秒" when unit is
    // null.
    if(time == null || time <= 0)return minTip + secTip
    try {
        // Worked example: 90_061_000 ms splits into day=1, hour=1, min=1 and sec=1, giving
        // "1天1小时1分钟1秒". Any sub-second remainder is dropped.
        val day = time / (24 * 60 * 60 * 1000);
        val hour = (time - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        val min = ((time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000)
                / (60 * 1000));
        val sec = ((time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000
                - min * 60 * 1000) / 1000);

        // Days and hours are left out when zero, but minutes and seconds always appear, so 5_000
        // ms gives "0分钟5秒".
        val dayTip = if(day > 0)day.toString() + dayUnit else ""
        val hourTip = if(hour > 0) hour.toString() + hourUnit else ""
        if(min > 0) minTip = min.toString() + minUnit
        if(sec > 0) secTip = sec.toString() + secUnit
        return dayTip + hourTip + minTip + secTip
    }catch (e: Exception){
        logDebug("err:" + e.message)
        return minTip + secTip
    }
}

/**
 * 截取字符串的整数部分
 */
fun integerPart(src: String?, default: String = "0"): String {
    // The fraction is cut off, not rounded: "12.75" gives "12". Text without a dot is returned
    // unchanged.
    if (src.isNullOrEmpty()) return default
    var dst = src
    if (dst.contains(".")) {
        val arr = dst.split(".")
        if (arr.size > 1) {
            dst = arr[0]
        }
    }
    return dst
}

/**
 * 格式化地址距离
 */
fun formatDistance(dis: String?): String {
    // When ext2Long yields -1, the original text is returned, or "0m" if it was null. 850 gives
    // "850m". 1234 becomes 1.234, which formatDecimal cuts to "1.2km". 1000 gives "1km".
    val dst = dis.ext2Long(-1L)
    if(dst == -1L) return dis ?: "0m"
    return try {
        var str = dst.toString() + "m"
        if(dst >= 1000) {
            val diff = (dst/1000.0).toString()
            str = formatDecimal(diff, singleDigit = true) + "km"
        }
        str
    }catch (e: NumberFormatException){
        "0m"
    }
}

/**
 * 对字符串的小数部分保留1位或2位小数
 */
fun formatDecimal(src: String?, default: String = "0", singleDigit:Boolean=false): String {
    if (src.isNullOrEmpty()) return default
    var dst = src
    // Only text containing a dot is touched. Anything else, including non-numeric text, is
    // returned as is.
    if(dst.contains(".")) {
        val arr = dst.split(".")
        if(arr.size > 1) {
            val len = arr[1].length
            val maxLen = if (singleDigit) 1 else 2
            if(len > maxLen) {
                // The extra digits are cut off, not rounded: "3.14159" becomes "3.14", and "1.999"
                // becomes "1.99".
                dst = arr[0] + "." + arr[1].substring(0, maxLen)
            }
            // 去掉末尾的零
            if(dst.endsWith("0")) {
                // One trailing zero is removed, then a leftover ".0" or "." goes too. So "2.50"
                // becomes "2.5", "2.00" becomes "2", and "1.0" becomes "1".
                dst = dst.substring(0, dst.length - 1)
                if(dst.endsWith(".0"))dst = dst.substring(0, dst.length - 2)
                if(dst.endsWith("."))dst = dst.substring(0, dst.length - 1)
            }
        }
    }
    return dst
}

/**
 * 格式化数量
 */
fun formatCount(num: String?, unit: Int=0): String {
    // A -1 result from ext2Long returns the input unchanged, or "0" for null. Other values,
    // including negatives, fall through.
    val count = num.ext2Long(-1L)
    if(count == -1L)return num ?: "0"
    return try {
        var str = count.toString()
        when(unit){
            // 转换为千位
            1 -> {
                // 999 stays "999". 1530 becomes 1.53, which is cut to "1.5k+". 1000 becomes "1k+".
                if(count >= 1000){
                    val diff = (count/1000.0).toString()
                    str = formatDecimal(diff, singleDigit = true) + "k+"
                }
            }
            // 转换为万位或亿位
            else -> {
                // Values up to 99_999 stay plain. 123_456 gives 12.3456, which becomes "12.3万".
                // 250_000_000 gives "2.5亿".
                if(count in 100000..99999999){
                    val diff = (count / 10000.0).toString()
                    str = formatDecimal(diff, singleDigit = true) + "万"
                }else if(count >= 100000000){
                    val diff = (count / 100000000.0).toString()
                    str = formatDecimal(diff, singleDigit = true) + "亿"
                }
            }
        }
        str
    }catch (e: NumberFormatException){
        "0"
    }
}

/**
 * 对字符串替换中间的4个字符为****
 */
fun maskMiddle(phone: String?):String{
    if(phone == null)return ""
    // Replaces indices 3 to 6 with four asterisks, so "13812345678" becomes "138****5678" and
    // "1234567" becomes "123****". Text of 6 or fewer characters is returned unchanged.
    if(phone.length > 6){
        return phone.replaceRange(3, 7, "****")
    }
    return phone
}

/**
 * 格式化文件大小
 */
fun formatFileSize(size: Double): String {
    // The size is divided by 1024 at each step, and the first tier whose next tier is below 1 is
    // used, rounded half up to 2 places. So 512 gives "0.50K", 1536 gives "1.50K" and 3_145_728
    // gives "3.00M".
    val kiloByte = size / 1024
    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
        return BigDecimal(kiloByte.toString())
            .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"
    }
    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        return BigDecimal(megaByte.toString())
            .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"
    }
    val teraByte = gigaByte / 1024
    if (teraByte < 1) {
        return BigDecimal(gigaByte.toString())
            .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G"
    }
    return BigDecimal(teraByte)
        .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T"
}

/**
 * 格式化成 hh:mm:ss
 */
fun formatHms(ms: Long): String {
    // Hours are not wrapped at 24: 3_725_000 ms gives "01:02:05", and 90_000_000 ms gives
    // "25:00:00". The remaining milliseconds are dropped.
    if(ms <= 0)return "00:00:00"
    var dst = "00:00:00"
    try {
        val second = ms / 1000
        val min = 60
        val s = second % min
        val m = second / min % min
        val h = second / (60 * 60)
        dst = String.format("%02d:%02d:%02d", h, m, s)
    }catch (_:Exception){

    }
    return dst
}

/**
 * 将秒数格式化成 hh:mm:ss
 */
fun formatHmsFromSeconds(seconds: Int): String {
    // Multiplying by 1000L keeps the product a Long, so large second counts don't overflow Int.
    return formatHms(seconds * 1000L)
}

/**
 * 格式化时间戳
 */
fun formatTimestamp(src: String?, pattern: String, timeScale: Int = 0): String {
    if(src.isNullOrEmpty())return ""
    try {
        var timestamp = src.ext2Long()
        // A timeScale of 1000 reads a seconds value, so 60 becomes 60000 ms. Zero or a negative
        // timeScale leaves src as milliseconds.
        if(timeScale > 0)timestamp *= timeScale
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. It uses the default locale and time zone.
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(timestamp)
    }catch (_: Exception){
        return ""
    }
}

/**
 * 格式化成方式：年月日
 */
fun formatDateChinese(src: String?, timeScale:Int=0):String{
    return formatTimestamp(src, "yyyy年MM月dd日", timeScale)
}
/**
 * 格式化成方式：年-月-日 时:分:秒
 */
fun formatDateTime(src: String?, timeScale:Int=0):String{
    return formatTimestamp(src, "yyyy-MM-dd HH:mm:ss", timeScale)
}

fun formatDateMinute(src: String?, timeScale:Int):String{
    return formatTimestamp(src, "yyyy-MM-dd HH:mm", timeScale)
}

fun formatDateDashMinute(src: String?, timeScale:Int):String{
    return formatTimestamp(src, "yyyy-MM-dd-HH-mm", timeScale)
}



fun <T> fromJson2(json :String?, classOfT: Class<T>): T? {
    // Null or empty input gives null without logging. A Gson failure logs the raw JSON and the
    // error, then also gives null.
    if(json.isNullOrEmpty())return null
    var item: T? = null
    try {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        item = gson.fromJson(json, classOfT)
    } catch (e: Exception) {
        logDebug("fromJson err:$json")
        logDebug("json 解析失败:" + e.message)
    }
    return item
}

fun <T> fromJsonArray(src: String?, classOfT: Class<T>): FromJsonArrayM<T>? {
    // Returns null for null, empty or malformed text, and for an array of length zero.
    if(src.isNullOrEmpty())return null
    val array = parseJsonArray(src)
    if(array != null){
        val size = array.length()
        if (size == 0)return null
        val items = mutableListOf<T>()
        val m = FromJsonArrayM(items)
        for (i in 0 until size){
            var jsonStr: String? = null
            try {
                // A non-object element fails here and leaves jsonStr null. fromJson2 then returns
                // null, so that element is skipped rather than ending the loop.
                jsonStr = array.getJSONObject(i).toString()
            }catch (e: Exception){
                logDebug("fromJsonArray getJSONObject 失败:" + e.message)
            }
            val t = fromJson2(jsonStr, classOfT)
            if(t != null)items.add(t)
        }
        return m
    }
    return null
}

fun parseList(str: String?): MutableList<String> {
    var lists: MutableList<String>? = null
    try {
        // Null, empty or invalid input gives an empty list.
        lists = fromJson2(str, MutableList::class.java) as MutableList<String>?
    } catch (_: Exception) {

    }
    return lists ?: mutableListOf()
}
}
