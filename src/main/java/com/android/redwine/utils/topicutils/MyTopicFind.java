/*
 * Builds styled text for a TextView by copying the string into a SpannableStringBuilder and
 * marking each match of AppContants.mPatternjing as a clickable topic span. Other entry points
 * grey the text from the first colon, add @-user spans through MyatFind, or mark one user name
 * after a colon. Each entry point ends by setting the text and installing LinkMovementMethod,
 * which clickable spans need to receive taps.
 */
package com.android.redwine.utils.topicutils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.zanutils.MyzanClickableSpan;

import java.util.regex.Matcher;

public class MyTopicFind {
	private static Matcher m;
	/**
	 * Shared static flag that is set only by setAtSpannable and starts false. findAt hands its
	 * current value to every topic span, so setAtSpanable reuses whatever the last setAtSpannable
	 * call left.
	 */
	private static boolean iscan;
	/**
	 * @Description 为匹配 mPatternjing 的话题设置点击
	 * @param match 原字符串
	 */
	public static void findAt(String match, String eachStr, int baseIndex, Context context, SpannableStringBuilder style) {
		// Each pass searches only the text after the previous match, and baseIndex is that
		// remainder's offset in match. If the first match is 3 characters at offset 2 and
		// baseIndex is 10, the span covers 12..15 and the next search starts at 15.
		while (eachStr != null && eachStr.length() != 0 && (m = (AppContants.mPatternjing).matcher(eachStr)).find()) {
			String temp = m.group();
			int start = eachStr.indexOf(temp) + baseIndex;
			int end = start + temp.length();
			style.setSpan(new MyTopicClickableSpan(match.substring(start, end), context, iscan), start,
					end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			eachStr = match.substring(end);
			baseIndex = end;
		}
	}


	/**
	 * @Description 处理话题，并将冒号之后的文字设为灰色
	 */
	public static void setAtSpanable(TextView tvContent, CharSequence nameList, Context context) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.clear();// 清除 SpannableStringBuilder
		style.append(nameList);
		findAt(nameList.toString(), nameList.toString(), 0, tvContent.getContext(), style);
		if(!G.isEmpty(nameList.toString())&&(nameList.toString().indexOf(":")!=-1)){
			int len=nameList.toString().indexOf(":");
			// The grey span runs from the first colon, colon included, to the end of the text.
			// Text without a colon gets no grey span.
			style.setSpan(new ForegroundColorSpan(RUtils.getColor(context, R.color.font_low_gray)),len,nameList.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		}
		tvContent.setText(style);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}


	/**
	 * @Description 处理话题和@的用户
	 */
	public static void setAtSpannable(TextView tvContent, CharSequence nameList, boolean isCAN) {
		iscan = isCAN;
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.clear();// 清除 SpannableStringBuilder
		style.append(nameList);
		findAt(nameList.toString(), nameList.toString(), 0, tvContent.getContext(), style);
		//处理@的用户
		MyatFind.findAt(nameList.toString(), nameList.toString(), 0, tvContent.getContext(), style);
		tvContent.setText(style);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * @Description 为冒号之后的用户名设置点击
	 */
	public static void setFromUser(final String fromuser, TextView tvContent,String name,Context context) {
		SpannableStringBuilder style=new SpannableStringBuilder();
		style.clear();
		style.append(fromuser);
	
		// For "Tom:Amy" with name "Amy", start is 4 and end is 7. With no colon, indexOf gives -1,
		// so the span starts at 0. The name must fit in the text or substring throws.
		int start=fromuser.indexOf(":")+1;
		int end=start+name.length();
		style.setSpan(new MyzanClickableSpan(fromuser.substring(start, end),context), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		tvContent.setText(style);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
