/*
 * Holds a title TextView and an answer EditText from an inflated view. The constructor binds both
 * through AutoFindId.findIdByView and keeps the owning activity in a final field.
 */
package com.android.redwine.activitys.wineparty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class Type1Holder {
	
	final WinepartyProblemActivity activity;
	
	@FindId(R.id.tv_title)
	private TextView tv_title;
	@FindId(R.id.tv_answer)
	private EditText tv_answer;


	public Type1Holder(WinepartyProblemActivity activity,View view) {
		this.activity = activity;
		AutoFindId.findIdByView(this, view);
	}
	
}
