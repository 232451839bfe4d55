/*
 * Marks each liker's nickname inside a name list as a clickable MyzanClickableSpan. The result is
 * shown in a TextView with LinkMovementMethod so taps reach the spans.
 */
package com.android.redwine.utils.zanutils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.android.redwine.beans.NewUserVo;
import com.android.redwine.utils.G;

import java.util.List;

public class MyzanFind {
	public static void findUser(String nameList, List<NewUserVo> userList, Context context, SpannableStringBuilder style){
		// An empty name list skips the user list entirely and leaves the text unstyled.
		if (!G.isEmpty(nameList)) {

			for (int i = 0; i < userList.size(); i++) {
				String name=userList.get(i).getTnickname();
				// Only the first occurrence of each nickname is marked; in "Amy,Bob", Bob gets
				// 4..7. A nickname missing from the text gives start -1, and substring then
				// throws.
				int start=nameList.indexOf(name);
				int end = start + name.length();
				style.setSpan(new MyzanClickableSpan(nameList.substring(start, end),context), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}

			}
	

	}

	/**
	 * @Description 处理点赞用户
	 */
	public static void setZanSpannable(String nameList, List<NewUserVo> userList, Context context, TextView tvContent) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.clear();// 清除 SpannableStringBuilder
		style.append(nameList);
		findUser(nameList,userList,context,style);
		tvContent.setText(style);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());

	}
}
