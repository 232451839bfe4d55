/*
 * Listener for the message line; onClick is empty, so a tap there does nothing.
 */
package com.android.redwine.adapter;

import android.view.View;

class AddFriendAdapter$4 implements View.OnClickListener {
    final AddFriendAdapter adapter;

    AddFriendAdapter$4(AddFriendAdapter $adapter){
        this.adapter = $adapter;
    }

    public void onClick(View v) {
    }
}
