/*
 * Connects the comment dialog's OK button to PartyCommentListAdapter.publishComment, passing only
 * the typed content and dropping the dialog's second argument.
 */
package com.android.redwine.adapter;

import com.android.redwine.constans.CommentDialogUtils;

class CommentPublishCallback implements CommentDialogUtils.DialogOKDo{
    final PartyCommentListAdapter adapter;

    CommentPublishCallback(PartyCommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void okIsClicked(String content, String extra) {
        adapter.publishComment(content);
    }
}
