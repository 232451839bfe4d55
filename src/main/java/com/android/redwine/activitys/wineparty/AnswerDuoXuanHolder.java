/*
 * Holds one inflated option row. The constructor binds its text, icon and layout views through
 * AutoFindId.findIdByView, and callers set tv_answer and iv_answer right after building it.
 */
package com.android.redwine.activitys.wineparty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class AnswerDuoXuanHolder {
	
	final WinepartyProblemActivity activity;
	
	@FindId(R.id.tv_answer)
	TextView tv_answer;
	
	@FindId(R.id.iv_answer)
	ImageView iv_answer;
	
	@FindId(R.id.ll_answer)
	private LinearLayout ll_answer;
	
	
	public AnswerDuoXuanHolder(WinepartyProblemActivity activity,View view) {
		this.activity = activity;
		AutoFindId.findIdByView(this, view);
	}
	
}
