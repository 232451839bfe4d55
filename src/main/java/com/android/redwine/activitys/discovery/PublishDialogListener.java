/*
 * Connects the comment dialog's OK button to the activity: the entered content goes to
 * publishComment, and mX is not used.
 */
package com.android.redwine.activitys.discovery;

import com.android.redwine.constans.CommentDialogUtils;

class PublishDialogListener implements CommentDialogUtils.DialogOKDo{
    final AuctionNewDetailsActivity activity;
    PublishDialogListener(AuctionNewDetailsActivity anActivity) { activity = anActivity; }

    @Override
    public void okIsClicked(String content, String mX) {
        activity.publishComment(content);
    }
}
