/*
 * Clickable span for a user nickname, drawn without underline in the zan text colour. On click it
 * opens the other-user page with the nickname as the "name" extra.
 */
package com.android.redwine.utils.zanutils;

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

public class MyzanClickableSpan extends ClickableSpan{

	 String  nickname = null;
	 private Context context;
	 
	public MyzanClickableSpan(String nickname, Context context) {
		this.nickname = nickname;
		this.context = context;
	}
	@Override
	public void onClick(View widget) {
		// A null or empty nickname still opens the page. Only a nickname equal to the saved
		// current-user nickname is skipped.
		if(G.isEmpty(nickname)||!nickname.equals(UserInfoSaver.getNickName())){
			Intent intent = new Intent();
			intent.setClass(context, SnailOtherUserPageActivity.class);
			intent.putExtra("name", nickname);
			context.startActivity(intent);
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false); // 去掉下划线
		ds.setColor(RUtils.getColor(context, R.color.text_zan_color)); // 改变颜色

	}
}
