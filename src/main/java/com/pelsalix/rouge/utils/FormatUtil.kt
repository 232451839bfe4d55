/*
 * Turns raw strings and numbers into display text and converts between JSON and objects. The
 * numeric helpers work on decimal strings and cut digits rather than round them; formatNumber and
 * formatKm send their scaled values through formatMaxTwoDouble to trim the fraction. The timestamp
 * and countdown helpers all lead into formatTimeTimestamp, getTimeStamp and countdownFormatTime2,
 * which hold the pattern handling and the unit labels. The JSON helpers build a new Gson with HTML
 * escaping off on each call, and fromJsonArray uses org.json to split an array before it parses
 * each element with fromJson. Failures are caught and replaced with a fallback value rather than
 * thrown.
 */
package com.pelsalix.rouge.utils

import android.text.format.DateUtils
import com.google.gson.GsonBuilder
import com.pelsalix.rouge.model.FromJsonArrayM
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object FormatUtil {

  /**
   * @param isOnePoint 是否只保留一位小数
   */
  fun formatMaxTwoDouble(s: String?,default:String = "0",isOnePoint:Boolean =false): String {
    // Cuts the fraction to two digits (one when isOnePoint) without rounding, then drops one
    // trailing zero and any leftover ".0" or bare dot. For example, "1.005" becomes "1.00", then
    // "1.0", then "1"; "2.50" becomes "2.5"; and "10.0" with isOnePoint becomes "10." and then
    // "10".
    var result = s
    if (result == null || result.isEmpty()) {
      return default
    }

    if (result.contains(".")) {
      val array = result.split(".")
      if (array.size > 1) {
        var maxIndex = if (isOnePoint)  1 else 2
        if (array[1].length > maxIndex) {
          result = array[0] + "." + array[1].substring(0, maxIndex)
        }
        // This trim runs only inside the dot branch, so an integer string such as "100" keeps its
        // zeros.
        if (result.endsWith("0")) {
          result = result.substring(0, result.length - 1)
          if (result.endsWith(".0")) {
            result = result.substring(0, result.length - 2)
          }
          if (result.endsWith(".")) {
            result = result.substring(0, result.length - 1)
          }
        }
      }
    }
    return result
  }

  // 去掉小数部分
  fun formatDoubleToInt(s: String?, default: String = "0"): String {
    // Keeps everything before the first dot, so "12.9" gives "12" with no rounding; null or empty
    // input gives default.
    var result = s
    if (result == null || result.isEmpty()) {
      return default
    }
    if (result.contains(".")) {
      val array = result.split(".")
      if (array.size > 1) {
        result = array[0]
      }
    }
    return result
  }

  /**
   * @param type 0:以万、亿计量 1:以k+计量
   */
  fun formatNumber(s: String?,type:Int = 0): String {
    // The -1 default marks a failed parse, so input that cannot be parsed, or that is itself -1,
    // is returned unchanged ("0" for null).
    val num = Utils.parseLong(s, -1)
    if (num == -1L) {
      return s ?: "0"
    }
    var result = "0"
    try {
      var str = num.toString()
      // With type 1, 1550 becomes 1.55 and then "1.5k+". With type 0, 123456 becomes 12.3456 and
      // then "12.3万", and 150000000 becomes "1.5亿"; values below 100000 stay as plain digits.
      if(type == 1){
        if(num >= 1000){
          str = formatMaxTwoDouble((num / 1000.0).toString(),isOnePoint = true)+"k+"
        }
      }else{
        if(100000 <= num && 99999999 >= num){//10万 <= 数字 <= 9999万9999
            str = formatMaxTwoDouble((num / 10000.0).toString(),isOnePoint = true)+"万"
        }else if(num >= 100000000){//1亿 <= 数字
          str = formatMaxTwoDouble((num / 1E8).toString(),isOnePoint = true)+"亿"
        }
      }
      result = str
    }catch (e: NumberFormatException){
      // 保持默认值
    }
    return result
  }

  // 距离格式化（米/千米）
  fun formatKm(s: String?): String {
    // Handles -1 the same way as formatNumber; 1500 gives "1.5km" and 999 gives "999m".
    val num = Utils.parseLong(s, -1)
    if (num == -1L) {
      return s ?: "0m"
    }
    var result = "0m"
    try {
      result = if(num >= 1000){
        formatMaxTwoDouble((num / 1000.0).toString(),isOnePoint = true)+"km"
      } else {
        "${num}m"
      }
    }catch (e: NumberFormatException){
      // 保持默认值
    }
    return result
  }

  //电话变成***
  fun formatPhone(number: String?): String {
    if (number == null) {
      return ""
    }
    var phone = number
    // Masks the four characters at indexes 3 to 6, so "13812345678" becomes "138****5678". Seven
    // characters is the shortest input this range fits; shorter strings pass through unchanged.
    if (phone.length > 6) {
      phone = phone.replaceRange(3, 7, "****")
    }
    return phone
  }

  // 日期格式化为 yyyy-MM-dd
  fun getDate(date: Date): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
  }

  // 时间戳转日期
  fun formatTimeTimestamp(times: String?, pattern: String,multiple:Int = 0): String {
    if (times == null || times.isEmpty()) {
      return ""
    }
    try {
      val parsed = Utils.parseLong(times)
      // multiple scales the parsed value into milliseconds, for example 1000 for a timestamp in
      // seconds; zero or a negative value leaves it unchanged. Any parse or format error gives an
      // empty string.
      val timestamp = if (multiple > 0) parsed * multiple else parsed
      return SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp)
    } catch (e: Exception) {
      return ""
    }
  }

  // 时间戳转日期
  fun formatTimeTimestamp1(times: String?,multiple:Int = 0): String {
    return formatTimeTimestamp(times, "yyyy年MM月dd日",multiple)
  }

  // 时间戳转日期
  fun formatTimeTimestamp2(times: String?,multiple:Int = 0): String {
    return formatTimeTimestamp(times, "yyyy-MM-dd HH:mm:ss",multiple)
  }

  // 时间戳转日期
  fun formatTimeTimestamp3(times: String?,multiple:Int = 0): String {
    return formatTimeTimestamp(times, "yyyy年MM月dd日 HH:mm",multiple)
  }

  // 时间戳转日期
  fun formatTimeTimestamp4(times: String?,multiple:Int = 0): String {
    return formatTimeTimestamp(times, "yyyy-MM-dd HH:mm",multiple)
  }

  // 时间戳转日期
  fun formatTimeTimestamp5(times: String?,multiple:Int = 0): String {
    return formatTimeTimestamp(times, "yyyy-MM-dd-HH-mm",multiple)
  }

  // 日期转毫秒时间戳
  fun getTimeStamp(times: String?, pattern: String): Long {
    if (times == null || times.isEmpty()) {
      return 0
    }
    try {
      // Parses with the device's default locale and time zone; null or empty input, or text that
      // does not match pattern, gives 0.
      val date = SimpleDateFormat(pattern, Locale.getDefault()).parse(times)
      return date.time
    } catch (e: Exception) {
      return 0
    }
  }

  // 日期转毫秒时间戳
  fun getTimeStamp1(times: String?): Long {
    return getTimeStamp(times, "yyyy-MM-dd HH:mm:ss")
  }

  // 格式化时分秒
  fun formatTime(ms: Long): String {
    if (ms <= 0) {
      return "00:00:00"
    }
    var result = "00:00:00"
    try {
      // 3723000 ms gives 3723 s, 62 min and 1 h, which reduce to "01:02:03". Hours are not
      // wrapped, so long spans print more than two hour digits.
      var second = ms / 1000
      var minute = second / 60
      var hour = minute / 60

      second %= 60
      minute %= 60

      result = String.format("%02d:%02d:%02d", hour, minute, second)
    } catch (e: Exception) {
      // 保持默认值
    }
    return result
  }

  // 格式化时分秒
  fun formatTime1(s: Int): String {
    // s is in seconds, and it is converted to Long before the multiply so that large values do not
    // overflow Int.
    return formatTime(s.toLong() * 1000)
  }


  // 倒计时格式化
  fun countdownFormatTime1(s: Int?, spString: String? = null): String {
    // A null value counts as zero seconds and so produces the zero form from countdownFormatTime2.
    val ms = (s ?: 0).toLong() * 1000
    return countdownFormatTime2(ms, spString)
  }

  // 倒计时格式化
  fun countdownFormatTime1(s: Long?, spString: String? = null): String {
    val ms = (s ?: 0L) * 1000
    return countdownFormatTime2(ms, spString)
  }

  // 倒计时格式化
  // 将截止时间转有效期格式化
  fun countdownFormatTime2(ms: Long?, spString: String? = null): String {
    // A non-null spString replaces every unit label and removes the seconds label. So 90061000 ms
    // prints "1天1小时1分钟1秒" by default and "1:1:1:1" with ":".
    val daySign = spString ?: "天"
    val hourSign = spString ?: "小时"
    val minuteSign = spString ?: "分钟"
    val secondSign = if (spString == null) "秒" else ""
    val zero = "0$minuteSign"
    val zeroSecond = "0$secondSign"
    if (ms == null || ms <= 0) {
      return zero + zeroSecond
    }
    var minutesStr = zero
    var secondStr = zeroSecond
    try {
      // The day and hour parts are left out when they are zero, but minutes and seconds always
      // appear, so 3600000 ms gives "1小时0分钟0秒". The Int factors stay within Int range, and
      // multiplying by the Long day keeps the rest of the arithmetic in Long.
      val day = ms / (1000 * 60 * 60 * 24) // 单位天
      val hour = (ms - 1000 * 60 * 60 * 24 * day) / (1000 * 60 * 60) // 单位小时
      val minute = (ms - 1000 * 60 * 60 * 24 * day - 1000 * 60 * 60 * hour) / (1000 * 60)//单位分
      val second = (ms - 1000 * 60 * 60 * 24 * day - 1000 * 60 * 60 * hour - 1000 * 60 * minute) / 1000 //单位秒
      val daysStr = if (day > 0) "$day$daySign" else ""
      val hourStr = if (hour > 0) "$hour$hourSign" else ""
      if (minute > 0) {
        minutesStr = "$minute$minuteSign"
      }
      if (second > 0) {
        secondStr = "$second$secondSign"
      }
      //返回计算后的时间
      return (daysStr + hourStr + minutesStr + secondStr)
    } catch (e: Exception) {
      Utils.logD("err:${e.message}")
    }
    return minutesStr + secondStr
  }

  // 相对时间描述
  fun formatAgoTime(ms: Long): String {
    // ms is an epoch time in milliseconds that DateUtils compares with the current time; the
    // wording follows the device locale.
    return DateUtils.getRelativeTimeSpanString(ms).toString()
  }

  // 秒数转天数
  fun formatBeforeTime(ss: Long): String {
    // Integer division gives whole days, so 172800 gives "2" and 86399 gives "0".
    var ago = Utils.parseInt("${(ss / 86400)}").toString()
    return ago
  }
  /**
   * 将字符串转成bean
   */
  fun <T> fromJson(s: String?, classOfT: Class<T>): T? {
    if (s == null || s.isEmpty()) {
      return null
    }
    var t:T? = null
    try {
      // Syntax or type errors are logged and give null, as null or empty input does.
      t = GsonBuilder().disableHtmlEscaping().create().fromJson<T>(s, classOfT)
    } catch (e: Exception) {
      Utils.logD("fromJson err:$s")
      Utils.logD("json 解析失败:${e.message}")
    }
    return t
  }

  /**
   * 将json数组字符串转成字符串列表
   */
  fun fromJsonArrayString(s: String?): MutableList<String>? {
    var t: MutableList<String>? = null
    try {
      // Any failure, including null or empty input passed through fromJson, gives null.
      t = fromJson(s, List::class.java) as MutableList<String>?
    } catch (e: Exception) {
      // 解析失败返回null
    }
    return t
  }

  /**
   * 将json数组字符串转成bean列表
   */
  fun <T> fromJsonArray(s: String?, classOfT: Class<T>): FromJsonArrayM<T>? {
    if (s == null || s.isEmpty()) {
      return null
    }
    // Null, empty, malformed or zero-length arrays give null. Otherwise each element is turned
    // back into text and parsed by fromJson.
    var array = getJSONArray(s)
    if (array != null) {
      var len = array.length()
      if (len == 0) {
        return null
      }
      var fromJsonArrayM = FromJsonArrayM(mutableListOf<T>())
      for (i in 0 until len) {
        var jsonObj: String? = null
        // Elements that are not objects, or that fail to parse, are logged and skipped, so the
        // returned list can be shorter than the array or even empty.
        try {
          jsonObj = array.getJSONObject(i).toString()
        } catch (e: Exception) {
          Utils.logD("fromJsonArray getJSONObject 失败:${e.message}")
        }
        var obj = fromJson<T>(jsonObj, classOfT)
        if (obj != null) {
          fromJsonArrayM?.list?.add(obj)
        }
      }
      return fromJsonArrayM
    }
    return null
  }

  /**
   * 将bean转成字符串
   */
  fun toJson(bean: Any?): String {
    if (bean == null) {
      return ""
    }

    var s = ""
    try {
      // Serialisation errors are logged and give an empty string, the same value returned for a
      // null bean.
      s = GsonBuilder().disableHtmlEscaping().create().toJson(bean)
    } catch (e: Exception) {
      Utils.logD("toJson 解析失败:${e.message}")
    }
    return s
  }

  /**
   * :将字符串转成JSONArray数组对象
   */
  fun getJSONArray(s: String?): JSONArray? {
    if (s == null || s.isEmpty()) {
      return null
    }
    return try {
      // Malformed text is logged and gives null, like null or empty input.
      JSONArray(s)
    } catch (e: Exception) {
      Utils.logD("getJSONArray 失败:${e.message}")
      null
    }
  }

  /**
   * :将字符串转成JSONObject对象
   */
  fun getJsonObj(s: String?): JSONObject? {
    if (s == null || s.isEmpty()) {
      return null
    }
    return try {
      // Malformed text is logged and gives null, like null or empty input.
      JSONObject(s)
    }catch (e: Exception) {
      Utils.logD("getJsonObj 失败:${e.message}")
      null
    }
  }

  // 文件大小格式化
  fun formatSize(
    symbolSize: Double
  ): String {
    var result = ""
    // Divides symbolSize by 1024 up to four times and uses the first unit whose value falls below
    // 1024, rounded half-up to two places. For example, 1536 gives "1.50K" and 3145728 gives
    // "3.00M"; inputs under 1024 still show in K, so 512 gives "0.50K".
    var m = 0x400.toDouble()
    var size = symbolSize / m
    var g = size / m
    var t = g / m
    if (g < 1) {
      result = BigDecimal(size.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"
    } else if (t < 1) {
      result = BigDecimal(g.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"
    } else if (t / m < 1) {
      result = BigDecimal(t.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G"
    } else {
      result = BigDecimal(t / m).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T"
    }
    return result
  }


}
