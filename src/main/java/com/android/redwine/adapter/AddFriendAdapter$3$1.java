/*
 * Runs the follow toggle for AddFriendAdapter$3 inside TDUtils.execute. A user already followed
 * (isAsstention or isAssteOh) is unfollowed and anyone else is followed. Each WeiBoService result
 * is wrapped in a runnable posted to the adapter's handler.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.NetExceptionManager;

class AddFriendAdapter$3$1 implements Runnable {
    final AddFriendAdapter$3 listener;

    AddFriendAdapter$3$1(AddFriendAdapter$3 $listener){
        this.listener = $listener;
    }

    public void run() {
        try {
            if (this.listener.bean.isAsstention() || this.listener.bean.isAssteOh()) {
                this.listener.adapter.handler.post(new AddFriendAdapter$3$1$1(this, WeiBoService.deAttentionPerson(this.listener.bean.getUid())));
            } else {
                this.listener.adapter.handler.post(new AddFriendAdapter$3$1$2(this, WeiBoService.attentionPerson(this.listener.bean.getUid())));
            }
            // doing is cleared here, possibly before the posted result has run.
            this.listener.adapter.doing = false;
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            NetAide.NetExceptionManager.showException(this.listener.adapter.context, e, R.string.netword_error);
            this.listener.adapter.doing = false;
        }
    }
}
