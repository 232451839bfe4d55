/*
 * A ClickableSpan for hint text: a tap starts the screen chosen by type, and any type other than 1
 * or 2 does nothing. When drawn, the span sets the link colour and turns the underline off.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.activitys.mine.MyViPCenterActivity;
import com.android.redwine.activitys.mine.YHQListActivity;
import com.android.redwine.beans.UserDetailsInfo;

/** A blue link in a hint: type 1 opens the member centre (with the user), type 2 the user's coupons. */
public class BlueClickableSpan extends ClickableSpan {
	private final String text;
	private final Context context;
	private final int type;
	private final UserDetailsInfo user;

	public BlueClickableSpan(String text, Context context, int type, UserDetailsInfo user) {
		this.text = text;
		this.context = context;
		this.type = type;
		this.user = user;
	}

	@Override
	public void onClick(View widget) {
		if (type == 1)
			context.startActivity(new Intent(context, MyViPCenterActivity.class).putExtra("user", user));
		else if (type == 2)
			context.startActivity(new Intent(context, YHQListActivity.class));
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call applies the default link style first; the colour and underline set after
		// it override that style.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#2E7BF3"));
		ds.setUnderlineText(false);
	}

	@Override
	public String toString() {
		// Returns the text given at construction, so the span reads as its link text wherever it
		// is printed.
		return text;
	}
}
