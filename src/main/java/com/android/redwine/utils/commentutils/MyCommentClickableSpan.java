/*
 * Clickable span that holds a nickname. A tap opens SnailOtherUserPageActivity for that name
 * unless it is the logged-in user's own nickname. Drawing shows it in discovery_at_color without
 * an underline.
 */
package com.android.redwine.utils.commentutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.UserInfoSaver;

public class MyCommentClickableSpan extends ClickableSpan {
	String text = null;// 点击人的昵称
	private Context context;

	public MyCommentClickableSpan(String text, Context context) {
		this.text = text;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(context, SnailOtherUserPageActivity.class);

		// When the text contains '@', the first character is dropped both before comparing and
		// before sending the "name" extra, so the match is assumed to start with '@'.
		if (text.indexOf("@") != -1) {
			if (!G.isEmpty(text)
					&& text.substring(1).equals(UserInfoSaver.getNickName())) {

			} else {
				intent.putExtra("name", text.substring(1));
				context.startActivity(intent);
			}

		} else {
			// Only the trimmed text is compared with the own nickname, but the untrimmed text is
			// sent, so a trailing space left by findUser stays in the extra.
			if (!G.isEmpty(text.trim())
					&& text.trim().equals(UserInfoSaver.getNickName())) {

			} else {
				intent.putExtra("name", text);
				context.startActivity(intent);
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
