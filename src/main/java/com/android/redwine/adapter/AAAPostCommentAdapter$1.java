/*
 * Tap handler for one reply row: sends a broadcast with action "com.android.redwine.reply" that
 * carries the captured Hotcomment under the extra "comm", for any receiver registered for that
 * action.
 */
package com.android.redwine.adapter;

import android.content.Intent;
import android.view.View;

import com.android.redwine.beans.Hotcomment;

class AAAPostCommentAdapter$1 implements View.OnClickListener {
    final AAAPostCommentAdapter adapter;
    final Hotcomment parent;

    AAAPostCommentAdapter$1(AAAPostCommentAdapter adapter, Hotcomment hotcomment) {
        this.adapter = adapter;
        this.parent = hotcomment;
    }

    @Override
    public void onClick(View view) {
        // the clicked view was inflated with the adapter's context
        view.getContext().sendBroadcast(new Intent("com.android.redwine.reply").putExtra("comm", this.parent));
    }
}
