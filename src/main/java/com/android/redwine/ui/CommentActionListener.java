package com.android.redwine.ui;

/** What the long-press menu of a comment (CommentMenuDialog) asks its screen to do. */
public interface CommentActionListener {
    void onDiggComment();

    void onReplyComment();

    void onCopyComment();

    /** The action entry: "举报" (report) on others' comments, "删除" (delete) on one's own. */
    void onReportOrReply();
}
