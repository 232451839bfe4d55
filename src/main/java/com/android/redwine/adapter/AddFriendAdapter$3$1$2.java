/*
 * Posted to the adapter's handler after a follow call. On success it copies the bean's getDfalg()
 * value into isattention, logs it through G.look and redraws the list; on failure it shows a
 * network error toast. The new state comes from the bean, not from the response data.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.TUtils;

class AddFriendAdapter$3$1$2 implements Runnable {
    final AddFriendAdapter$3$1 task;
    final JSONResult result;

    AddFriendAdapter$3$1$2(AddFriendAdapter$3$1 $task, JSONResult $result){
        this.task = $task;
        this.result = $result;
    }

    public void run() {
        if (result.isSuccess()) {
            task.listener.bean.setIsattention(task.listener.bean.getDfalg());
            G.look("data.getDfalg():" + task.listener.bean.getDfalg());
            task.listener.adapter.notifyDataSetChanged();
        } else {
            TUtils.toastError(this.task.listener.adapter.context, R.string.netword_error);
        }
    }
}
