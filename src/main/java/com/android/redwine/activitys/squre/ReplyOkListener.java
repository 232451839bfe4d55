/*
 * Confirm callback of the comment dialog that sends the typed text as a reply through
 * activity.reply(true, ...); the extra argument is not used.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.constans.CommentDialogUtils;

class ReplyOkListener implements CommentDialogUtils.DialogOKDo {
    final WeiboDetailsActivity activity;

    ReplyOkListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okIsClicked(String content, String extra) {
        this.activity.reply(true, content);
    }
}
