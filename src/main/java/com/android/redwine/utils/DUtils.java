/*
 * Static helpers that convert between Date objects, epoch milliseconds and display strings, plus
 * countdown strings built from a span of milliseconds. Most formatters build a new
 * SimpleDateFormat on every call in the default locale, while format and parse use Locale.CHINA.
 * The countdown methods split a span into days, hours, minutes and seconds by integer division and
 * pad each part through getSmallTenString. The relative-day helpers compare a Date's fields with a
 * Calendar for the current moment in the device time zone.
 */
package com.android.redwine.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间换算
 * 
 * <pre>
 *      时间格式说明：
 *      yyyy	年份	2015-->2015
 *      MM	    月份 08 --> 08
 *      dd	    月份中的天数	10 -->10
 *      HH	    小时（24小时制）	15 --> 15
 *      hh	    小时（12小时制）	03 --> 03
 *      mm	    分钟	--> 05
 *      ss	    秒数	59 --> 59
 *      E	    星期几	--> 周五
 * 
 *   
 * </pre>
 *
 */
public class DUtils {
	
	/**
	 * 将指定格式的时间转化为Date
	 */
	/** Whether this build of the app is debuggable. */
	public static boolean isApkDebugable(android.content.Context context) {
		// True when the FLAG_DEBUGGABLE bit is set in the installed app's ApplicationInfo flags.
		return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Parses in the default locale and time zone. On a ParseException it prints the trace and
	 * returns null, so callers must check for null.
	 */
	public static Date StrToDate(String value){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		try {
			date = formatter.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Only hours and minutes are read, so the result falls on the epoch day in the default time
	 * zone. It returns null when parsing fails.
	 */
	public static Date StrToHm(String value){
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		java.util.Date date = null;
		try {
			date = formatter.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 根据指定的格式转化时间
	 */
	public static String format(long time, String format) {
		return format(new Date(time), format);
	}

	/**
	 * 根据指定的格式转化时间
	 */
	public static String format(Date d, String format) {
		// Locale.CHINA fixes the locale-dependent fields, so the E pattern yields weekday names
		// such as 周五 whatever the device language is.
		DateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		String date = sdf.format(d);
		return date;
	}

	/**
	 * 根据指定的格式将时间（字符串）转化为时间（DATE）
	 */
	public static Date parse(String date, String format)
			throws ParseException {
		// Unlike StrToDate, this lets a ParseException reach the caller.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.parse(date);
	}

	/**
	 * 当前详细时间显示
	 */
	public static String getCurrentTime() {
		String txt = format(System.currentTimeMillis(), "yyyy年MM月dd日 HH时mm分ss秒");
		return txt;
	}
	/**
	 * 当前英文日期" MM.dd.yyyy"
	 */
	public static String getCurrentEnglishDate() {
		String txt = format(System.currentTimeMillis(), "MM.dd.yyyy");
		return txt;
	}
	
	/**
	 * 获取通用时间
	 */
	public static String getCommonTime(long time) {
		String txt = format(time, "yyyy-MM-dd HH:mm:ss");
		return txt;
	}
	
	/**
	 * 当前通用时间
	 */
	public static String getCurrentCommonTime() {
		return getCommonTime(System.currentTimeMillis());
	}
	
	/**
	 * 只有时分
	 */
	public static String getRefreshTime(long time) {
		String txt = format(time, "HH:mm");
		return txt;
	}

	/**
	 * 时间：时分：秒 00:00:00
	 */
	public static String getDistanceTime(long time) {
		StringBuffer des = new StringBuffer();
		// Each unit comes from integer division, and each part is that unit minus the whole larger
		// units. For example, 90061000 ms gives second 90061, minute 1501, hour 25 and day 1, so
		// the result is 1天01:01:01.
		long second = time / 1000;
		long minute = (second / 60);
		long hour = (minute / 60);
		long day = (hour / 24);
		des.append(day + "天").append(getSmallTenString(hour - day * 24) + ":")
				.append(getSmallTenString(minute - hour * 60) + ":")
				.append(getSmallTenString(second - minute * 60));
		return des.toString();
	}

	/**
	 * 时间：又‘天’的大小 时分：秒 7天00:00:00
	 */
	public static String getDistanceTimev1(long time) {
		StringBuffer des = new StringBuffer();
		long second = time / 1000;
		long minute = (second / 60);
		long second2 = second - minute * 60;
		long hour = (minute / 60);
		long minute2 = minute - hour * 60;
		long day = (hour / 24);
		long hour2 = hour - day * 24;

		// The day and hour parts are left out when they are zero. For example, 86461000 ms gives
		// day 1, hour2 0, minute2 1 and second2 1, so the result is 1天01:01.
		if (day != 0) {
			des.append(day + "天");
		}
		if (hour2 != 0) {
			des.append(getSmallTenString(hour2) + ":");
		}
		des.append(getSmallTenString(minute2) + ":").append(getSmallTenString(second2));
		return des.toString();
	}

	/**
	 * 首页最新的带天的倒计时
	 */
	public static String getDistanceListTime(long time) {
		StringBuffer des = new StringBuffer();
		long second = time / 1000;
		long minute = (second / 60);
		long second2 = second - minute * 60;
		long hour = (minute / 60);
		long minute2 = minute - hour * 60;
		long day = (hour / 24);
		long hour2 = hour - day * 24;

		if (day != 0) {
			des.append(day + "天");
		}
		// Unlike getDistanceTimev1, the hour part is always shown. For example, 3661000 ms gives
		// 01:01:01 with no day prefix.
		des.append(getSmallTenString(hour2) + ":")
				.append(getSmallTenString(minute2) + ":").append(getSmallTenString(second2));
		return des.toString();
	}

	/**
	 * 普通的时间间隔
	 */
	public static String getAucDistanceTime(long endtime) {
		// 当前逻辑时间
		long currenttime = System.currentTimeMillis();
		G.look("currenttime="
				+ currenttime);
		G.look("a=" + endtime);

		StringBuffer des = new StringBuffer();
		// 相差的毫秒数
		long a = endtime * 1000 - currenttime;
		long second = a / 1000;
		long minute = (second / 60);
		long hour = (minute / 60);
		long day = (hour / 24);
		des.append(day + "天").append(getSmallTenString(hour - day * 24) + ":")
				.append(getSmallTenString(minute - hour * 60) + ":")
				.append(getSmallTenString(second - minute * 60));
		return des.toString();
	}

	/**
	 * 
	 * return 08
	 */

	private static String getSmallTenString(long times) {
		// Negative values become 00 and values from 0 to 9 get a leading zero. For example, 7
		// gives 07 and 123 stays 123.
		if (times < 0) {
			return "00";
		} else if (times < 10) {
			return "0" + times;
		}
		return times + "";
	}

	/**
	 * 日期：yyyy.MM.dd
	 */
	public static String getDianYearMonthDay(Date date) {
		return new SimpleDateFormat("yyyy.MM.dd").format(date);
	}

	/**
	 * 日期月/日：今天 12/04
	 */
	public static String getMonthDay(Date date) {
		return new SimpleDateFormat("MM/dd").format(date);
	}

	/**
	 * 日期月-日 时:分：12-04 12:00
	 */
	public static String getOrderMdHm(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/**
	 * 日期月.日：今天 12.04
	 */
	public static String getDianMonthDay(Date date) {
		return new SimpleDateFormat("MM.dd").format(date);
	}

	/**
	 * 大日期时间：yyyy-MM-dd
	 */
	public static String getDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 日期时间：MM/dd(周五) HH:mm
	 */
	public static String getMDWeek(Date date) {
		return getMonthDay(date) + "(" + getWeek(date) + ") " + getHS(date);
	}

	/**
	 * 获得当前日期是周几
	 */
	public static String getWeek(Date date) {
		final String dayNames[] = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes dayNames
		// starting at 周日.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1 < 0 ? 0 : calendar
				.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[day];
	}

	/**
	 * 获得当前日期是周几('0'代表周日,'1'代表周一以此类推)
	 */
	public static int getWeekOfDate(Date date) {
		// Uses the same index as getWeek but returns it as a number: 0 for Sunday through 6 for
		// Saturday.
		final int dayNums[] = { 0, 1, 2, 3, 4, 5, 6 };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1 < 0 ? 0 : calendar
				.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNums[day];
	}

	/**
	 * 大日期时间：yyyy-MM-dd -- HH:mm--第二种格式
	 */
	public static String getDHm(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 大日期时间：yyyy/MM/dd HH:mm
	 */
	public static String getBDHm(Date date) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
	}


	public static String getHS(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * 日期时间：MM-dd (EE) HH:mm
	 */
	public static String getMDEHm(Date date) {
		return new SimpleDateFormat("MM-dd (EE) HH:mm").format(date);
	}

	/**
	 * 日期：MM-dd
	 */
	public static String getMd(Date date) {
		return new SimpleDateFormat("MM-dd").format(date);
	}
	
	 public static String getMd(Date d, String ctime) {
	        Calendar ca = Calendar.getInstance();
	        // getMonth is 0-based, like Calendar.MONTH. Day, month and year are all
	        // compared.
	        int day = d.getDate();
	        int month = d.getMonth();
	        int riDay = ca.get(Calendar.DAY_OF_MONTH);
	        int riMonth = ca.get(Calendar.MONTH);

	        G.look("riDay=" + riDay);
	        G.look("riMonth=" + riMonth);
	        G.look("day=" + day);
	        G.look("month=" + month);


	        // Returns the caller's ctime only when d falls on today's day, month and year in the
	        // device time zone. Otherwise it returns d as MM-dd.
	        if (day == riDay && month == riMonth && d.getYear() + 1900 == ca.get(Calendar.YEAR)) {
	            G.look("ctime="+ ctime);
	            return ctime;
	        } else {
	            return new SimpleDateFormat("MM-dd").format(d);
	        }

	    }

	public static boolean refreahGrapeDate(Date date) {
		Date nowDate = new Date();
		long time = nowDate.getTime() - date.getTime();
		// Counts whole days elapsed, truncated. A date 6.9 days ago gives 6 and returns false, and
		// a future date gives a negative count and also returns false.
		long springtime = time / (3600 * 24 * 1000);
		return springtime >= 7;
	}

	/**
	 * 日期时间：MM-dd HH:mm
	 */
	public static String getMdHmCommonTime(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/**
	 * 今天/明天/后天 HH:mm，其他日期为 MM-dd HH:mm
	 */
	public static String getMdHm(Date date) {
		Calendar ca = Calendar.getInstance();
		int day = date.getDate();
		int month = date.getMonth();
		int riDay = ca.get(Calendar.DAY_OF_MONTH);
		int riMonth = ca.get(Calendar.MONTH);

		G.look("riDay=" + riDay);
		G.look("riMonth=" + riMonth);
		G.look("day=" + day);
		G.look("month=" + month);

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// The year is checked once and reused in each branch. Tomorrow and the day after are
		// recognised only within the current month, so a date in the next month is shown as MM-dd
		// HH:mm.
		boolean thisYear = date.getYear() + 1900 == ca.get(Calendar.YEAR);
		if (thisYear && day == riDay && month == riMonth) {
			return "今天" + sdf.format(date);
		} else if (thisYear && month == riMonth && (day - riDay == 1)) {
			return "明天" + sdf.format(date);
		} else if (thisYear && month == riMonth && (day - riDay == 2)) {
			return "后天" + sdf.format(date);
		} else {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}

	}

	public static String geths(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * 通过字符串 获取long
	 * 
	 * @param time
	 * @return
	 */
	public static long parseAuctionTime(String time) {

		try {
			// Returns epoch milliseconds. Any exception, including one from a null or wrongly
			// shaped string, gives 0.
			return parse(time, "yyyy-MM-dd HH:mm:ss").getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
