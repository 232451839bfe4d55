/*
 * Builds small HTML fragments for coloured or underlined text and turns on strike-through drawing
 * for a TextView.
 */
package com.android.redwine.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * @desc:Html工具类
 */
public class MHtmlUtils {

  /**
   * 添加html颜色
   */
  public static String getHtmlColor(String string, String color) {
    String html = "<font color=\"" + color + "\">" + string + "</font>";
    return html;
  }

  /**
   * 添加html颜色
   */
  public static String getHtmlColor(String string, int color) {
    // The int is written in decimal, so 0xffff0000 yields color="-65536" rather than a hex colour
    // string.
    String html = "<font color=\"" + color + "\">" + string + "</font>";
    return html;
  }

  /**
   * 给字体设置下划线
   */
  public static String getHtmlUText(String string) {
    String html = "<u>" + string + "</u>";
    return html;
  }

  /**
   * 给tv设置中划线
   */
  public static void setUpLineThrough(TextView tv) {
    tv.getPaint().setAntiAlias(true);// 抗锯齿
    // setFlags replaces all other paint flags, such as underline, with just anti-aliasing and
    // strike-through.
    tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
  }
}
