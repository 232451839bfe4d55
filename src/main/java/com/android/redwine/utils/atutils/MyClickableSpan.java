/*
 * A clickable "@name" span: the name is cleaned once at construction, a tap opens the other user's
 * page with the name as extra "name", and the drawing uses a fixed colour without underline.
 */
package com.android.redwine.utils.atutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.UserInfoSaver;

/** An "@name" in a text: tapping it opens that user's page (not for the user's own name). */
public class MyClickableSpan extends ClickableSpan {
	private final String nickname;
	private final Context context;

	public MyClickableSpan(String atName, Context context) {
		// Strips one leading @ and surrounding spaces, e.g. "@Tom " becomes "Tom", so it compares
		// with the stored nickname.
		this.nickname = atName.replaceFirst("^@", "").trim();
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		// When the name equals the signed-in user's own nickname, the tap does nothing.
		if (!nickname.equals(UserInfoSaver.getNickName()))
			context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("name", nickname));
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(RUtils.getColor(context, R.color.text_zan_color));
	}
}
