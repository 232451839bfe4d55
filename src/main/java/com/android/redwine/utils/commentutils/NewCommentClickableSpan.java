/*
 * Draws a nickname span in discovery_at_color without an underline. A tap compares the text
 * against the own nickname, with the first character dropped when it contains '@' and trimmed
 * otherwise. Every branch is empty, so a click starts nothing.
 */
package com.android.redwine.utils.commentutils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.UserInfoSaver;

public class NewCommentClickableSpan extends ClickableSpan {
	String text = null;// 点击人的昵称
	private Context context;

	public NewCommentClickableSpan(String text, Context context) {
		this.text = text;
		this.context = context;
	}

	@Override
	public void onClick(View view) {

		// text must be non-null, because indexOf is called on it before any other check.
		if (text.indexOf("@") != -1) {
			if (!G.isEmpty(text)
					&& text.substring(1).equals(UserInfoSaver.getNickName())) {

			} else {
			}

		} else {
			if (!G.isEmpty(text.trim())
					&& text.trim().equals(UserInfoSaver.getNickName())) {

			} else {
			}
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// 超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		// 设置超链接的文本颜色
		ds.setColor(RUtils.getColor(context, R.color.discovery_at_color));
	}
}
