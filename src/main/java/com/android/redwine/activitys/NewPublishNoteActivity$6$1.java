/*
 * Posted to the handler when the user's examine record exists. It fills the smell, color and taste
 * checks from that record and sets the toggle label to offer switching to the normal version.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.beans.ExamineInfoBean;

class NewPublishNoteActivity$6$1 implements Runnable {
    final NewPublishNoteActivity$6 parent;
    final ExamineInfoBean examine;

    NewPublishNoteActivity$6$1(NewPublishNoteActivity$6 this$1, ExamineInfoBean examineInfoBean) {
        this.parent = this$1;
        this.examine = examineInfoBean;
    }

    public void run() {
        this.parent.owner.initSmellChecks(this.examine.getSmell());
        this.parent.owner.initColorCheck(this.examine.getColor());
        this.parent.owner.initTasteCheck(this.examine.getTaste());
        this.parent.owner.tv_qiehuan.setText("切换到普通版");
        // The professional block appears only when an examine record exists.
        this.parent.owner.ll_zhuanye.setVisibility(View.VISIBLE);
    }
}
