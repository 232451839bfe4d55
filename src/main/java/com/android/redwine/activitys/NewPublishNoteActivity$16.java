/*
 * Dismiss listener that redraws the slots taste0 to taste4. Each slot whose tlist entry has a
 * TextView gets the drawable named by that entry's value, so tlist needs at least five entries.
 */
package com.android.redwine.activitys;

import android.content.DialogInterface;

import com.android.redwine.utils.AutoFindId;

class NewPublishNoteActivity$16 implements DialogInterface.OnDismissListener
{
  final NewPublishNoteActivity this$0;

  NewPublishNoteActivity$16(NewPublishNoteActivity activity)
  {
    this.this$0 = activity;
  }

  public void onDismiss(DialogInterface dialog)
  {
    for (int i = 0; i < 5; i++) {
    	if(this.this$0.tlist.get(i).getTv()!=null)
      this.this$0.findViewById(AutoFindId.getViewId("taste" + i)).setBackgroundResource(AutoFindId.getDrawableId(this.this$0.tlist.get(i).getValue()));
    }
  }
}
