/*
 * Chat button handler: starts ChatsActivity from the adapter's context with the captured user's
 * nickname, uid and avatar under the extras "nichname", "tuid" and "headicon". The receiving side
 * must read these exact keys.
 */
package com.android.redwine.adapter;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.beans.OtherUserInfoBean;

class AddFriendAdapter$2 implements View.OnClickListener {
    final AddFriendAdapter adapter;
    final OtherUserInfoBean bean;

    AddFriendAdapter$2(AddFriendAdapter $adapter, OtherUserInfoBean $bean){
        this.adapter = $adapter;
        this.bean = $bean;
    }

    public void onClick(View v) {
        Intent it = new Intent(this.adapter.context, ChatsActivity.class);
        it.putExtra("nichname", this.bean.getNickname());
        it.putExtra("tuid", this.bean.getUid());
        it.putExtra("headicon", this.bean.getAvatar_image());
        this.adapter.context.startActivity(it);
    }
}
