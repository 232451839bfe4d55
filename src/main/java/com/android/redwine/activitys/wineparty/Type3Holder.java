/*
 * Holds the views of a type 3 question: the activity sets tv_title and appends one option row per
 * answer to ll_answers, right after the constructor binds them through findIdByView.
 */
package com.android.redwine.activitys.wineparty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class Type3Holder {
	
	final WinepartyProblemActivity activity;

	
	@FindId(R.id.tv_title)
	TextView tv_title;

	@FindId(R.id.ll_answers)
	LinearLayout ll_answers;
	
	
	public Type3Holder(WinepartyProblemActivity activity,View view) {
		this.activity = activity;
		AutoFindId.findIdByView(this, view);
	}
	
}
