/*
 * Posted to the adapter's handler after an unfollow call. On success it sets the user's
 * isattention to "0" and calls notifyDataSetChanged, so getView redraws the follow button; on
 * failure it shows a network error toast.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TUtils;

class AddFriendAdapter$3$1$1 implements Runnable {
    final AddFriendAdapter$3$1 task;
    final JSONResult result;

    AddFriendAdapter$3$1$1(AddFriendAdapter$3$1 $task, JSONResult $result){
        this.task = $task;
        this.result = $result;
    }

    public void run() {
        if (result.isSuccess()) {
            task.listener.bean.setIsattention("0");
            task.listener.adapter.notifyDataSetChanged();
        } else {
            TUtils.toastError(this.task.listener.adapter.context, R.string.netword_error);
        }
    }
}
