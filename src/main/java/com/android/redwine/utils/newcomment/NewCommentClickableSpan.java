/*
 * Span that only changes appearance: its text shows in discovery_at_color with no underline, and
 * the stored text is never read here.
 */
package com.android.redwine.utils.newcomment;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.RUtils;

public class NewCommentClickableSpan extends ClickableSpan {
	String text = null;// 点击人的昵称
	private Context context;

	public NewCommentClickableSpan(String text, Context context) {
		this.text = text;
		this.context = context;
	}

	/**
	 * Empty, so taps on this span have no effect even under LinkMovementMethod.
	 */
	@Override
	public void onClick(View view) {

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
