/*
 * Year picker callback that stores the chosen string in curYear and shows it in black in tv_year,
 * whose text the comment upload later sends as eyear.
 */
package com.android.redwine.activitys;

import android.graphics.Color;

import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

class NewPublishNoteActivity$29 implements MDialogUtils.ChooseDialogCallBack {
  final NewPublishNoteActivity this$0;

  NewPublishNoteActivity$29(NewPublishNoteActivity activity) {
    this.this$0 = activity;
  }

  public void choosed(String s) {
    this.this$0.curYear = s;
    this.this$0.tv_year.setTextColor(Color.BLACK);
    this.this$0.tv_year.setText(this.this$0.curYear);
  }
}
