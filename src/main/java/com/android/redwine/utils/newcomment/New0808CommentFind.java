/*
 * Colours a commenter prefix of frmUser.length() characters from offset 0 in tab_bg_line. When
 * both bounds are given and fromStart is above 0, it also colours the range fromStart..fromEnd. It
 * then sets the spannable on the TextView.
 */
package com.android.redwine.utils.newcomment;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.G;

public class New0808CommentFind {
	
	public static void setFromUser(Spannable style,
			TextView textView, String frmUser, int fromStart,int fromEnd, Context context) {
		if (fromStart!=-1 &&fromEnd!=-1) {
			if(fromStart>0){
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_bg_line)), fromStart, fromEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
		}
		if(!G.isEmpty(frmUser)){
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_bg_line)), 0, frmUser.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(style);
	}

}
