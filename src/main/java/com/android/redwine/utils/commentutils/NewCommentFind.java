/*
 * Same span building as MyCommentFind, but using NewCommentClickableSpan, whose taps start
 * nothing, and a reply layout without spaces around "回复". setCommentSpannable fills the builder
 * through findUser and then findAt, and then shows it in the TextView with LinkMovementMethod.
 */
package com.android.redwine.utils.commentutils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;

import java.util.regex.Matcher;

public class NewCommentFind {
	private static Matcher matcher;
	/**
	 * 查找@英文状态下的名字
	 */
	public static void findAt(final String string, String source, int start,
			Context context, SpannableStringBuilder style) {

		// start is the absolute offset of the next match in string, and source is the tail after
		// the previous match, so spans land at positions in the full text.
		while (source != null && source.length() != 0) {
			matcher = AppContants.mPatternAt.matcher(source);
			if (matcher.find()) {
				String group0 = matcher.group();
				int end = group0.length();
				start += source.indexOf(group0);
				NewCommentClickableSpan clickableSpan = new NewCommentClickableSpan(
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
	public static void findUser(String string, int start, Context context,
			SpannableStringBuilder style,boolean isExistReplayUser) {//区分下面的评论，是否已经回复了人的标志，格式为张三 回复 李四：这等是测试评论
		if (!G.isEmpty(string)) {
			if (isExistReplayUser) {
				if (string.indexOf("回复") != -1) {
					int replayIndex = string.indexOf("回复");
					NewCommentClickableSpan clickableSpan1 = new NewCommentClickableSpan(
							string.substring(0, replayIndex), context);
					// The first span runs from 0 up to "回复" itself, with no space assumed in
					// between. For example, "Tom回复Amy:hi" gives replayIndex 3 and a span over
					// 0..3.
					style.setSpan(clickableSpan1, 0,
							replayIndex,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// Skips only the two characters of "回复". Continuing the example, the second
					// name starts at 5 and ends at the ':' at index 8, so "Amy" is marked. Because
					// replayIndex is at least 0 here, only a missing ':' prevents the second span.
					int replayIndexSecond = replayIndex + 2;
					int index = string.indexOf(":");
					if(replayIndexSecond!=-1 && index!=-1){
						NewCommentClickableSpan clickableSpanSecond = new NewCommentClickableSpan(
								string.substring(replayIndexSecond, index),
								context);
						style.setSpan(clickableSpanSecond, replayIndexSecond, index,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			
			} else {
				// Without a reply marker, the text before the first ':' becomes the commenter
				// span.
				if(string.indexOf(":")!=-1){
					int index = string.indexOf(":");
					NewCommentClickableSpan clickableSpan1 = new NewCommentClickableSpan(
							string.substring(0, index), context);
					style.setSpan(clickableSpan1, 0, index,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				
			}
		}

	}

	public static void setCommentSpannable(String content, int index,
			Context context, TextView textViewContent,boolean isExistReplayUser) {
		SpannableStringBuilder style = new SpannableStringBuilder();

		style.clear();
	
		style.append(content);
		findUser(content, 0, context, style,isExistReplayUser);
		findAt(content, content, 0, context, style);
		
		textViewContent.setText(style);
		textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
