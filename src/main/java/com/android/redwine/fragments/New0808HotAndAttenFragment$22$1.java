/*
 * Runs the UI-thread part of the forum-list failure path: it shows a short toast only when the
 * fragment has a non-empty search key, so a failed plain listing stays silent.
 */
package com.android.redwine.fragments;

import android.text.TextUtils;
import android.widget.Toast;

class New0808HotAndAttenFragment$22$1 implements Runnable {
    final New0808HotAndAttenFragment$22 task;

    New0808HotAndAttenFragment$22$1(New0808HotAndAttenFragment$22 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.task.fragment.key)) {
            Toast.makeText(this.task.fragment.context, "已经是所有数据了", Toast.LENGTH_SHORT).show();
        }
    }
}
