/*
 * Builds clickable nickname spans for comment text and shows the result in a TextView. findUser
 * marks the commenter, and with isExistReplayUser also the replied-to user, in a "name 回复
 * name:text" layout. findAt then marks each run matching AppContants.mPatternAt.
 * setCommentSpannable runs both, while setNewCommentSpannable runs only findUser; neither reads
 * its index argument, and replayUserString is not read either.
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

public class MyCommentFind {
	private static Matcher matcher;
	/**
	 * 查找@英文状态下的名字
	 */
	public static void findAt(final String string, String source, int start,
			Context context, SpannableStringBuilder style) {

		// Same scan as in MyatFind but producing MyCommentClickableSpan: start stays absolute
		// within string, and source is the tail after the last match.
		while (source != null && source.length() != 0) {
			matcher = AppContants.mPatternAt.matcher(source);
			if (matcher.find() ) {
				String group0 = matcher.group();
				int end = group0.length();
				start += source.indexOf(group0);
				MyCommentClickableSpan clickableSpan = new MyCommentClickableSpan(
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
	 * 查找评论里面带回复的，以及回复谁的名字
	 */
	public static void findUser(String string, int start, Context context,
			SpannableStringBuilder style,boolean isExistReplayUser) {//区分下面的评论，是否已经回复了人的标志，格式为张三 回复 李四：这等是测试评论
		if (!G.isEmpty(string)) {
			if (isExistReplayUser) {
				// Expects one space on each side of "回复". For example, "Tom 回复 Amy:hi" gives
				// replayIndex 4, a first span over 0..3 ("Tom") whose stored text is "Tom ", and a
				// second start of 4+2+1 = 7.
				if (string.indexOf("回复") != -1) {
					int replayIndex = string.indexOf("回复");
					MyCommentClickableSpan clickableSpan1 = new MyCommentClickableSpan(
							string.substring(0, replayIndex), context);
					style.setSpan(clickableSpan1, 0,
							replayIndex - 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					int replayIndexSecond = replayIndex + 2 + 1;
					int index = string.indexOf(":");
					// The second name runs from after "回复 " up to the first ':'. In the example
					// ':' is at 10, so "Amy" covers 7..10. A missing ':', or one before that
					// point, leaves only the first span.
					if (index >= replayIndexSecond) {
						MyCommentClickableSpan clickableSpanSecond = new MyCommentClickableSpan(
								string.substring(replayIndexSecond, index),
								context);
						style.setSpan(clickableSpanSecond, replayIndexSecond, index,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			
			} else {
				// Without a reply marker, everything before the first ':' is treated as the
				// commenter's name.
				if(string.indexOf(":")!=-1){
					int index = string.indexOf(":");
					MyCommentClickableSpan clickableSpan1 = new MyCommentClickableSpan(
							string.substring(0, index), context);
					style.setSpan(clickableSpan1, 0, index,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}

	}

	/**
	 * 用于下面的评论,区分是要判断是否是已经回复了人的评论而已
	 * @param content
	 * @param index 
	 * @param context
	 * @param textViewContent
	 * @param isExistReplayUser 区分下面的评论，是否已经回复了人的标志
	 */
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
	/**
	 * 只处理评论里的用户名高亮，不查找@
	 */
	public static void setNewCommentSpannable(String content, int index,
			Context context, TextView textViewContent,boolean isExistReplayUser,CharSequence replayUserString) {
		SpannableStringBuilder style = new SpannableStringBuilder();

		style.clear();
	
		style.append(content);
		findUser(content, 0, context, style,isExistReplayUser);//　回复对方的人名高亮
		textViewContent.setText(style);
		textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
