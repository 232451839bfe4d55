/*
 * Opens the comment-posting screen from a menu item and passes the uid of the current post's
 * author as the "touid" extra.
 */
package com.android.redwine.activitys.squre;

import android.content.Intent;
import android.view.MenuItem;

import com.android.redwine.activitys.PostCommentActivity;

class CommentMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final WeiboDetailsActivity activity;

    CommentMenuItemListener(WeiboDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reads activity.bean at click time, so the post detail must be set by then; returning
        // true marks the menu click as consumed.
        this.activity.startActivity(new Intent(this.activity.context, PostCommentActivity.class).putExtra("touid", this.activity.bean.uid));
        return true;
    }
}
