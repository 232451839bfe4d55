/*
 * Turns plain text into a SpannableStringBuilder in which each run matched by
 * AppContants.mPatternAt becomes a clickable MyClickableSpan. The result goes into a TextView with
 * LinkMovementMethod so the spans receive taps. Both TextView entry points rely on findAt, and one
 * of them also colours the text from the first ':' to the end. setFromUser instead marks a name of
 * known length right after the first ':' with a MyzanClickableSpan.
 */
package com.android.redwine.utils.atutils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.zanutils.MyzanClickableSpan;

import java.util.regex.Matcher;

public class MyatFind {
	/**
	 * Reassigned on every pass of findAt and shared by all calls, so it only ever holds the most
	 * recent matcher.
	 */
	private static Matcher matcher;
	public static void findAt(final String string, String source, int start,
			Context context, SpannableStringBuilder style) {

		// start is an absolute offset into string, while source is the unmatched tail. For
		// example, a 4-character match found 3 characters into source, with start at 0, gives a
		// span over 3..7, and source then becomes string.substring(7). The loop ends on an empty
		// tail or when no further match exists.
		while (source != null && source.length() != 0) {
			matcher = AppContants.mPatternAt.matcher(source);
			if (matcher.find()) {
				String group0 = matcher.group();
				int end = group0.length();
				start += source.indexOf(group0);
				MyClickableSpan clickableSpan = new MyClickableSpan(
						string.substring(start, start + end), context);
				style.setSpan(clickableSpan, start, start + end,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				start = start + end;
				source = string.substring(start);
				
			} else {
				break;
			}
		}

	}
	/**
	 * 查找内容里面带@的名字进行高亮显示
	 * @param type
	 * @param content
	 */
	public static void setAtSpanable(TextView type,
			CharSequence content,Context context) {
		SpannableStringBuilder style = new SpannableStringBuilder();

		style.clear();
		
		style.append(content);
	
		/* 处理AT */
		findAt(content.toString(), content.toString(), 0, type.getContext(), style);
		if (!G.isEmpty(content.toString())) {
			if(content.toString().indexOf(":")!=-1){
				int temp=content.toString().indexOf(":");
				// The colour span begins at the colon itself and overlaps any clickable spans that
				// findAt placed after it.
				style.setSpan(new ForegroundColorSpan(RUtils.getColor(context, 2131099828)), temp, content.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} 
		
		type.setText(style);
		type.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * 查找内容里面带@的名字进行高亮显示
	 * @param type
	 * @param content
	 */
	public static void setAtSpannable(TextView type,
			CharSequence content) {
		SpannableStringBuilder style = new SpannableStringBuilder();

		style.clear();
		
		style.append(content);
	
		/* 处理AT */
		findAt(content.toString(), content.toString(), 0, type.getContext(), style);
		
		type.setText(style);
		type.setMovementMethod(LinkMovementMethod.getInstance());
	}
	public static void setFromUser(  String string,  TextView textView,String frmUser,Context context) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.clear();
		style.append(string);
		// With no ':' the index is -1, so the span begins at offset 0. For example, "x:Tom" with
		// frmUser "Tom" gives start 1 and a span over 2..5.
		int start=string.indexOf(":");
		int end=frmUser.length();
		MyzanClickableSpan clickableSpan = new MyzanClickableSpan(
				string.substring(start+1, start + 1 + end), context);
		style.setSpan(clickableSpan, start+1, start + 1 + end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(style);
		textView.setMovementMethod(LinkMovementMethod.getInstance());

	}
}
