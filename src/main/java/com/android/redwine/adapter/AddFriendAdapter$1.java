/*
 * Handler built with the no-argument constructor, so it uses the Looper of the thread that creates
 * the adapter; handleMessage ignores every message and it is used for post.
 */
package com.android.redwine.adapter;

import android.os.Handler;
import android.os.Message;

class AddFriendAdapter$1 extends Handler {
    final AddFriendAdapter adapter;

    AddFriendAdapter$1(AddFriendAdapter $adapter){
        super();
        this.adapter = $adapter;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
        }
    }
}
