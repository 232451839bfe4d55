/*
 * Makes names inside a block of text clickable: setZanSpannable copies the text into a new
 * builder, findUser adds a MydhClickableSpan over each name it finds, and the result is set on the
 * TextView with link movement so that the spans respond to taps.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.List;

public class MydhFind {

  /**
   * 为内容中的用户名设置可点击样式
   */
  public static void findUser(String content, List<String> users, Context context,
                              SpannableStringBuilder spannableStringBuilder) {
    if (!G.isEmpty(content)) {
      int from = 0;
      for (int i = 0; i < users.size(); i++) {
        String name = users.get(i);
        // Each name is searched for after the previous marked name. Names missing from content
        // are skipped.
        int start = content.indexOf(name, from);
        if (start < 0) {
          continue;
        }
        int end = start + name.length();
        from = end;
        spannableStringBuilder.setSpan(
            new MydhClickableSpan(content.substring(start, end), context), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      }
    }
  }

  /**
   * 处理堆赞样式带事件
   *
   * @param content  整个帖子的所有内容
   * @param zanUsers 堆赞的用户
   * @param context  context
   * @param mCvText  tv
   */
  public static void setZanSpannable(String content, List<String> zanUsers, Context context,
                                     TextView mCvText) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.clear();
    spannableStringBuilder.append(content);

    findUser(content, zanUsers, context, spannableStringBuilder);

    mCvText.setText(spannableStringBuilder);
    // ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
    mCvText.setMovementMethod(LinkMovementMethod.getInstance());
  }

}
